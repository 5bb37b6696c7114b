package com.brivavan.engine.animation.normal;

import com.badlogic.gdx.graphics.GL20;
import com.brivavan.engine.Global;
import com.brivavan.engine.util.Rectangle;
import com.brivavan.j2me.lcdui.Graphics;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * One picture of a sprite: placed modules and collision areas, all relative to the frame anchor,
 * the point the paint methods are given.
 */
public class Frame {
	public int id;
	public Module[] modules;
	public CollisionArea[] collides;
	private Rectangle rect;

	/**
	 * Layout (DataInputStream, big-endian):
	 * short fmCount; fmCount x { short moduleIndex; short offX; short offY; byte flags (bit0 flipX, bit1 flipY) }
	 * byte caCount; caCount x { byte type; short x; short y; short w; short h }
	 * Offsets and areas are relative to the anchor. The bounding rectangle is the union of the
	 * module rectangles, computed here. The owner's modules must be read before its frames.
	 */
	public void read(int id, DataInputStream din, ActionGroup owner) throws IOException {
		this.id = id;
		modules = new Module[din.readShort()];
		rect = new Rectangle();
		for (int i = 0; i < modules.length; i++) {
			Module src = owner.modules[din.readShort()];
			Module m = new Module();
			m.id = src.id;
			m.imgIndex = src.imgIndex;
			m.x = src.x;
			m.y = src.y;
			m.width = src.width;
			m.height = src.height;
			m.region = src.region;
			m.offX = din.readShort();
			m.offY = din.readShort();
			int flags = din.readByte();
			m.flipX = (flags & 1) != 0;
			m.flipY = (flags & 2) != 0;
			modules[i] = m;
			if (i == 0) {
				rect.x = m.offX;
				rect.y = m.offY;
				rect.width = m.width;
				rect.height = m.height;
			} else {
				float right = Math.max(rect.x + rect.width, m.offX + m.width);
				float bottom = Math.max(rect.y + rect.height, m.offY + m.height);
				rect.x = Math.min(rect.x, m.offX);
				rect.y = Math.min(rect.y, m.offY);
				rect.width = right - rect.x;
				rect.height = bottom - rect.y;
			}
		}
		collides = new CollisionArea[din.readByte()];
		for (int i = 0; i < collides.length; i++) {
			CollisionArea ca = new CollisionArea();
			ca.type = din.readByte();
			ca.x = din.readShort();
			ca.y = din.readShort();
			ca.width = din.readShort();
			ca.height = din.readShort();
			collides[i] = ca;
		}
	}

	public CollisionArea[] getCollisionAreas() {
		return collides;
	}

	public CollisionArea getCollisionArea(int index) {
		return collides[index];
	}

	/** New copies of all areas, moved by (x, y). */
	public CollisionArea[] getReformedCollisionAreas(int x, int y) {
		return getReformedCollisionAreas(0, collides.length - 1, x, y);
	}

	/** New copies of the areas from..to (both included), moved by (x, y). */
	public CollisionArea[] getReformedCollisionAreas(int from, int to, int x, int y) {
		CollisionArea[] areas = new CollisionArea[to - from + 1];
		for (int i = 0; i < areas.length; i++) {
			areas[i] = getReformedCollisionArea(from + i, x, y);
		}
		return areas;
	}

	public CollisionArea getReformedCollisionArea(int index, int x, int y) {
		CollisionArea src = collides[index];
		CollisionArea ca = new CollisionArea();
		ca.type = src.type;
		ca.x = src.x + x;
		ca.y = src.y + y;
		ca.width = src.width;
		ca.height = src.height;
		return ca;
	}

	/** Bounding box of the modules, relative to the anchor (shared: do not change it). */
	public Rectangle getRectangle() {
		return rect;
	}

	public void paint(Graphics g) {
		paintFrame(g);
	}

	public void paint(Graphics g, boolean pressed) {
		paint(g, Global.HUDWidth / 2, Global.HUDHeight / 2, pressed);
	}

	/** Draws the frame; when pressed, a second additive pass brightens it. */
	public void paint(Graphics g, float x, float y, boolean pressed) {
		paintFrame(g, x, y);
		if (pressed) {
			g.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE);
			paintFrame(g, x, y);
			g.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
		}
	}

	/** At the HUD centre, where UI layouts have their anchor. */
	public void paintFrame(Graphics g) {
		paintFrame(g, Global.HUDWidth / 2, Global.HUDHeight / 2);
	}

	public void paintFrame(Graphics g, float x, float y) {
		paintFrame(g, x, y, 0, false, false, 1, 1);
	}

	/** Mirrored left to right around the anchor when flip is set, scaled around the anchor. */
	public void paintFrame(Graphics g, float x, float y, boolean flip, float scale) {
		paintFrame(g, x, y, 0, false, flip, scale, scale);
	}

	public void paintFrame(Graphics g, float x, float y, float rotate, boolean centerRotate, float scaleX, float scaleY) {
		paintFrame(g, x, y, rotate, centerRotate, false, scaleX, scaleY);
	}

	/**
	 * Rotates (degrees) and scales around the anchor, or around the centre of the bounding box
	 * when centerRotate is set; flip mirrors the frame left to right around the anchor first.
	 * Modules set invisible are skipped.
	 */
	public void paintFrame(Graphics g, float x, float y, float rotate, boolean centerRotate, boolean flip, float scaleX,
			float scaleY) {
		float cx = 0, cy = 0;
		if (centerRotate) {
			cx = rect.x + rect.width / 2;
			cy = rect.y + rect.height / 2;
			if (flip)
				cx = -cx;
		}
		for (int i = 0; i < modules.length; i++) {
			Module m = modules[i];
			if (!m.visible)
				continue;
			float mx = flip ? -m.offX - m.width : m.offX;
			m.paint(g, x + mx, y + m.offY, cx - mx, cy - m.offY, m.flipX != flip, m.flipY, scaleX, scaleY, rotate);
		}
	}
}
