/*
 * Moves a gold icon toward a fixed point at 48 units per tick. When it arrives it credits goldSum
 * to the map manager and marks itself dead.
 */
package com.brivavan.littlesoldiers.bullet;

import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.engine.util.Tool;
import com.brivavan.j2me.lcdui.Graphics;
import com.brivavan.littlesoldiers.LSDefenseMapManager;

public class PickableHUD extends BaseBullet {

    public Playerr ani;
    public float x, y;
    public int aniNo;
    public int goldSum;

    public PickableHUD(String path, int aniNo, float x, float y, float tox, float toy, int goldSum) {
        ani = new Playerr(path);
        set(aniNo, x, y, tox, toy, goldSum);
    }

    public PickableHUD set(int aniNo, float x, float y, float tox, float toy, int goldSum) {
        this.aniNo = aniNo;
        this.x = x;
        this.y = y;
        this.tox = tox;
        this.toy = toy;
        this.goldSum = goldSum;
        // Fixed speed: from 200 units away the icon moves four times, reaching 8 units, and snaps
        // onto the target on the fifth tick.
        this.lineSpeed = 48;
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

    @Override
    public void logic() {
        ani.playAction();

        // The squared distance is truncated to an int before the root, and arrival is under one
        // step so the icon never overshoots.
        if (Tool.sqrt(((int) ((x - tox) * (x - tox) + (y - toy) * (y - toy)))) < lineSpeed) {
            x = tox;
            y = toy;
            execute();
        } else {
            float[] speed = calcSpeed(x, y, tox, toy, lineSpeed);
            x += speed[0];
            y += speed[1];
        }
    }

    @Override
    public void execute() {
        // Sets the manager's pending gold and limit fields before the addMoney call.
        LSDefenseMapManager.instance.addMoney = goldSum;
        LSDefenseMapManager.instance.addMoneyLmt = 30;
        LSDefenseMapManager.instance.addMoney(goldSum);
        dead = true;
    }
}
