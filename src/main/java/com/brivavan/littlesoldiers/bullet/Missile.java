/*
 * Launches a homing missile that speeds up each tick toward a random point on an enemy's current
 * frame. On arrival it damages every matching enemy within a radius of its aim point, then spawns
 * an explosion and a sound. Instances come from a static pool that doubles when full. With
 * graphics at HIGH, each missile also drives a smoke trail, and its pool slot is freed only when
 * that trail has died out. Callers get instances from newObject, run logic and paint once per
 * frame, and call releasePool to drop every pooled instance.
 */
package com.brivavan.littlesoldiers.bullet;

import com.brivavan.android.resource.CatFileReader;
import com.brivavan.android.resource.SoundPlayer;
import com.brivavan.editor.particleeditor.data.ParticleSystemDef;
import com.brivavan.engine.Sys;
import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.engine.map.perspective.PMap;
import com.brivavan.engine.map.sprite.Role;
import com.brivavan.engine.util.Rectangle;
import com.brivavan.engine.util.Tool;
import com.brivavan.j2me.lcdui.Graphics;
import com.brivavan.littlesoldiers.LSDefenseMapManager;
import com.brivavan.littlesoldiers.Statics;
import com.brivavan.littlesoldiers.enemy.BaseEnemy;
import com.brivavan.particle.CatParticleSystem;

import java.io.IOException;

public class Missile extends BaseBullet {

    public static ParticleSystemDef def;
    /**
     * Pool slots: null means the slot has never been filled, and a non-null missile whose inUse is
     * false is free for reuse by set.
     */
    private static Missile[] nodes = new Missile[32];
    private static int currIndex = 0;
    public Playerr ani;
    public BaseEnemy target;
    public float targetOffx, targetOffy;
    /**
     * Vertical distance between the missile and the darkened copy drawn beneath it in paint.
     */
    public int missileHeight = 20;
    private boolean inUse;
    public CatParticleSystem particle;

    /**
     * Squared blast radius, compared against squared distances in execute so no square root is
     * needed.
     */
    public int r2;

    public Missile(PMap map, int gunActionNo, int radius, float x, float y, float lineSpeed,
                   int power, BaseEnemy target) {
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
        // Each missile gets its own particle system, but all of them are built from the one shared
        // definition.
        particle = def.createParticleSystem(false);
        particle.setDefaultSecondsElapsed(0.05f);

        set(gunActionNo, radius, x, y, lineSpeed, power, target);
    }

    public Missile set(int gunActionNo, int radius, float x, float y, float lineSpeed, int power,
                       BaseEnemy target) {
        setInUse(true);
        dead = false;
        // A radius of 30 gives 900.
        this.r2 = radius * radius;
        this.x = x;
        this.y = y;
        this.power = power;
        this.lineSpeed = lineSpeed;
        this.target = target;
        // If reading the target's frame throws, the slot goes straight back to the pool and the
        // missile is dead, so it is dropped instead of flying.
        try {
            Rectangle f = target.anim.getCurrFrame().getRectangle();
            // The aim point is jittered within the middle half of the frame: for a frame 40 wide
            // this is getRandom(20) minus 10.
            targetOffx = Tool.getRandom((int) (f.width / 2));
            targetOffx -= f.width / 4;
            targetOffy = Tool.getRandom((int) (f.height / 2));
            targetOffy -= f.height / 4;
            // Planes are aimed 100 units further toward smaller y than ground targets.
            if (target.isPlane()) {
                targetOffy -= 100;
            }

            this.tox = target.x + targetOffx;
            this.toy = target.y + targetOffy;
            ani.setAction(gunActionNo, -1);
            if (Statics.GRAPHICS_LEVEL == Statics.HIGH) {
                // Keeps the trail emitting until execute sets its life cycle to zero, and the
                // single 0.1 second update starts it before the first frame.
                particle.setLifeCycle(Integer.MAX_VALUE);
                particle.setPosition(x, y);
                particle.onUpdate(0.1f);
                LSDefenseMapManager.addParticle(particle);
                // The die handler is what returns the slot to the pool at HIGH, so a missile is
                // not reused while its trail is still visible.
                particle.setOnParticlesDie(new CatParticleSystem.ParticleSystemDieHandler() {
                    @Override
                    public void handle() {
                        LSDefenseMapManager.removeParticle(particle);
                        setInUse(false);
                    }
                });
            }
        } catch (Exception e) {
            setInUse(false);
            dead = true;
        }
        return this;
    }

    @Override
    public void clear() {

    }

    @Override
    public void paint(Graphics g, float xView, float yView) {
        // The dark copy is drawn first and missileHeight lower, so the missile itself appears on
        // top of it.
        g.setColor(0f, 0f, 0f, 0.8f);
        ani.paint(g, x + xView, y + missileHeight + yView);
        g.setColor(1f, 1f, 1f, 1f);
        ani.paint(g, x + xView, y + yView);
    }

    @Override
    public void logic() {
        if (dead) {
            return;
        }

        // Speed grows by 10% per tick up to 16: from 5 it reaches the cap on the 13th tick.
        lineSpeed *= 1.1f;
        if (lineSpeed > 16) {
            lineSpeed = 16;
        }
        // Impact happens when the remaining distance, truncated to an int before the root, is less
        // than one step, so the missile snaps onto the point instead of overshooting it.
        if (Tool.sqrt(((int) ((x - (target.x + targetOffx)) * (x - (target.x + targetOffx)) + (y - (target.y + targetOffy)) * (y - (target.y + targetOffy))))) < lineSpeed) {
            x = target.x + targetOffx;
            y = target.y + targetOffy;
            execute();
        } else {
            // The step is aimed at the target's current position plus the fixed offset, so the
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
        // At HIGH the slot is freed later by the trail's die handler; otherwise it is freed at
        // once.
        if (Statics.GRAPHICS_LEVEL == Statics.HIGH) {
            particle.setLifeCycle(0);
        } else {
            setInUse(false);
        }
        int sz = r2;
        for (Role r = map.roleList.start; r != null; r = r.next) {
            if (r instanceof BaseEnemy) {
                BaseEnemy em = (BaseEnemy) r;
                // Splash is measured from tox/toy, the aim point fixed at launch, not from the
                // impact position in x/y.
                if (((tox - em.x) * (tox - em.x) + (toy - em.y) * (toy - em.y)) < sz) {
                    // An enemy is hit when its walk type matches this bullet's, and a walk type of
                    // 2 hits enemies of every walk type.
                    if (walkType == em.bean.walkType || walkType == 2) {
                        em.hurt(power, false);
                    }
                }
            }
        }
        // The chosen target is hurt here without any radius test.
        target.hurt(power, false);
        LSDefenseMapManager.addExplo(Explo.newObject(Sys.spriteRoot + "Explo_vehicle", 0, x, y, true));
        SoundPlayer.play(Sys.soundRoot + "explo0");
    }

    /**
     * 采用缓冲池技术
     */
    public static Missile newObject(PMap map, int gunActionNo, int radius, float x, float y,
                                    float lineSpeed, int power, BaseEnemy target) {
        // The first slot that is either empty or free is taken, so slots are filled in index
        // order.
        for (int i = 0; i < nodes.length; i++) {
            if (nodes[i] == null) {
                nodes[i] = new Missile(map, gunActionNo, radius, x, y, lineSpeed, power, target);
                return nodes[i];
            }
            if (!nodes[i].isInUse()) {
                return nodes[i].set(gunActionNo, radius, x, y, lineSpeed, power, target);
            }
        }

        // 如果运行在这里，说明nodes不够用，需要扩大nodes
        int toSize = nodes.length * 2;
        System.out.println("Missile Pool Doble List: " + toSize);
        Missile[] temp = new Missile[toSize];
        for (int i = 0; i < nodes.length; i++) {
            temp[i] = nodes[i];
        }
        nodes = temp;
        // After the copy, the recursive call finds its first empty slot at the old length, for
        // example index 32 when the pool grows from 32 to 64.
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
        // Frees each pooled missile's animation and empties its slot, so the next newObject call
        // builds fresh instances.
        for (int i = 0; i < nodes.length; i++) {
            if (nodes[i] != null) {
                nodes[i].release();
                nodes[i] = null;
            }
        }
    }
}
