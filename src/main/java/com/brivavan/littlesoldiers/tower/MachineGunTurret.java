/*
 * Runs a machine-gun tower that deals instant damage. Each time canAtt, inSight and rotate all
 * pass, it rolls damage, hurts the target at once, and adds a tracer line plus an impact effect.
 * The constructor folds bought power and range upgrades into the base bonuses. setLevel sets how
 * many gun positions machinegunId cycles through.
 */
package com.brivavan.littlesoldiers.tower;

import com.brivavan.android.resource.SoundPlayer;
import com.brivavan.engine.Sys;
import com.brivavan.engine.entity.Entity;
import com.brivavan.engine.map.perspective.PMap;
import com.brivavan.engine.util.Tool;
import com.brivavan.littlesoldiers.LSDefenseCover;
import com.brivavan.littlesoldiers.LSDefenseMapManager;
import com.brivavan.littlesoldiers.bullet.BulletLine;
import com.brivavan.littlesoldiers.bullet.Explo;
import com.brivavan.littlesoldiers.enemy.BaseEnemy;

public class MachineGunTurret extends BaseTurret {
	private int machinegunId = 0;
	/**
	 * Levels 0 and 1 use one position, so machinegunId stays 0, while level 2 uses two, so it
	 * alternates between 0 and 1. Any other level keeps the previous count.
	 */
	private int machinegunPositionSum = 1;

	public MachineGunTurret(int id, Entity entity, PMap map) {
		super(id, entity, map);
		int power = LSDefenseCover.instance.shopItemsLevel[LSDefenseCover.POWER_MACHINEGUN];
		if (power > 0) {
			powerAdd = LSDefenseCover.instance.shopItemData[LSDefenseCover.POWER_MACHINEGUN][power - 1];
		}
		int range = LSDefenseCover.instance.shopItemsLevel[LSDefenseCover.RANGE_MACHINEGUN];
		if (range > 0) {
			rangeAdd = LSDefenseCover.instance.shopItemData[LSDefenseCover.RANGE_MACHINEGUN][range - 1];
		}
	}

	public void setLevel(int lv) {
		super.setLevel(lv);
		if (lv == 0) {
			machinegunPositionSum = 1;
		} else if (lv == 1) {
			machinegunPositionSum = 1;
		} else if (lv == 2) {
			machinegunPositionSum = 2;
		}
	}

	protected boolean extraMove(PMap map) {
		if (canAtt()) {
			if (inSight()) {
				if (rotate()) {
					machinegunId = (machinegunId + 1) % machinegunPositionSum;
					att();
					BaseEnemy e = (BaseEnemy) target;
					int att = Tool.getRandomIn(this.getMinAtt(level), getMaxAtt(level));
					// Damage is applied here directly; the BulletLine added next is only the
					// visible tracer from turret to target.
					e.hurt(att, false);
					LSDefenseMapManager.addExplo(BulletLine.newObject(map, x, y, target.x, target.y, level, 0, (BaseEnemy) target));
					if (e.enemyId == 0) {
						// The shift binds after the addition, so this is (random + rect.x) >> 1:
						// for example, 20 + 10 = 30 gives 15.
						int cx = Tool.getRandom(e.width) + (int) e.rect.x >> 1;
						int cy = Tool.getRandom(e.height) + (int) e.rect.y >> 1;
						LSDefenseMapManager.addExplo(Explo.newObject(Sys.spriteRoot + "Explo_blood", 0, e.x + cx, e.y + cy));
					} else {
						// pick the hit-spark direction from the shot's dominant axis
						int direct = 0;
						int offsety = 0;
						// The larger gap decides the spark direction. When y dominates, it is 1 if
						// the enemy has smaller y than the turret and 0 otherwise. When x
						// dominates or the gaps tie, it is 2 if the enemy is to the left and 3 if
						// to the right.
						float xross = Math.abs(e.x - x);
						float yross = Math.abs(e.y - y);
						if (e.x < x) {
							if (e.y < y) {
								if (xross < yross) {
									direct = 1;

								} else
									direct = 2;
							} else {
								if (xross < yross)
									direct = 0;
								else
									direct = 2;
							}
						} else {
							if (e.y < y) {
								if (xross < yross)
									direct = 1;
								else
									direct = 3;
							} else {
								if (xross < yross)
									direct = 0;
								else
									direct = 3;
							}
						}
						int cx = Tool.getRandom(e.width) + (int) e.rect.x >> 1;
						int cy = Tool.getRandom(e.height) + (int) e.rect.y >> 1;
						if (e.isPlane()) {
							// Sparks on planes are raised 100 units in y.
							offsety = 100;
						}
						LSDefenseMapManager.addExplo(Explo.newObject(Sys.spriteRoot + "Explo_bullet", direct, e.x + cx,
								e.y + cy - offsety));
					}
					// Any level above 1 plays mgun2.
					if (level == 0) {
						SoundPlayer.play(Sys.soundRoot + "mgun0");
					} else if (level == 1) {
						SoundPlayer.play(Sys.soundRoot + "mgun1");
					} else {
						SoundPlayer.play(Sys.soundRoot + "mgun2");
					}
				}
			}
		}

		return super.extraMove(map);
	}

}
