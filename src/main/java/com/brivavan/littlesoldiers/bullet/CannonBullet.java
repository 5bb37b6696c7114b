package com.brivavan.littlesoldiers.bullet;

import com.brivavan.j2me.lcdui.Graphics;

/**
 * Straight cannon shell. CannonTurret fires ParabolaBullet instead and nothing creates this one,
 * so the pool the map manager empties with the others holds nothing.
 */
public class CannonBullet extends BaseBullet {

	@Override
	public void logic() {
	}

	@Override
	public void paint(Graphics g, float offX, float offY) {
	}

	@Override
	public void clear() {
	}

	public static void releasePool() {
	}
}
