/*
 * Moves one pooled shell at a constant speed toward a fixed target. On arrival it hurts every
 * matching enemy within its radius, then adds a cannon explosion and a sound. Instances come from
 * newObject, which reuses any entry whose inUse flag is false. execute() clears that flag, so a
 * slot is free as soon as the shell explodes.
 */
package com.brivavan.littlesoldiers.bullet;

import com.brivavan.android.resource.SoundPlayer;
import com.brivavan.engine.Global;
import com.brivavan.engine.Sys;
import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.engine.map.perspective.PMap;
import com.brivavan.engine.map.sprite.Role;
import com.brivavan.engine.util.Tool;
import com.brivavan.j2me.lcdui.Graphics;
import com.brivavan.littlesoldiers.LSDefenseMapManager;
import com.brivavan.littlesoldiers.enemy.BaseEnemy;

/**
 * A pooled shell that flies toward (tox, toy). On arrival it damages enemies within r of the
 * target and spawns an explosion; r is the blast radius.
 */
public class Bullet extends BaseBullet {
    public int r;
    public Playerr ani;
    /**
     * Pool flag: true from set() until execute().
     */
    private boolean inUse;

    public Bullet(PMap map, int aniActionNo, int radius, float sx, float sy,
                  float speed, int power, float x, float y) {
        this.map = map;
        // Every bullet loads the same animation, so any idle entry can be reused without a path
        // check.
        ani = new Playerr(Sys.spriteRoot + "Bullet00", true, true);

        set(aniActionNo, radius, sx, sy, speed, power, x, y);
    }

    /**
     * Reinitialises a pooled instance: (sx, sy) is the start point, (x, y) the target, speed the
     * distance moved per tick.
     */
    public Bullet set(int aniActionNo, int radius, float sx, float sy,
                      float speed, int power, float x, float y) {
        setInUse(true);
        dead = false;
        r = radius;
        this.x = sx;
        this.y = sy;
        this.power = power;
        lineSpeed = speed;
        tox = x;
        toy = y;
        ani.setAction(aniActionNo, -1);

        return this;
    }

    @Override
    public void paint(Graphics g, float offX, float offY) {
        ani.paint(g, x + offX, y + offY);
    }

    @Override
    public void logic() {
        if (dead) {
            return;
        }
        // The squared distance is truncated to int before the root. When less than one step
        // remains, the shell snaps to the target and explodes rather than overshooting; with
        // lineSpeed 8 and 6 units left, it snaps.
        if (Tool.sqrt((int) ((x - tox) * (x - tox) + (y - toy)
                * (y - toy))) < lineSpeed) {
            x = tox;
            y = toy;
            execute();
            return;
        }
        // Otherwise it moves one step along the calcSpeed vector and rotates the sprite to match
        // its heading.
        speed = calcSpeed(x, y, tox, toy, lineSpeed);
        x += speed[0];
        y += speed[1];
        getAngle();
        ani.setRotate(-angle);

        ani.playAction();
    }

    @Override
    public void execute() {
        dead = true;
        // Freeing the slot here, not in clear(), lets newObject reuse it on the same tick.
        setInUse(false);
        for (Role r = map.roleList.start; r != null; r = r.next) {
            if (r instanceof BaseEnemy) {
                BaseEnemy e = (BaseEnemy) r;
                // Measured from the target point, which equals the current position after the
                // snap.
                float distance = (tox - e.x) * (tox - e.x) + (toy - e.y)
                        * (toy - e.y);
                if (distance < this.r * this.r) {
                    // Hurts only enemies whose walk type matches this bullet's; walkType 2 hurts
                    // every enemy in range.
                    if (walkType == e.bean.walkType || walkType == 2) {
                        e.hurt(power, false);
                    }
                }
            }
        }

        LSDefenseMapManager.addExplo(Explo.newObject(Sys.spriteRoot
                + "Explo_cannon", 0, x, y, true));

        if (Global.enableSound) {
            SoundPlayer.play(Sys.soundRoot + "explo0");
        }
    }

    private static int currIndex;
    private static Bullet[] nodes = new Bullet[32];

    public static Bullet newObject(PMap map, int aniActionNo, int radius, float sx,
                                   float sy, float speed, int power, float x, float y) {

        // Slots fill from the front and are emptied only by releasePool, so the first null slot
        // marks the end of the built entries.
        for (int i = 0; i < nodes.length; i++) {
            if (nodes[i] == null) {
                nodes[i] = new Bullet(map, aniActionNo, radius, sx, sy,
                        speed, power, x, y);
                return nodes[i];
            }
            if (!nodes[i].isInUse()) {
                return nodes[i].set(aniActionNo, radius, sx, sy, speed,
                        power, x, y);
            }
        }

        // When all entries are busy, the array doubles (32 → 64) and the recursive call builds the
        // new entry in the first empty slot.
        int newLen = nodes.length * 2;
        System.out.println("Bullet Pool Doble List: " + newLen);
        Bullet[] ns = new Bullet[newLen];
        for (int j = 0; j < nodes.length; j++) {
            ns[j] = nodes[j];
        }
        nodes = ns;
        return newObject(map, aniActionNo, radius, sx, sy, speed, power, x, y);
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
     * Clears every animation and empties the array, so the next newObject builds fresh bullets.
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

    @Override
    public void clear() {
    }
}
