/*
 * Checks how a StageApplicationAdapter subclass routes touches and moves its camera. A touch
 * reaches the HUD handler first and then the world handler, with the screen point mapped through a
 * zoomed camera. Drags pan the camera only while pinch zoom is enabled, and the camera is kept
 * inside the scene. The Game subclass appends each callback to a shared log, so the test can
 * assert both order and coordinates.
 */
package com.brivavan.android;

import static org.junit.Assert.assertEquals;

import com.brivavan.engine.Global;
import com.brivavan.j2me.lcdui.Graphics;
import com.brivavan.test.GdxTest;

import org.junit.Test;

public class StageApplicationAdapterTest {
	private final StringBuilder log = new StringBuilder();

	private class Game extends StageApplicationAdapter {
		@Override
		public void initGameSettings() {
			Global.setScreenResolution(800, 480);
			Global.setHUDResolution(800, 480);
			setEnablePinchZoom(true);
		}

		@Override
		public void render(Graphics g) {
		}

		@Override
		public void renderHUD(Graphics g) {
		}

		@Override
		public boolean pTouchDown(float x, float y, int pointer) {
			log.append("down " + x + "," + y + ";");
			return false;
		}

		@Override
		public void pHUDToucDown(float x, float y, int pointer) {
			log.append("hud " + x + "," + y + ";");
		}

		@Override
		public void pHUDTouchUp(float x, float y, int pointer) {
			log.append("hudUp " + x + "," + y + ";");
		}
	}

	@Test
	public void touchesReachHudThenWorldThroughTheZoomedCamera() throws Throwable {
		GdxTest.run(() -> {
			Game game = new Game();
			game.create();
			// The window is twice the 800x480 resolution, so HUD points are half the screen's: the
			// touch up at -200 later reports hudUp at -100.
			game.resize(1600, 960);
			// The scene size feeds the camera clamp checked at the end. It is set back to 0 in the
			// finally block so later tests do not inherit it.
			Global.sceneWidth = 1600;
			Global.sceneHeight = 960;
			try {
				game.setPinchZoomSettings(1, 2, 1);
				game.targetPinchZoom = 2;
				// Rendered once after setting the target zoom and before placing the camera, so
				// the camera is at zoom 2 when the touches arrive.
				game.render();
				game.setCameraPos(1000, 600);

				// The screen's top left is HUD (0,0) and, at zoom 2 around (1000,600), world (800,480).
				game.input.touchDown(0, 0, 0, 0);
				assertEquals("hud 0.0,0.0;down 800.0,480.0;", log.toString());
				assertEquals(0, game.convertPt2HUD(800, 480).x, 1e-3);
				assertEquals(240, game.convertPt2HUD(1000, 600).y, 1e-3);

				// Dragging 200 screen px left pans the view 50 world px right; not when disabled.
				game.input.touchDragged(-200, 0, 0);
				// The camera started at x 1000, so a pan of 50 world px gives 1050.
				assertEquals(1050, game.getCameraPos().x, 1e-3);
				game.input.touchUp(-200, 0, 0, 0);
				assertEquals("hudUp -100.0,0.0;", log.substring(log.lastIndexOf("hudUp")));
				game.setEnablePinchZoom(false);
				game.input.touchDown(0, 0, 0, 0);
				game.input.touchDragged(-200, 0, 0);
				game.input.touchUp(-200, 0, 0, 0);
				// With pinch zoom off, the same drag leaves the camera at 1050.
				assertEquals(1050, game.getCameraPos().x, 1e-3);

				// The view stays inside the scene: the top edge at zoom 2 is a quarter screen down.
				game.setCameraPos(400, 0);
				assertEquals(400, game.getCameraPos().x, 1e-3);
				// At zoom 2 the 480 high view covers 240 world px, so its centre can go no higher
				// than 120. The x of 400 is kept, because half the 400 px view width is only 200.
				assertEquals(120, game.getCameraPos().y, 1e-3);
			} finally {
				Global.sceneWidth = 0;
				Global.sceneHeight = 0;
				game.dispose();
			}
		});
	}
}
