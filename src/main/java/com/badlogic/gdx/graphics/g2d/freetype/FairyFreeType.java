package com.badlogic.gdx.graphics.g2d.freetype;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.PixmapPacker;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.IntMap;
import com.brivavan.j2me.lcdui.Graphics;

/**
 * A TrueType font drawn through gdx-freetype. Each size gets its own BitmapFont, made on first
 * use; glyphs are rasterised as text needs them into cache pages of cacheWidth x cacheHeight, and
 * a character the font lacks is drawn and measured as '\u25a1'. bitmapFont is the font of the
 * current size. Strings are placed by the top of their line. Graphics is y-down, so glyphs are
 * made upright for it; flip set turns them upside down.
 */
public class FairyFreeType {

	public BitmapFont bitmapFont;

	private final FreeTypeFontGenerator generator;
	private final boolean flip;
	private final int cacheWidth;
	private final int cacheHeight;
	private final IntMap<BitmapFont> fonts = new IntMap<BitmapFont>();
	private final Color textColor = new Color();

	public FairyFreeType(FileHandle font, int size, boolean flip, int cacheWidth, int cacheHeight) {
		generator = new FreeTypeFontGenerator(font);
		this.flip = flip;
		this.cacheWidth = cacheWidth;
		this.cacheHeight = cacheHeight;
		setSize(size);
	}

	/** Makes bitmapFont the font of this pixel size. */
	public void setSize(int size) {
		bitmapFont = fonts.get(size);
		if (bitmapFont == null) {
			FreeTypeFontGenerator.FreeTypeFontParameter p = new FreeTypeFontGenerator.FreeTypeFontParameter();
			p.size = size;
			p.flip = !flip;
			p.incremental = true;
			p.characters = "\u25a1";
			p.packer = new PixmapPacker(cacheWidth, cacheHeight, Pixmap.Format.RGBA8888, 1, false);
			bitmapFont = generator.generateFont(p);
			BitmapFont.Glyph box = bitmapFont.getData().getGlyph('\u25a1');
			if (box != null)
				bitmapFont.getData().missingGlyph = box;
			fonts.put(size, bitmapFont);
		}
	}

	/** Rasterises c into the cache if the font has it. */
	public void addChar(char c) {
		bitmapFont.getData().getGlyph(c);
	}

	/** Distance from the top of the line to the baseline. */
	public float getBaseline() {
		return Math.abs(bitmapFont.getAscent()) + bitmapFont.getCapHeight();
	}

	public void drawString(Graphics g, String s, float x, float y, int color) {
		// An alpha byte of 0 counts as opaque, as in Graphics.setColor2D.
		Color.argb8888ToColor(textColor, color >>> 24 == 0 ? color | 0xff000000 : color);
		bitmapFont.setColor(textColor);
		bitmapFont.draw(g, s, x, y + Math.abs(bitmapFont.getAscent()));
	}

	/** Draws s with a one-pixel border of borderColor. */
	public void drawString(Graphics g, String s, float x, float y, int color, int borderColor) {
		drawBorderedString(g, s, x, y, color, borderColor, 1);
	}

	/** Draws s with a border of borderColor, size pixels wide. */
	public void drawBorderedString(Graphics g, String s, float x, float y, int color, int borderColor, int size) {
		for (int dx = -1; dx <= 1; dx++)
			for (int dy = -1; dy <= 1; dy++)
				if (dx != 0 || dy != 0)
					drawString(g, s, x + dx * size, y + dy * size, borderColor);
		drawString(g, s, x, y, color);
	}

	/** Draws s over a copy of it in shadowColor, size pixels right and down. */
	public void drawShadowString(Graphics g, String s, float x, float y, int color, int shadowColor, int size) {
		drawString(g, s, x + size, y + size, shadowColor);
		drawString(g, s, x, y, color);
	}

	public void drawStringMulti(Graphics g, String s, float x, float y, int color, float width) {
		drawStringMulti(g, s, x, y, color, 0, width);
	}

	/** Draws s wrapped to width, its lines size pixels apart beyond the line height. */
	public void drawStringMulti(Graphics g, String s, float x, float y, int color, int size, float width) {
		Array<String> lines = wrap(s, width);
		for (int i = 0; i < lines.size; i++)
			drawString(g, lines.get(i), x, y + i * (bitmapFont.getLineHeight() + size), color);
	}

	/** Draws s wrapped to width with a border size pixels wide. */
	public void drawBorderedStringMulti(Graphics g, String s, float x, float y, int color, int borderColor, int size, float width) {
		Array<String> lines = wrap(s, width);
		for (int i = 0; i < lines.size; i++)
			drawBorderedString(g, lines.get(i), x, y + i * bitmapFont.getLineHeight(), color, borderColor, size);
	}

	/** Draws s wrapped to width with a shadow size pixels off. */
	public void drawShadowStringMulti(Graphics g, String s, float x, float y, int color, int shadowColor, int size, float width) {
		Array<String> lines = wrap(s, width);
		for (int i = 0; i < lines.size; i++)
			drawShadowString(g, lines.get(i), x, y + i * bitmapFont.getLineHeight(), color, shadowColor, size);
	}

	/**
	 * Splits s into lines no wider than width: at '\n', else after the last space that fits, else
	 * before the first character that does not fit.
	 */
	private Array<String> wrap(String s, float width) {
		Array<String> lines = new Array<String>();
		int start = 0;
		int space = -1;
		float w = 0;
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			if (c == '\n') {
				lines.add(s.substring(start, i));
				start = i + 1;
				space = -1;
				w = 0;
				continue;
			}
			w += bitmapFont.getData().getGlyph(c).xadvance;
			if (w > width && i > start) {
				int end = space > start ? space : i;
				lines.add(s.substring(start, end));
				start = space > start ? space + 1 : i;
				space = -1;
				w = 0;
				i = start - 1;
				continue;
			}
			if (c == ' ')
				space = i;
		}
		lines.add(s.substring(start));
		return lines;
	}
}
