/*
 * Wraps one FairyFreeType, loaded from an internal asset path, so callers can measure text and
 * draw it onto a J2ME-style Graphics. Every draw method passes its arguments to freeType. The
 * overloads that take a font size call setSize first, so that size stays in effect for later draw
 * calls. getWidth adds the glyph advances of a string and loads missing characters into the font
 * as it meets them.
 */
package com.badlogic.gdx.graphics.g2d.freetype;

import com.badlogic.gdx.Gdx;
import com.brivavan.j2me.lcdui.Graphics;

public class FairyFont {

	public FairyFreeType     	  freeType;
	public String       	           fontName;
	public int                        size;
	
	public FairyFont(String font,int size)
	{
		fontName = font;
		this.size = size;
		// Uses a default glyph cache of 256 by 256, the same values the other constructor takes
		// from its caller.
		freeType = new FairyFreeType(Gdx.files.internal(fontName),size,false,256,256);		
	}		
	
	public FairyFont(String font,int size,int cacheWidth,int cacheHeight)
	{
		fontName = font;
		this.size = size;
		freeType = new FairyFreeType(Gdx.files.internal(fontName),size,false,cacheWidth,cacheHeight);		
	}

	/**
	 * Result is the sum of xadvance values, so kerning is not counted; for "ab" it is advance(a)
	 * plus advance(b). It can add glyphs to freeType as a side effect.
	 */
	public float getWidth(String content)
	{
		char[] chars = content.toCharArray();
		float textWidth = 0;
		for(int j=0;j<chars.length;j++)
		{
			char c = chars[j];
			
			if(freeType.bitmapFont.getData().getGlyph(c)!=null)
			{
				textWidth += freeType.bitmapFont.getData().getGlyph(c).xadvance;						
			}
			else
			{
				// 该字符不存在，则添加该字符。
				freeType.addChar(c);
				if(freeType.bitmapFont.getData().getGlyph(c)==null)
				{
				   textWidth += freeType.bitmapFont.getData().getGlyph('\u25a1').xadvance;				   
				}
				else
				{
				   textWidth += freeType.bitmapFont.getData().getGlyph(c).xadvance;
				}
			}
		}
		
		return textWidth;
	}
	
	public void setSize(int s)
	{
		// Changes only freeType; the size field keeps its constructor value.
		freeType.setSize(s);
	}

	public void drawBorderedString(Graphics g, String content, float x, float y, int color, int bColor, int size) // 带边框的文字
	{
		freeType.drawBorderedString(g, content, x, y, color, bColor, size);
	}
	
	public void drawShadowString(Graphics g, String content, float x, float y, int color, int shadowColor, int size)
	{		
		freeType.drawShadowString(g, content, x, y, color, shadowColor, size);
	}
	
	public void drawString(Graphics g, String content, float x, float y, int color, int bColor, int size)
	{	
		setSize(size);
		freeType.drawString(g, content, x, y, color, bColor);
	}
	
	public void drawString(Graphics g, String content, float x, float y, int color, int bColor)
	{	
		freeType.drawString(g, content, x, y, color, bColor);
	}
	
	public void drawString(Graphics g, String content, float x, float y, int color)
	{	
		freeType.drawString(g, content, x, y, color);
	}
	
	public void drawBorderedStringMulti(Graphics g, String content, float x, float y, int color, int bColor, int size, float width)
	{
		freeType.drawBorderedStringMulti(g, content, x, y, color, bColor, size, width);				
	}
	
	public void drawShadowStringMulti(Graphics g, String content, float x, float y, int color, int shadowColor, int size, float width)
	{		
		// 多行渲染
		freeType.drawShadowStringMulti(g, content, x, y, color, shadowColor, size, width);
	}
	
	public void drawStringMulti(Graphics g, String content, float x, float y, int color, int size, float width)
	{	
		// 多行渲染
		freeType.drawStringMulti(g, content, x, y, color, size, width);		
	}
	
	public void drawStringMulti(Graphics g, String content, float x, float y, int color, int size, float width, int fontSize)
	{	
		// fontSize sets the font, while size is passed on to freeType unchanged.
		setSize(fontSize);
		freeType.drawStringMulti(g, content, x, y, color, size, width);				
	}

	public void drawStringMulti(Graphics g, String content, float x, float y, int color, float width)
	{	
		// 多行渲染
		freeType.drawStringMulti(g, content, x, y, color, width);
	}
}
