package com.brivavan.android;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.input.GestureDetector;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.TimeUtils;
import com.brivavan.engine.Global;
import com.brivavan.j2me.lcdui.Graphics;

/**
 * The libGDX listener the game runs on. It draws each frame twice, the scene through the world
 * camera (Global.scrWidth x scrHeight, moved and zoomed by pinch and pan) and the HUD through a
 * fixed camera (Global.HUDWidth x HUDHeight), both y-down with the origin at the top left, at no
 * more than the frame rate setFps gives. Touches go to the p* hooks twice, first in HUD and then
 * in world coordinates; keys go to pKeyDown, pKeyUp and pKeyTyped.
 */
public abstract class StageApplicationAdapter implements ApplicationListener {
	public static StageApplicationAdapter instance;

	/** The scene camera; its position is the world point at the centre of the screen. */
	public OrthographicCamera camera;
	public OrthographicCamera hudCamera;
	public Graphics g;
	public Graphics hudG;

	/** The zoom the camera moves to: 2 shows the world twice as large. */
	public float targetPinchZoom = 1;
	public float minPinchZoom = 1;
	public float maxPinchZoom = 1;
	/** How much the shown zoom moves towards targetPinchZoom per frame. */
	public float pinchZoomSpeed = 0.05f;
	private float pinchZoom = 1;
	private boolean enablePinchZoom;
	private boolean pinching;
	private float pinchStartZoom;

	private long frameTime;
	private long lastFrame;
	protected int screenWidth;
	protected int screenHeight;
	protected InputMultiplexer input;

	public abstract void initGameSettings();

	public abstract void render(Graphics g);

	public abstract void renderHUD(Graphics g);

	public void create() {
		instance = this;
		initGameSettings();
		screenWidth = Gdx.graphics.getWidth();
		screenHeight = Gdx.graphics.getHeight();

		camera = new OrthographicCamera();
		camera.setToOrtho(true, Global.scrWidth, Global.scrHeight);
		hudCamera = new OrthographicCamera();
		hudCamera.setToOrtho(true, Global.HUDWidth, Global.HUDHeight);
		g = new Graphics();
		hudG = new Graphics();

		input = new InputMultiplexer(new GestureDetector(new GestureDetector.GestureAdapter() {
			@Override
			public boolean pan(float x, float y, float deltaX, float deltaY) {
				if (enablePinchZoom && !pinching) {
					camera.position.x -= deltaX * camera.viewportWidth * camera.zoom / screenWidth;
					camera.position.y -= deltaY * camera.viewportHeight * camera.zoom / screenHeight;
					updateCamera();
				}
				return false;
			}

			@Override
			public boolean zoom(float initialDistance, float distance) {
				if (enablePinchZoom) {
					if (!pinching) {
						pinching = true;
						pinchStartZoom = targetPinchZoom;
					}
					targetPinchZoom = MathUtils.clamp(pinchStartZoom * distance / initialDistance, minPinchZoom, maxPinchZoom);
				}
				return false;
			}

			@Override
			public void pinchStop() {
				pinching = false;
			}
		}), new InputAdapter() {
			@Override
			public boolean touchDown(int x, int y, int pointer, int button) {
				pHUDToucDown(hudX(x), hudY(y), pointer);
				return pTouchDown(worldX(x), worldY(y), pointer);
			}

			@Override
			public boolean touchDragged(int x, int y, int pointer) {
				pHUDTouchDragged(hudX(x), hudY(y), pointer);
				return pTouchDragged(worldX(x), worldY(y), pointer);
			}

			@Override
			public boolean touchUp(int x, int y, int pointer, int button) {
				pHUDTouchUp(hudX(x), hudY(y), pointer);
				return pTouchUp(worldX(x), worldY(y), pointer);
			}

			@Override
			public boolean keyDown(int keycode) {
				pKeyDown(keycode);
				return false;
			}

			@Override
			public boolean keyUp(int keycode) {
				pKeyUp(keycode);
				return false;
			}

			@Override
			public boolean keyTyped(char character) {
				pKeyTyped(character);
				return false;
			}
		});
		Gdx.input.setInputProcessor(input);
	}

	public void resize(int width, int height) {
		screenWidth = width;
		screenHeight = height;
	}

	public void render() {
		long wait = frameTime - (TimeUtils.millis() - lastFrame);
		if (wait > 0) {
			try {
				Thread.sleep(wait);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
		lastFrame = TimeUtils.millis();

		// The shown zoom follows the target by at most pinchZoomSpeed a frame.
		if (pinchZoom < targetPinchZoom) {
			pinchZoom = Math.min(pinchZoom + pinchZoomSpeed, targetPinchZoom);
		} else if (pinchZoom > targetPinchZoom) {
			pinchZoom = Math.max(pinchZoom - pinchZoomSpeed, targetPinchZoom);
		}
		updateCamera();

		Gdx.gl.glClearColor(0, 0, 0, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		g.setProjectionMatrix(camera.combined);
		// SimpleGame.endShock only translates back, so each frame starts untranslated.
		g.setTransformMatrix(g.getTransformMatrix().idt());
		render(g);
		hudG.setProjectionMatrix(hudCamera.combined);
		renderHUD(hudG);
	}

	/**
	 * Applies the zoom and keeps the view inside the scene (Global.sceneWidth x sceneHeight, or the
	 * screen size while no scene size is set); a scene smaller than the view is centred.
	 */
	private void updateCamera() {
		camera.zoom = 1 / pinchZoom;
		float w = Global.sceneWidth > 0 ? Global.sceneWidth : Global.scrWidth;
		float h = Global.sceneHeight > 0 ? Global.sceneHeight : Global.scrHeight;
		float halfW = camera.viewportWidth * camera.zoom / 2;
		float halfH = camera.viewportHeight * camera.zoom / 2;
		camera.position.x = halfW * 2 >= w ? w / 2 : MathUtils.clamp(camera.position.x, halfW, w - halfW);
		camera.position.y = halfH * 2 >= h ? h / 2 : MathUtils.clamp(camera.position.y, halfH, h - halfH);
		camera.update();
	}

	private float worldX(float screenX) {
		return camera.position.x + (screenX / screenWidth - 0.5f) * camera.viewportWidth * camera.zoom;
	}

	private float worldY(float screenY) {
		return camera.position.y + (screenY / screenHeight - 0.5f) * camera.viewportHeight * camera.zoom;
	}

	private float hudX(float screenX) {
		return screenX * hudCamera.viewportWidth / screenWidth;
	}

	private float hudY(float screenY) {
		return screenY * hudCamera.viewportHeight / screenHeight;
	}

	public void pause() {
	}

	public void resume() {
	}

	public void dispose() {
		g.dispose();
		hudG.dispose();
	}

	/** Frames per second at most. */
	public void setFps(int fps) {
		frameTime = 1000 / fps;
	}

	/** Turns pinch zoom and panning the scene by dragging on or off. */
	public void setEnablePinchZoom(boolean enable) {
		enablePinchZoom = enable;
	}

	public void setPinchZoomSettings(float minZoom, float maxZoom, float speed) {
		minPinchZoom = minZoom;
		maxPinchZoom = maxZoom;
		pinchZoomSpeed = speed;
	}

	/** Moves the centre of the view to the world point (x, y), kept inside the scene. */
	public void setCameraPos(float x, float y) {
		camera.position.set(x, y, 0);
		updateCamera();
	}

	public Vector2 getCameraPos() {
		return new Vector2(camera.position.x, camera.position.y);
	}

	/** The HUD point at which the world point (x, y) is shown. */
	public Vector2 convertPt2HUD(float x, float y) {
		return new Vector2((x - camera.position.x) / (camera.viewportWidth * camera.zoom) * hudCamera.viewportWidth + hudCamera.viewportWidth / 2,
				(y - camera.position.y) / (camera.viewportHeight * camera.zoom) * hudCamera.viewportHeight + hudCamera.viewportHeight / 2);
	}

	public boolean pTouchDown(float x, float y, int pointer) {
		return false;
	}

	public boolean pTouchDragged(float x, float y, int pointer) {
		return false;
	}

	public boolean pTouchUp(float x, float y, int pointer) {
		return false;
	}

	public void pHUDToucDown(float x, float y, int pointer) {
	}

	public void pHUDTouchDragged(float x, float y, int pointer) {
	}

	public void pHUDTouchUp(float x, float y, int pointer) {
	}

	public void pKeyTyped(char c) {
	}

	public void pKeyDown(int keycode) {
	}

	public void pKeyUp(int keycode) {
	}
}
