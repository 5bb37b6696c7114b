/*
 * Reads wave rows from the file passed in, stores them in static datas and also returns that
 * array, so each call replaces the previous result. If reading fails, the trace is printed and
 * whatever datas held before is returned.
 */
package com.brivavan.littlesoldiers.def;

import com.brivavan.engine.util.Tool;

import java.io.DataInputStream;

public class Level0Waves {
	public static int[] types;
	public static LevelWaveBean[] datas;

	public static LevelWaveBean[] load(String file) {
		try (DataInputStream dis = Tool.getDataInputStream(file)) {
			types = new int[dis.readInt()];
			for (int e = 0; e < types.length; e++) {
				types[e] = dis.readByte();
			}
			int rows = dis.readInt();
			datas = new LevelWaveBean[rows];
			for (int e = 0; e < rows; e++) {
				LevelWaveBean bean = new LevelWaveBean();
				bean.wave = dis.readInt();
				bean.enemyId = dis.readInt();
				bean.sum = dis.readInt();
				bean.divide = dis.readInt();
				bean.hpPercent = dis.readFloat();
				bean.entrance = dis.readInt();
				bean.delay = dis.readInt();
				// money is the extra column this layout carries; LevelWaves reads no money column.
				bean.money = dis.readInt();
				datas[e] = bean;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return datas;
	}
}
