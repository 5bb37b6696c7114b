package com.brivavan.engine.util;

import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.j2me.lcdui.Graphics;

/**
 * Text drawn from a sprite's frames: frame i is the glyph of chars[i], drawn with its anchor at
 * the centre of a charWidth x charHeight cell. Characters not in chars leave their cell empty.
 */
public class AniFont {

	private Playerr player;
	private String chars;
	private int charWidth, charHeight;

	public AniFont(Playerr player, char[] chars, int charWidth, int charHeight) {
		this.player = player;
		this.chars = new String(chars);
		this.charWidth = charWidth;
		this.charHeight = charHeight;
	}

	public void drawString(Graphics g, String text, float x, float y, int anchor) {
		float width = text.length() * charWidth;
		if ((anchor & Graphics.HCENTER) != 0) {
			x -= width / 2;
		} else if ((anchor & Graphics.RIGHT) != 0) {
			x -= width;
		}
		if ((anchor & Graphics.VCENTER) != 0) {
			y -= charHeight / 2f;
		} else if ((anchor & Graphics.BOTTOM) != 0) {
			y -= charHeight;
		}
		for (int i = 0; i < text.length(); i++) {
			int frame = chars.indexOf(text.charAt(i));
			if (frame != -1) {
				player.getFrame(frame).paintFrame(g, x + i * charWidth + charWidth / 2f, y + charHeight / 2f);
			}
		}
	}
}
