package com.brivavan.engine.util;

import com.brivavan.j2me.lcdui.Graphics;

/**
 * Text drawing with the Graphics' current font: in the current colour, in a given colour, or in a
 * given colour with a one-pixel border.
 */
public class Painter {

	public static void drawString(Graphics g, String text, float x, float y, int anchor) {
		g.drawString(text, x, y, anchor);
	}

	public static void drawString(Graphics g, String text, float x, float y, int anchor, int color) {
		g.setColor2D(color);
		g.drawString(text, x, y, anchor);
	}

	public static void drawString(Graphics g, String text, float x, float y, int anchor, int borderColor, int color) {
		g.setColor2D(borderColor);
		g.drawString(text, x - 1, y, anchor);
		g.drawString(text, x + 1, y, anchor);
		g.drawString(text, x, y - 1, anchor);
		g.drawString(text, x, y + 1, anchor);
		drawString(g, text, x, y, anchor, color);
	}
}
