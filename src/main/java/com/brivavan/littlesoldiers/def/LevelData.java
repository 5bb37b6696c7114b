package com.brivavan.littlesoldiers.def;

import com.brivavan.engine.Sys;

/**
 * Per-level tables: the waves of level i from Lv<i>.bin, whether its enemies keep the fixed Paths
 * route, the side its fliers enter from, and the difficulty factors (index 0 easy .. 2 hard).
 */
public class LevelData {

	public static LevelWaveBean[][] levels;
	public static boolean[] firmPath;
	// [level][entrance]: 0 left to right, 1 right to left, 2 top to bottom, 3 bottom to top
	public static int[][] horizontal;
	public static int[][] diffHpPercent;
	public static int[][] scoreRate;
	public static float[] unlimitAddPercent = { 1.2f, 1.3f, 1.5f };
	public static float[] diffFlyHpPercent = { 1f, 1.2f, 1.5f };

	public static void load() {
		int sum = Paths.paths.length;
		levels = new LevelWaveBean[sum][];
		firmPath = new boolean[sum];
		horizontal = new int[sum][4];
		diffHpPercent = new int[sum][];
		scoreRate = new int[sum][];
		for (int i = 0; i < sum; i++) {
			levels[i] = Level0Waves.load(Sys.defRoot + "Lv" + i + ".bin");
			// every fifth level lets enemies find their own way, so towers may not close it
			firmPath[i] = i % 5 != 4;
			diffHpPercent[i] = new int[] { 100, 150, 200 };
			scoreRate[i] = new int[] { 100, 150, 200 };
			for (int e = 0; e < 4; e++) {
				// fliers cross the map the way the entrance's route leaves its birth point
				int[] p = Paths.paths[i][e];
				int dx = p[2] - p[0];
				int dy = p[3] - p[1];
				if (Math.abs(dx) >= Math.abs(dy)) {
					horizontal[i][e] = dx >= 0 ? 0 : 1;
				} else {
					horizontal[i][e] = dy >= 0 ? 2 : 3;
				}
			}
		}
	}
}
