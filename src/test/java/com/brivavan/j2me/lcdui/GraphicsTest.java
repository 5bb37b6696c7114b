/*
 * Checks the j2me-style Graphics over libGDX: image anchors, text placement and widths, and
 * clipping through the GL scissor. Recorder overrides the two batch draw calls so that they keep
 * the bounding box of the drawn quads and record whether the texture is sampled upright; the tests
 * read placement from it without looking at pixels. The clip test wraps Gdx.gl and Gdx.graphics in
 * proxies that log scissor calls and report a 1600x960 back buffer, and it puts both back in
 * finally.
 */
package com.brivavan.j2me.lcdui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.brivavan.test.GdxTest;

import java.io.IOException;
import java.lang.reflect.Proxy;

import org.junit.Test;

public class GraphicsTest {
	/**
	 * The TTF loaded by the text tests; they need it on the asset path.
	 */
	static final String FONT = "ls/rpg/font/regular.ttf";

	/** A y-down 800x480 Graphics that records the box of what it draws and whether the top row samples the image's top. */
	static class Recorder extends Graphics {
		/**
		 * Bounding box of everything drawn since construction; it starts inverted, so the first
		 * add sets all four values.
		 */
		float x1, y1, x2, y2;
		/**
		 * Set by the last quad drawn, so it reflects only that quad.
		 */
		boolean upright;

		Recorder() {
			OrthographicCamera cam = new OrthographicCamera();
			// setToOrtho(true, ...) puts y 0 at the top, matching j2me coordinates.
			cam.setToOrtho(true, 800, 480);
			setProjectionMatrix(cam.combined);
			x1 = y1 = Float.MAX_VALUE;
			x2 = y2 = -Float.MAX_VALUE;
		}

		void add(float x, float y) {
			x1 = Math.min(x1, x);
			y1 = Math.min(y1, y);
			x2 = Math.max(x2, x);
			y2 = Math.max(y2, y);
		}

		@Override
		public void draw(TextureRegion r, float x, float y, float w, float h) {
			add(x, y);
			add(x + w, y + h);
			// With a y-down camera, the top of the quad is the smaller y, so the image stands
			// upright only when the region is flipped, with v2 below v.
			upright = r.getV2() < r.getV();
		}

		@Override
		public void draw(Texture t, float[] v, int offset, int count) {
			// Batch vertices come 20 floats per quad, 5 per corner (x, y, colour, u, v); corners 0
			// and 2 are opposite, so together they span the quad.
			for (int i = offset; i < offset + count; i += 20) {
				add(v[i], v[i + 1]);
				add(v[i + 10], v[i + 11]);
				// vertices 0, 1, 2 are (x, y), (x, y2), (x2, y2): the smaller y must take the smaller v
				upright = (v[i + 1] < v[i + 6]) == (v[i + 4] < v[i + 9]);
			}
		}
	}

	@Test
	public void imageAnchorsPlaceTheNamedCorner() throws Throwable {
		GdxTest.run(() -> {
			Image img = new Image(new Texture(new Pixmap(40, 20, Pixmap.Format.RGBA8888)));
			// A 40x20 image anchored at (100, 50): TOP|LEFT puts its corner there, centring
			// subtracts 20 and 10 to give (80, 40), and BOTTOM|RIGHT subtracts the full 40 and 20
			// to give (60, 30).
			int[][] cases = { { Graphics.TOP | Graphics.LEFT, 100, 50 }, { Graphics.HCENTER | Graphics.VCENTER, 80, 40 },
					{ Graphics.BOTTOM | Graphics.RIGHT, 60, 30 } };
			for (int[] c : cases) {
				Recorder g = new Recorder();
				g.drawImage(img, 100, 50, c[0]);
				assertArrayEquals(new float[] { c[1], c[2], c[1] + 40, c[2] + 20 }, new float[] { g.x1, g.y1, g.x2, g.y2 }, 0.01f);
				assertTrue(g.upright);
			}
			// Loading an image that does not exist must throw IOException rather than return null.
			try {
				Image.createImage("ls/rpg/png/none.png");
				fail();
			} catch (IOException expected) {
			}
		});
	}

	@Test
	public void stringsSitInTheirAnchoredBox() throws Throwable {
		GdxTest.run(() -> {
			Font f = new Font(FONT).setTrueTypeSize(20);
			// Measured before drawing; the later setOffset must leave this width unchanged.
			float w = f.stringWidth("HH"), h = f.getHeight();
			Recorder g = new Recorder();
			g.setFont(f);
			g.begin();
			g.drawString("HH", 400, 240, Graphics.HCENTER | Graphics.BOTTOM);
			g.end();
			assertTrue(g.upright);
			// Glyphs must stay inside the centred advance box, with one pixel of slack on the
			// right, and reach more than a quarter width past the centre, so the text is not
			// shifted left.
			assertTrue(g.x1 >= 400 - w / 2 && g.x2 <= 400 + w / 2 + 1 && g.x2 > 400 + w / 4);
			// BOTTOM puts the bottom of the line box at y 240, with all glyphs within one font
			// height above it.
			assertTrue(g.y1 >= 240 - h && g.y2 <= 240);
			// An 'H' stands on the baseline and reaches up by the cap height.
			g = new Recorder();
			g.setFont(f);
			g.begin();
			g.drawString("H", 10, 300, Graphics.BASELINE | Graphics.LEFT);
			g.end();
			// At size 20 the cap height is expected near 14.6 pixels; both edges are checked to
			// within 1.5 pixels.
			assertEquals(300, g.y2, 1.5f);
			assertEquals(300 - 14.6f, g.y1, 1.5f);
			// The launchers' offset is kept, not applied: these fonts already sit by their line box.
			f.setOffset(5, -14);
			g = new Recorder();
			g.setFont(f);
			g.begin();
			g.drawString("H", 10, 300, Graphics.BASELINE | Graphics.LEFT);
			g.end();
			assertEquals(300, g.y2, 1.5f);
			assertEquals(w, f.stringWidth("HH"), 0);
			// A character the font lacks is drawn as the box.
			g = new Recorder();
			g.setFont(f);
			g.begin();
			g.drawString("\u4e2d", 10, 10, Graphics.TOP | Graphics.LEFT);
			g.end();
			// The box glyph has width, so something is drawn rather than nothing.
			assertTrue(g.x2 > g.x1);
		});
	}

	@Test
	public void fontWidthsFollowSizeScaleSplitAndMissingGlyphs() throws Throwable {
		GdxTest.run(() -> {
			Font f = new Font(FONT);
			// setTrueTypeSize returns the font, so calls chain; the width of "ab" is exactly the
			// sum of its character widths.
			float ab = f.setTrueTypeSize(16).stringWidth("ab");
			assertEquals(f.charWidth('a') + f.charWidth('b'), ab, 0);
			float big = f.setTrueTypeSize(32).stringWidth("ab");
			// Doubling the size about doubles the width, within 0.15 of the ratio.
			assertEquals(2, big / ab, 0.15f);
			f.setBaseScale(0.5f);
			// Base scale 0.5 at size 32 must give exactly the width at size 16.
			assertEquals(ab, f.setTrueTypeSize(32).stringWidth("ab"), 0);
			f.setSplitWidth(-2);
			// A split width of -2 applies per character, so the two characters of "ab" lose 4 in
			// total.
			assertEquals(ab - 4, f.stringWidth("ab"), 0);
			// DejaVu Sans has no CJK: such a character is measured as the box '\u25a1'.
			assertTrue(f.stringWidth("\u25a1") > 0);
			assertEquals(f.stringWidth("\u25a1"), f.stringWidth("\u4e2d"), 0);
		});
	}

	@Test
	public void clipIsAScissorFixedWhereItWasSet() throws Throwable {
		GdxTest.run(() -> {
			GL20 gl = Gdx.gl;
			com.badlogic.gdx.Graphics graphics = Gdx.graphics;
			// Slots 0 to 3 hold the last glScissor x, y, width and height; slot 4 counts
			// glDisable(GL_SCISSOR_TEST).
			int[] scissor = new int[5];
			try {
				// Every GL call is passed on to the real context after it is logged.
				Gdx.gl = Gdx.gl20 = (GL20) Proxy.newProxyInstance(GL20.class.getClassLoader(), new Class<?>[] { GL20.class }, (p, m, a) -> {
					if (m.getName().equals("glScissor"))
						for (int i = 0; i < 4; i++)
							scissor[i] = (Integer) a[i];
					if (m.getName().equals("glDisable") && a[0].equals(GL20.GL_SCISSOR_TEST))
						scissor[4]++;
					return m.invoke(gl, a);
				});
				// Only the back buffer size is faked, at twice 800x480, so the clip must be scaled
				// by 2.
				Gdx.graphics = (com.badlogic.gdx.Graphics) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] { com.badlogic.gdx.Graphics.class },
						(p, m, a) -> m.getName().equals("getBackBufferWidth") ? 1600 : m.getName().equals("getBackBufferHeight") ? 960 : m.invoke(graphics, a));
				Recorder g = new Recorder();
				g.begin();
				// The translation in force when setClipF runs is built into the scissor; undoing
				// it afterwards must not move the clip.
				g.translate(0, 20);
				g.setClipF(100, 50, 200, 100);
				g.translate(0, -20);
				// y-down 800x480 on a 1600x960 buffer: (100, 70)-(300, 170) from the top is x 200, y 620 from the bottom, 400 x 200
				assertArrayEquals(new int[] { 200, 620, 400, 200, 0 }, scissor);
				g.end();
				// end disables the scissor test exactly once.
				assertEquals(1, scissor[4]);
				g.begin();
				// begin applies the same scissor again, with no further disable.
				assertArrayEquals(new int[] { 200, 620, 400, 200, 1 }, scissor);
				g.end();
			} finally {
				Gdx.gl = Gdx.gl20 = gl;
				Gdx.graphics = graphics;
			}
		});
	}
}
