package com.brivavan.engine;

import com.brivavan.j2me.lcdui.Graphics;

/**
 * A part of the game that SimpleGame runs while it is current (cover, map, movie...): it gets
 * the frame's logic, the scene and HUD paints and the input.
 */
public interface SubSys {
	void init();

	void clear();

	void logic();

	void paint(Graphics g, float offX, float offY);

	void paintHUD(Graphics g);

	void pause();

	void resume();

	void pointerPressed(float x, float y, int pointer);

	void pointerDragged(float x, float y, int pointer);

	void pointerReleased(float x, float y, int pointer);

	void HUDPointerPressed(float x, float y, int pointer);

	void HUDPointerDragged(float x, float y, int pointer);

	void HUDPointerReleased(float x, float y, int pointer);

	void keyTyped(char character);

	void keyDown(int keycode);

	void keyUp(int keycode);
}
