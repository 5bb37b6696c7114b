package com.brivavan.littlesoldiers.enemy;

import com.brivavan.engine.Sys;
import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.engine.entity.Entity;
import com.brivavan.engine.map.perspective.PMap;
import com.brivavan.engine.map.sprite.Role;
import com.brivavan.engine.map.sprite.ai.AI;
import com.brivavan.j2me.lcdui.Graphics;

import java.util.Arrays;

public class ArrowGo extends Role {
	private int delayMax = 60;
	public float[] lastX = new float[5];
	public float[] lastY = new float[5];
	public int[] lastDir = new int[5];
	private int delay;
	public boolean cleared;

	public ArrowGo(Entity en, PMap map) {
		entity = en;
		this.map = map;
		id = lastID++;
		speed = 30;
		init();
	}

	public static int lastID = 999;

	public void init() {
		anim = new Playerr(Sys.spriteRoot + "ArrowGo", true, true);

		setMoveStyle(AI.PATH);
		int[][] stateTable = new int[][] { { 0, 0 }, { 1, 1 }, { 2, 2 }, { 3, 3 } };
		setStateTable(stateTable);
	}

	protected boolean extraMove(PMap p) {
		// For the first delayMax (60) calls nothing moves, and drawBody stays hidden until then.
		// The trail history holds the waiting position, so no trail image starts at the origin.
		if (delay < delayMax) {
			delay++;
			Arrays.fill(lastX, x);
			Arrays.fill(lastY, y);
			Arrays.fill(lastDir, getDirect());
			return true;
		}
		// shift the trail history and record the current position at the end
		for (int i = 1; i < lastX.length; i++) {
			lastX[i - 1] = lastX[i];
			lastY[i - 1] = lastY[i];
			lastDir[i - 1] = lastDir[i];
		}
		lastX[lastX.length - 1] = x;
		lastY[lastY.length - 1] = y;
		lastDir[lastDir.length - 1] = getDirect();

		// Once off the path with no movement left, the arrow removes itself and skips
		// super.extraMove.
		if (!cleared && !inPath() && moveX == 0 && moveY == 0) {
			p.roleList.remove(this);
			return true;
		}
		return super.extraMove(p);
	}

	public void drawBody(Graphics g, float cx, float cy) {
		if(delay < delayMax || cleared) return;
		anim.playAction(getDirect(), -1);
		anim.paint(g, x + cx, y + cy);
		// trail images, fading in towards the newest position
		for (int i = 0; i < lastX.length; i++) {
			// Alpha runs from 0.15 for the oldest entry to 0.75 for the newest (i = 4), so older
			// images are fainter.
			float t = (i + 1) * 0.15f;
			g.setColor(1.0f, 1.0f, 1.0f, t);
			anim.playAction(lastDir[i], -1);
			anim.paint(g, lastX[i] + cx, lastY[i] + cy);
			// Restore opaque white so later drawing is not faded.
			g.setColor(1.0f, 1.0f, 1.0f, 1.0f);
		}
	}

	@Override
	public void clear() {
		// The flag makes repeated calls do nothing.
		if (!cleared && anim != null) {
			anim.clear();
			cleared = true;
		}
	}
}
