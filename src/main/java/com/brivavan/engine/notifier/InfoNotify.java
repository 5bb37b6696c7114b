package com.brivavan.engine.notifier;

import com.brivavan.engine.Global;
import com.brivavan.engine.util.Painter;
import com.brivavan.j2me.lcdui.Graphics;

/**
 * A line of text on a dark bar across the middle of the HUD.
 */
public class InfoNotify extends Notify {
	private String text;

	public InfoNotify(String text, boolean blocking) {
		super(blocking);
		this.text = text;
	}

	public void paint(Graphics g) {
		g.setColor2D(0xcc000000);
		g.fillRect(0, Global.halfHUDH - 30, Global.HUDWidth, 60);
		g.setColor2D(0xffffffff);
		Painter.drawString(g, text, Global.halfHUDW, Global.halfHUDH, Graphics.HCENTER | Graphics.VCENTER);
	}
}
