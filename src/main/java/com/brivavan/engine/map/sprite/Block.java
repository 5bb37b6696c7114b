package com.brivavan.engine.map.sprite;

import com.brivavan.j2me.lcdui.Graphics;

/**
 * A positioned, sized and drawable object on the map. x and y are map pixels; the bottom edge
 * sets the drawing order of the map's role list.
 */
public abstract class Block {

	public int id;
	public float x, y;
	public int width, height;
	public int depth;
	private boolean visible = true;

	public Block() {
	}

	public boolean isVisible() {
		return visible;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	public void setLocation(float x, float y) {
		this.x = x;
		this.y = y;
	}

	public float getBottomY() {
		return y + height;
	}

	public boolean inScreen(float sx, float sy, float swidth, float sheight) {
		return !(x + width < sx || x > sx + swidth || y + height < sy || y > sy + sheight);
	}

	public abstract void paint(Graphics g, float dx, float dy);

	public void clear() {
	}

	public void reload() {
	}
}
