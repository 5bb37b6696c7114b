package com.brivavan.engine;

/**
 * Host hooks of the J2ME-style loop: leaving the program and asking for a repaint.
 */
public interface Platform {
	void exit();

	void repaint();

	void serviceRepaints();
}
