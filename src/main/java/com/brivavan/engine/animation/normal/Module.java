package com.brivavan.engine.animation.normal;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.brivavan.j2me.lcdui.Graphics;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * A rectangle of one of the group's images. The group holds one Module per rectangle; each frame
 * holds its own placed copies (offset, flips, visibility), which share the group module's region.
 */
public class Module {
	public int id;
	public int imgIndex;
	public int x, y, width, height;
	/** Placement inside a frame, relative to the frame anchor. */
	public int offX, offY;
	public boolean flipX, flipY;
	public boolean visible = true;
	public TextureRegion region;

	/**
	 * Layout (DataInputStream, big-endian): byte imgIndex; short x; short y; short w; short h, a
	 * pixel rectangle of the image imgSource[imgIndex].
	 */
	public void read(int id, DataInputStream din, ActionGroup owner) throws IOException {
		this.id = id;
		imgIndex = din.readByte();
		x = din.readShort();
		y = din.readShort();
		width = din.readShort();
		height = din.readShort();
	}

	/**
	 * Screens are y-down (cameras setToOrtho(true)), so the region is flipped vertically once
	 * here to show upright.
	 */
	public void setTextureRegion(TextureRegion region) {
		region.flip(false, true);
		this.region = region;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	/** Draws the module alone, its rectangle placed at (x, y) by a Graphics anchor. */
	public void paint(Graphics g, float x, float y, int anchor) {
		if ((anchor & Graphics.HCENTER) != 0) {
			x -= width / 2f;
		} else if ((anchor & Graphics.RIGHT) != 0) {
			x -= width;
		}
		if ((anchor & Graphics.VCENTER) != 0) {
			y -= height / 2f;
		} else if ((anchor & Graphics.BOTTOM) != 0) {
			y -= height;
		}
		paint(g, x, y, 0, 0, flipX, flipY, 1, 1, 0);
	}

	/**
	 * Draws the region with its top-left corner at (x, y), scaled and rotated around (x + originX,
	 * y + originY), mirrored inside its own rectangle by the flips.
	 */
	void paint(Graphics g, float x, float y, float originX, float originY, boolean fx, boolean fy, float scaleX,
			float scaleY, float rotate) {
		if (region == null)
			return;
		region.flip(fx, fy);
		g.draw(region, x, y, originX, originY, width, height, scaleX, scaleY, rotate);
		region.flip(fx, fy);
	}
}
