package com.brivavan.engine;

import java.util.Vector;

/**
 * Base of SimpleGame: the raw key state and the pointer bookkeeping in Global. Scene pointers
 * fill Global's press, current, last and release points; HUD pointers fill the HUD ones.
 */
public abstract class BaseGame {
	/** Bits of the keys held down, tested by Global.isKeyDown. */
	public static int curKeyCode;
	public static boolean keyPressed;
	/** Keys waiting to be handled; Global.resetKeyState empties it. */
	public static Vector tempKey = new Vector();

	public void pointerPressed(float x, float y, int pointer) {
		Global.pressX = Global.currX = Global.lastX = x;
		Global.pressY = Global.currY = Global.lastY = y;
		Global.dragged = false;
		Global.pointerPressed = true;
	}

	public void pointerDragged(float x, float y, int pointer) {
		Global.lastX = Global.currX;
		Global.lastY = Global.currY;
		Global.currX = x;
		Global.currY = y;
		Global.dragged = true;
	}

	public void pointerReleased(float x, float y, int pointer) {
		Global.releaseX = Global.currX = x;
		Global.releaseY = Global.currY = y;
	}

	public void HUDPointerPressed(float x, float y, int pointer) {
		Global.HUDpressX = Global.HUDcurrX = Global.HUDlastX = x;
		Global.HUDpressY = Global.HUDcurrY = Global.HUDlastY = y;
	}

	public void HUDPointerDragged(float x, float y, int pointer) {
		Global.HUDlastX = Global.HUDcurrX;
		Global.HUDlastY = Global.HUDcurrY;
		Global.HUDcurrX = x;
		Global.HUDcurrY = y;
	}

	public void HUDPointerReleased(float x, float y, int pointer) {
		Global.HUDReleasedX = Global.HUDcurrX = x;
		Global.HUDReleasedY = Global.HUDcurrY = y;
	}
}
