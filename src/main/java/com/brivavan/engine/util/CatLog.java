package com.brivavan.engine.util;

/**
 * The engine's error log.
 */
public class CatLog {

	public static void printError(Exception e) {
		e.printStackTrace();
	}
}
