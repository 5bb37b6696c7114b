package com.brivavan.littlesoldiers.tower;

import com.badlogic.gdx.math.MathUtils;
import com.brivavan.android.resource.SoundPlayer;
import com.brivavan.engine.Global;
import com.brivavan.engine.Sys;
import com.brivavan.engine.entity.Entity;
import com.brivavan.engine.map.perspective.PMap;
import com.brivavan.littlesoldiers.LSDefenseCover;
import com.brivavan.littlesoldiers.LSDefenseMapManager;
import com.brivavan.littlesoldiers.bullet.SmokeBomb;
import com.brivavan.littlesoldiers.enemy.BaseEnemy;

/**
 * Tower 1: lobs a SmokeBomb at where the target will be when it lands. The cloud lingers
 * bean.slowSum[level] ticks over bean.hurtRange[level], hurting every tick and slowing enemies to
 * 1 - getSlowEff(level) of their speed. The shop adds to the slow effect (in percent) and range.
 */
public class SmokeTurret extends BaseTurret {
	private float effectAdd;

	public SmokeTurret(int id, Entity entity, PMap map) {
		super(id, entity, map);
		int effect = LSDefenseCover.instance.shopItemsLevel[LSDefenseCover.EFFECT_SMOKE];
		if (effect > 0) {
			effectAdd = LSDefenseCover.instance.shopItemData[LSDefenseCover.EFFECT_SMOKE][effect - 1] / 100f;
		}
		int range = LSDefenseCover.instance.shopItemsLevel[LSDefenseCover.RANGE_SMOKE];
		if (range > 0) {
			rangeAdd = LSDefenseCover.instance.shopItemData[LSDefenseCover.RANGE_SMOKE][range - 1];
		}
	}

	public float getSlowEff(int lv) {
		return bean.slowEff[lv] + effectAdd;
	}

	@Override
	protected boolean extraMove(PMap map) {
		if (canAtt()) {
			if (inSight()) {
				if (rotate()) {
					att();
					fireSmoke();
				}
			}
		}
		return super.extraMove(map);
	}

	private void fireSmoke() {
		float sx = x + anim.getCurrFrame().getCollisionArea(0).centerX();
		float sy = y + anim.getCurrFrame().getCollisionArea(0).centerY();
		float[] t = ((BaseEnemy) target).getLocationNextStep(SmokeBomb.frames);
		// Tilts the arc toward the landing point, in degrees, as CannonTurret does.
		int degree = (int) (Math.atan2(sy - t[1], t[0] - sx) * MathUtils.radiansToDegrees);
		LSDefenseMapManager.addSmoke(SmokeBomb.newObject(level, map, sx, sy, t[0], t[1], bean.hurtRange[level], getSlowEff(level), degree,
				bean.slowSum[level], getAtt(level)));
		if (Global.enableSound) {
			SoundPlayer.play(Sys.soundRoot + "smoker");
		}
	}
}
