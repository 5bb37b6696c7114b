/*
 * Plays frame animations from an ActionGroup read from a .bin file, and shares each group among
 * every Playerr loaded from the same path. The sharing goes through three static vectors kept
 * index-aligned: path, group and holder count. init finds or loads the group and raises its count,
 * and clear (or _clear, reached through finalize when autoRelease is set) lowers it, clearing the
 * group when the last holder leaves. Playback is driven by calling playAction once per tick, which
 * advances time, frames and loop counts; paint or paintActor then draws the current frame, and
 * save/load persist the playback position.
 */
package com.brivavan.engine.animation.sprite;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.brivavan.android.resource.CatFileReader;
import com.brivavan.engine.Global;
import com.brivavan.engine.Sys;
import com.brivavan.engine.storage.DataBase;
import com.brivavan.engine.storage.DataBasePhone;
import com.brivavan.engine.util.Rectangle;
import com.brivavan.engine.util.Tool;
import com.brivavan.gdx.scenes.scene2d.Actor;
import com.brivavan.j2me.lcdui.Graphics;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Vector;

public class Playerr extends Actor {
    /**
     * When true, clear() returns at once and the shared group is released only from finalize,
     * through _clear.
     */
    public static boolean autoRelease = false;
    public int currActionId;
    public int currentFrameID;
    public int currLast;
    public boolean isEnd = true;
    public boolean isCurrEnd = true;
    public boolean isLastFrame = true;
    public int playCount = 0;
    public ActionGroup ag;
    /**
     * The same index in these three vectors describes one loaded file: its path, its group and how
     * many Playerr hold it; every add and remove touches all three together.
     */
    public static Vector<String> loadedActionFile = new Vector<String>();
    public static Vector<ActionGroup> loadedActionGroup = new Vector<ActionGroup>();
    public static Vector<Integer> loadedActionFileSum = new Vector<Integer>();
    /**
     * Amount added to currLast per playAction call, in the same units as Action.lastTime; setFps
     * sets it to 1000 / fps, so 25 fps gives 40.
     */
    private int frame_per_mm = Sys.FRAME_PER_MM;
    private PlayerrPool playerrPool;
    /**
     * Snapshot taken at the start of every playAction so that playBack can restore the state from
     * before that call.
     */
    private int ls_currActionId;
    private int ls_currentFrameID;
    private int ls_currLast;
    private int ls_playCount;
    private boolean ls_isEnd;
    private boolean ls_isCurrEnd;
    private boolean ls_isLastFrame;
    private float rotateAngle;
    private boolean centerRotate = false;
    public float scaleX = 1;
    public float scaleY = 1;
    private Object userData;
    private boolean colorFilter;
    private boolean cleared;
    private PlayerCallback callback;

    @Override
    protected void finalize() throws Throwable {
        // With autoRelease on, clear() does nothing, so the shared reference is dropped only here,
        // when the object is finalized, on the render thread, which alone edits the shared vectors
        // and disposes textures.
        if (autoRelease) {

            Gdx.app.postRunnable(new Runnable() {

                @Override
                public void run() {
                    _clear();
                }
            });

        }
        super.finalize();
    }

    public Playerr(String filePath) {
        init(filePath, false);
    }

    public Playerr(String filePath, boolean centerRotateMode) {
        init(filePath, false);
        setCenterRotateMode(centerRotateMode);
    }

    /**
     * Centre rotation is kept only for memory-resident groups; with memoryResident false the
     * centerRotateMode argument is ignored.
     */
    public Playerr(String filePath, boolean centerRotateMode, boolean memoryResident) {
        init(filePath, memoryResident);
        setCenterRotateMode(centerRotateMode && memoryResident);
    }

    public Playerr(String filePath, boolean centerRotateMode, boolean memoryResident, boolean isSmooth) {
        init(filePath, memoryResident);
        setCenterRotateMode(centerRotateMode && memoryResident);
        if (isSmooth)
            setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
    }

    public int getActionSum() {
        return ag.actions.length;
    }

    public void setFilter(Texture.TextureFilter min, Texture.TextureFilter max) {
        for (int i = 0; i < ag.imgSource.length; i++) {
            ag.imgSource[i].texture.setFilter(min, max);
        }
    }

    /**
     * Appends .bin if missing. With a non-default language it first looks for the plain path among
     * loaded files, then the language-suffixed one (hero.bin, then heroS.bin for suffix S). Only
     * when neither is loaded does it open a new group, preferring the suffixed file if it exists.
     */
    private void init(String filePath, boolean memoryResident) {
        if (!filePath.endsWith(".bin")) {
            filePath += ".bin";
        }
        // 加入语言资源文件
        if (Sys.lan != 0) {
            String str = filePath.replace(".bin", Sys.lanFolderSuffix[Sys.lan] + ".bin");
            int index = loadedActionFile.indexOf(filePath);
            if (index == -1) {
                index = loadedActionFile.indexOf(str);
                if (index == -1) {
                    if (CatFileReader.exists(str)) {
                        filePath = str;
                    }
                    // The new group is recorded with count 1 under the path actually opened, so a
                    // later lookup by either name finds it.
                    ag = new ActionGroup(filePath, memoryResident);
                    loadedActionFile.addElement(filePath);
                    loadedActionGroup.addElement(ag);
                    loadedActionFileSum.addElement(1);
                } else {// 该ACTIONGROUP已创建过了
                    // Reusing a group raises its count, so clear frees the group only when the
                    // last holder releases it.
                    ActionGroup _group = loadedActionGroup.elementAt(index);
                    int sum = (loadedActionFileSum.elementAt(index)).intValue();
                    sum++;
                    loadedActionFileSum.setElementAt(sum, index);
                    ag = _group;
                }
            } else {// 该ACTIONGROUP已创建过了
                ActionGroup _group = loadedActionGroup.elementAt(index);
                int sum = (loadedActionFileSum.elementAt(index)).intValue();
                sum++;
                loadedActionFileSum.setElementAt(sum, index);
                ag = _group;
            }
        } else {

            int index = loadedActionFile.indexOf(filePath);
            if (index == -1) {
                ag = new ActionGroup(filePath, memoryResident);
                loadedActionFile.addElement(filePath);
                loadedActionGroup.addElement(ag);
                loadedActionFileSum.addElement(1);
            } else {// 该ACTIONGROUP已创建过了
                ActionGroup _group = loadedActionGroup.elementAt(index);
                int sum = (loadedActionFileSum.elementAt(index)).intValue();
                sum++;
                loadedActionFileSum.setElementAt(sum, index);
                ag = _group;
            }

        }
        // Registers this player with the group; clear and _clear remove it again.
        ag.addPlayer(this);

        // Filtering is a texture setting, so this changes every Playerr that shares the group, not
        // just this one.
        if (Global.antiAlias) {
            for (int i = 0; i < ag.imgSource.length; i++) {
                ag.imgSource[i].texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
            }
        }
    }

    /**
     * Returns to action 0 with all end flags set, so a recycled pooled player reads as finished
     * until setAction is called.
     */
    public void reset() {
        currentFrameID = 0;
        currLast = 0;
        currActionId = 0;
        isEnd = true;
        isCurrEnd = true;
        isLastFrame = true;
        playCount = 0;
    }

    public void setLoopCount(int count) {
        playCount = count;
    }

    /**
     * Restarts the given action at frame 0 and clears isEnd/isCurrEnd. isLastFrame is cleared only
     * by setAction(id, true) and setAction1, and playCount is set only by the overloads that take
     * it.
     */
    public void setAction(int actionId) {
        currActionId = actionId;
        currentFrameID = 0;
        currLast = 0;

        isEnd = false;
        isCurrEnd = false;
    }

    /**
     * With isReset false only the action id changes; currentFrameID stays as it was, so it must
     * still be a valid frame index in the new action.
     */
    public void setAction(int actionId, boolean isReset) {
        currActionId = actionId;
        if (isReset) {
            currentFrameID = 0;
            currLast = 0;

            isEnd = false;
            isCurrEnd = false;
            isLastFrame = false;
        }
    }

    public void setAction(int actionId, int playCount) {
        currActionId = actionId;
        this.playCount = playCount;
        currentFrameID = 0;
        currLast = 0;

        isEnd = false;
        isCurrEnd = false;
    }

    public void setAction1(int actionId, int playCount) {
        currActionId = actionId;
        this.playCount = playCount;
        currentFrameID = 0;
        currLast = 0;

        isEnd = false;
        isCurrEnd = false;
        isLastFrame = false;
    }

    public void notifyFinish() {
        if (callback != null) {
            callback.callback();
        }
    }

    public void setFinishCallback(PlayerCallback callback) {
        this.callback = callback;
    }

    public void playAction() {
        playAction(currActionId, playCount);
    }

    public void playAction(int playCount) {
        playAction(currActionId, playCount);
    }

    /**
     * Undoes the most recent playAction by restoring the snapshot it took; a second call restores
     * the same snapshot again.
     */
    public void playBack() {
        isEnd = ls_isEnd;
        isCurrEnd = ls_isCurrEnd;
        isLastFrame = ls_isLastFrame;
        currActionId = ls_currActionId;
        currentFrameID = ls_currentFrameID;
        currLast = ls_currLast;
        playCount = ls_playCount;
    }

    /**
     * One animation tick. The frame-change check runs before currLast grows. With frame_per_mm 40
     * and lastTime 100, calls leave currLast at 40, 80 and 120, and the fourth call sees 120 ≥
     * 100, moves to the next frame and leaves currLast at 40. Passing a count of 0 or less makes
     * the decrement step past zero, so the action loops without finishing.
     */
    public void playAction(final int actionId, final int playCount) {
        act(Sys.DELTA);
        boolean finish = false;
        ls_isEnd = isEnd;
        ls_isCurrEnd = isCurrEnd;
        ls_isLastFrame = isLastFrame;
        ls_currActionId = currActionId;
        ls_currentFrameID = currentFrameID;
        ls_currLast = currLast;
        ls_playCount = this.playCount;
        isEnd = false;
        isCurrEnd = false;

        // An out-of-range action id marks playback ended and returns before any state changes; the
        // snapshot above is still taken.
        if (actionId >= ag.actions.length) {
            isEnd = true;
            isCurrEnd = true;
            return;
        }
        // This bound check uses the action currently playing, before any switch to actionId below.
        if (ag.actions[currActionId].frames.length <= currentFrameID) {
            isEnd = true;
            isCurrEnd = true;
            return;
        }
        // Switching to another action restarts it at frame 0 with the new loop count; calling
        // again with the same id keeps the running count.
        if (currActionId != actionId) {
            currActionId = actionId;
            currentFrameID = 0;
            currLast = 0;
            this.playCount = playCount;
        }
        if (this.playCount == 0) {
            this.playCount = playCount;
        }
        // After the last frame it wraps to frame 0 and sets isCurrEnd on every loop. Only the loop
        // that brings playCount to 0 sets isEnd.
        if (currLast >= ag.actions[currActionId].lastTime[currentFrameID]) {
            currLast = 0;
            if (currentFrameID < ag.actions[currActionId].frames.length - 1) {
                currentFrameID++;

                isLastFrame = false;
            } else {
                isLastFrame = true;

                currentFrameID = 0;

                if ((--this.playCount) == 0) {
                    isEnd = true;
                    finish = true;
                }
                isCurrEnd = true;
            }
        }
        currLast += frame_per_mm;
        // The callback runs only after currLast is updated, so it sees the finished state of this
        // tick.
        if (finish) {
            notifyFinish();
        }
    }

    /**
     * Integer division: fps 0 throws ArithmeticException, and fps above 1000 gives 0, so currLast
     * never grows and frames never advance.
     */
    public void setFps(int fps) {
        frame_per_mm = 1000 / fps;
    }

    public void paint(Graphics g) {
        paint(g, Global.HUDWidth / 2, Global.HUDHeight / 2);
    }

    public void paint(Graphics g, CollisionArea actionCA) {
        paint(g, actionCA.centerX(), actionCA.centerY());
    }

    /**
     * colorFilter switches to additive blending (src alpha, one) for this frame only, then
     * restores the usual src alpha / one-minus-src-alpha blending.
     */
    public void paint(Graphics g, final float drawX, final float drawY) {
        Frame f = ag.actions[currActionId].frames[currentFrameID];
        if (colorFilter) {
            g.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE);
        }
        f.paintFrame(g, drawX, drawY, rotateAngle, centerRotate, scaleX, scaleY);
        if (colorFilter) {
            g.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
        }
    }

    /**
     * Draws nothing through the SpriteBatch path; drawing happens in paint and paintActor through
     * Graphics.
     */
    @Override
    public void draw(SpriteBatch gb, float parentAlpha) {
    }

    /**
     * Adds the Actor's position, rotation, scale and tint to this player's own. It resets the
     * colour to opaque white afterwards so later draws are not tinted.
     */
    public void paintActor(Graphics g, final float parentX, final float parentY) {
        Frame f = ag.actions[currActionId].frames[currentFrameID];
        if (colorFilter) {
            g.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE);
        }
        g.setColor(color.r, color.g, color.b, color.a);
        f.paintFrame(g, parentX + x, parentY + y, rotateAngle + rotation, centerRotate, scaleX * super.scaleX, scaleY * super.scaleY);
        g.setColor(1, 1, 1, 1);
        if (colorFilter) {
            g.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
        }
    }

    /**
     * Returning null means this actor is never picked by a hit test.
     */
    @Override
    public Actor hit(float x, float y, boolean touchable) {
        return null;
    }

    public void endAction() {
    }

    public void setCenterRotateMode(boolean b) {
        centerRotate = b;
    }

    /**
     * Each area is offset by its owner's position, and the first overlapping pair returns true. A
     * null array returns false, and an empty one checks nothing, so it also returns false.
     */
    public static boolean isCollision(CollisionArea[] A, int ax, int ay, CollisionArea[] B, int bx, int by) {
        if (A == null || B == null) {
            return false;
        }
        int ac;
        int bc;
        for (ac = 0; ac < A.length; ac++) {
            CollisionArea a = A[ac];
            for (bc = 0; bc < B.length; bc++) {
                CollisionArea b = B[bc];
                if (Tool.intersects(a.x + ax, a.y + ay, a.width, a.height, b.x + bx, b.y + by, b.width, b.height)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Same test as above, but pairs are compared only when a's type equals aType and b's type
     * equals bType.
     */
    public static boolean isCollision(CollisionArea[] A, float ax, float ay, int aType, CollisionArea[] B, float bx, float by, int bType) {
        if (A == null || B == null) {
            return false;
        }
        int ac;
        int bc;
        for (ac = 0; ac < A.length; ac++) {
            CollisionArea a = A[ac];
            if (a.type != aType) {
                continue;
            }
            for (bc = 0; bc < B.length; bc++) {
                CollisionArea b = B[bc];
                if (b.type != bType) {
                    continue;
                }
                if (Tool.intersects(a.x + ax, a.y + ay, a.width, a.height, b.x + bx, b.y + by, b.width, b.height)) {
                    return true;
                }
            }
        }
        return false;
    }

    public Frame getCurrFrame() {
        return ag.actions[currActionId].frames[currentFrameID];
    }

    public Rectangle getRectangle(int frameID) {
        return ag.actions[currActionId].frames[frameID].getRectangle();
    }

    public boolean isEnd() {
        return isEnd;
    }

    public boolean isCurrEnd() {
        return isCurrEnd;
    }

    public void setEnd(boolean end) {
        isEnd = end;
    }

    public boolean isLastFrame() {
        return isLastFrame;
    }

    public Frame getFrame(int frameID) {
        return ag.frames[frameID];
    }

    public Action getAction(int actionID) {
        return ag.actions[actionID];
    }

    public Action getCurrAction() {
        return ag.actions[currActionId];
    }

    /**
     * The cleared flag makes repeated calls harmless, so one player never lowers the count twice.
     * If the path is not registered, it logs and returns with cleared already set, and the player
     * stays registered with the group.
     */
    public synchronized void clear() {
        if (cleared) {
            return;
        }
        if (autoRelease) {
            return;
        }
        cleared = true;

        int index = loadedActionFile.indexOf(ag.path);
        if (index == -1) {
            Gdx.app.error("cat-engine", "===================================error occurs when clear the Playerr[" + ag.path + "]");
            return;
        }
        int sum = (loadedActionFileSum.elementAt(index)).intValue();
        if (sum > 1) {
            sum--;
            loadedActionFileSum.setElementAt(sum, index);
        } else {
            loadedActionFile.removeElementAt(index);
            loadedActionGroup.removeElementAt(index);

            ag.clear();

            loadedActionFileSum.removeElementAt(index);
        }
        ag.removePlayer(this);

    }

    /**
     * Same release as clear but ignores autoRelease; it is reached only from finalize through the
     * render-thread runnable.
     */
    private synchronized void _clear() {
        if (cleared) {
            return;
        }
        cleared = true;

        int index = loadedActionFile.indexOf(ag.path);
        if (index == -1) {
            Gdx.app.error("cat-engine", "===================================error occurs when clear the Playerr[" + ag.path + "]");
            return;
        }
        int sum = (loadedActionFileSum.elementAt(index)).intValue();
        if (sum > 1) {
            sum--;
            loadedActionFileSum.setElementAt(sum, index);
        } else {
            loadedActionFile.removeElementAt(index);
            loadedActionGroup.removeElementAt(index);

            ag.clear();

            loadedActionFileSum.removeElementAt(index);
        }
        ag.removePlayer(this);
    }

    /**
     * Scans every frame of the given action for an area of type 0; withHurtBlock does the same for
     * type 1.
     */
    public boolean withCollisionBlock(int act) {
        Action a = ag.actions[act];
        int j;
        int i;
        for (i = 0; i < a.frames.length; i++) {
            Frame f = a.frames[i];
            for (j = 0; j < f.collides.length; j++) {
                // type 0: collision block
                if (f.collides[j].type == 0) {
                    return true;
                }
            }
        }
        return false;
    }

    public boolean withHurtBlock(int act) {
        Action a = ag.actions[act];
        int j;
        int i;
        for (i = 0; i < a.frames.length; i++) {
            Frame f = a.frames[i];
            for (j = 0; j < f.collides.length; j++) {
                // type 1: hurt block
                if (f.collides[j].type == 1) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Clears every loaded group and empties the registry whatever the counts. Players still
     * holding those groups keep cleared false, so their later clear finds no path and logs the
     * error.
     */
    public static void clearAll() {
        int i;
        for (i = 0; i < loadedActionGroup.size(); i++) {
            loadedActionGroup.get(i).clear();
        }
        loadedActionFile.removeAllElements();
        loadedActionGroup.removeAllElements();
        loadedActionFileSum.removeAllElements();
    }

    /**
     * True when currLast equals one tick at the default Sys.FRAME_PER_MM, which is what playAction
     * leaves right after a frame change when frame_per_mm has that default value.
     */
    public boolean isFirstFrame() {
        return currLast == Sys.FRAME_PER_MM;
    }

    public int getFrameSum() {
        return ag.frames.length;
    }

    public int getCurrActionFrameSum() {
        return ag.actions[currActionId].frames.length;
    }

    public void setPool(PlayerrPool playerrPool) {
        this.playerrPool = playerrPool;
    }

    /**
     * Writes four shorts then two booleans in the order load reads them. Values outside the short
     * range are cut to 16 bits, and isCurrEnd is not stored.
     */
    public void save(DataBase db) {
        db.putShort(currActionId);
        db.putShort(currentFrameID);
        db.putShort(currLast);
        db.putShort(playCount);
        db.putBool(isEnd);
        db.putBool(isLastFrame);
    }

    /**
     * Same field order as the DataBase variant, so load can read either one.
     */
    public void save(DataBasePhone db) {
        db.putShort(currActionId);
        db.putShort(currentFrameID);
        db.putShort(currLast);
        db.putShort(playCount);
        db.putBool(isEnd);
        db.putBool(isLastFrame);
    }

    /**
     * Must read in the order save writes. isCurrEnd keeps its current value, and an action or
     * frame id beyond the loaded group makes the next paint fail.
     */
    public void load(DataInputStream din) throws IOException {
        currActionId = din.readShort();
        currentFrameID = din.readShort();
        currLast = din.readShort();
        playCount = din.readShort();
        isEnd = din.readBoolean();
        isLastFrame = din.readBoolean();
    }

    /**
     * Sets this player's own scale and leaves the Actor scale alone; paintActor multiplies the
     * two.
     */
    @Override
    public void setScale(float pinchScale) {
        scaleX = pinchScale;
        scaleY = pinchScale;
    }

    @Override
    public void setScale(float x, float y) {
        scaleX = x;
        scaleY = y;
    }

    public void setUserData(Object userData) {
        this.userData = userData;
    }

    public Object getUserData() {
        return userData;
    }

    public void setRotate(float angle) {
        rotateAngle = angle;
    }

    public float getRotateAngle() {
        return rotateAngle;
    }

    public void setColorFilterDraw(boolean colorFilterDraw) {
        this.colorFilter = colorFilterDraw;
    }
}
