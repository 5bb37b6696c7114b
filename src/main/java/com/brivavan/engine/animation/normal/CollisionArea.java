package com.brivavan.engine.animation.normal;

/**
 * A rectangle of a frame, relative to the frame anchor, with a type (0 collision block, 1 hurt
 * block; UI frames use the areas as buttons).
 */
public class CollisionArea {
	public int type;
	public float x, y, width, height;

	public float centerX() {
		return x + width / 2;
	}

	public float centerY() {
		return y + height / 2;
	}

	public float right() {
		return x + width;
	}

	public float bottom() {
		return y + height;
	}

	/** True when the point lies in the rectangle, its left and top edges included. */
	public boolean contains(float px, float py) {
		return px >= x && px < x + width && py >= y && py < y + height;
	}

	public boolean inside(float px, float py) {
		return contains(px, py);
	}
}
