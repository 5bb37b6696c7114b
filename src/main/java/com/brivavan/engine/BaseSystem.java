package com.brivavan.engine;

import com.brivavan.engine.storage.DataBase;
import com.brivavan.j2me.lcdui.Graphics;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * A subsystem that does nothing until a subclass overrides what it needs. save and load write and
 * read the subsystem's part of a saved game.
 */
public abstract class BaseSystem implements SubSys {

	public void init() {
	}

	public void clear() {
	}

	public void logic() {
	}

	public void paint(Graphics g, float offX, float offY) {
	}

	public void paintHUD(Graphics g) {
	}

	public void pause() {
	}

	public void resume() {
	}

	public void pointerPressed(float x, float y, int pointer) {
	}

	public void pointerDragged(float x, float y, int pointer) {
	}

	public void pointerReleased(float x, float y, int pointer) {
	}

	public void HUDPointerPressed(float x, float y, int pointer) {
	}

	public void HUDPointerDragged(float x, float y, int pointer) {
	}

	public void HUDPointerReleased(float x, float y, int pointer) {
	}

	public void keyTyped(char character) {
	}

	public void keyDown(int keycode) {
	}

	public void keyUp(int keycode) {
	}

	public void save(DataBase db) {
	}

	public void load(DataInputStream dis) throws IOException {
	}
}
