package com.brivavan.littlesoldiers.bullet;

import com.badlogic.gdx.math.Vector2;
import com.brivavan.android.StageApplicationAdapter;
import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.engine.util.Tool;
import com.brivavan.j2me.lcdui.Graphics;

/**
 * Pooled coin that a killed enemy drops. EnemyHandler credits the money, so the coin only flies
 * from the enemy to the money counter of the HUD, at (24, 12) like the picked items, and is dead
 * on arrival. It lives in map coordinates, so the HUD point is mapped back each tick and the coin
 * follows the camera. The flag is passed to Playerr as in Explo.
 */
public class Coins extends BaseBullet {
	public Playerr ani;
	private String aniFile;
	private boolean flag;
	private boolean inUse;

	private static Coins[] nodes = new Coins[32];

	public Coins(String aniFile, int action, float x, float y, boolean flag) {
		ani = new Playerr(aniFile, flag, flag);
		this.aniFile = aniFile;
		this.flag = flag;
		set(action, x, y);
	}

	public Coins set(int action, float x, float y) {
		inUse = true;
		dead = false;
		this.x = x;
		this.y = y;
		lineSpeed = 24;
		ani.setAction(action, -1);
		return this;
	}

	@Override
	public void logic() {
		if (dead) {
			return;
		}
		ani.playAction();
		// Scene to HUD is a scale and a shift on each axis, so two points give its inverse.
		Vector2 p = StageApplicationAdapter.instance.convertPt2HUD(0, 0);
		float ox = p.x, oy = p.y;
		p = StageApplicationAdapter.instance.convertPt2HUD(1, 1);
		tox = (24 - ox) / (p.x - ox);
		toy = (12 - oy) / (p.y - oy);
		if (Tool.sqrt((int) ((x - tox) * (x - tox) + (y - toy) * (y - toy))) < lineSpeed) {
			dead = true;
		} else {
			float[] speed = calcSpeed(x, y, tox, toy, lineSpeed);
			x += speed[0];
			y += speed[1];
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

	public static Coins newObject(String aniFile, int action, float x, float y, boolean flag, int money) {
		for (int i = 0; i < nodes.length; i++) {
			if (nodes[i] == null) {
				nodes[i] = new Coins(aniFile, action, x, y, flag);
				return nodes[i];
			}
			if (!nodes[i].inUse && nodes[i].flag == flag && nodes[i].aniFile.equals(aniFile)) {
				return nodes[i].set(action, x, y);
			}
		}
		int newLen = nodes.length * 2;
		System.out.println("Coins Pool Doble List: " + newLen);
		Coins[] ns = new Coins[newLen];
		for (int j = 0; j < nodes.length; j++) {
			ns[j] = nodes[j];
		}
		nodes = ns;
		return newObject(aniFile, action, x, y, flag, money);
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
