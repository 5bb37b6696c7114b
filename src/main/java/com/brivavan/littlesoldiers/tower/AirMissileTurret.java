/*
 * Turret that launches air missiles, alternating between two launch points on its current
 * animation frame. The constructor adds shop-upgrade bonuses to power and range, and setLevel
 * fixes shot count and delay per level. Each extraMove tick fires once when canAtt, inSight and
 * rotate all pass, then defers to the base update.
 */
package com.brivavan.littlesoldiers.tower;

import com.brivavan.android.resource.SoundPlayer;
import com.brivavan.engine.Sys;
import com.brivavan.engine.entity.Entity;
import com.brivavan.engine.map.perspective.PMap;
import com.brivavan.engine.util.Tool;
import com.brivavan.littlesoldiers.LSDefenseCover;
import com.brivavan.littlesoldiers.LSDefenseMapManager;
import com.brivavan.littlesoldiers.bullet.AirMissile;
import com.brivavan.littlesoldiers.enemy.BaseEnemy;

public class AirMissileTurret extends BaseTurret {

    public AirMissileTurret(int id, Entity entity, PMap map) {
        super(id, entity, map);
        // Shop level 0 means not bought and leaves the bonus at its default; for level n the bonus
        // is entry n-1 of the item's data row, e.g. level 2 reads
        // shopItemData[POWER_AIRMISSILE][1].
        if (LSDefenseCover.instance.shopItemsLevel[LSDefenseCover.POWER_AIRMISSILE] > 0) {
            powerAdd = LSDefenseCover.instance.shopItemData[LSDefenseCover.POWER_AIRMISSILE][LSDefenseCover.instance.shopItemsLevel[LSDefenseCover.POWER_AIRMISSILE] - 1];
        }
        if (LSDefenseCover.instance.shopItemsLevel[LSDefenseCover.RANGE_AIRMISSILE] > 0) {
            rangeAdd = LSDefenseCover.instance.shopItemData[LSDefenseCover.RANGE_AIRMISSILE][LSDefenseCover.instance.shopItemsLevel[LSDefenseCover.RANGE_AIRMISSILE] - 1];
        }
    }

    @Override
    public void setLevel(int level) {
        super.setLevel(level);

        // Levels 0 and 1 get the same values and level 2 raises attSum to 2; any other level keeps
        // what super.setLevel left.
        if (level == 0) {
            attSum = 1;
            singleDelay = 6;
        } else if (level == 1) {
            attSum = 1;
            singleDelay = 6;
        } else if (level == 2) {
            attSum = 2;
            singleDelay = 6;
        }
    }
    /**
     * Toggled before every shot, so the first shot uses collision area 0, the next area 1, and so
     * on.
     */
    private boolean lastFirePos;

    @Override
    protected boolean extraMove(PMap map) {
        if (canAtt() && inSight()) {
            // Firing waits until rotate() returns true, and att() runs before the missile is
            // spawned in the same tick.
            if (rotate()) {
                att();
                fireMissile();
            }
        }
        return super.extraMove(map);
    }

    /**
     *this method will let turret fire a missile
     */
    private void fireMissile() {
        // Damage is drawn anew for each missile, between the level's minimum and maximum attack.
        int power = Tool.getRandomIn(getMinAtt(level),
                getMaxAtt(level));
        lastFirePos = !lastFirePos;
        if (lastFirePos) {
            // The launch point is the turret position plus the center of the chosen collision area
            // of the current frame, so it moves with the animation.
            float fx = x
                    + anim.getCurrFrame().getCollisionArea(0)
                            .centerX();
            float fy = y
                    + anim.getCurrFrame().getCollisionArea(0)
                            .centerY();
            // target is cast to BaseEnemy, so a target of another type throws ClassCastException
            // here.
            LSDefenseMapManager.addBullet(AirMissile.newObject(
                    map, level, bean.hurtRange[level], fx, fy,
                    2.0F, power, (BaseEnemy) target));
        } else {
            float fx = x
                    + anim.getCurrFrame().getCollisionArea(1)
                            .centerX();
            float fy = y
                    + anim.getCurrFrame().getCollisionArea(1)
                            .centerY();
            LSDefenseMapManager.addBullet(AirMissile.newObject(
                    map, level, bean.hurtRange[level], fx, fy,
                    2.0F, power, (BaseEnemy) target));
        }
        // Levels outside 0 to 2 fire without a sound.
        if (level == 0) {
            SoundPlayer.play(Sys.soundRoot + "airmissile0");
        } else if (level == 1) {
            SoundPlayer.play(Sys.soundRoot + "airmissile1");
        } else if (level == 2) {
            SoundPlayer.play(Sys.soundRoot + "airmissile2");
        }
    }
}
