/*
 * A tower unit on the map that loads one animation player per level from its TurretDef bean, picks
 * a live enemy inside its sight ring, turns toward it in fixed steps and paces its shots with step
 * counters. inSight() fills the candidate list and sets target, and getAngle() turns that into the
 * wanted facing degree. rotate() moves angle toward degree, and canAtt() advances the shot
 * counters and latches a shot that att() then consumes. extraMove() keeps the animation action in
 * line with angle and the attack flag. save and load carry position, level, angle, the counters
 * and the animation state.
 */
package com.brivavan.littlesoldiers.tower;

import com.brivavan.engine.Sys;
import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.engine.entity.Entity;
import com.brivavan.engine.map.perspective.PMap;
import com.brivavan.engine.map.sprite.Role;
import com.brivavan.engine.storage.DataBase;
import com.brivavan.engine.storage.DataBasePhone;
import com.brivavan.engine.util.Tool;
import com.brivavan.j2me.lcdui.Graphics;
import com.brivavan.j2me.lcdui.Image;
import com.brivavan.littlesoldiers.LSDefenseMapManager;
import com.brivavan.littlesoldiers.def.TurretDef;
import com.brivavan.littlesoldiers.enemy.BaseEnemy;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Vector;

public class BaseTurret extends Role {

    /**
     * Sizes lvAnim in init, so the valid levels are 0 to 2; setLevel ignores other values and load
     * rejects them.
     */
    public static final int MAX_LEVEL = 3;

    /* Toward */
    public static final int BULLET_GROUND = 0;  //地對地
    public static final int BULLET_SKY = 1;     //地對空

    /**
     * Compared with an enemy bean's walkType in inSight; BULLET_BOTH matches enemies of any walk
     * type.
     */
    public static final int BULLET_BOTH = 2;

    /**
     * One player per level, and anim points at the entry for the current level. clear() sets this
     * to null, which is what isCleared() reports.
     */
    public Playerr[] lvAnim;

    public LSDefenseMapManager mm;
    public TurretDef.TowerBean bean;

    /**
     * Index into TurretDef.datas, read by init(), so it must be a valid index before init runs.
     */
    public int towerId;

    /**
     * Indexes lvAnim and every per-level array of the bean: delay, minsight, maxsight, minatt and
     * maxatt.
     */
    public int level = 0;

    public int angleRotateStep = 15;
    /**
     * angleStep turns an angle into a direction action index, and angleRotateStep is how far
     * rotate() turns per call.
     */
    public int angleStep = 15;

    /**
     * Number of direction actions. Attack actions follow the idle ones, so a facing's attack
     * action is its idle index plus this. It is fixed at 24 even if angleStep changes.
     */
    public int aniSum = 360 / 15;

    public int multi = 1;/* 每個攻擊圖示攻擊 */
    public int attSum = 1;/* 每次攻擊的發射子彈數 */

    /**
     * These three counters are advanced only by canAtt(), saved by saveState() and written by
     * save().
     */
    public int attDelayStep;/* 總準備攻擊時間 狀態 */
    public int attSumStep;/* 累加子彈數 狀態 */
    public int singleDelayStep;/* 單次攻擊延遲 狀態 */

    /**
     * Number of unlatched canAtt() calls between bullets of one volley; 0 removes the gap.
     */
    public int singleDelay = 5;/* 每顆子彈的發射延遲時間 */

    /**
     * rangeAdd widens only the outer ring, while powerAdd raises both attack bounds.
     */
    public int rangeAdd;/* 攻擊範圍增加 */
    public int powerAdd;/* 攻擊力增加 */
    public boolean couldSell = true;

    /**
     * Shared by all turrets and loaded by the first constructor that runs init; drawArea scales it
     * to each sight circle.
     */
    public static Image range;
    /**
     * Advanced in opposite directions on every drawArea call, so the two rings spin against each
     * other.
     */
    private int rotAngle;
    private int rotAngle2;
    public boolean newBuildTower;
    /**
     * When false, the animation uses action 0 for idle and action 1 for attack instead of one
     * action per direction.
     */
    public boolean needRoate = true;

    /**
     * Latched true by canAtt() and held until att() clears it.
     */
    public boolean canAtt = false;
    /**
     * Set by att() and cleared by extraMove() once the attack action ends; it selects the attack
     * block of actions.
     */
    public boolean attking = false;

    /**
     * Rebuilt on every inSight() call and left sorted with the enemy farthest along its path
     * first.
     */
    public ArrayList<BaseEnemy> inSight = new ArrayList<BaseEnemy>(); /* 範圍內的敵人 */
    /**
     * Filled by setExtraInSight. Its enemies are checked only for hp and walk type, not for
     * distance.
     */
    public ArrayList<BaseEnemy> extraSight = new ArrayList<BaseEnemy>();

    public int angle = 225;
    /**
     * angle is the facing now shown and degree is the facing wanted, set by getAngle() and
     * approached by rotate().
     */
    public int degree = 225;

    public BaseTurret(int towerId, Entity e, PMap m) {
        entity = e;
        map = m;
        this.id = -1;
        this.towerId = towerId;

        // Passes the x and y the fields hold at this point, before any location has been set.
        this.setBaseLoc(x, y);
        setCollidable(true);
        // init() casts map.mm to LSDefenseMapManager and reads TurretDef.datas[towerId], so both
        // must be valid here.
        init();

        if (range == null) {
            range = Tool.getImage(Sys.addPngRoot + "range.png");
        }
    }

    /**
     * Skips init() and the range image, so mm, bean and lvAnim stay null and towerId stays 0 until
     * init() runs.
     */
    public BaseTurret(Entity e, PMap m) {
        entity = e;
        map = m;
        this.id = -1;
    }

    @Override
    public void init() {
        mm = (LSDefenseMapManager) map.mm;
        bean = TurretDef.datas[towerId];

        name = bean.name;

        lvAnim = new Playerr[MAX_LEVEL];
        for (int k = 0; k < lvAnim.length; k++) {
            if (lvAnim[k] == null) {
                // The sprite name is the bean's anim name plus the level index, for example
                // anim_0, anim_1 and anim_2.
                lvAnim[k] = new Playerr(Sys.spriteRoot + bean.anim + "_" + k);
            }
        }
        anim = lvAnim[level];

        // +7 rounds the angle to the nearest direction frame
        anim.setAction(needRoate ? (angle + 7) / angleStep : 0, -1);
        // Example: the starting angle of 225 gives (225 + 7) / 15 = 15, so the idle action for
        // that facing is 15.
        anim.playAction();
    }

    /* 不可出售的戰鬥單位 */
    public void setCouldSell(boolean couldSell) {
        this.couldSell = couldSell;
    }

    public void clear() {
        // lvAnim is set to null before the players are cleared, so isCleared() and setLevel() see
        // a cleared turret from this point on.
        Playerr[] a = lvAnim;
        lvAnim = null;
        if (a != null) {
            for (int k = 0; k < a.length; k++) {
                if (a[k] != null) {
                    a[k].clear();
                }
            }
        }
        anim = null;
        super.clear();

    }

    public void setLevel(int lv) {
        // Bad levels are ignored without an error, so callers that must detect them check first,
        // as load does.
        if (lvAnim == null || lv < 0 || lv >= lvAnim.length || lvAnim[lv] == null) {
            return;
        }
        level = lv;
        Playerr oldAnim = anim;
        anim = lvAnim[level];
        // Keeps the current action id, so the facing and attack state carry over to the new
        // level's player; with no previous player it starts at action 0.
        anim.setAction(oldAnim == null ? 0 : oldAnim.currActionId, -1);
    }

    public boolean isCleared() {
        return lvAnim == null;
    }

    public void setLocation(float x, float y) {
        // Moves the point from a tile corner to the tile center by adding half a tile to each
        // axis.
        super.setLocation(x + PMap.tileWH / 2, y + PMap.tileWH / 2);
    }

    public void setTrueLocation(float x, float y) {
        // Sets the position as given, with no half-tile shift; load uses it because saved
        // positions are already centered.
        super.setLocation(x, y);
    }

    protected void playAniState(PMap map) {}

    protected boolean extraMove(PMap map) {
        newBuildTower = false;

        anim.playAction();

        // The action id is forced on each call rather than set through setAction. Example: angle
        // 90 while attacking gives (97 / 15) + 24 = 30.
        anim.currActionId = (needRoate ? ((angle + 7) / angleStep + (attking ? aniSum : 0)) : (attking ? 1 : 0));

        // Forcing the action id can leave the frame index past the end of the new action's frames,
        // so it is reset to 0.
        if (anim.currentFrameID > anim.getAction(anim.currActionId).frames.length - 1) {
            anim.currentFrameID = 0;
        }

        // When the attack action ends, control returns to the looping idle action for the current
        // facing.
        if (anim.isEnd()) {
            attking = false;
            anim.setAction(needRoate ? (angle + 7) / angleStep : 0, -1);
            anim.playAction();
        }


        return true;
    }

    public void drawBody(Graphics g, float offX, float offY) {


        if (anim != null) {
            anim.paint(g, x + offX, y + offY);
        }

    }

    public void drawArea(Graphics g, float offX, float offY) {
        rotAngle++;
        rotAngle2--;
        int maxSight = getMaxSight(level);

        int minSight = getMinSight(level);
        // The inner ring is drawn only when a minimum sight exists, tinted red. The color is reset
        // to white afterwards so later drawing is not tinted.
        if (minSight > 0) {
            g.setColor(1, 0, 0, 1.0f);
            g.draw(range.region, x + offX - minSight, y + offY - minSight, minSight, minSight, minSight * 2, minSight * 2, 1f, 1f, rotAngle);
            g.setColor(1, 1, 1, 1.0f);
        }
        // Draws the image centered on the turret, scaled to the ring's diameter; a max sight of
        // 100 draws it 200 wide from x - 100.
        g.draw(range.region, x + offX - maxSight, y + offY - maxSight, maxSight, maxSight, maxSight * 2, maxSight * 2, 1f, 1f, rotAngle2);
    }

    public void setNeedRotate(boolean need) {
        this.needRoate = need;
    }

    public void att() {
        canAtt = false;
        attking = true;
        // Starts the attack action for the current facing, passing 1 where the idle actions pass
        // -1. With angle 225 the action is 15 + 24 = 39.
        anim.setAction((needRoate ? ((angle + 7) / angleStep + aniSum) : 1), 1);

    }

    /* 狀態儲存 */
    private boolean st_canAtt;
    private int st_attDelayStep;
    private int st_attSumStep;
    private int st_singleDelayStep;

    /* 狀態儲存 */
    public void saveState() {
        st_canAtt = canAtt;
        st_attDelayStep = attDelayStep;
        st_attSumStep = attSumStep;
        st_singleDelayStep = singleDelayStep;
    }

    public void restoreState() {
        canAtt = st_canAtt;
        attDelayStep = st_attDelayStep;
        attSumStep = st_attSumStep;
        singleDelayStep = st_singleDelayStep;
    }

    /* 單發射點設定-發射方式 */
    public boolean canAtt() {
        if (canAtt) {
            return canAtt;
        }
        saveState();
        if (attDelayStep == 0) {
            // Example with attSum 3, singleDelay 5 and delay 20: bullets come on calls 0, 5 and
            // 10. The next volley's first bullet comes 20 calls after the last bullet.
            if (attSumStep < attSum && singleDelayStep == 0) {
                attSumStep++;
                canAtt = true;
            }

            singleDelayStep = singleDelay == 0 ? 0 : (singleDelayStep + 1) % singleDelay;
            if (attSumStep >= attSum) {
                attSumStep = 0;
                singleDelayStep = 0;
                // A delay of 0 or 1 leaves attDelayStep at 0, so the next volley starts with no
                // pause.
                attDelayStep = bean.delay[level] == 0 ? 0 : (attDelayStep + 1) % bean.delay[level];

            }
        } else {
            attDelayStep = bean.delay[level] == 0 ? 0 : (attDelayStep + 1) % bean.delay[level];
        }

        return canAtt;
    }

    public boolean inSight() {
        inSight.clear();
        BaseEnemy best = null;
        target = null;

        // The map manager's aimed enemy wins whenever it is alive, strictly inside the ring and of
        // a matching walk type. It is then the only entry in inSight, and extraSight is skipped.
        BaseEnemy aimed = mm.aimedEnemy;
        if (aimed != null && aimed.hp > 0 && aimed.getDistance(this) > getMinSight(level)
                && aimed.getDistance(this) < getMaxSight(level)
                && (aimed.bean.walkType == this.bean.bulletType || this.bean.bulletType == BULLET_BOTH)) {
            inSight.add(aimed);
            target = aimed;
            getAngle();
            return true;
        }

        for (Role r = map.roleList.start; r != null; r = r.next) {
            if (r instanceof BaseEnemy) {
                BaseEnemy e = (BaseEnemy) r;
                // Both range bounds are strict, so an enemy exactly at the min or max distance is
                // left out.
                if (e.hp > 0 && e.getDistance(this) > getMinSight(level) && e.getDistance(this) < getMaxSight(level)
                        && (e.bean.walkType == this.bean.bulletType || this.bean.bulletType == BULLET_BOTH)) {
                    inSight.add(e);
                }
            }
        }

        // farthest along the path first
        for (int j = 0; j < inSight.size(); j++) {
            for (int k = j + 1; k < inSight.size(); k++) {
                BaseEnemy be1 = inSight.get(j);
                BaseEnemy be2 = inSight.get(k);
                // The element at j is re-read on each inner step because a swap may have replaced
                // it.
                if (be1.moveDistance < be2.moveDistance) {
                    inSight.set(k, be1);
                    inSight.set(j, be2);
                }
            }
        }

        if (inSight.size() > 0) {
            best = inSight.get(0);
        }
        for (int j = 0; j < extraSight.size(); j++) {
            BaseEnemy be = extraSight.get(j);

            // An extra enemy replaces the best in-range enemy only if it has gone strictly farther
            // along its path.
            if (be.hp > 0
                    && (be.bean.walkType == this.bean.bulletType || this.bean.bulletType == BULLET_BOTH)
                    && (best == null || best.moveDistance < be.moveDistance)) {
                best = be;
            }
        }

        target = best;
        if (target != null) {
            getAngle();
            return true;
        }

        return false;
    }

    public int getMinSight(int lv) {
        // lv must index the bean arrays; rangeAdd and powerAdd are not applied to the minimum
        // sight.
        return bean.minsight[lv];
    }

    public int getMaxSight(int lv) {
        return bean.maxsight[lv] + rangeAdd;
    }

    public int getMinAtt(int lv) {
        return bean.minatt[lv] + powerAdd;
    }

    public int getMaxAtt(int lv) {
        return bean.maxatt[lv] + powerAdd;
    }

    public int getAtt(int lv) {
        // The damage is drawn at random between the two bounds, so both bounds carry powerAdd.
        return Tool.getRandomIn(getMinAtt(lv), getMaxAtt(lv));
    }

    public void setExtraInSight(Vector<BaseEnemy> rs) {
        // Replaces the previous set and copies the references, so later changes to rs do not
        // affect it.
        extraSight.clear();
        for (int k = 0; k < rs.size(); k++) {
            extraSight.add(rs.get(k));
        }
    }

    /**
     * v[0] holds the x share and v[1] the y share, so tanV is y over x. The first table index
     * whose entry exceeds tanV becomes degree, and targets to the left add 180. A target straight
     * above or below makes tanV infinite, which takes index 0, and below adds 180. If the target
     * sits on the turret, tanV is NaN and no entry matches, so degree keeps its old value.
     */
    public void getAngle() {
        float x1 = x;
        float y1 = y;

        float x2 = target.x;
        float y2 = target.y;
        // Only the ratio of the two parts is used, so the speed of 10 does not change the result.
        float[] v = calcSpeed(x1, y1, x2, y2, 10);
        float dy = v[1];
        float dx = v[0];

        float tanV = dy / dx;

        int a = -1;
        for (int k = 0; k < tanTable.length; k++) {
            double tan = tanTable[k];
            if (tanV < tan || tanV == Float.POSITIVE_INFINITY) {
                a = k;
                break;
            }
        }
        if (a < 0) {
            return;
        }

        degree = a;
        // Targets with equal x and a larger y also get the extra 180, which sets them apart from
        // targets straight above.
        if (x2 - x1 < 0 || ((x2 == x1) && (y2 > y1))) {
            degree += 180;
        }
    }

    public boolean rotate() {
        // diff does not wrap around 0, so a facing of 355 with a wanted degree of 5 is not yet
        // aligned.
        int diff = Math.abs(degree - angle);
        if (diff < angleStep) {
            return true;
        }

        // Turns the short way round. Example: angle 350 and degree 10 take the else branch and
        // give 365, which wraps to 5, and the next call returns true.
        if (Math.abs(angle - degree) < 180) {
            angle += (angle > degree ? -angleRotateStep : angleRotateStep);
        } else {
            angle -= (angle > degree ? -angleRotateStep : angleRotateStep);
        }
        angle = (angle + 360) % 360;

        return false;
    }

    public void drawLine(Graphics g, int x, int y, int x2, int y2, int size) {
        // Fakes a thick line with 2 × size one-pixel lines shifted left and right; a size of 0
        // draws nothing.
        for (int i = 0; i < size; i++) {
            g.drawLine(x - i, y, x2 - i, y2);
            g.drawLine(x + i, y, x2 + i, y2);
        }

    }

    public float[] calcSpeed(float x1, float y1, float x2, float y2, int speed) {
        float dx = (x2 - x1);
        float dy = (y2 - y1);

        // Divides by the Manhattan length, so |sx| + |sy| equals speed. For dx 30 and dy 40 with
        // speed 10, sx ≈ 4.29 and sy ≈ 5.71.
        float segment = Math.abs(dx) + Math.abs(dy);

        float sx = dx / segment;
        float sy = dy / segment;
        sx *= speed;
        sy *= speed;

        return new float[]{sx, sy};
    }

    public void save(DataBasePhone phone) {
        // Both save overloads write the same layout: towerId, x, y, then level, angle and the
        // three counters as shorts, then the animation state. Int values are narrowed to shorts.
        phone.putShort(towerId);
        phone.putFloat(x);
        phone.putFloat(y);
        phone.putShort(level);
        phone.putShort(angle);
        phone.putShort(attDelayStep);
        phone.putShort(attSumStep);
        phone.putShort(singleDelayStep);
        anim.save(phone);
    }

    public void save(DataBase base) {
        base.putShort(towerId);
        base.putFloat(x);
        base.putFloat(y);
        base.putShort(level);
        base.putShort(angle);
        base.putShort(attDelayStep);
        base.putShort(attSumStep);
        base.putShort(singleDelayStep);
        anim.save(base);
    }

    public void load(DataInputStream dis) throws IOException {
        // Reading starts at x, so the towerId short that save writes first must already have been
        // read from the stream.
        x = dis.readFloat();
        y = dis.readFloat();
        short lv = dis.readShort();
        // Checked here because setLevel would ignore a bad level and leave the turret at its old
        // level.
        if (lvAnim == null || lv < 0 || lv >= lvAnim.length) {
            throw new IOException("Invalid turret level: " + lv);
        }
        setLevel(lv);
        angle = dis.readShort();
        attDelayStep = dis.readShort();
        attSumStep = dis.readShort();
        singleDelayStep = dis.readShort();
        setTrueLocation(x, y);
        setCollidable(true);
        // Read last and after setLevel, so the state goes into the player for the loaded level.
        anim.load(dis);
    }

    /**
     * getAngle searches this linearly from index 0 and stops at the first entry greater than the
     * ratio, so the order of the entries sets which index is found.
     */
    public static final double[] tanTable = {-57.28996163075955, -28.636253282915796, -19.081136687728208,
            -14.30066625671192, -11.430052302761336, -9.514364454222598, -8.144346427974602, -7.115369722384225,
            -6.313751514675037, -5.671281819617711, -5.144554015970311, -4.704630109478459, -4.331475874284159,
            -4.010780933535847, -3.7320508075688763, -3.48741444384091, -3.270852618484142, -3.077683537175254,
            -2.9042108776758253, -2.7474774194546225, -2.6050890646938014, -2.4750868534162955, -2.355852365823754,
            -2.246036773904217, -2.1445069205095595, -2.0503038415792956, -1.962610505505151, -1.8807264653463334,
            -1.804047755271424, -1.7320508075688783, -1.6642794823505178, -1.6003345290410511, -1.5398649638145827,
            -1.4825609685127408, -1.4281480067421155, -1.3763819204711738, -1.3270448216204096, -1.279941632193079,
            -1.234897156535052, -1.19175359259421, -1.15036840722101, -1.1106125148291937, -1.0723687100246828,
            -1.0355303137905694, -1.0000000000000002, -0.9656887748070746, -0.9325150861376618, -0.9004040442978396,
            -0.8692867378162267, -0.8390996311772804, -0.809784033195007, -0.7812856265067176, -0.7535540501027946,
            -0.726542528005361, -0.7002075382097095, -0.6745085168424267, -0.649407593197511, -0.6248693519093275,
            -0.6008606190275607, -0.5773502691896257, -0.5543090514527691, -0.5317094316614787, -0.5095254494944289,
            -0.48773258856586177, -0.46630765815499864, -0.44522868530853593, -0.42447481620960476,
            -0.40402622583515707, -0.3838640350354163, -0.36397023426620256, -0.34432761328966516, -0.32491969623290645,
            -0.30573068145866067, -0.286745385758808, -0.267949192431123, -0.2493280028431807, -0.23086819112556334,
            -0.2125565616700221, -0.19438030913771864, -0.17632698070846534, -0.1583844403245364, -0.14054083470239132,
            -0.12278456090290465, -0.10510423526567673, -0.08748866352592402, -0.06992681194351064,
            -0.05240777928304162, -0.034920769491747904, -0.01745506492821751, -1.2246467991473532e-16,
            0.017455064928217266, 0.034920769491747654, 0.05240777928304093, 0.06992681194350994, 0.08748866352592378,
            0.10510423526567649, 0.12278456090290486, 0.1405408347023915, 0.15838444032453616, 0.1763269807084651,
            0.1943803091377184, 0.21255656167002185, 0.2308681911255631, 0.24932800284318044, 0.26794919243112225,
            0.28674538575880726, 0.30573068145866045, 0.3249196962329067, 0.3443276132896654, 0.3639702342662023,
            0.383864035035416, 0.4040262258351568, 0.4244748162096045, 0.44522868530853565, 0.46630765815499836,
            0.48773258856586094, 0.5095254494944281, 0.5317094316614783, 0.5543090514527694, 0.577350269189626,
            0.6008606190275604, 0.6248693519093271, 0.6494075931975105, 0.6745085168424263, 0.7002075382097092,
            0.7265425280053607, 0.7535540501027936, 0.7812856265067165, 0.8097840331950067, 0.8390996311772799,
            0.869286737816227, 0.9004040442978399, 0.9325150861376613, 0.9656887748070742, 0.9999999999999997,
            1.0355303137905687, 1.0723687100246824, 1.110612514829192, 1.1503684072210083, 1.1917535925942093,
            1.2348971565350526, 1.2799416321930794, 1.32704482162041, 1.3763819204711731, 1.4281480067421135,
            1.4825609685127386, 1.5398649638145834, 1.6003345290410502, 1.664279482350517, 1.7320508075688754,
            1.8040477552714211, 1.8807264653463323, 1.9626105055051497, 2.0503038415792942, 2.1445069205095604,
            2.246036773904217, 2.3558523658237522, 2.4750868534162938, 2.605089064693798, 2.7474774194546168,
            2.904210877675823, 3.077683537175252, 3.2708526184841364, 3.4874144438409127, 3.732050807568879,
            4.010780933535844, 4.33147587428415, 4.704630109478443, 5.144554015970316, 5.67128181961771,
            6.313751514675036, 7.115369722384189, 8.144346427974556, 9.514364454222514, 11.430052302761332,
            14.300666256711871, 19.08113668772836, 28.636253282915778, 57.28996163075947, 5.443746451065123E15,
            -57.28996163076068, -28.63625328291608, -19.081136687728495, -14.300666256711946, -11.43005230276138,
            -9.514364454222548, -8.14434642797458, -7.115369722384209, -6.313751514675051, -5.671281819617723,
            -5.144554015970326, -4.704630109478452, -4.331475874284157, -4.01078093353585, -3.7320508075688847,
            -3.4874144438409176, -3.270852618484141, -3.0776835371752553, -2.9042108776758266, -2.74747741945462,
            -2.605089064693801, -2.4750868534162964, -2.355852365823755, -2.246036773904219, -2.1445069205095626,
            -2.050303841579296, -1.9626105055051515, -1.8807264653463338, -1.8040477552714227, -1.732050807568877,
            -1.6642794823505183, -1.6003345290410513, -1.5398649638145845, -1.4825609685127397, -1.4281480067421146,
            -1.3763819204711742, -1.3270448216204112, -1.2799416321930803, -1.2348971565350535, -1.1917535925942102,
            -1.1503684072210103, -1.110612514829192, -1.0723687100246821, -1.0355303137905696, -1.0000000000000004,
            -0.9656887748070748, -0.9325150861376629, -0.9004040442978414, -0.8692867378162269, -0.8390996311772805,
            -0.8097840331950066, -0.7812856265067172, -0.7535540501027942, -0.7265425280053612, -0.7002075382097104,
            -0.6745085168424275, -0.6494075931975105, -0.6248693519093277, -0.6008606190275608, -0.5773502691896264,
            -0.5543090514527699, -0.5317094316614788, -0.5095254494944291, -0.48773258856586194, -0.46630765815499825,
            -0.4452286853085361, -0.4244748162096049, -0.4040262258351572, -0.3838640350354164, -0.3639702342662032,
            -0.34432761328966527, -0.32491969623290656, -0.30573068145866084, -0.28674538575880765,
            -0.26794919243112264, -0.24932800284318082, -0.23086819112556348, -0.21255656167002268, -0.1943803091377183,
            -0.176326980708465, -0.15838444032453655, -0.1405408347023919, -0.12278456090290524, -0.1051042352656773,
            -0.08748866352592415, -0.06992681194351076, -0.052407779283040856, -0.03492076949174758,
            -0.017455064928217634, 0.0, 0.017455064928217585, 0.03492076949174773, 0.052407779283041196,
            0.06992681194351041, 0.08748866352592401, 0.10510423526567646, 0.1227845609029046, 0.14054083470239145,
            0.15838444032453627, 0.17632698070846498, 0.19438030913771848, 0.2125565616700221, 0.2308681911255631,
            0.24932800284318068, 0.2679491924311227, 0.2867453857588079, 0.30573068145866034, 0.3249196962329063,
            0.34432761328966527, 0.36397023426620234, 0.3838640350354158, 0.4040262258351568, 0.4244748162096047,
            0.4452286853085361, 0.4663076581549986, 0.4877325885658614, 0.5095254494944288, 0.5317094316614788,
            0.554309051452769, 0.5773502691896257, 0.6008606190275604, 0.6248693519093275, 0.6494075931975104,
            0.6745085168424265, 0.7002075382097097, 0.7265425280053609, 0.7535540501027942, 0.7812856265067174,
            0.8097840331950072, 0.8390996311772799, 0.8692867378162267, 0.9004040442978399, 0.9325150861376618,
            0.9656887748070739, 0.9999999999999999, 1.0355303137905694, 1.0723687100246826, 1.1106125148291928,
            1.1503684072210092, 1.19175359259421, 1.234897156535051, 1.2799416321930785, 1.3270448216204098,
            1.3763819204711734, 1.4281480067421144, 1.4825609685127403, 1.5398649638145825, 1.6003345290410504,
            1.6642794823505174, 1.7320508075688767, 1.8040477552714236, 1.8807264653463318, 1.9626105055051504,
            2.050303841579296, 2.1445069205095586, 2.246036773904215, 2.355852365823753, 2.4750868534162946,
            2.6050890646938023, 2.7474774194546216, 2.904210877675822, 3.0776835371752527, 3.2708526184841404,
            3.4874144438409087, 3.7320508075688776, 4.0107809335358455, 4.331475874284153, 4.704630109478456,
            5.144554015970307, 5.671281819617707, 6.313751514675041, 7.115369722384207, 8.144346427974593,
            9.514364454222587, 11.43005230276132, 14.300666256711942, 19.08113668772816, 28.636253282915515,
            57.289961630759144, 1.633123935319537E16};

}
