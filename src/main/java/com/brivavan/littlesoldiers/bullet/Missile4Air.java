/*
 * Launches a homing missile aimed at a random point within 30 units of an enemy's position. It
 * speeds up each tick and, on arrival, hurts only that enemy, then spawns an explosion and a
 * sound. The fraction of the flight already covered sets how far the darkened copy is drawn below
 * the missile and how wide it is. Instances come from a static pool that doubles when full. At
 * HIGH graphics, a slot returns to the pool only when the missile's smoke trail has died out.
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

public class Missile4Air extends BaseBullet {

    public static ParticleSystemDef def;
    /**
     * Pool slots: null means never filled, and inUse false means free for reuse.
     */
    private static Missile4Air[] nodes = new Missile4Air[32];
    private static int currIndex = 0;
    public Playerr ani;
    public BaseEnemy target;
    public float targetOffx, targetOffy;
    private boolean inUse;
    public CatParticleSystem particle;
    public int r;
    private int hurtId;

    /**
     * distance is the launch distance to the aim point; currDistance is the distance measured on
     * the latest logic tick.
     */
    public float distance, currDistance;

    public Missile4Air(PMap map, int gunActionNo, int radius, float x, float y, float lineSpeed, int power, BaseEnemy target) {
        this.map = map;
        ani = new Playerr(Sys.spriteRoot + "Bullet00", true, true);
        // Built whatever the graphics level, since a pooled missile may be reused after it
        // changes to HIGH. Every use is guarded by the level check.
        if (def == null) {
            def = new ParticleSystemDef();
            try {
                def.read(CatFileReader.read(Sys.particleRoot + "PSmoke.par").read());
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Each missile owns a particle system built from the shared definition.
        particle = def.createParticleSystem(false);
        particle.setDefaultSecondsElapsed(0.05f);

        set(gunActionNo, radius, x, y, lineSpeed, power, target);
    }

    public Missile4Air set(int gunActionNo, int radius, float x, float y, float lineSpeed, int power, BaseEnemy target) {
        setInUse(true);
        dead = false;
        this.r = radius;
        this.x = x;
        this.y = y;
        this.power = power;
        this.lineSpeed = lineSpeed;
        this.target = target;
        hurtId = Tool.getRandom(10);

        // Each offset is getRandom(60) minus 30, so for example 45 becomes 15.
        targetOffx = Tool.getRandom(60) - 30;
        targetOffy = Tool.getRandom(60) - 30;

        this.tox = target.x + targetOffx;
        this.toy = target.y + targetOffy;

        // Stored once at launch as the base for the flight fraction that paint computes.
        distance = Tool.getDistanceF(x, y, target.x + targetOffx, target.y + targetOffy);

        ani.setAction(gunActionNo, -1);
        if (Statics.GRAPHICS_LEVEL == Statics.HIGH) {
            // Keeps the trail emitting until impact, and the single 0.1 second update starts it
            // before the first frame.
            particle.setLifeCycle(Integer.MAX_VALUE);
            particle.setPosition(x, y);
            particle.onUpdate(0.1f);
            LSDefenseMapManager.addParticle(particle);
            // The slot is freed only once the trail has finished, so a missile is never reused
            // while its trail is visible.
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

    @Override
    public void clear() {

    }

    @Override
    public void paint(Graphics g, float xView, float yView) {
        // p is the share of the flight covered, based on the last tick: with distance 200 and
        // currDistance 100, p is 0.5.
        float p = (distance - currDistance) / distance;
        g.setColor(0f, 0f, 0f, 0.8f);
        // Halfway through, the dark copy is drawn 0.75 wide and 50 units below the missile; at
        // impact it is 0.5 wide and 100 below.
        ani.setScale(0.5f + (1 - p) * 0.5f, 1f);
        ani.paint(g, x + xView, y + p * 100 + yView);
        ani.setScale(1, 1);
        g.setColor(1f, 1f, 1f, 1f);
        ani.paint(g, x + xView, y + yView);
    }

    @Override
    public void logic() {
        if (dead) {
            return;
        }

        // Speed grows by 10% per tick and is capped at 16.
        lineSpeed *= 1.1f;
        if (lineSpeed > 16) {
            lineSpeed = 16;
        }
        currDistance = Tool.getDistanceF(x, y, target.x + targetOffx, target.y + targetOffy);
        // Arrival is one step away or less, so the missile snaps onto the point instead of
        // overshooting it.
        if (currDistance < lineSpeed) {
            x = target.x + targetOffx;
            y = target.y + targetOffy;
            execute();
        } else {
            // Each step is aimed at the target's current position plus the fixed offset, so the
            // missile follows a moving enemy.
            float[] speed = calcSpeed(x, y, target.x + targetOffx, target.y + targetOffy, lineSpeed);
            x += speed[0];
            y += speed[1];
            getAngle();
            ani.setRotate(-angle);
            ani.playAction();
        }
        if (Statics.GRAPHICS_LEVEL == Statics.HIGH) {
            particle.setPosition(x, y);
        }
    }

    @Override
    public void execute() {
        dead = true;
        // At HIGH the trail's die handler frees the slot later; otherwise it is freed here.
        if (Statics.GRAPHICS_LEVEL == Statics.HIGH) {

            particle.setLifeCycle(0);
        } else {
            setInUse(false);
        }
        // Unlike the splash in Missile, only the chosen target takes damage.
        target.hurt(power, false);
        LSDefenseMapManager.addExplo(Explo.newObject(Sys.spriteRoot + "Explo_vehicle", 0, x, y, true));
        SoundPlayer.play(Sys.soundRoot + "explo0");
    }

    /**
     * 采用缓冲池技术
     */
    public static Missile4Air newObject(PMap map, int gunActionNo, int radius, float x, float y,
                                        float lineSpeed, int power, BaseEnemy target) {
        // The first empty or free slot is taken, in index order.
        for (int i = 0; i < nodes.length; i++) {
            if (nodes[i] == null) {
                nodes[i] = new Missile4Air(map, gunActionNo, radius, x, y, lineSpeed, power, target);
                return nodes[i];
            }
            if (!nodes[i].isInUse()) {
                return nodes[i].set(gunActionNo, radius, x, y, lineSpeed, power, target);
            }
        }

        // 如果运行在这里，说明nodes不够用，需要扩大nodes
        int toSize = nodes.length * 2;
        System.out.println("AirMissile Pool Doble List: " + toSize);
        Missile4Air[] temp = new Missile4Air[toSize];
        for (int i = 0; i < nodes.length; i++) {
            temp[i] = nodes[i];
        }
        nodes = temp;
        // The recursive call lands in the first new empty slot, at the old length.
        return newObject(map, gunActionNo, radius, x, y, lineSpeed, power, target);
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

    public static void releasePool() {
        currIndex = 0;
        // Drops each pooled animation and empties the slot.
        for (int i = 0; i < nodes.length; i++) {
            if (nodes[i] != null) {
                nodes[i].release();
                nodes[i] = null;
            }
        }
    }
}
