/*
 * Controls one pooled falling bomb: it drops from (x, startY) under constant acceleration, draws a
 * shadow on its landing line, and explodes once it reaches that line. The explosion plays a sound,
 * adds an Explo, shakes the screen and hurts ground enemies within radius. Each bomb kill also
 * advances a bomber kill count that grants achievements. Callers must get instances from
 * newObject, which reuses idle entries in a static array. Calling clear() marks a bomb idle.
 * releasePool() discards every instance.
 */
package com.brivavan.littlesoldiers.bullet;

import com.brivavan.android.resource.SoundPlayer;
import com.brivavan.engine.Global;
import com.brivavan.engine.Sys;
import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.engine.map.perspective.PMap;
import com.brivavan.engine.map.sprite.Role;
import com.brivavan.engine.script.ScFuncLib;
import com.brivavan.j2me.lcdui.Graphics;
import com.brivavan.littlesoldiers.LSDefenseCover;
import com.brivavan.littlesoldiers.LSDefenseMapManager;
import com.brivavan.littlesoldiers.enemy.BaseEnemy;

public class Bomb extends BaseBullet {
    /**
     * Gravity added to vy each tick, so the drop after n ticks is 0.15·n·(n+1): a 150-unit fall
     * gives 148.8 at tick 31 and 158.4 at tick 32, which the clamp cuts back to the landing line.
     */
    public float a = 0.3f;
    public float x, y;
    /**
     * startY + height is the landing line, used for the shadow, the clamp and the blast centre.
     */
    public float startY, vy, radius, height;
    public Playerr ani;
    /**
     * Spin counter, reset in set so a reused bomb starts unrotated.
     */
    private int angleSet;

    public Bomb(String dataFileName, PMap map, int aniActionNo, float x,
                float y, float endHeight, float lineSpeed, float radius, int power) {
        ani = new Playerr(dataFileName, true, true);
        set(aniActionNo, map, x, y, endHeight, lineSpeed, radius, power);
    }

    /**
     * Resets every movement and state field so a pooled instance behaves like a new one; inUsing
     * stays true until clear(), which keeps newObject from handing it out twice.
     */
    public Bomb set(int aniActionNo, PMap map, float x, float y,
                    float endHeight, float lineSpeed, float radius, int power) {
        this.map = map;
        this.x = x;
        this.y = y;
        this.startY = y;
        this.height = endHeight;
        this.lineSpeed = lineSpeed;
        this.radius = radius;
        this.power = power;
        vy = 0;
        angleSet = 0;
        dead = false;
        inUsing = true;

        ani.setAction(aniActionNo, 1);

        return this;
    }

    @Override
    public void paint(Graphics g, float offX, float offY) {
        if (dead) {
            return;
        }
        // Draws the shadow half-transparent black at the landing point, then restores opaque white
        // so the bomb itself is not tinted.
        g.setColor(0, 0, 0, 0.5f);
        ani.paint(g, x + offX, startY + height + offY);
        g.setColor(1, 1, 1, 1);
        ani.paint(g, x + offX, y + offY);
    }

    @Override
    public void logic() {
        if (dead) {
            return;
        }
        // Exact float equality works only because the clamp below assigns startY + height, so the
        // blast fires on the tick after landing; the movement lines still run during this tick.
        if (y == startY + height) {
            dead = true;
            if (Global.enableSound) {
                SoundPlayer.play(Sys.soundRoot + "bomb_explo");
            }
            LSDefenseMapManager.addExplo(Explo.newObject(Sys.spriteRoot
                    + "Explo_cannon", 0, x, y));

            ScFuncLib.shock(6, 3);

            for (Role r = map.roleList.start; r != null; r = r.next) {
                if (r instanceof BaseEnemy) {
                    BaseEnemy e = (BaseEnemy) r;
                    // Compares squared distance against radius squared to avoid a square root;
                    // only WALK_GROUND enemies are hurt.
                    float distance = (x - e.x) * (x - e.x)
                            + (y - e.y) * (y - e.y);
                    if (distance < radius * radius) {
                        if (e.bean.walkType == BaseEnemy.WALK_GROUND) {
                            e.hurt(power, false);
                            // Once the count passes a threshold, getAchieve for that threshold is
                            // called again on every later kill.
                            if (e.hp <= 0) {
                                LSDefenseCover.instance.bomberKilled++;
                                if (LSDefenseCover.instance.bomberKilled >= 100000)
                                    LSDefenseMapManager.instance.getAchieve(23);
                                if (LSDefenseCover.instance.bomberKilled >= 10000)
                                    LSDefenseMapManager.instance.getAchieve(22);
                                if (LSDefenseCover.instance.bomberKilled >= 1000)
                                    LSDefenseMapManager.instance.getAchieve(21);
                            }
                        }
                    }
                }
            }
        }
        vy += a;
        y += vy;
        x += lineSpeed;
        ani.setRotate(-(++angleSet));

        // Clamping lands the bomb exactly on the line so the equality test above can fire.
        if (y > startY + height) {
            y = startY + height;
        }
        ani.playAction();
    }

    @Override
    public void clear() {
        inUsing = false;
    }

    private static int currIndex;
    private static Bomb[] nodes = new Bomb[16];
    private boolean inUsing;

    public static Bomb newObject(String dataFileName, PMap map, int aniActionNo, float x,
                                 float y, float endHeight, float lineSpeed, float radius, int power) {

        // Normalising the name lets the path comparison below match entries created by either
        // spelling.
        if (!dataFileName.endsWith(".bin")) {
            dataFileName += ".bin";
        }

        for (int i = 0; i < nodes.length; i++) {
            if (nodes[i] == null) {
                nodes[i] = new Bomb(dataFileName, map, aniActionNo, x, y,
                        endHeight, lineSpeed, radius, power);
                return nodes[i];
            }
            if (!nodes[i].inUsing) {
                // An idle entry is reused only if its Playerr was loaded from the same file,
                // because set() never reloads the animation.
                if (nodes[i].ani.ag.path.equals(dataFileName)) {
                    return nodes[i].set(aniActionNo, map, x, y, endHeight,
                            lineSpeed, radius, power);
                }
            }
        }

        // When every entry is busy or holds a different file, the array doubles (16 → 32), and the
        // recursive call reaches the first empty slot at the old length.
        int newLen = nodes.length * 2;
        System.out.println("Bomb Pool Doble List: " + newLen);
        Bomb[] ns = new Bomb[newLen];
        for (int j = 0; j < nodes.length; j++) {
            ns[j] = nodes[j];
        }
        nodes = ns;
        return newObject(dataFileName, map, aniActionNo, x, y, endHeight,
                lineSpeed, radius, power);
    }

    private void release() {
        ani.clear();
        ani = null;
    }

    /**
     * Clears each animation and empties every slot, so later newObject calls build fresh
     * instances.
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
