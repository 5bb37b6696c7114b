/*
 * Marks a gold drop on the map that the hero collects by coming within 60 units. Collecting it
 * adds a PickableHUD that flies from a given point to deliver the gold. The picked flag stops a
 * second collection, and it is also set once the drop has spent 150 logic ticks on the map.
 */
package com.brivavan.littlesoldiers.bullet;

import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.engine.util.Tool;
import com.brivavan.j2me.lcdui.Graphics;
import com.brivavan.littlesoldiers.LSDefenseMapManager;

public class Pickable extends BaseBullet {

    public Playerr ani;
    public float x, y;
    public int aniNo;
    public int goldSum;
    public boolean picked;
    /**
     * Logic ticks left before the drop is marked picked without being collected.
     */
    public int pickRemain = 150;

    public Pickable(String path, int aniNo, float x, float y, int goldSum) {
        ani = new Playerr(path);
        set(aniNo, x, y, goldSum);
    }

    public Pickable set(int aniNo, float x, float y, int goldSum) {
        this.aniNo = aniNo;
        this.x = x;
        this.y = y;
        this.goldSum = goldSum;
        ani.setAction(aniNo, -1);
        return this;
    }

    @Override
    public void clear() {

    }

    @Override
    public void paint(Graphics g, float xView, float yView) {
        ani.paint(g, x + xView, y + yView);
    }

    public void pick(float heroX, float heroY, float x, float y) {
        // Range is tested against the drop's own position, while the HUD icon starts from the x
        // and y passed in.
        if (!picked && Tool.getDistance(heroX, heroY, this.x, this.y) < 60) {
            picked = true;
            LSDefenseMapManager.pickableHUD.add(new PickableHUD(ani.ag.path, aniNo, x, y, 0, 0, goldSum));
        }
    }

    public void autoPick(float x, float y) {
        // Collects without a range or picked check, and the HUD icon flies to 24, 12.
        picked = true;
        LSDefenseMapManager.pickableHUD.add(new PickableHUD(ani.ag.path, aniNo, x, y, 24, 12, goldSum));

    }

    @Override
    public void logic() {
        ani.playAction();
        if (pickRemain > 0) {
            pickRemain--;
        } else {
            picked = true;
        }
    }

}
