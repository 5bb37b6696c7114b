package com.brivavan.j2me.lcdui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Vector3;
import com.brivavan.engine.Sys;

/**
 * J2ME-style drawing on a SpriteBatch whose projection is y-down (origin at the top left). Images
 * take the batch colour; shapes and text take the 2D colour tinted by it; anchors place an image or
 * a string by the named point of its box. translate moves the transform, so it also moves what is drawn through the batch itself;
 * the clip is a scissor rectangle fixed where it was set.
 */
public class Graphics extends SpriteBatch {
	public static final int HCENTER = 1;
	public static final int VCENTER = 2;
	public static final int LEFT = 4;
	public static final int RIGHT = 8;
	public static final int TOP = 16;
	public static final int BOTTOM = 32;
	public static final int BASELINE = 64;

	private Font font = Sys.font;
	private final Texture white;
	private final Matrix4 moved = new Matrix4();
	private final Vector3 clip1 = new Vector3();
	private final Vector3 clip2 = new Vector3();
	private final Vector3 corner = new Vector3();
	private boolean clipped;
	private final Color color2D = new Color(Color.WHITE);
	private final Color shapeColor = new Color();

	public Graphics() {
		Pixmap p = new Pixmap(1, 1, Pixmap.Format.RGBA8888);
		p.setColor(0xffffffff);
		p.fill();
		white = new Texture(p);
		p.dispose();
	}

	/**
	 * Sets the colour of shapes and text from 0xAARRGGBB; an alpha byte of 0 counts as opaque, as
	 * J2ME's 0xRRGGBB. Images keep the batch colour.
	 */
	public void setColor2D(int argb) {
		int a = argb >>> 24;
		color2D.set(((argb >> 16) & 0xff) / 255f, ((argb >> 8) & 0xff) / 255f, (argb & 0xff) / 255f, a == 0 ? 1 : a / 255f);
	}

	/** The colour shapes and text are drawn in: the 2D colour tinted by the batch colour. */
	public Color getColor2D() {
		return shapeColor.set(color2D).mul(getColor());
	}

	/** Sets red, green and blue (0 to 1) and keeps the alpha. */
	public void setColor(float r, float g, float b) {
		setColor(r, g, b, getColor().a);
	}

	public Font getFont() {
		return font;
	}

	public void setFont(Font font) {
		this.font = font;
	}

	/** true draws added light (a highlight), false the normal alpha blend. */
	public void setFilter(boolean additive) {
		setBlendFunction(GL20.GL_SRC_ALPHA, additive ? GL20.GL_ONE : GL20.GL_ONE_MINUS_SRC_ALPHA);
	}

	public void translate(float dx, float dy) {
		setTransformMatrix(moved.set(getTransformMatrix()).translate(dx, dy, 0));
	}

	public void setClip(int x, int y, int width, int height) {
		setClipF(x, y, width, height);
	}

	public void setClipF(float x, float y, float width, float height) {
		clip1.set(x, y, 0).mul(getTransformMatrix());
		clip2.set(x + width, y + height, 0).mul(getTransformMatrix());
		clipped = true;
		if (isDrawing()) {
			flush();
			applyClip();
		}
	}

	private void applyClip() {
		float w = Gdx.graphics.getBackBufferWidth();
		float h = Gdx.graphics.getBackBufferHeight();
		corner.set(clip1).prj(getProjectionMatrix());
		float x1 = (corner.x + 1) / 2 * w, y1 = (corner.y + 1) / 2 * h;
		corner.set(clip2).prj(getProjectionMatrix());
		float x2 = (corner.x + 1) / 2 * w, y2 = (corner.y + 1) / 2 * h;
		int left = MathUtils.round(Math.min(x1, x2)), bottom = MathUtils.round(Math.min(y1, y2));
		Gdx.gl.glEnable(GL20.GL_SCISSOR_TEST);
		Gdx.gl.glScissor(left, bottom, MathUtils.round(Math.max(x1, x2)) - left, MathUtils.round(Math.max(y1, y2)) - bottom);
	}

	@Override
	public void begin() {
		super.begin();
		if (clipped)
			applyClip();
	}

	@Override
	public void end() {
		super.end();
		if (clipped)
			Gdx.gl.glDisable(GL20.GL_SCISSOR_TEST);
	}

	public void fillRect(float x, float y, float width, float height) {
		float tint = getPackedColor();
		setColor(getColor2D());
		draw(white, x, y, width, height);
		setPackedColor(tint);
	}

	public void drawRect(float x, float y, float width, float height) {
		fillRect(x, y, width, 1);
		fillRect(x, y + height, width + 1, 1);
		fillRect(x, y, 1, height);
		fillRect(x + width, y, 1, height);
	}

	/** A one-pixel line from (x1, y1) to (x2, y2). */
	public void drawLine(float x1, float y1, float x2, float y2) {
		float dx = x2 - x1, dy = y2 - y1, tint = getPackedColor();
		setColor(getColor2D());
		draw(white, x1, y1 - 0.5f, 0, 0.5f, (float) Math.sqrt(dx * dx + dy * dy) + 1, 1, 1, 1, MathUtils.atan2(dy, dx) * MathUtils.radDeg, 0, 0, 1, 1,
				false, false);
		setPackedColor(tint);
	}

	/**
	 * The outline of the part of the ellipse inside (x, y, width, height) from startAngle through
	 * arcAngle degrees, counter-clockwise on screen from 3 o'clock.
	 */
	public void drawArc(float x, float y, float width, float height, int startAngle, int arcAngle) {
		float cx = x + width / 2, cy = y + height / 2;
		int steps = Math.max(1, Math.abs(arcAngle) / 10);
		float px = 0, py = 0;
		for (int i = 0; i <= steps; i++) {
			float a = (startAngle + arcAngle * i / (float) steps) * MathUtils.degRad;
			float nx = cx + MathUtils.cos(a) * width / 2, ny = cy - MathUtils.sin(a) * height / 2;
			if (i > 0)
				drawLine(px, py, nx, ny);
			px = nx;
			py = ny;
		}
	}

	public void drawImage(Image img, float x, float y, int anchor) {
		float w = img.getWidth(), h = img.getHeight();
		draw(img.region, anchorX(x, w, anchor), anchorY(y, h, anchor), w, h);
	}

	public void drawChar(char c, float x, float y, int anchor) {
		drawString(String.valueOf(c), x, y, anchor);
	}

	public void drawString(String s, float x, float y, int anchor) {
		x = anchorX(x, font.stringWidth(s), anchor);
		y = (anchor & BASELINE) != 0 ? y - font.getBaseline() : anchorY(y, font.getHeight(), anchor);
		font.draw(this, s, x, y);
	}

	private static float anchorX(float x, float width, int anchor) {
		if ((anchor & HCENTER) != 0)
			return x - width / 2;
		return (anchor & RIGHT) != 0 ? x - width : x;
	}

	private static float anchorY(float y, float height, int anchor) {
		if ((anchor & VCENTER) != 0)
			return y - height / 2;
		return (anchor & BOTTOM) != 0 ? y - height : y;
	}

	@Override
	public void dispose() {
		super.dispose();
		white.dispose();
	}
}
