package com.brivavan.littlesoldiers;

/**
 * Sizes of the packed images, handed to ImageRegion.set at start. No image is packed, so the
 * table is empty.
 */
public class Region {
	public static String[] paths = {};
	public static int[] widths = {};
	public static int[] heights = {};
}
