package com.brivavan.j2me.lcdui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.freetype.FairyFont;
import com.badlogic.gdx.graphics.g2d.freetype.FairyFreeType;

/**
 * A TrueType font (an internal path) at a chosen pixel size. Fonts are made before libGDX starts,
 * so the file is opened on first use. The size drawn is the chosen size times the base scale;
 * every character advances by its glyph width plus the split width. The launchers' offsets move the
 * glyphs of the original font files to where their callers' anchors (VCENTER at a box's centre)
 * put them; these fonts already sit there, by their line box, so setOffset leaves them in place.
 */
public class Font {
	private final String path;
	private int size = 16;
	private float baseScale = 1;
	private int splitWidth;
	private FairyFont fairy;

	public Font(String path) {
		this.path = path;
	}

	public Font setTrueTypeSize(int size) {
		this.size = size;
		return this;
	}

	public void setOffset(int x, int y) {
	}

	public void setSplitWidth(int width) {
		splitWidth = width;
	}

	public void setBaseScale(float scale) {
		baseScale = scale;
	}

	private FairyFreeType type() {
		int px = Math.round(size * baseScale);
		if (fairy == null)
			fairy = new FairyFont(path, px);
		else
			fairy.setSize(px);
		return fairy.freeType;
	}

	public float stringWidth(String s) {
		type();
		return fairy.getWidth(s) + splitWidth * s.length();
	}

	public float charWidth(char c) {
		return stringWidth(String.valueOf(c));
	}

	/** Height of a line. */
	public float getHeight() {
		return type().bitmapFont.getLineHeight();
	}

	/** Distance from the top of a line to its baseline. */
	public float getBaseline() {
		return type().getBaseline();
	}

	/** Draws s in the 2D colour of g with the top left of its first line at (x, y). */
	void draw(Graphics g, String s, float x, float y) {
		int color = Color.argb8888(g.getColor2D());
		if (color >>> 24 == 0)
			return;
		float lineHeight = getHeight();
		float left = x;
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			if (c == '\n') {
				x = left;
				y += lineHeight;
			} else {
				fairy.drawString(g, String.valueOf(c), x, y, color);
				x += fairy.getWidth(String.valueOf(c)) + splitWidth;
			}
		}
	}
}
