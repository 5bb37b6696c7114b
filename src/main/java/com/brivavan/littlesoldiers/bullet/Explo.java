package com.brivavan.littlesoldiers.bullet;

import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.j2me.lcdui.Graphics;

/**
 * Pooled one-shot animation (explosions, hit sparks, blood). It plays the given action once at
 * (x, y) and is dead when it ends; clear() hands the slot back. The flag is passed to Playerr as
 * its centerRotate and unloadable flags, and a slot is reused only for the same file and flag.
 */
public class Explo extends BaseBullet {
	public Playerr ani;
	private String aniFile;
	private boolean flag;
	private boolean inUse;

	private static Explo[] nodes = new Explo[32];

	public Explo(String aniFile, int action, float x, float y, boolean flag) {
		ani = new Playerr(aniFile, flag, flag);
		this.aniFile = aniFile;
		this.flag = flag;
		set(action, x, y);
	}

	public Explo set(int action, float x, float y) {
		inUse = true;
		dead = false;
		this.x = x;
		this.y = y;
		ani.setAction(action, 1);
		return this;
	}

	@Override
	public void logic() {
		if (dead) {
			return;
		}
		ani.playAction();
		if (ani.isEnd()) {
			dead = true;
		}
	}

	@Override
	public void paint(Graphics g, float offX, float offY) {
		if (!dead) {
			ani.paint(g, x + offX, y + offY);
		}
	}

	@Override
	public void clear() {
		inUse = false;
	}

	public static Explo newObject(String aniFile, int action, float x, float y) {
		return newObject(aniFile, action, x, y, false);
	}

	public static Explo newObject(String aniFile, int action, float x, float y, boolean flag) {
		for (int i = 0; i < nodes.length; i++) {
			if (nodes[i] == null) {
				nodes[i] = new Explo(aniFile, action, x, y, flag);
				return nodes[i];
			}
			if (!nodes[i].inUse && nodes[i].flag == flag && nodes[i].aniFile.equals(aniFile)) {
				return nodes[i].set(action, x, y);
			}
		}
		int newLen = nodes.length * 2;
		System.out.println("Explo Pool Doble List: " + newLen);
		Explo[] ns = new Explo[newLen];
		for (int j = 0; j < nodes.length; j++) {
			ns[j] = nodes[j];
		}
		nodes = ns;
		return newObject(aniFile, action, x, y, flag);
	}

	private void release() {
		ani.clear();
		ani = null;
	}

	public static void releasePool() {
		for (int i = 0; i < nodes.length; i++) {
			if (nodes[i] != null) {
				nodes[i].release();
				nodes[i] = null;
			}
		}
	}
}
