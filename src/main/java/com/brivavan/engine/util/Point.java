/*
 * A mutable pair of int coordinates, both 0 until set.
 */
package com.brivavan.engine.util;

public class Point {

	public int x, y;
}
