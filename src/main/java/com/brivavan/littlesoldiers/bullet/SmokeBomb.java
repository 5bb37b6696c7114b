/*
 * Pooled thrown bullet that flies along a precomputed arc, then releases a smoke particle system
 * at the target point (tox, toy). Each tick after landing, the smoke hurts and slows every
 * matching enemy within radius r of that point until smokeRemain counts down to zero. newObject
 * hands out a free instance of the same level, or grows the pool. set resets the state and
 * rebuilds the per-frame offset tables that paint and logic index by step. The particle's die
 * handler frees the pool slot, so a bomb stays taken until its smoke has faded after execute.
 */
package com.brivavan.littlesoldiers.bullet;

import com.badlogic.gdx.math.MathUtils;
import com.brivavan.android.resource.CatFileReader;
import com.brivavan.editor.particleeditor.data.ParticleSystemDef;
import com.brivavan.engine.Sys;
import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.engine.map.perspective.PMap;
import com.brivavan.engine.map.sprite.Role;
import com.brivavan.j2me.lcdui.Graphics;
import com.brivavan.littlesoldiers.LSDefenseMapManager;
import com.brivavan.littlesoldiers.enemy.BaseEnemy;
import com.brivavan.particle.CatParticleSystem;

import java.io.IOException;

public class SmokeBomb extends BaseBullet {

	/**
	 * Shared pool; it starts with 16 slots and doubles whenever no slot is null or reusable.
	 */
	private static SmokeBomb[] nodes = new SmokeBomb[16];

	private static int currIndex = 0;
	public static int frames = 15;

	public Playerr ani;

	public int r;
	private float effect;
	/**
	 * Offset tables hold frames + 1 entries (indices 0..frames), relative to the start point (x,
	 * y); only indices below frames - 1 are ever drawn.
	 */
	public float[] xLoc = new float[frames + 1];
	public float[] yLoc = new float[frames + 1];
	public float[] yShadowLoc = new float[frames + 1];
	private int step;

	private boolean inUse;

	/**
	 * Particle definitions are shared by every instance and loaded once, on first construction;
	 * the level argument indexes this array, so it must be 0, 1 or 2.
	 */
	public static ParticleSystemDef[] def;

	/**
	 * Number of post-landing ticks the smoke keeps dealing damage.
	 */
	private int smokeRemain;
	private float bulletPower;

	private int level;

	public CatParticleSystem particle;

	public SmokeBomb(int level, PMap map, float x, float y, float tox, float toy, int r, float effect, int angle, int smokeRemain, float bulletPower) {
		this.map = map;

		ani = new Playerr(Sys.spriteRoot + "Bullet00", true, true);

		if (def == null) {
			def = new ParticleSystemDef[3];
			for (int e = 0; e < def.length; e++) {
				def[e] = new ParticleSystemDef();
				try {
					def[e].read(CatFileReader.read(Sys.particleRoot + "PSmoke3_" + e + ".par").read());
				} catch (IOException e1) {
					e1.printStackTrace();
				}
			}
		}

		// Each instance keeps the particle system built for its level; set never rebuilds it,
		// which is why newObject only reuses instances of the same level.
		particle = def[level].createParticleSystem(false);

		set(level, x, y, tox, toy, r, effect, angle, smokeRemain, bulletPower);

	}

	public SmokeBomb set(int level, float x, float y, float tox, float toy, int r, float effect, int angle, int smokeRemain, float bulletPower) {
		inUse = true;
		dead = false;
		step = 0;
		this.level = level;
		this.x = x;
		this.y = y;
		this.tox = tox;
		this.toy = toy;
		this.r = r;
		this.effect = effect;
		this.angle = angle;
		this.smokeRemain = smokeRemain;
		this.bulletPower = bulletPower;

		// Horizontal offset grows linearly, e.g. tox - x = 150 gives dx = 10 and xLoc[15] = 150.
		float dx = (tox - x) / frames;
		for (int e = 0; e < xLoc.length; e++) {
			xLoc[e] = dx * e;
		}

		ani.setAction(3, -1);

		// throw arc: vertical offset per frame relative to the ground path
		for (int e = 0; e < yLoc.length; e++) {
			// With angle 0 and e = 10: -30 + 10 = -20
			// above the ground path.
			yLoc[e] = -3 * e + e * e * 0.2f / 2 - (float) Math.tan(MathUtils.degreesToRadians * angle) * xLoc[e];
		}

		// The shadow follows the straight ground line from y to toy while the bomb itself follows
		// yLoc.
		float dy = (toy - y) / frames;
		for (int e = 0; e < yShadowLoc.length; e++) {
			yShadowLoc[e] = dy * e;
		}

		return this;
	}

	@Override
	public void paint(Graphics g, float sx, float sy) {
		// Only drawn in flight (steps 0..frames-2); once landed, only the particle system is
		// visible.
		if (step < frames - 1) {
			g.setColor(0f, 0f, 0f, 0.8f);
			ani.paint(g, x + xLoc[step] + sx, y + yShadowLoc[step] + sy);
			g.setColor(1f, 1f, 1f, 1f);
			ani.paint(g, x + xLoc[step] + sx, y + yLoc[step] + sy);
		}
	}

	@Override
	public void logic() {

		if (dead) {
			return;
		}

		// With frames = 15, flight takes 14 ticks, and the smoke starts on the tick step reaches
		// 14.
		if (step < frames - 1) {
			step++;
			if (step == frames - 1) {
				// Life is made effectively endless so the smoke lasts until execute cuts it to 1.
				particle.setLifeCycle(Integer.MAX_VALUE);
				particle.setPosition(tox, toy);
				particle.onUpdate(0.1f);
				LSDefenseMapManager.addParticle(particle);
				particle.setOnParticlesDie(new CatParticleSystem.ParticleSystemDieHandler() {

					@Override
					public void handle() {
						LSDefenseMapManager.removeParticle(particle);
						setInUse(false);
					}
				});
			}
		} else {

			smokeRemain--;
			// execute runs when the counter hits zero; the damage loop still runs on that tick,
			// and later ticks return early because dead is set.
			if (smokeRemain == 0) {
				execute();
			}

			Role role = map.roleList.start;
			while (role != null) {

				if (role instanceof BaseEnemy) {
					BaseEnemy e = (BaseEnemy) role;
					// Compares squared distances, so no square root is needed, e.g. r = 40 hits
					// enemies closer than 40 units. walkType 2 matches every enemy; otherwise the
					// walk types must be equal.
					if ((tox - e.x) * (tox - e.x) + (toy - e.y) * (toy - e.y) < r * r && (walkType == e.bean.walkType || walkType == 2)) {
						e.hurt(bulletPower, false);
						// An effect of 0.3 passes 0.7 as the speed factor.
						e.addBuffSpeed(1 - effect, 2);
					}
				}

				role = role.next;
			}
		}

		if (ani != null)
			ani.playAction();

	}

	public void setInUse(boolean b) {
		inUse = b;
	}

	public boolean isInUse() {
		return inUse;
	}

	@Override
	public void execute() {
		dead = true;
		particle.setLifeCycle(1);
	}

	@Override
	public void clear() {
		inUse = false;
	}

	/**
	 * Takes the first null slot or the first free instance of the same level, whichever comes
	 * first.
	 */
	public static SmokeBomb newObject(int level, PMap map, float x, float y, float tox, float toy, int r, float effect, int angle, int smokeRemain, float bulletPower) {
		for (int e = 0; e < nodes.length; e++) {
			if (nodes[e] == null) {
				nodes[e] = new SmokeBomb(level, map, x, y, tox, toy, r, effect, angle, smokeRemain, bulletPower);
				return nodes[e];
			} else if (!nodes[e].inUse && nodes[e].level == level) {
				return nodes[e].set(level, x, y, tox, toy, r, effect, angle, smokeRemain, bulletPower);
			}
		}

		// No slot found: copy into an array twice as large; the recursive call then lands on the
		// first new null slot.
		System.out.println("Smoke Pool Doble List: " + nodes.length * 2);

		SmokeBomb tmp[] = new SmokeBomb[nodes.length * 2];
		for (int e = 0; e < nodes.length; e++) {
			tmp[e] = nodes[e];
		}

		nodes = tmp;
		return newObject(level, map, x, y, tox, toy, r, effect, angle, smokeRemain, bulletPower);
	}

	/**
	 * Drops the animation, leaving the instance unusable.
	 */
	private void release() {

		ani.clear();
		ani = null;
	}

	/**
	 * Empties every slot so later calls build fresh instances; the array keeps its grown length.
	 */
	public static void releasePool() {
		currIndex = 0;
		for (int e = 0; e < nodes.length; e++) {
			if (nodes[e] != null) {
				nodes[e].release();
				nodes[e] = null;
			}
		}
	}

}
