/*
 * Loads level definitions from Level.bin into static datas. Spawn and target points are not taken
 * from the file but from Paths.paths, so Paths must already be loaded and must hold four paths for
 * each level row. The file layout matches the other definition tables: type header, row count,
 * then fixed-order fields per row.
 */
package com.brivavan.littlesoldiers.def;

import com.brivavan.engine.Sys;
import com.brivavan.engine.util.Tool;

import java.io.DataInputStream;

public class Level {
	
	public static final int BYTE = 0;
	public static final int SHORT = 1;
	public static final int INT = 2;
	public static final int STRING = 3;
	public static int[] types;
	public static LevelBean[] datas;
	
	public static void load(){
		String file = Sys.defRoot+"Level.bin";
		try (DataInputStream dis = Tool.getDataInputStream(file)) {
			types = new int[dis.readInt()];
			for(int e = 0; e<types.length; e++){
				types[e] = dis.readByte();
			}
			int rows =dis.readInt();
			datas = new LevelBean[rows];
			for(int e = 0; e<rows; e++){
				LevelBean bean = new LevelBean();
				bean.name = dis.readUTF();
				bean.descript = dis.readUTF();
				bean.money = dis.readInt();
				bean.waves = dis.readInt();
				bean.mapName = dis.readUTF();
				// Each level has four entrances, each with one spawn point and one target point.
				bean.bornX = new int[4];
				bean.bornY = new int[4];
				bean.targetX = new int[4];
				bean.targetY = new int[4];
				// stored positions are skipped; coordinates come from Paths
				for(int i = 0; i<4; i++){
					dis.readInt();
					dis.readInt();
					
					// Each path is a flat x, y list, and its first pair is the spawn point.
					bean.bornX[i] = Paths.paths[e][i][0];
					bean.bornY[i] = Paths.paths[e][i][1];
				}
				for(int i = 0; i<4; i++){
					dis.readInt();
					dis.readInt();
					// The last pair is the target, e.g. a path of length 8 gives x at index 6 and
					// y at index 7.
					bean.targetX[i] = Paths.paths[e][i][Paths.paths[e][i].length-2];
					bean.targetY[i] = Paths.paths[e][i][Paths.paths[e][i].length-1];
				}
				bean.flyType = dis.readInt();
				bean.lives = dis.readInt();
				datas[e] = bean;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static class LevelBean{
		public String name;
		public String descript;
		public int money;
		public int waves;
		public String mapName;
		public int[] bornX;
		public int[] bornY;
		public int[] targetX;
		public int[] targetY;
		public int flyType;
		public int lives;
	}
}
