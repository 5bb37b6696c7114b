package com.brivavan.engine.screen;

import com.brivavan.j2me.lcdui.Graphics;

/**
 * An element of Global.uiItem, drawn over the map. The plain item draws nothing; nothing in the
 * game adds one.
 */
public class UIItem {
	public void paint(Graphics g, float x, float y) {
	}
}
