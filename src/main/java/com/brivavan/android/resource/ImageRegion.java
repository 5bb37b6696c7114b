package com.brivavan.android.resource;

/**
 * The size of each packed image, by path, as the generated Region table gives it.
 */
public class ImageRegion {
	public static String paths[] = new String[0];
	public static int widths[] = new int[0];
	public static int heights[] = new int[0];

	public static void set(String paths[], int widths[], int heights[]) {
		ImageRegion.paths = paths;
		ImageRegion.widths = widths;
		ImageRegion.heights = heights;
	}
}
