/*
 * Fires a shell along a precomputed arc from its start point to a ground point. After the last
 * step it damages every matching enemy near that point, then spawns an explosion and, if sound is
 * on, plays a sound. The arc is stored as per-step offsets from the start: horizontal, arc height,
 * and a straight-line path for the darkened copy drawn below the shell. Instances come from a
 * static pool that doubles when full. A slot is freed only by clear, since execute marks the shell
 * dead but leaves it in use.
 */
package com.brivavan.littlesoldiers.bullet;

import com.badlogic.gdx.math.MathUtils;
import com.brivavan.android.resource.SoundPlayer;
import com.brivavan.engine.Global;
import com.brivavan.engine.Sys;
import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.engine.map.perspective.PMap;
import com.brivavan.engine.map.sprite.Role;
import com.brivavan.j2me.lcdui.Graphics;
import com.brivavan.littlesoldiers.LSDefenseMapManager;
import com.brivavan.littlesoldiers.enemy.BaseEnemy;

/**
 * 抛物线子弹
 */
public class ParabolaBullet extends BaseBullet {

    public Playerr ani;
    public float r;
    public float r2;
    private static ParabolaBullet[] nodes = new ParabolaBullet[16];
    private static int currIndex = 0;
    /**
     * Number of steps in the arc; the offset arrays hold frames + 1 entries, from step 0 to step
     * frames.
     */
    public static int frames = 16;
    public float[] xLoc = new float[frames + 1];
    public float[] yLoc = new float[frames + 1];
    public float[] yShadowLoc = new float[frames + 1];
    private boolean inUse;
    private int step;

    public ParabolaBullet(int bulletId, PMap map, float x, float y, float tox, float toy, int radius, int power, int angle) {
        ani = new Playerr(Sys.spriteRoot + "Bullet00", true, true);
        this.map = map;
        set(bulletId, x, y, tox, toy, radius, power, angle);
    }

    public ParabolaBullet set(int bulletId, float x, float y, float tox, float toy, int radius, int power, int angle) {
        inUse = true;
        dead = false;
        this.step = 0;
        ani.setAction(bulletId, -1);
        this.x = x;
        this.y = y;
        this.tox = tox;
        this.toy = toy;
        this.r = radius;
        this.r2 = radius * radius;
        this.power = power;
        this.angle = angle;

        // Offsets are relative to the start point: with tox - x equal to 160, each step adds 10.
        float space = (tox - x) / (frames);
        for (int i = 0; i < xLoc.length; i++) {
            xLoc[i] = i * space;
        }

        // degrees to radians
        for (int i = 0; i < yLoc.length; i++) {
            // The base arc rises and returns to zero: at step 8 it is -64 + 32 = -32, and at step
            // 16 it is -128 + 128 = 0.
            yLoc[i] = -8f * i + i * i * 1f / 2;
            // The launch angle tilts the arc by tan(angle) times the horizontal offset; an angle
            // of 0 adds no tilt.
            yLoc[i] -= (float) Math.tan(angle * MathUtils.degreesToRadians) * xLoc[i];
        }

        space = (toy - y) / (frames);
        // The dark copy moves in a straight line from y toward toy, so it marks the ground point
        // under the shell.
        for (int i = 0; i < yShadowLoc.length; i++) {
            yShadowLoc[i] = i * space;
        }
        return this;
    }

    @Override
    public void paint(Graphics g, float xView, float yView) {
        // The shadow goes first, so the shell is drawn over it.
        g.setColor(0f, 0f, 0f, 1f);
        ani.paint(g, x + xLoc[step] + xView, y + yShadowLoc[step] + yView);
        g.setColor(1f, 1f, 1f, 1f);
        ani.paint(g, x + xLoc[step] + xView, y + yLoc[step] + yView);

    }

    @Override
    public void logic() {
        if (dead) {
            return;
        }
        // step stops at frames - 1, so the entry at index frames is never drawn; the explode call
        // comes on the 16th tick, when the arc height is still -7.5.
        if (step < frames - 1) {
            step++;
        } else {
            execute();
        }
        ani.playAction();
    }

    @Override
    public void execute() {
        dead = true;
        // Damage uses the target point and squared radius, and the walk type rule matches other
        // bullets: equal types, or walk type 2 for all.
        for (Role r = map.roleList.start; r != null; r = r.next) {
            if (r instanceof BaseEnemy) {
                BaseEnemy em = (BaseEnemy) r;
                if (((tox - em.x) * (tox - em.x) + (toy - em.y) * (toy - em.y)) < r2) {
                    if (walkType == em.bean.walkType || walkType == 2) {
                        em.hurt(power, false);
                    }
                }
            }
        }
        // The explosion is placed at the target point rather than at the shell's last drawn
        // position.
        LSDefenseMapManager.addExplo(Explo.newObject(Sys.spriteRoot + "Explo_cannon", 0, tox, toy));
        if (Global.enableSound) {
            SoundPlayer.play(Sys.soundRoot + "cannon_explo1");
        }
    }

    @Override
    public void clear() {
        // Returning the slot to the pool is left to whoever calls clear.
        inUse = false;
    }

    public static ParabolaBullet newObject(PMap map, int bulletId, float x, float y, float tox, float toy, int radius, int power, int angle) {
        // The first empty or free slot is taken.
        for (int i = 0; i < nodes.length; i++) {
            if (nodes[i] == null) {
                nodes[i] = new ParabolaBullet(bulletId, map, x, y, tox, toy, radius, power, angle);
                return nodes[i];
            }
            if (!nodes[i].inUse) {
                return nodes[i].set(bulletId, x, y, tox, toy, radius, power, angle);
            }

        }
        // 如果运行在这里，说明nodes不够用，需要扩大nodes
        int toSize = nodes.length * 2;
        System.out.println("ParabolaBullet Pool Doble List: " + toSize);
        ParabolaBullet[] temp = new ParabolaBullet[toSize];
        for (int i = 0; i < nodes.length; i++) {
            temp[i] = nodes[i];
        }
        nodes = temp;
        // The recursive call lands in the first new empty slot.
        return newObject(map, bulletId, x, y, tox, toy, radius, power, angle);
    }

    private void release() {
        ani.clear();
        ani = null;
    }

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
