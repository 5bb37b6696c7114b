/*
 * Holds global mutable settings and constants shared across the game. These cover the quality
 * levels compared with GRAPHICS_LEVEL, level and tower counts, the names of level records and
 * their temporary copies, and tutorial, ad and date values. All of them are plain static fields,
 * so any class can change them at run time.
 */
package com.brivavan.littlesoldiers;

import com.brivavan.engine.util.Tool;

public class Statics {

	public static final int HIGH = 0;
	public static final int LOW = 1;

	/**
	 * Compared against HIGH and LOW. At HIGH (0), the missiles show and update their smoke particles.
	 */
	public static int GRAPHICS_LEVEL = 0;

	public static boolean showTile = false;

	public static boolean adRemoved = false;

	public static float getVolume() {
		return 0.49f + Tool.getRandomFloat() * 5;
	}

	public static boolean bigControl = false;

	public static int LV_SUM = 100;
	public static int OPEN_LV = 75;
	public static int TOWER_SUM =6;

	public static String levelRecName = "sog_rec";
	public static String levelRecNameTemp = "sog_rec_temp";
	public static String levelTowerRecName = "sog_rec_tower";
	public static String levelTowerRecNameTemp = "sog_rec_tower_temp";
	
	public static boolean finishTutorial = false;
	
	public static int firstPlayDate = 0;
	public static int lastShowRateDate = 0;
}
