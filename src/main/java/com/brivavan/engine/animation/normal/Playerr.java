/*
 * Plays frame animations from an ActionGroup loaded by path and draws the current frame through
 * Graphics. Each playAction call moves a frame timer forward by one step. Loaded groups are cached
 * in three static vectors that share one index: the path, the group and a count of players using
 * it. init finds or loads a group and raises its count. clear and _clear lower the count, and when
 * it would reach zero they drop the entry and clear the group. playAction saves the playback state
 * into the ls_ fields before stepping, so playBack can undo exactly one step.
 */
package com.brivavan.engine.animation.normal;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.brivavan.android.resource.CatFileReader;
import com.brivavan.android.resource.TextureManager;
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

/**
 * Extends Actor, but draw and hit do nothing. Rendering happens only when a caller invokes paint
 * or paintActor, and the player never receives touches.
 */
public class Playerr extends Actor {
    /**
     * When true, clear() does nothing and the shared count is lowered only in finalize, which
     * queues _clear on the render thread.
     */
    public static boolean autoRelease = false;
    /**
     * Entries at the same index in these three vectors belong together. The count in
     * loadedActionFileSum is how many live players reference that group. Every add and remove
     * touches all three at that index so they stay aligned.
     */
    public static Vector<String> loadedActionFile = new Vector<String>();
    public static Vector<ActionGroup> loadedActionGroup = new Vector<ActionGroup>();
    public static Vector<Integer> loadedActionFileSum = new Vector<Integer>();

    public ActionGroup ag;

    public int currActionId;
    public boolean isEnd = true;
    public boolean isCurrEnd = true;
    public boolean isLastFrame = true;
    /** 要执行多少次本次动作 */
    public int playCount = 0;
    /**
     * Time spent so far on the current frame, in the same units as frame_per_mm and the per-frame
     * lastTime values. It is compared against lastTime to decide when to move to the next frame.
     */
    public int currLast;
    /** 当前时间所对应的帧ID */
    public int currentFrameID;
    /**
     * Time added to currLast on each playAction step; setFps overrides it.
     */
    private int frame_per_mm = Sys.FRAME_PER_MM;
    /**
     * Set once the shared count has been lowered, so a second clear or _clear does not lower it
     * again.
     */
    private boolean cleared;
    private boolean centerRotate = false;
    public float scaleX = 1.0f, scaleY = 1.0f;
    private PlayerCallback callback;
    private PlayerrPool playerrPool;
    /**
     * Copy of the playback fields taken at the start of each playAction, restored by playBack.
     */
    private int ls_currActionId;
    private int ls_currentFrameID;
    private int ls_currLast;
    private int ls_playCount;
    private boolean ls_isEnd;
    private boolean ls_isCurrEnd;
    private boolean ls_isLastFrame;

    private Object userData;
    private ActionChangeListener listener;
    //角度
    private float rotateAngle;
    /**
     * When set, frames are drawn with additive blending.
     */
    private boolean colorFilter;

    @Override
    protected void finalize() throws Throwable {
        // With autoRelease set, clear() returns at once, so release happens only here, when the
        // player is collected. It is handed to the render thread, which alone edits the shared
        // vectors and disposes textures.
        if (autoRelease)
            Gdx.app.postRunnable(new Runnable() {

                @Override
                public void run() {
                    _clear();
                }
            });
        super.finalize();
    }

    public int getActionSum() {
        return ag.actions.length;
    }

    public Playerr(String actionPath) {
        // Each constructor installs a listener that does nothing, so setAction can always call
        // listener.actionChanged.
        listener = new ActionChangeListener() {

            @Override
            public void actionChanged(int actionId) {
            }
        };
        init(actionPath, false, false);
    }

    public Playerr(String actionPath, boolean centerRotate) {
        listener = new ActionChangeListener() {

            @Override
            public void actionChanged(int actionId) {
            }
        };
        init(actionPath, false, false);
        this.setCenterRotateMode(centerRotate);
    }

    public Playerr(String actionPath, boolean centerRotate, boolean unloadable) {
        listener = new ActionChangeListener() {

            @Override
            public void actionChanged(int actionId) {
            }
        };
        init(actionPath, unloadable, false);
        // Center rotation is enabled only when unloadable is also true. With unloadable false,
        // centerRotate is ignored.
        this.setCenterRotateMode(centerRotate && unloadable);
    }

    public Playerr(String actionPath, boolean centerRotate, boolean unloadable, boolean antiAilas) {
        listener = new ActionChangeListener() {

            @Override
            public void actionChanged(int actionId) {
            }
        };
        init(actionPath, unloadable, false);
        this.setCenterRotateMode(centerRotate && unloadable);
        // The group and its textures are shared, so linear filtering here also applies to every
        // other player on the same path.
        if (antiAilas)
            setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
    }

    public Playerr(String actionPath, boolean centerRotate, boolean unloadable, boolean antiAilas,
            boolean onlyAllUpload) {
        listener = new ActionChangeListener() {

            @Override
            public void actionChanged(int actionId) {
            }
        };
        init(actionPath, unloadable, onlyAllUpload);
        this.setCenterRotateMode(centerRotate && unloadable);
        if (antiAilas)
            setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
    }

    /**
     * Changes the filters of the shared textures, so every player using this group is affected.
     */
    public void setFilter(Texture.TextureFilter minFilter, Texture.TextureFilter magFilter) {
        for (int a = 0; a < ag.imgSource.length; a++) {
            ag.imgSource[a].texture.setFilter(minFilter, magFilter);
        }
    }

    public Playerr setLinear() {
        for (int a = 0; a < ag.imgSource.length; a++) {
            ag.imgSource[a].texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        }
        return this;
    }

    private void init(String path, boolean onlyOneCopy, boolean onlyAllUpload) {
        // A bare name gets the extension, so "hero" is looked up as "hero.bin".
        if (!path.endsWith(".bin")) {
            path += ".bin";
        }
        // With a non-default language, the plain path is checked in the cache first, then the
        // localized path. The localized path inserts Sys.lanFolderSuffix[Sys.lan] before ".bin". A
        // new load uses the localized file only if CatFileReader reports that it exists. The cache
        // entry is stored under whichever path was actually loaded.
        if (TextureManager.localizeImage && Sys.lan != 0) {
            String s = path.replace(".bin", Sys.lanFolderSuffix[Sys.lan] + ".bin");
            int id = loadedActionFile.indexOf(path);
            if (id != -1) {
                ag = loadedActionGroup.elementAt(id);
                int f = loadedActionFileSum.elementAt(id);
                loadedActionFileSum.setElementAt(f + 1, id);
            } else {
                id = loadedActionFile.indexOf(s);
                if (id != -1) { //localized pack already loaded
                    ag = loadedActionGroup.elementAt(id);
                    int f = loadedActionFileSum.elementAt(id);
                    loadedActionFileSum.setElementAt(f + 1, id);
                } else {
                    if (CatFileReader.exists(s)) {
                        path = s;
                    }
                    ag = new ActionGroup(path, onlyOneCopy, onlyAllUpload);
                    loadedActionFile.addElement(path);
                    loadedActionGroup.addElement(ag);
                    loadedActionFileSum.addElement(1);
                }
            }
        } else {
            int id = loadedActionFile.indexOf(path);
            if (id != -1) {
                ag = loadedActionGroup.elementAt(id);
                int f = loadedActionFileSum.elementAt(id);
                loadedActionFileSum.setElementAt(f + 1, id);
            } else {
                ag = new ActionGroup(path, onlyOneCopy, onlyAllUpload);
                loadedActionFile.addElement(path);
                loadedActionGroup.addElement(ag);
                loadedActionFileSum.addElement(1);
            }
        }
        // Registers this player with the shared group; clear and _clear undo this with
        // removePlayer.
        ag.addPlayer(this);
        // The global antialias setting forces linear filtering on the shared textures on every
        // construction.
        if (Global.antiAlias) {
            for (int a = 0; a < ag.imgSource.length; a++) {
                ag.imgSource[a].texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
            }
        }
    }

    /**
     * Returns to the idle, finished state with playCount 0; PlayerrPool calls this when a player
     * is returned.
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
        this.playCount = count;
    }

    /**
     * Restarts the action from frame 0 but keeps isLastFrame and playCount as they were.
     */
    public void setAction(int actionID) {
        currentFrameID = 0;
        currLast = 0;
        isEnd = false;
        isCurrEnd = false;
        currActionId = actionID;
        listener.actionChanged(currActionId);
    }

    /**
     * With reset false, only the action id changes. The current frame index and timer carry over,
     * and they are wrapped with floorMod later if the new action has fewer frames.
     */
    public void setAction(int actionID, boolean reset) {
        currActionId = actionID;
        if (reset) {
            currentFrameID = 0;
            currLast = 0;
            isEnd = false;
            isCurrEnd = false;
            isLastFrame = false;
        }
        listener.actionChanged(currActionId);
    }

    public void setAction(int actionID, int playCount) {
        currentFrameID = 0;
        currLast = 0;
        isEnd = false;
        isCurrEnd = false;
        currActionId = actionID;
        this.playCount = playCount;
        listener.actionChanged(currActionId);
    }

    /**
     * Like setAction(int, int), but it also clears isLastFrame.
     */
    public void setAction1(int actionID, int playCount) {
        currentFrameID = 0;
        currLast = 0;
        isEnd = false;
        isCurrEnd = false;
        isLastFrame = false;
        currActionId = actionID;
        this.playCount = playCount;
        listener.actionChanged(currActionId);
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
     * Restores the state saved by the most recent playAction. Calling it twice restores the same
     * snapshot, so only one step can be undone.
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

    public void playAction(int actionID, int playCount) {
        // The Actor update runs before the snapshot, so playBack does not undo its effects.
        act(Sys.DELTA);
        ls_isEnd = isEnd;
        ls_isCurrEnd = isCurrEnd;
        ls_isLastFrame = isLastFrame;
        ls_currActionId = currActionId;
        ls_currentFrameID = currentFrameID;
        ls_currLast = currLast;
        ls_playCount = this.playCount;

        boolean notify = false;
        isEnd = false;
        isCurrEnd = false;
        // A missing group, action or frame list marks playback as ended without moving the timer
        // or calling the finish callback. The snapshot above has already been overwritten by then.
        if (ag == null || ag.actions == null || actionID < 0
                || actionID >= ag.actions.length || ag.actions[actionID] == null
                || ag.actions[actionID].frames == null
                || ag.actions[actionID].frames.length == 0) {
            isEnd = true;
            isCurrEnd = true;
            return;
        }
        // Switching to a different action restarts it at frame 0 and takes the new loop count.
        // Repeated calls with the same id just keep stepping.
        if (currActionId != actionID) {
            currentFrameID = 0;
            currActionId = actionID;
            currLast = 0;
            this.playCount = playCount;
        }
        currentFrameID = Math.floorMod(currentFrameID, ag.actions[currActionId].frames.length);
        // A count of 0 is filled from the argument. If the argument is also 0, the count becomes
        // -1 at the first wrap, then -2, and so on. It never returns to 0, so the action loops
        // with no end.
        if (this.playCount == 0) {
            this.playCount = playCount;
        }

        // The check runs before the increment. For example, with lastTime 100 and a step of 33,
        // currLast goes 33, 66, 99, 132 over four calls, and the fifth call moves to the next
        // frame and sets currLast to 33. Each frame therefore lasts five calls.
        if (currLast >= ag.actions[currActionId].lastTime[currentFrameID]) {
            currLast = 0;
            if (currentFrameID < ag.actions[currActionId].frames.length - 1) {
                currentFrameID++;
                isLastFrame = false;
            } else {
                isLastFrame = true;
                currentFrameID = 0;
                this.playCount -= 1;
                if (this.playCount == 0) {
                    isEnd = true;
                    notify = true;
                }
                isCurrEnd = true;
            }
        }
        currLast += frame_per_mm;
        // The callback runs after all state is updated, so it sees isEnd already true and can
        // safely start another action.
        if (notify)
            notifyFinish();
    }

    /**
     * Uses integer division, so 30 fps gives 33 and 0 throws ArithmeticException.
     */
    public void setFps(int fps) {
        frame_per_mm = 1000 / fps;
    }

    public void paint(Graphics g) {
        // Draws at the center of the HUD.
        paint(g, Global.HUDWidth / 2, Global.HUDHeight / 2);
    }

    public void paint(Graphics g, CollisionArea center) {

        paint(g, center.centerX(), center.centerY());

    }

    public void paint(Graphics g, float cx, float cy) {
        Frame fr = getFrameForPaint();

        if (fr != null) {
            // Switches to additive blending for this frame only, then restores normal alpha
            // blending.
            if (colorFilter) {
                g.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE);
            }
            fr.paintFrame(g, cx, cy, rotateAngle, centerRotate, scaleX, scaleY);
            if (colorFilter) {
                g.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
            }

        }
    }

    @Override
    public void draw(SpriteBatch batch, float parentAlpha) {

    }

    @Override
    public Actor hit(float stageX, float stageY, boolean touchable) {
        return null;
    }

    /**
     * Adds the Actor's own position, rotation and scale to the player's values. For example,
     * scaleX 2 and an Actor scaleX of 0.5 draw at scale 1. The Actor color tints the frame, and
     * the color is reset to opaque white afterwards.
     */
    public void paintActor(Graphics g, float baseX, float baseY) {
        Frame fr = getFrameForPaint();
        if (fr != null) {
            if (colorFilter) {
                g.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE);
            }
            g.setColor(color.r, color.g, color.b, color.a);
            fr.paintFrame(g, baseX + this.x, baseY + this.y, rotateAngle + this.rotation, centerRotate,
                    scaleX * super.scaleX, scaleY * super.scaleY);
            g.setColor(1.0f, 1.0f, 1.0f, 1.0f);
            if (colorFilter) {
                g.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
            }
        }
    }

    /**
     * Returns null for any invalid action or empty frame list, so painting then draws nothing. It
     * also wraps currentFrameID in place: with 3 frames, 5 becomes 2 and -1 becomes 2.
     */
    private Frame getFrameForPaint() {
        if (ag == null || ag.actions == null || currActionId < 0
                || currActionId >= ag.actions.length) {
            return null;
        }

        Action act = ag.actions[currActionId];

        if (act == null || act.frames == null || act.frames.length == 0) {
            return null;
        }
        currentFrameID = Math.floorMod(currentFrameID, act.frames.length);

        return act.frames[currentFrameID];
    }

    public void endAction() {

    }

    public void setCenterRotateMode(boolean b) {
        centerRotate = b;
    }

    /**
     * Each area is moved by its owner's offset before testing. The result is true at the first
     * intersecting pair, and false if either array is null.
     */
    public static boolean isCollision(CollisionArea[] areas1, int off1x, int off1y,
            CollisionArea[] areas2, int off2x, int off2y) {
        if (areas1 != null && areas2 != null) {
            for (int a = 0; a < areas1.length; a++) {
                CollisionArea ca1 = areas1[a];
                for (int b = 0; b < areas2.length; b++) {
                    CollisionArea ca2 = areas2[b];
                    if (Tool.intersects(ca1.x + off1x, ca1.y + off1y, ca1.width, ca1.height, ca2.x + off2x,
                            ca2.y + off2y, ca2.width, ca2.height)) {
                        return true;
                    }
                }
            }
            return false;
        }
        return false;
    }

    /**
     * Same test, but only areas whose type equals type (first set) or type2 (second set) are
     * compared.
     */
    public static boolean isCollision(CollisionArea[] areas1, float off1x, float off1y, int type,
            CollisionArea[] areas2, float off2x, float off2y, int type2) {
        if (areas1 != null && areas2 != null) {
            for (int a = 0; a < areas1.length; a++) {
                CollisionArea ca1 = areas1[a];
                if (ca1.type != type)
                    continue;
                for (int b = 0; b < areas2.length; b++) {
                    CollisionArea ca2 = areas2[b];
                    if (ca2.type != type2)
                        continue;
                    if (Tool.intersects(ca1.x + off1x, ca1.y + off1y, ca1.width, ca1.height, ca2.x + off2x,
                            ca2.y + off2y, ca2.width, ca2.height)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Indexes directly, unlike getFrameForPaint, so an invalid action or frame id throws.
     */
    public Frame getCurrFrame() {
        return ag.actions[currActionId].frames[currentFrameID];
    }

    public Frame getLastFrame() {
        int frameId = currentFrameID;
        // Returns the frame before the current one. On frame 0 it returns frame 0 itself, not the
        // action's last frame.
        frameId = frameId == 0 ? 0 : frameId - 1;
        return ag.actions[currActionId].frames[frameId];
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

    public void setEnd(boolean isEnd) {
        this.isEnd = isEnd;
    }

    public boolean isLastFrame() {
        return isLastFrame;
    }

    /**
     * Reads the group-wide frames array, not the frames of the current action.
     */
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
     * 多个播放器可共用一个动画组，只有最后一个引用释放时才真正释放动画组。
     */
    public synchronized void clear() {
        // With autoRelease set, this returns without setting cleared, so the _clear queued by
        // finalize still lowers the count. If the path is not in the cache, it logs an error and
        // returns with cleared already set.
        if (cleared)
            return;
        if (autoRelease)
            return;
        cleared = true;
        int id = loadedActionFile.indexOf(ag.path);
        if (id == -1) {
            Gdx.app.error("cat-engine",
                    "===================================error occurs when clear the Playerr["
                            + ag.path + "]");
            return;
        }
        int f = loadedActionFileSum.elementAt(id);
        if (f > 1) {
            loadedActionFileSum.setElementAt(f - 1, id);
        } else {
            loadedActionFile.removeElementAt(id);
            loadedActionGroup.removeElementAt(id);
            ag.clear();
            loadedActionFileSum.removeElementAt(id);
        }
        ag.removePlayer(this);
    }

    /**
     * Same release steps as clear, but not blocked by autoRelease; finalize queues it on the
     * render thread.
     */
    private synchronized void _clear() {
        if (cleared)
            return;
        cleared = true;
        int id = loadedActionFile.indexOf(ag.path);
        if (id == -1) {
            Gdx.app.error("cat-engine",
                    "===================================error occurs when clear the Playerr["
                            + ag.path + "]");
            return;
        }
        int f = loadedActionFileSum.elementAt(id);
        if (f > 1) {
            loadedActionFileSum.setElementAt(f - 1, id);
        } else {
            loadedActionFile.removeElementAt(id);
            loadedActionGroup.removeElementAt(id);
            ag.clear();
            loadedActionFileSum.removeElementAt(id);
        }
        ag.removePlayer(this);
    }

    /** 判断指定动作是否有碰撞区域（类型0） */
    public boolean withCollisionBlock(int actionID) {
        // Stops scanning at the first area of the given type. An action with no frames or areas
        // returns false.
        boolean result = false;

        Action action = ag.actions[actionID];
        for (int a = 0; a < action.frames.length; a++) {
            Frame fr = action.frames[a];
            for (int b = 0; b < fr.collides.length; b++) {
                if (fr.collides[b].type == 0) {
                    result = true;
                    break;
                }
            }
            if (result) {
                break;
            }
        }

        return result;
    }

    /** 判断指定动作是否有受击区域（类型1） */
    public boolean withHurtBlock(int actionID) {
        boolean result = false;

        Action action = ag.actions[actionID];
        for (int a = 0; a < action.frames.length; a++) {
            Frame fr = action.frames[a];
            for (int b = 0; b < fr.collides.length; b++) {
                if (fr.collides[b].type == 1) {
                    result = true;
                    break;
                }
            }
            if (result) {
                break;
            }
        }

        return result;
    }

    /**
     * Clears every cached group no matter how many players still use it. After this, clear() on an
     * older player finds no cache entry and only logs an error.
     */
    public static void clearAll() {
        for (int a = 0; a < loadedActionGroup.size(); a++) {
            loadedActionGroup.get(a).clear();
        }
        loadedActionFile.removeAllElements();
        loadedActionGroup.removeAllElements();
        loadedActionFileSum.removeAllElements();
    }

    public boolean isFirstFrame() {
        // True on the step that starts a new frame, because currLast was reset to 0 and then
        // increased once. This only holds while frame_per_mm still has its default value.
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
     * The write order (four shorts, then two booleans) must match load. isCurrEnd and the ls_
     * snapshot are not saved.
     */
    public void save(DataBase db) {
        db.putShort(currActionId);
        db.putShort(currentFrameID);
        db.putShort(currLast);
        db.putShort(playCount);
        db.putBool(isEnd);
        db.putBool(isLastFrame);
    }

    public void save(DataBasePhone db) {
        db.putShort(currActionId);
        db.putShort(currentFrameID);
        db.putShort(currLast);
        db.putShort(playCount);
        db.putBool(isEnd);
        db.putBool(isLastFrame);
    }

    /**
     * Reads the fields back in the order save wrote them. isCurrEnd keeps its current value.
     */
    public void load(DataInputStream dis) throws IOException {
        currActionId = dis.readShort();
        currentFrameID = dis.readShort();
        currLast = dis.readShort();
        playCount = dis.readShort();
        isEnd = dis.readBoolean();
        isLastFrame = dis.readBoolean();
    }

    @Override
    public void setScale(float s) {
        scaleX = scaleY = s;
    }

    @Override
    public void setScale(float x, float y) {
        scaleX = x;
        scaleY = y;
    }

    public void setUserData(Object obj) {
        userData = obj;
    }

    public Object getUserData() {
        return userData;
    }

    public void setRotate(float angle) {
        this.rotateAngle = angle;
    }

    public float getRotateAngle() {
        return this.rotateAngle;
    }

    public void setColorFilterDraw(boolean b) {
        this.colorFilter = b;
    }

    public void addActionChangeListener(ActionChangeListener myactionListener) {
        // Replaces the previous listener, so only one listener is ever active. Passing null makes
        // every later setAction throw.
        listener = myactionListener;

    }

    public interface ActionChangeListener {
        public void actionChanged(int actionId);
    }

}
