/*
 * Runs a flame tower that sprays particle fire from two nozzles and, while it holds a target in
 * its aim, damages living ground enemies near that target on every update. Six particle
 * definitions are loaded lazily into static fields and shared by all instances. Each instance
 * builds one system per nozzle for each of three flame files and zeroes their velocity. setLevel
 * registers the systems with the map manager by level and graphics setting, extraMove keeps them
 * on the nozzles and turns emission on or off, and clear removes them. inSight picks the enemy
 * that has moved farthest, and getAngle aims at a point led ahead of it.
 */
package com.brivavan.littlesoldiers.tower;

import com.brivavan.android.resource.CatFileReader;
import com.brivavan.editor.particleeditor.data.ParticleSystemDef;
import com.brivavan.engine.Sys;
import com.brivavan.engine.entity.Entity;
import com.brivavan.engine.map.perspective.PMap;
import com.brivavan.engine.map.sprite.Role;
import com.brivavan.engine.util.Tool;
import com.brivavan.littlesoldiers.LSDefenseCover;
import com.brivavan.littlesoldiers.LSDefenseMapManager;
import com.brivavan.littlesoldiers.Statics;
import com.brivavan.littlesoldiers.enemy.BaseEnemy;
import com.brivavan.particle.CatParticleSystem;
import com.brivavan.particle.initializer.IParticleInitializer;
import com.brivavan.particle.initializer.VelocityInitializer;

import java.io.IOException;
import java.util.ArrayList;

public class FireTurret extends BaseTurret {
	/**
	 * These are loaded on first construction and then reused by every FireTurret. def and def1
	 * read PFire.par, def2 and def3 read PFire1.par, and def4 and def5 read PFire2.par.
	 */
	private static ParticleSystemDef def;
	private static ParticleSystemDef def1;
	private static ParticleSystemDef def2;
	private static ParticleSystemDef def3;
	private static ParticleSystemDef def4;
	private static ParticleSystemDef def5;

	/**
	 * fire, fire2 and fire4 sit at collision area 0, while fire1, fire3 and fire5 sit at area 1.
	 * Each speed field holds the velocity initializer of the matching system, which extraMove
	 * rewrites to aim the flame.
	 */
	private CatParticleSystem fire;
	private VelocityInitializer speed;
	private CatParticleSystem fire1;
	private VelocityInitializer speed1;
	private CatParticleSystem fire2;
	private VelocityInitializer speed2;
	private CatParticleSystem fire3;
	private VelocityInitializer speed3;
	private CatParticleSystem fire4;
	private VelocityInitializer speed4;
	private CatParticleSystem fire5;
	private VelocityInitializer speed5;

	/**
	 * A bought fire range upgrade widens the damage radius around the target through getHurtRange,
	 * not the sight range.
	 */
	private int hurtRangeAdd;

	public FireTurret(int id, Entity entity, PMap map) {
		this(id, entity, map, false);
	}

	public FireTurret(int id, Entity entity, PMap map, boolean createNoFire) {
		super(id, entity, map);
		// As with the other towers, shop level n reads entry n-1, and level 0 leaves the bonus
		// untouched.
		int power = LSDefenseCover.instance.shopItemsLevel[LSDefenseCover.POWER_FIRE];
		if (power > 0) {
			powerAdd = LSDefenseCover.instance.shopItemData[LSDefenseCover.POWER_FIRE][power - 1];
		}
		int range = LSDefenseCover.instance.shopItemsLevel[LSDefenseCover.RANGE_FIRE];
		if (range > 0) {
			hurtRangeAdd = LSDefenseCover.instance.shopItemData[LSDefenseCover.RANGE_FIRE][range - 1];
		}
		// With createNoFire set, construction stops before any particle system is built, so fire
		// through fire5 stay null and setLevel(0) is not called here.
		if (createNoFire)
			return;
		// If the read fails, the exception is only printed, and the load is not retried because
		// def is already non-null.
		if (def == null) {
			def = new ParticleSystemDef();
			try {
				def.read(CatFileReader.read(Sys.particleRoot + "PFire.par").read());
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		fire = def.createParticleSystem(false);
		fire.setPosition(x + anim.getCurrFrame().getCollisionArea(0).centerX(), y + anim.getCurrFrame().getCollisionArea(0).centerY());
		// Only the first VelocityInitializer found is kept and zeroed, so the flame does not drift
		// before a target is aimed at; if none is found, speed stays null.
		ArrayList<IParticleInitializer> iList = fire.getParticleInitializers();
		for (int i = 0; i < iList.size(); ++i) {
			IParticleInitializer initializer = iList.get(i);
			if (initializer instanceof VelocityInitializer) {
				speed = (VelocityInitializer) initializer;
				speed.setVelocity(0, 0, 0, 0);
				break;
			}
		}

		if (def1 == null) {
			def1 = new ParticleSystemDef();
			try {
				def1.read(CatFileReader.read(Sys.particleRoot + "PFire.par").read());
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		fire1 = def1.createParticleSystem(false);
		fire1.setPosition(x + anim.getCurrFrame().getCollisionArea(1).centerX(), y + anim.getCurrFrame().getCollisionArea(1).centerY());
		iList = fire1.getParticleInitializers();
		for (int i = 0; i < iList.size(); ++i) {
			IParticleInitializer initializer = iList.get(i);
			if (initializer instanceof VelocityInitializer) {
				speed1 = (VelocityInitializer) initializer;
				speed1.setVelocity(0, 0, 0, 0);
				break;
			}
		}
		if (def2 == null) {
			def2 = new ParticleSystemDef();
			try {
				def2.read(CatFileReader.read(Sys.particleRoot + "PFire1.par").read());
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		fire2 = def2.createParticleSystem(true);
		fire2.setPosition(x + anim.getCurrFrame().getCollisionArea(0).centerX(), y + anim.getCurrFrame().getCollisionArea(0).centerY());
		iList = fire2.getParticleInitializers();
		for (int i = 0; i < iList.size(); ++i) {
			IParticleInitializer initializer = iList.get(i);
			if (initializer instanceof VelocityInitializer) {
				speed2 = (VelocityInitializer) initializer;
				speed2.setVelocity(0, 0, 0, 0);
				break;
			}
		}
		if (def3 == null) {
			def3 = new ParticleSystemDef();
			try {
				def3.read(CatFileReader.read(Sys.particleRoot + "PFire1.par").read());
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		fire3 = def3.createParticleSystem(true);
		fire3.setPosition(x + anim.getCurrFrame().getCollisionArea(1).centerX(), y + anim.getCurrFrame().getCollisionArea(1).centerY());
		iList = fire3.getParticleInitializers();
		for (int i = 0; i < iList.size(); ++i) {
			IParticleInitializer initializer = iList.get(i);
			if (initializer instanceof VelocityInitializer) {
				speed3 = (VelocityInitializer) initializer;
				speed3.setVelocity(0, 0, 0, 0);
				break;
			}
		}
		if (def4 == null) {
			def4 = new ParticleSystemDef();
			try {
				def4.read(CatFileReader.read(Sys.particleRoot + "PFire2.par").read());
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		fire4 = def4.createParticleSystem(true);
		fire4.setPosition(x + anim.getCurrFrame().getCollisionArea(0).centerX(), y + anim.getCurrFrame().getCollisionArea(0).centerY());
		iList = fire4.getParticleInitializers();
		for (int i = 0; i < iList.size(); ++i) {
			IParticleInitializer initializer = iList.get(i);
			if (initializer instanceof VelocityInitializer) {
				speed4 = (VelocityInitializer) initializer;
				speed4.setVelocity(0, 0, 0, 0);
				break;
			}
		}
		if (def5 == null) {
			def5 = new ParticleSystemDef();
			try {
				def5.read(CatFileReader.read(Sys.particleRoot + "PFire2.par").read());
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		fire5 = def5.createParticleSystem(true);
		fire5.setPosition(x + anim.getCurrFrame().getCollisionArea(1).centerX(), y + anim.getCurrFrame().getCollisionArea(1).centerY());
		iList = fire5.getParticleInitializers();
		for (int i = 0; i < iList.size(); ++i) {
			IParticleInitializer initializer = iList.get(i);
			if (initializer instanceof VelocityInitializer) {
				speed5 = (VelocityInitializer) initializer;
				speed5.setVelocity(0, 0, 0, 0);
				break;
			}
		}
		// setLevel(0) registers the first pair of systems with the map manager.
		setLevel(0);
	}

	public void setLevel(int lv) {
		super.setLevel(lv);
		// On HIGH graphics each level adds one more pair: level 0 shows fire and fire1, level 1
		// adds fire2 and fire3, and level 2 adds fire4 and fire5. Other settings register only the
		// first pair.
		if (Statics.GRAPHICS_LEVEL == Statics.HIGH) {
			LSDefenseMapManager.addParticle(fire);
			LSDefenseMapManager.addParticle(fire1);
			if (lv >= 1) {
				LSDefenseMapManager.addParticle(fire2);
				LSDefenseMapManager.addParticle(fire3);
			}
			if (lv >= 2) {
				LSDefenseMapManager.addParticle(fire4);
				LSDefenseMapManager.addParticle(fire5);
			}
		} else {
			LSDefenseMapManager.addParticle(fire);
			LSDefenseMapManager.addParticle(fire1);
		}
	}

	public void clear() {
		super.clear();
		// All six systems are removed, whatever level or graphics setting decided which were
		// added.
		LSDefenseMapManager.removeParticle(fire);
		LSDefenseMapManager.removeParticle(fire1);
		LSDefenseMapManager.removeParticle(fire2);
		LSDefenseMapManager.removeParticle(fire3);
		LSDefenseMapManager.removeParticle(fire4);
		LSDefenseMapManager.removeParticle(fire5);
	}

	@Override
	protected boolean extraMove(PMap map) {
		// Nozzle positions are recomputed from the current animation frame on every update, so the
		// flames follow collision areas 0 and 1 as frames change.
		float explodx = x + anim.getCurrFrame().getCollisionArea(0).centerX();
		float explody = y + anim.getCurrFrame().getCollisionArea(0).centerY();

		float explodx1 = x + anim.getCurrFrame().getCollisionArea(1).centerX();
		float explody1 = y + anim.getCurrFrame().getCollisionArea(1).centerY();
		fire.setPosition(explodx, explody);
		fire1.setPosition(explodx1, explody1);
		if (level >= 1) {
			fire2.setPosition(explodx, explody);
			fire3.setPosition(explodx1, explody1);
		}
		if (level >= 2) {
			fire4.setPosition(explodx, explody);
			fire5.setPosition(explodx1, explody1);
		}
		// There is no canAtt check here, so once rotate succeeds, flames and damage are applied on
		// every update in which a target stays in sight.
		if (inSight()) {
			// angle / angleStep selects the animation action that faces the current angle.
			anim.setAction(angle / angleStep, -1);
			if (rotate()) {
				int direct = ((BaseEnemy) target).getDirect();
				float offsetY = 0;
				float offsetX = 0;
				// no lead when the target is already close
				int micro = 12;
				if (target.getDistance(this) < target.getSpeed() * 8) {
					micro = 0;
				}
				switch (direct) {
				case 0:
					offsetY = 0 + micro * ((BaseEnemy) target).getSpeed();
					break;

				case 1:
					offsetY = 0 - micro * ((BaseEnemy) target).getSpeed();
					break;

				case 2:
					offsetX = 0 - micro * ((BaseEnemy) target).getSpeed();
					break;

				case 3:
					offsetX = 0 + micro * ((BaseEnemy) target).getSpeed();
					break;

				}
				// Flame velocity is the offset from nozzle 0 to the led aim point divided by 0.4,
				// so an aim point 40 units to the right gives speedX 100. Every active system, on
				// both nozzles, gets this same value.
				float speedX = (target.x + offsetX - explodx) / 0.4f;
				float speedY = (target.y + offsetY - explody) / 0.4f;
				// Integer.MAX_VALUE keeps the systems emitting while aiming, and the else branch
				// sets 0 to stop them when no enemy is in sight.
				fire.setLifeCycle(Integer.MAX_VALUE);
				speed.setVelocity(-speedX, -speedX, speedY, speedY);

				fire1.setLifeCycle(Integer.MAX_VALUE);
				speed1.setVelocity(-speedX, -speedX, speedY, speedY);
				if (level >= 1) {
					fire2.setLifeCycle(Integer.MAX_VALUE);
					speed2.setVelocity(-speedX, -speedX, speedY, speedY);
					fire3.setLifeCycle(Integer.MAX_VALUE);
					speed3.setVelocity(-speedX, -speedX, speedY, speedY);
				}
				if (level >= 2) {
					fire4.setLifeCycle(Integer.MAX_VALUE);
					speed4.setVelocity(-speedX, -speedX, speedY, speedY);
					fire5.setLifeCycle(Integer.MAX_VALUE);
					speed5.setVelocity(-speedX, -speedX, speedY, speedY);
				}
				// A single damage roll is shared by every enemy hit in this update.
				int att = Tool.getRandomIn(this.getMinAtt(level), getMaxAtt(level));
				Role r = map.roleList.start;
				while (r != null) {
					if (r instanceof BaseEnemy) {
						BaseEnemy enemy = (BaseEnemy) r;
						if (enemy.hp > 0) {
							if (!enemy.isPlane()) {
								// The splash is centred on the target, not the turret. Each living
								// non-plane enemy closer to the target than getHurtRange(level)
								// takes damage.
								if (r.getDistance(target) < getHurtRange(level)) {
									enemy.hurt(att, false);
									enemy.setHurtColor(-1996554240, 30, false);
								}
							}
						}
					}
					r = r.next;
				}

			}
		} else {
			// Only the pairs that belong to the current level are switched off; systems above it
			// are left as they are.
			fire.setLifeCycle(0);
			fire1.setLifeCycle(0);
			if (level >= 1) {
				fire2.setLifeCycle(0);
				fire3.setLifeCycle(0);
			}
			if (level >= 2) {
				fire4.setLifeCycle(0);
				fire5.setLifeCycle(0);
			}
		}
		return super.extraMove(map);
	}

	/**
	 * Overrides the base target choice: inSight is rebuilt on every call and target reset to null,
	 * so an enemy that leaves range is dropped.
	 */
	public boolean inSight() {
		inSight.clear();
		target = null;
		Role r = map.roleList.start;

		while (r != null) {
			if (r instanceof BaseEnemy) {
				BaseEnemy enemy = (BaseEnemy) r;
				if (enemy.hp > 0) {
					// An enemy is kept when its distance lies strictly between the level's minimum
					// and maximum sight, and its walkType equals the tower's bulletType or the
					// tower hits both.
					if (enemy.getDistance(this) < getMaxSight(level) && enemy.getDistance(this) > getMinSight(level)
							&& (enemy.bean.walkType == bean.bulletType || bean.bulletType == BULLET_BOTH)) {
						inSight.add(enemy);
					}
				}
			}
			r = r.next;
		}
		// sort so the enemy that has moved farthest comes first
		for (int i = 0; i < inSight.size(); i = i + 1)
			for (int j = i + 1; j < inSight.size(); ++j) {
				BaseEnemy e1 = inSight.get(i);
				BaseEnemy e2 = inSight.get(j);
				if (e1.moveDistance < e2.moveDistance) {
					inSight.set(j, e1);
					inSight.set(i, e2);
				}
			}
		if (inSight.size() > 0) {
			target = inSight.get(0);
		}
		if (target != null) {
			// getAngle runs only when a target was found, because it casts target to BaseEnemy.
			getAngle();
			return true;
		}

		return false;
	}

	public void getAngle() {
		int direct = ((BaseEnemy) target).getDirect();
		float offsetY = 0;
		float offsetX = 0;
		switch (direct) {
		case 0:
			offsetY = 0 + 12 * ((BaseEnemy) target).getSpeed();
			break;

		case 1:
			offsetY = 0 - 12 * ((BaseEnemy) target).getSpeed();
			break;

		case 2:
			offsetX = 0 - 12 * ((BaseEnemy) target).getSpeed();
			break;

		case 3:
			offsetX = 0 + 12 * ((BaseEnemy) target).getSpeed();
			break;

		}
		// Uses the same tanTable lookup as CannonTurret.getAngle, but with a fixed lead of 12
		// speed-steps instead of one derived from sight range.
		float[] v = calcSpeed(x, y, target.x + offsetX, target.y + offsetY, 10);
		float t = v[1] / v[0];
		for (int i = 0; i < tanTable.length; i++) {
			if (t < tanTable[i] || t == Float.POSITIVE_INFINITY) {
				degree = i;
				if (target.x + offsetX - x < 0 || target.x + offsetX - x == 0 && target.y + offsetY - y > 0)
					degree += 180;
				break;
			}
		}
	}

	private int getHurtRange(int l) {
		// For example, a base hurt range of 40 with a shop bonus of 10 gives 50.
		return bean.hurtRange[l] + hurtRangeAdd;
	}

	public void setLocation(float x, float y) {
		super.setLocation(x, y);
	}
}
