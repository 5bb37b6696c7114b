/*
 * Loads wave rows from the fixed file Lv0.bin into static datas. The layout matches Level0Waves
 * except it has no money column, so money stays unset on these beans. Errors are printed and leave
 * datas partly filled.
 */
package com.brivavan.littlesoldiers.def;

import com.brivavan.engine.Sys;
import com.brivavan.engine.util.Tool;

import java.io.DataInputStream;

public class LevelWaves {
	
	public static int[] types;
	public static LevelWaveBean[] datas;
	
	public static void load(){
		String file = Sys.defRoot+"Lv0.bin";
		try (DataInputStream dis = Tool.getDataInputStream(file)) {
			types = new int[dis.readInt()];
			for(int e = 0; e<types.length; e++){
				types[e] = dis.readByte();
			}
			int rows =dis.readInt();
			datas = new LevelWaveBean[rows];
			for(int e = 0; e<rows; e++){
				LevelWaveBean bean = new LevelWaveBean();
				bean.wave = dis.readInt();
				bean.enemyId = dis.readInt();
				bean.sum = dis.readInt();
				bean.divide = dis.readInt();
				bean.hpPercent = dis.readFloat();
				bean.entrance = dis.readInt();
				bean.delay = dis.readInt();
				datas[e] = bean;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
