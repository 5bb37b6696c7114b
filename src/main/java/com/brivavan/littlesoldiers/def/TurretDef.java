/*
 * Loads tower definitions from Tower.bin into static datas. Each per-upgrade stat is an array of
 * three values, one per tower level. Attack and sight are stored as interleaved min/max pairs per
 * level. Delay, money, slowSum, slowEff and hurtRange are each three consecutive values. Changing
 * any read order here must match the file exactly, or every later field shifts.
 */
package com.brivavan.littlesoldiers.def;

import com.brivavan.engine.Sys;
import com.brivavan.engine.util.Tool;

import java.io.DataInputStream;

public class TurretDef {
	
	public static final int BYTE = 0;
	public static final int SHORT = 1;
	public static final int INT = 2;
	public static final int STRING = 3;
	public static int[] types;
	public static TowerBean[] datas;
	
	public static void load(){
		String file = Sys.defRoot+"Tower.bin";
		try (DataInputStream dis = Tool.getDataInputStream(file)) {
			types = new int[dis.readInt()];
			for(int e = 0; e<types.length; e++){
				types[e] = dis.readByte();
			}
			int rows =dis.readInt();
			datas = new TowerBean[rows];
			for(int e = 0; e<rows; e++){
				TowerBean bean = new TowerBean();
				bean.name = dis.readUTF();
				bean.descript = dis.readUTF();
				// area is a single byte in the file.
				bean.area = dis.readByte();
				bean.anim = dis.readUTF();
				bean.bulletType = dis.readInt();
				bean.buildMoney = dis.readInt();
				bean.minatt = new int[3];
				bean.maxatt = new int[3];
				// Pairs are interleaved: min0, max0, min1, max1, min2, max2.
				for(int i = 0; i<bean.minatt.length; i++){
					bean.minatt[i] = dis.readInt();
					bean.maxatt[i] = dis.readInt();
				}
				bean.minsight = new int[3];
				bean.maxsight = new int[3];
				for(int i = 0; i<bean.minsight.length; i++){
					bean.minsight[i] = dis.readInt();
					bean.maxsight[i] = dis.readInt();
				}
				bean.delay = new int[3];
				for(int i = 0; i<bean.delay.length; i++){
					bean.delay[i] = dis.readInt();
				}
				bean.money = new int[3];
				for(int i = 0; i<bean.money.length; i++){
					bean.money[i] = dis.readInt();
				}
				bean.slowSum = new int[3];
				for(int i = 0; i<bean.slowSum.length; i++){
					bean.slowSum[i] = dis.readInt();
				}
				bean.slowEff = new float[3];
				// Bound taken from slowSum, which also has length 3, so three floats are read.
				for(int i = 0; i<bean.slowSum.length; i++){
					bean.slowEff[i] = dis.readFloat();
				}
				bean.hurtRange = new int[3];
				for(int i = 0; i<bean.hurtRange.length; i++){
					bean.hurtRange[i] = dis.readInt();
				}
				datas[e] = bean;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static class TowerBean{
		public String name;
		public String descript;
		public byte area;
		public String anim;
		public int bulletType;
		public int buildMoney;
		public int[] minatt;
		public int[] maxatt;
		public int[] minsight;
		public int[] maxsight;
		public int[] delay;
		public int[] money;
		public int[] slowSum;
		public float[] slowEff;
		public int[] hurtRange;
	}
}
