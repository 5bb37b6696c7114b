/*
 * Loads enemy definitions from Enemys.bin into the static datas array, one bean per row. The file
 * holds an int count, one type byte per column, an int row count, and then each row's fields in
 * the fixed order read below. load must run before datas is read. On any read error the trace is
 * printed and datas is left partly filled.
 */
package com.brivavan.littlesoldiers.def;

import com.brivavan.engine.Sys;
import com.brivavan.engine.util.Tool;

import java.io.DataInputStream;

public class Enemys {
	
	public static final int BYTE = 0;
	public static final int SHORT = 1;
	public static final int INT = 2;
	public static final int STRING = 3;
	public static int[] types;
	public static EnemysBean[] datas;
	
	public static void load(){
		String file = Sys.defRoot+"Enemys.bin";
		try (DataInputStream dis = Tool.getDataInputStream(file)) {
			types = new int[dis.readInt()];
			for(int e = 0; e<types.length; e++){
				types[e] = dis.readByte();
			}
			int rows =dis.readInt();
			datas = new EnemysBean[rows];
			for(int e = 0; e<rows; e++){
				EnemysBean bean = new EnemysBean();
				// id is simply the row position, so datas[id] returns the same bean.
				bean.id = e;
				bean.name = dis.readUTF();
				bean.descript = dis.readUTF();
				bean.anim = dis.readUTF();
				// Life is stored as a single byte, unlike the int fields around it.
				bean.life = dis.readByte();
				bean.hp = dis.readInt();
				bean.shield = dis.readInt();
				bean.money = dis.readInt();
				bean.speed = dis.readFloat();
				bean.walkType = dis.readInt();
				bean.special = dis.readInt();
				bean.score = dis.readInt();
				bean.value = dis.readInt();
				bean.offsethp = dis.readInt();
				
				datas[e] = bean;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static class EnemysBean{
		public int id;
		public String name;
		public String descript;
		public String anim;
		public byte life;
		public int hp;
		public int shield;
		public int money;
		public float speed;
		public int walkType;
		public int special;
		public int score;
		public int value;
		public int offsethp;
	}
}
