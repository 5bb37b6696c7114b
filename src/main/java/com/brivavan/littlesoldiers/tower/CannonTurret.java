/*
 * Runs a cannon tower that lobs a parabolic shell at where its target is expected to be. The
 * constructor folds the bought cannon power and range upgrades into the inherited bonuses. Each
 * extraMove call passes through canAtt, inSight and rotate before calling att and fireMissile,
 * then hands on to the base turret. getAngle turns a led aim point into a tanTable index stored in
 * degree. fireMissile sends the shell from the muzzle at collision area 0 to a jittered predicted
 * point.
 */
package com.brivavan.littlesoldiers.tower;

import com.badlogic.gdx.math.MathUtils;
import com.brivavan.android.resource.SoundPlayer;
import com.brivavan.engine.Global;
import com.brivavan.engine.Sys;
import com.brivavan.engine.entity.Entity;
import com.brivavan.engine.map.perspective.PMap;
import com.brivavan.engine.util.Tool;
import com.brivavan.littlesoldiers.LSDefenseCover;
import com.brivavan.littlesoldiers.LSDefenseMapManager;
import com.brivavan.littlesoldiers.bullet.ParabolaBullet;
import com.brivavan.littlesoldiers.enemy.BaseEnemy;

public class CannonTurret extends BaseTurret {
	private int cannonBulletSpeed = 60;

	public CannonTurret(int id, Entity entity, PMap map) {
		super(id, entity, map);
		singleDelay = 5;
		// A shop level of 0 means not bought and leaves powerAdd at its default. Level n reads
		// entry n-1, so level 2 takes shopItemData[POWER_CANNON][1]; range works the same way.
		int power = LSDefenseCover.instance.shopItemsLevel[LSDefenseCover.POWER_CANNON];
		if (power > 0) {
			powerAdd = LSDefenseCover.instance.shopItemData[LSDefenseCover.POWER_CANNON][power - 1];
		}
		int range = LSDefenseCover.instance.shopItemsLevel[LSDefenseCover.RANGE_CANNON];
		if (range > 0) {
			rangeAdd = LSDefenseCover.instance.shopItemData[LSDefenseCover.RANGE_CANNON][range - 1];
		}
	}

	@Override
	protected boolean extraMove(PMap map) {

		if (canAtt()) {
			if (inSight()) {
				// The checks are nested, so rotate is only tried once inSight has found a target,
				// and att always runs before fireMissile in the same call.
				if (rotate()) {
					att();
					fireMissile();
				}
			}
		}

		return super.extraMove(map);
	}

	public void getAngle() {
		int direct = ((BaseEnemy) target).getDirect();
		float offsetY = 0;
		float offsetX = 0;
		// lead the target along its movement direction
		int microSteps = getMaxSight(level) / cannonBulletSpeed;
		switch (direct) {
		case 0:
			offsetY = 0 + microSteps * ((BaseEnemy) target).getSpeed();
			break;

		case 1:
			offsetY = 0 - microSteps * ((BaseEnemy) target).getSpeed();
			break;

		case 2:
			offsetX = 0 - microSteps * ((BaseEnemy) target).getSpeed();
			break;

		case 3:
			offsetX = 0 + microSteps * ((BaseEnemy) target).getSpeed();
			break;

		}
		float[] v = calcSpeed(x, y, target.x + offsetX, target.y + offsetY, 10);
		// degree becomes the first tanTable index whose value exceeds t, plus 180 when the aim
		// point is to the left, or straight ahead with a larger y; an infinite t (straight above or
		// below) takes index 0. If no entry exceeds t, degree keeps its old value.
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

	private void fireMissile() {
		float explodx = x + anim.getCurrFrame().getCollisionArea(0).centerX();
		float explody = y + anim.getCurrFrame().getCollisionArea(0).centerY();
		float ox = Tool.getRandom(30) - 15;
		float oy = Tool.getRandom(30) - 15;
		int hurt = bean.hurtRange[level];
		// The landing point is the enemy's position ParabolaBullet.frames steps ahead, shifted by
		// getRandom(30) minus 15 on each axis; the two assignments above are overwritten here.
		float[] t = ((BaseEnemy) target).getLocationNextStep(ParabolaBullet.frames);
		explodx = t[0] + ox;
		explody = t[1] + oy;
		// This local degree shadows the turret's field, so the shell heading leaves the turret's
		// aim unchanged. The y difference is muzzle minus target, so a target with larger y gives
		// a negative angle.
		int degree = (int) (Math.atan2(y + anim.getCurrFrame().getCollisionArea(0).centerY() - explody,
				explodx - (x + anim.getCurrFrame().getCollisionArea(0).centerX())) * MathUtils.radiansToDegrees);
		int att = Tool.getRandomIn(this.getMinAtt(level), getMaxAtt(level));
		// Each shell gets a fresh damage roll between the level's minimum and maximum attack, plus
		// the level's hurt range.
		LSDefenseMapManager.addBullet(ParabolaBullet.newObject(map, 9 + level,
				x + anim.getCurrFrame().getCollisionArea(0).centerX(), y + anim.getCurrFrame().getCollisionArea(0).centerY(),
				explodx, explody, bean.hurtRange[level], att, degree));
		// Sound plays only when globally enabled, with one clip for each level from 0 to 2.
		if (Global.enableSound) {
			if (level == 0) {
				SoundPlayer.play(Sys.soundRoot + "cannon0");
			} else if (level == 1) {
				SoundPlayer.play(Sys.soundRoot + "cannon1");
			} else if (level == 2) {
				SoundPlayer.play(Sys.soundRoot + "cannon2");
			}
		}
	}
}
