/*
 * Flies a bomber sprite horizontally across the map, with its shadow bomberHeight below. At fixed
 * x intervals it drops five Bomb instances, one at each collision area of frame 0, into the
 * explosion list. It marks itself dead once past the map's right edge.
 */
package com.brivavan.littlesoldiers.bullet;

import com.brivavan.engine.Sys;
import com.brivavan.engine.animation.normal.CollisionArea;
import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.engine.map.perspective.PMap;
import com.brivavan.engine.util.Tool;
import com.brivavan.j2me.lcdui.Graphics;
import com.brivavan.littlesoldiers.LSDefenseMapManager;

public class Bomber extends BaseBullet {
    public Playerr ani;
    public CollisionArea dropArea;
    public int aniNo, exploRadius;

    /**
     * Sets both the shadow offset and each bomb's fall distance, so bombs land on the shadow line.
     */
    public static final int bomberHeight = 150;

    public Bomber(Playerr ani, PMap map, int aniNo, float x, float y, float x1,
                  float y1, int speed, int power, int exploRadius) {
        this.ani = ani;
        this.map = map;
        this.aniNo = aniNo;
        this.x = x;
        this.y = y;
        tox = x1;
        toy = y1;
        lineSpeed = speed;
        this.power = power;
        this.exploRadius = exploRadius;
        // Collision areas of frame 0 mark where bombs are released.
        dropArea = ani.getFrame(0).getCollisionArea(0);
    }

    @Override
    public void paint(Graphics g, float offX, float offY) {
        g.setColor(0, 0, 0, 0.5f);
        ani.paint(g, x + offX, y + bomberHeight + offY);
        g.setColor(1, 1, 1, 1);
        ani.paint(g, x + offX, y + offY);
    }

    @Override
    public void logic() {
        if (dead) {
            return;
        }
        x += lineSpeed;
        ani.playAction(aniNo, -1);

        // Drops fire only when x is an exact multiple of 60, which needs a whole-number speed and
        // an aligned start; from x = 0 at speed 4, the first drop is on tick 15 and then every 15
        // ticks.
        if (x % 60 == 0) {
            execute(0);
            execute(1);
            execute(2);
            execute(3);
            execute(4);
        }
        if (x > map.mapRealWidth + 200) {
            dead = true;
        }

    }

    private int index = 0;

    /**
     * frame selects which collision area of frame 0 to use. The bomb starts at that area's centre
     * plus a random jitter and drifts at half the bomber's speed.
     */
    public void execute(int frame) {
        dropArea = ani.getFrame(0).getCollisionArea(frame);
        LSDefenseMapManager.addExplo(Bomb.newObject(Sys.spriteRoot
                        + "Bomb",
                map,
                0,
                x + dropArea.centerX() + Tool.getRandom(20) - 10,
                y + dropArea.centerY() + Tool.getRandom(20) - 10,
                bomberHeight, lineSpeed / 2, exploRadius, power));
    }

    @Override
    public void clear() {
        ani.clear();
        ani = null;
    }

}
