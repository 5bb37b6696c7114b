/*
 * Loads a tiny sprite from the test resources and checks Playerr in several ways. It covers
 * playing an action frame by frame with its finish callback, frame bounds and collision areas, and
 * modules painted upright, flipped, scaled and hidden. It also checks that players built from one
 * file share one action group. withTiny sets Sys.spriteRoot and FRAME_PER_MM to test values, then
 * clears the player and restores both values even when the test body throws. The last test checks
 * that a sprite whose image fails to load leaves no cached texture key.
 */
package com.brivavan.engine.animation.normal;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.GdxRuntimeException;
import com.brivavan.engine.Sys;
import com.brivavan.engine.util.Rectangle;
import com.brivavan.j2me.lcdui.Graphics;
import com.brivavan.test.GdxTest;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

import org.junit.Test;

/** Plays the sprite src/test/resources/animtest/tiny.bin (made by tools/sprites.py). */
public class PlayerrTest {
	private interface Body {
		void run(Playerr p) throws Throwable;
	}

	private static void withTiny(Body body) throws Throwable {
		GdxTest.run(() -> {
			String root = Sys.spriteRoot;
			int fpm = Sys.FRAME_PER_MM;
			Sys.spriteRoot = "animtest/";
			// With 50 per tick, the sprite's frame durations of 50 and 100 become one tick and two
			// ticks.
			Sys.FRAME_PER_MM = 50;
			Playerr p = null;
			try {
				p = new Playerr(Sys.spriteRoot + "tiny");
				body.run(p);
			} finally {
				// p stays null if the constructor throws, and then there is nothing to clear.
				if (p != null)
					p.clear();
				Sys.spriteRoot = root;
				Sys.FRAME_PER_MM = fpm;
			}
		});
	}

	@Test
	public void playsActionFrameByFrame() throws Throwable {
		withTiny(p -> {
			int[] finished = { 0 };
			// The counter sits in an array so that the lambda can change it.
			p.setFinishCallback(() -> finished[0]++);
			p.setAction(0, 1);
			// action 0 is frame 1 for 50 then frame 0 for 100: one tick, two ticks, then the end
			Frame[] shown = { p.getFrame(1), p.getFrame(0), p.getFrame(0), p.getFrame(1) };
			for (int i = 0; i < shown.length; i++) {
				// isEnd stays false before each of the four ticks and is true after them, and the
				// callback has run exactly once.
				assertFalse(p.isEnd());
				p.playAction();
				assertSame("tick " + i, shown[i], p.getCurrFrame());
			}
			assertTrue(p.isEnd());
			assertEquals(1, finished[0]);
			// Frame 1 of action 0 is the sprite's frame 0, so an action's frame indices are not
			// the same as the sprite's.
			assertSame(p.getFrame(0), p.getCurrAction().getFrame(1));
		});
	}

	@Test
	public void hitAreasAndBounds() throws Throwable {
		withTiny(p -> {
			Frame f = p.getFrame(1);
			Rectangle r = f.getRectangle();
			// Frame 1 spans from x -8 to 8 and from y -16 to 8 around its origin.
			assertArrayEquals(new float[] { -8, -16, 16, 24 }, new float[] { r.x, r.y, r.width, r.height }, 0);
			CollisionArea[] hurt = f.getReformedCollisionAreas(1, 1, 400, 240);
			assertEquals(1, hurt.length);
			assertEquals(1, hurt[0].type);
			// Shifted by 400,240, area 1 starts at x 410, since its own x is 10. contains accepts
			// 410 but not 409.5 or 414, while inside accepts 413.5, 265.5.
			assertTrue(hurt[0].contains(410, 260));
			assertTrue(hurt[0].inside(413.5f, 265.5f));
			assertFalse(hurt[0].contains(414, 260));
			assertFalse(hurt[0].contains(409.5f, 260));
			assertEquals(10, f.getCollisionArea(1).x, 0);
			assertEquals(2, f.getReformedCollisionAreas(0, 0).length);
			assertTrue(p.withHurtBlock(0));
			assertTrue(Playerr.isCollision(f.collides, 0, 0, 1, f.getReformedCollisionAreas(13, 23), 0, 0, 0));
		});
	}

	@Test
	public void paintsModulesUprightFlippedAndHidden() throws Throwable {
		withTiny(p -> {
			List<String> draws = new ArrayList<String>();
			// This Graphics stub renders nothing. Each draw records its position, origin, scale
			// and region flips instead.
			Graphics g = new Graphics() {
				@Override
				public void draw(TextureRegion region, float x, float y, float originX, float originY, float width,
						float height, float scaleX, float scaleY, float rotation) {
					draws.add(x + "," + y + " o" + originX + "," + originY + " s" + scaleX + (region.isFlipX() ? " fx" : "")
							+ (region.isFlipY() ? " fy" : ""));
				}
			};
			Frame f = p.getFrame(1);
			f.paintFrame(g, 100, 50);
			// The second paint, given true and 2, draws both modules at scale 2. It mirrors the
			// flips of the first paint: module 0 loses fx and keeps fy, and module 1 gains fx.
			f.paintFrame(g, 100, 50, true, 2);
			// Hiding module 1 drops it from the next frame paint, which draws only module 0.
			// Painting the module directly still draws it, at 46,46: centred on 50,50, so a half
			// size of 4 is taken off each axis.
			f.modules[1].setVisible(false);
			f.paintFrame(g, 100, 50);
			f.modules[1].paint(g, 50, 50, Graphics.HCENTER | Graphics.VCENTER);
			g.dispose();
			// regions are stored flipped vertically for the y-down screen; module flags flip them again
			assertEquals(List.of("92.0,34.0 o8.0,16.0 s1.0 fx fy", "100.0,50.0 o0.0,0.0 s1.0",
					"100.0,34.0 o0.0,16.0 s2.0 fy", "92.0,50.0 o8.0,0.0 s2.0 fx",
					"92.0,34.0 o8.0,16.0 s1.0 fx fy", "46.0,46.0 o0.0,0.0 s1.0"), draws);
			// Flips are applied per draw and leave the stored region as it was: module 0 was drawn
			// with fx, yet its region is not flipped in x.
			assertFalse(f.modules[0].region.isFlipX());
		});
	}

	@Test
	public void playersOfOneFileShareTheGroupAndAllJoinIt() throws Throwable {
		withTiny(p -> {
			Playerr q = new Playerr(Sys.spriteRoot + "tiny");
			try {
				// Both players load the same file and get the same ActionGroup instance, and each
				// one is listed in its players.
				assertSame(p.ag, q.ag);
				List<Playerr> joined = Arrays.asList(p.ag.players);
				assertTrue(joined.contains(p) && joined.contains(q));
			} finally {
				// q is cleared here; withTiny clears p.
				q.clear();
			}
		});
	}

	@Test
	public void aSpriteWhoseImageIsMissingFailsAndCachesNoImage() throws Throwable {
		GdxTest.run(() -> {
			String root = Sys.spriteRoot;
			Sys.spriteRoot = "nowhere/";
			try {
				// With spriteRoot pointing at a folder that has no image, the constructor must
				// throw a GdxRuntimeException.
				new ActionGroup("animtest/tiny.bin", false);
				fail("a group without its image was built");
			} catch (GdxRuntimeException expected) {
			} finally {
				Sys.spriteRoot = root;
			}
			// textureKeys is a private static field, read by reflection to check that the image
			// that failed to load was not cached.
			Field keys = ActionGroup.class.getDeclaredField("textureKeys");
			keys.setAccessible(true);
			assertFalse(((Vector<?>) keys.get(null)).contains("nowhere/tiny.png"));
		});
	}
}
