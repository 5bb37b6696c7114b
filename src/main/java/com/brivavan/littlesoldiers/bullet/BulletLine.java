package com.brivavan.littlesoldiers.bullet;

import com.brivavan.engine.map.perspective.PMap;
import com.brivavan.j2me.lcdui.Graphics;
import com.brivavan.littlesoldiers.enemy.BaseEnemy;

/**
 * Tracer of a machine-gun burst: a line from the gun to the hit point, drawn for a few ticks. The
 * turret applies the damage itself. Higher levels draw a thicker line; type 0 is the only kind the
 * callers use.
 */
public class BulletLine extends BaseBullet {
	public int level;
	private int remain;
	private boolean inUse;

	private static BulletLine[] nodes = new BulletLine[32];

	public BulletLine set(PMap map, float x, float y, float tox, float toy, int level) {
		inUse = true;
		dead = false;
		this.map = map;
		this.x = x;
		this.y = y;
		this.tox = tox;
		this.toy = toy;
		this.level = level;
		remain = 3;
		return this;
	}

	@Override
	public void logic() {
		if (--remain <= 0) {
			dead = true;
		}
	}

	@Override
	public void paint(Graphics g, float offX, float offY) {
		if (dead) {
			return;
		}
		g.setColor2D(0xccffee88);
		for (int i = 0; i <= level; i++) {
			g.drawLine(x + offX + i, y + offY, tox + offX + i, toy + offY);
		}
		g.setColor(1, 1, 1, 1);
	}

	@Override
	public void clear() {
		inUse = false;
	}

	public static BulletLine newObject(PMap map, float x, float y, float tox, float toy, int level, int type, BaseEnemy target) {
		for (int i = 0; i < nodes.length; i++) {
			if (nodes[i] == null) {
				nodes[i] = new BulletLine();
			}
			if (!nodes[i].inUse) {
				return nodes[i].set(map, x, y, tox, toy, level);
			}
		}
		int newLen = nodes.length * 2;
		System.out.println("BulletLine Pool Doble List: " + newLen);
		BulletLine[] ns = new BulletLine[newLen];
		for (int j = 0; j < nodes.length; j++) {
			ns[j] = nodes[j];
		}
		nodes = ns;
		return newObject(map, x, y, tox, toy, level, type, target);
	}
}
