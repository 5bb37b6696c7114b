/*
 * Missile tower: on each move tick it fires when it can attack, has a target in sight and rotate()
 * returns true, then always hands on to the base turret's move. Shop levels bought for missile
 * power and missile range are read once in the constructor and become bonuses from the shop data
 * table. Each shot is a missile launched from the current frame's first collision area.
 */
package com.brivavan.littlesoldiers.tower;

import com.brivavan.android.resource.SoundPlayer;
import com.brivavan.engine.Global;
import com.brivavan.engine.Sys;
import com.brivavan.engine.entity.Entity;
import com.brivavan.engine.map.perspective.PMap;
import com.brivavan.littlesoldiers.LSDefenseCover;
import com.brivavan.littlesoldiers.LSDefenseMapManager;
import com.brivavan.littlesoldiers.bullet.Missile;
import com.brivavan.littlesoldiers.enemy.BaseEnemy;

/**
 * Tower 2: launches a homing Missile from collision area 0 of its frame; the missile plays
 * Bullet00 action = level and splashes over bean.hurtRange[level]. The shop adds power and range.
 */
public class MissileTurret extends BaseTurret {

	public MissileTurret(int id, Entity entity, PMap map) {
		super(id, entity, map);
		// Level 0 means not bought and leaves the bonus unset; level n reads entry n - 1, so level
		// 2 uses shopItemData[POWER_MISSILE][1].
		int power = LSDefenseCover.instance.shopItemsLevel[LSDefenseCover.POWER_MISSILE];
		if (power > 0) {
			powerAdd = LSDefenseCover.instance.shopItemData[LSDefenseCover.POWER_MISSILE][power - 1];
		}
		int range = LSDefenseCover.instance.shopItemsLevel[LSDefenseCover.RANGE_MISSILE];
		if (range > 0) {
			rangeAdd = LSDefenseCover.instance.shopItemData[LSDefenseCover.RANGE_MISSILE][range - 1];
		}
	}

	@Override
	protected boolean extraMove(PMap map) {
		// The checks nest, so rotate() runs only while a target is in sight, and a shot is fired
		// only on a tick when rotate() returns true.
		if (canAtt()) {
			if (inSight()) {
				if (rotate()) {
					att();
					fireMissile();
				}
			}
		}
		// Runs on every tick, whether or not a missile was fired, and its result is returned.
		return super.extraMove(map);
	}

	private void fireMissile() {
		// The launch point follows the animation: the centre of collision area 0 of the frame
		// shown now, offset by the turret's position.
		float fx = x + anim.getCurrFrame().getCollisionArea(0).centerX();
		float fy = y + anim.getCurrFrame().getCollisionArea(0).centerY();
		LSDefenseMapManager.addBullet(Missile.newObject(map, level, bean.hurtRange[level], fx, fy, 2.0F, getAtt(level), (BaseEnemy) target));
		if (Global.enableSound) {
			// The sound name ends with the turret level, so a level 1 turret plays soundRoot +
			// "missile1".
			SoundPlayer.play(Sys.soundRoot + "missile" + level);
		}
	}
}
