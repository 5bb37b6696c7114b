/*
 * Pooled homing missile that speeds up toward a randomly offset point around an enemy, hurts the
 * enemy on arrival, spawns an explosion and plays a sound. newObject hands out a free pooled
 * instance or grows the pool, and set reinitialises it. At HIGH graphics, set also registers a
 * smoke particle system whose die handler frees the slot. logic moves the missile each frame, and
 * paint draws it with a trailing shadow.
 */
package com.brivavan.littlesoldiers.bullet;

import com.brivavan.android.resource.CatFileReader;
import com.brivavan.android.resource.SoundPlayer;
import com.brivavan.editor.particleeditor.data.ParticleSystemDef;
import com.brivavan.engine.Sys;
import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.engine.map.perspective.PMap;
import com.brivavan.engine.util.Tool;
import com.brivavan.j2me.lcdui.Graphics;
import com.brivavan.littlesoldiers.LSDefenseMapManager;
import com.brivavan.littlesoldiers.Statics;
import com.brivavan.littlesoldiers.enemy.BaseEnemy;
import com.brivavan.particle.CatParticleSystem;

import java.io.IOException;

public class AirMissile extends BaseBullet {

	/**
	 * Shared pool: a slot is free when it is null or its missile is not in use, and the array only
	 * ever grows.
	 */
	private static AirMissile[] nodes = new AirMissile[32];
	private static int currIndex;

	public Playerr ani;

	public float distance;
	public float currDistance;
	public BaseEnemy target;

	public static ParticleSystemDef def;
	public CatParticleSystem particle;

	public int r;

	public AirMissile(PMap map, int level, int radius, float x, float y,
			float lineSpeed, int power, BaseEnemy en) {
		this.map = map;
		ani = new Playerr(Sys.spriteRoot + "Bullet00", true, true);
		// particle is built whatever the graphics level, since a pooled missile may be reused after
		// it changes to HIGH. Every use is guarded by the level check.
		if (def == null) {
			// The smoke definition is static, so it is loaded once by the first missile and shared
			// by all; a read failure only prints the stack trace.
			def = new ParticleSystemDef();
			try {
				def.read(CatFileReader.read(Sys.particleRoot
						+ "PSmoke.par").read());
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		particle = def.createParticleSystem(false);
		particle.setDefaultSecondsElapsed(0.05f);
		set(level, radius, x, y, lineSpeed, power, en);
	}

	private boolean inUse;

	public AirMissile set(int level, int radius, float x, float y,
			float lineSpeed, int power, BaseEnemy en) {
		this.setInUse(true);
		this.dead = false;
		this.r = radius;
		this.x = x;
		this.y = y;
		this.power = power;
		this.lineSpeed = lineSpeed;
		this.target = en;
		this.hurtId = Tool.getRandom(10);
		// The aim point is shifted by getRandom(60)-30 on each axis, and that offset is kept, so
		// the missile tracks the moving enemy at the same relative point.
		targetOffx = Tool.getRandom(60)-30;
		targetOffy = Tool.getRandom(60)-30;
		this.tox = target.x+targetOffx;
		this.toy = target.y+targetOffy;
		// distance is the start-to-aim distance, which paint uses as the denominator for flight
		// progress.
		distance = Tool.getDistanceF(x, y, target.x+targetOffx, target.y+targetOffy);
		ani.setAction(level + 6, -1);
		if (Statics.GRAPHICS_LEVEL == Statics.HIGH) {
			particle.setLifeCycle(Integer.MAX_VALUE);
			particle.setPosition(x, y);
			particle.onUpdate(0.1f);
			LSDefenseMapManager.particles.add(particle);
			// A new handler is attached on every reuse; once the particles finish dying after
			// execute, it removes the system from the shared list and only then frees the pool
			// slot.
			particle.setOnParticlesDie(new CatParticleSystem.ParticleSystemDieHandler() {

				@Override
				public void handle() {
					LSDefenseMapManager.removeParticle(particle);
					setInUse(false);
				}
			});
		}
		return this;
	}

	public float targetOffx;
	public float targetOffy;
	
	@Override
	public void paint(Graphics g, float offsetX, float offsetY) {
		// percent runs from 0 at launch to 1 at impact. With distance 200 and currDistance 150 it
		// is 0.25, so the shadow is drawn at x-scale 0.875 and 25 units below the body; at impact
		// it is half width and 100 below.
		float percent = (distance-currDistance)/distance;
		g.setColor(0, 0, 0, 0.8f);
		ani.setScale((1-percent)*0.5f+0.5f, 1);
		ani.paint(g, x + offsetX, y +percent*100+ offsetY);
		ani.setScale(1, 1);
		g.setColor(1f, 1f, 1f, 1f);
		ani.paint(g, x + offsetX, y + offsetY);
	}

	private int hurtId;

	@Override
	public void logic() {
		if (dead)
			return;
		// Speed grows by 10% per frame up to a cap of 16; for example, 4 becomes 4.4, then 4.84.
		lineSpeed = lineSpeed * 1.1f;
		if (lineSpeed > 16) {
			lineSpeed = 16;
		}
		float currDistance = Tool.getDistanceF(x, y, target.x+targetOffx, target.y+targetOffy);
		this.currDistance = currDistance;
		// If the remaining gap is less than one step, the missile snaps to the aim point and
		// detonates instead of overshooting it.
		if (currDistance < lineSpeed) {
			x = target.x+targetOffx;
			y = target.y+targetOffy;
			execute();
		} else {
			float[] speeds = calcSpeed(x, y, target.x+targetOffx, target.y+targetOffy, lineSpeed);
			x += speeds[0];
			y += speeds[1];
			getAngle();
			ani.setRotate(-this.angle);
			ani.playAction();
		}
		if (Statics.GRAPHICS_LEVEL == Statics.HIGH) {
			particle.setPosition(x, y);
		}
	}

	@Override
	public void clear() {
		this.inUse = false;
	}
	@Override
	public void execute() {
		this.dead = true;
		// At HIGH the slot stays taken until the smoke has faded and the die handler runs;
		// otherwise it is freed at once.
		if (Statics.GRAPHICS_LEVEL == Statics.HIGH) {
			particle.setLifeCycle(0);
		} else {
			this.setInUse(false);
		}
		target.hurt(power, false);
		LSDefenseMapManager.addExplo(Explo.newObject(Sys.spriteRoot+"Explo_vehicle", 0, x, y,
				true));
		SoundPlayer.play(Sys.soundRoot + "explo0");
	}

	public static AirMissile newObject(PMap map, int level, int radius,
			float x, float y, float lineSpeed, int power, BaseEnemy en) {
		// The scan takes the earliest free index: a null slot gets a newly built missile, and an
		// idle one is reset in place.
		for (int i = 0; i < nodes.length; i++) {
			if (nodes[i] == null) {
				nodes[i] = new AirMissile(map, level, radius, x, y,
						lineSpeed, power, en);
				return nodes[i];
			} else if (!nodes[i].isInUse()) {
				return nodes[i].set(level, radius, x, y, lineSpeed,
						power, en);
			}
		}
		// When every slot is busy, the array doubles and the call repeats, and the retry lands in
		// the first new null slot. For example, 32 busy missiles grow the pool to 64, and the new
		// missile goes to index 32.
		int newSize = nodes.length * 2;
		System.out.println("AirMissile Pool Doble List: " + newSize);
		AirMissile[] newArray = new AirMissile[newSize];
		for (int j = 0; j < nodes.length; j++) {
			newArray[j] = nodes[j];
		}
		nodes = newArray;
		return newObject(map, level, radius, x, y, lineSpeed, power, en);
	}

	public void setInUse(boolean inUse) {
		this.inUse = inUse;
	}

	public boolean isInUse() {
		return inUse;
	}

	private void release() {
		ani.clear();
		ani = null;
	}

	/**
	 * Releases each pooled missile's animation and empties every slot, so later calls build fresh
	 * missiles; the array keeps its grown length.
	 */
	public static void releasePool() {
		currIndex = 0;
		for (int i = 0; i < nodes.length; i++) {
			if (nodes[i] != null) {
				nodes[i].release();
				nodes[i] = null;
			}
		}
	}
}
