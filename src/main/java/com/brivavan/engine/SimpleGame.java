/*
 * Central game object: it builds the save, cover, map, movie and script subsystems and keeps one
 * current subsystem, to which drawing, per-frame logic and input are forwarded. Each frame, render
 * paints the world layer, with screen-shake offsets while a shake lasts. renderHUD then draws the
 * loading text, the subsystem HUD, any active script box, UI items, queued notifications, a splash
 * flash and a scene overlay. logic either feeds input to an open script box or runs the
 * interpreter, then runs the subsystem. Much of the state is static or lives in Global, and
 * loadingProgress gates drawing, logic and world input.
 */
package com.brivavan.engine;

import com.badlogic.gdx.Gdx;
import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.engine.cover.CoverManager;
import com.brivavan.engine.map.MapManager;
import com.brivavan.engine.notifier.Notify;
import com.brivavan.engine.screen.UIItem;
import com.brivavan.engine.script.ScFuncLib;
import com.brivavan.engine.script.ScGlobalVars;
import com.brivavan.engine.script.ScInterPreter;
import com.brivavan.engine.script.bean.Const;
import com.brivavan.engine.storage.SaveManager;
import com.brivavan.engine.trailer.Movie;
import com.brivavan.engine.util.CatLog;
import com.brivavan.engine.util.Painter;
import com.brivavan.engine.util.Tool;
import com.brivavan.j2me.lcdui.Graphics;

import java.util.Vector;

public class SimpleGame extends BaseGame {
    /**
     * Assigned in the constructor so static code can reach the most recently built game.
     */
    public static SimpleGame instance;

    // 消息框图标
    public static Playerr msgIcon;
    public static final int loadingMax = 100;
    /**
     * Starting at loadingMax means nothing is loading. render and checkLogic do nothing past the
     * black fill while progress is below loadingMax, and logic and world pointer input are skipped
     * while it is below loadingStop.
     */
    public static int loadingProgress = loadingMax;
    public static int loadingStop = 0;
    public static boolean showLoading = false;

    // 震屏的变量类型
    public static final int shockType_I = 0;
    public static final int shockType_V = 1;
    public static final int shockType_Hor = 2;
    public static final int shockType_Ran = 3;

    /**
     * Index into shockLimit and selector for the motion pattern in drawShock.
     */
    public static int shockType;

    /**
     * Bound on shockY that reverses the bounce, per shock type. The random type never reads its
     * entry.
     */
    public static int[] shockLimit = {10, 2, 10, 2};

    // 震屏的畸变位移
    public static int shock_displace = 2;

    private static int maxLine = 2;
    public static int spacerY = 5;
    public static int spacerX = 25;
    public static int storyWidth = Global.scrWidth - 50;

    public static int msgW = Global.scrWidth;
    // 消息栏的高度
    public static int msgH = (int) ((Sys.fontHeight * maxLine) + (spacerY * 2));
    // 消息出现的x和y也就是位置；
    public static int msgX = 0;
    public static int msgY = Global.scrHeight - msgH;
    /**
     * The text area is the message box inset by spacerX on each side and spacerY top and bottom.
     * setMsgBox recomputes it with the same formulas.
     */
    public static int txtX = msgX + spacerX;
    public static int txtY = msgY + spacerY;
    public static int txtW = msgW - (spacerX * 2);
    public static int txtH = msgH - (spacerY * 2);

    /**
     * Characters revealed so far in the text box. drawMsg raises it by one per call, giving a
     * typewriter effect, and logicScriptAgent jumps it to a full page or resets it to 0.
     */
    public static int drawNum;

    /**
     * First line of the page shown in the text box. It moves forward maxLine lines at a time.
     */
    private int startLine;

    public int y;

    public int x;

    public int x2 = Global.scrWidth;

    public int y2 = Global.scrHeight;
    // 上一个子系统对象
    public SubSys lastSubSys;

    // 当前子系统对象
    public SubSys currSubSys = new NullSystem();

    // 封面管理器对象
    public SubSys cover;
    // 存档管理器
    public SaveManager save;
    // 二维地图管理器对象
    public MapManager mm;
    // 电影
    public Movie movie;

    public Playerr storyScreen;
    // 剩余震屏帧数
    public static int shockRemain;

    public int currX;

    public int currY;
    public int currX2 = Global.scrWidth;
    public int currY2 = Global.scrHeight;

    public static int shockX;

    public static int shockY;

    public boolean shockUp = true;

    public boolean shockLeft = true;

    // Scene stuffs
    public int changeState;
    /**
     * While true, checkLogic skips subsystem logic and renderHUD calls renderScene. setCurrSys
     * clears it when given changeState -1.
     */
    private boolean changingScene;
    public static final int CHANGE_BLOCK = 0;
    private int rollCounter;
    private int blockCounter;
    /**
     * With speed 1 and delay limit 2, the story text rises 1 pixel every second frame.
     */
    private int storyScrollSpeed = 1;
    private int storyScrollSpeedDelay;
    private int storyScrollSpeedDelayLimit = 2;
    public int storyFontMinY = 0;


    /**
     * Frames of full-screen flash left. drawSplash alternates the two colours by the parity of
     * this count.
     */
    public static int splashRemain = 0;
    public static int splashColor;
    public static int splashColor2;

    // 子系统
    public Vector subSys = new Vector();

    // 脚本相关变量
    public ScInterPreter parser;

    private Platform platform;

    /**
     * parser must exist before onLoadFinish runs, because it is added to the save list there.
     */
    public SimpleGame() {
        instance = this;

        // Generate all subsystem
        save = new SaveManager(this);
        cover = new CoverManager(this);
        mm = new MapManager(this);
        movie = new Movie(this);
        parser = new ScInterPreter(this);

        onLoadFinish();
    }

    // Registers the subsystems and the objects that get saved
    public void onLoadFinish() {
        // Only these three go into the subsystem list. The save manager and the interpreter do
        // not.
        subSys.addElement(cover);
        subSys.addElement(mm);
        subSys.addElement(movie);

        // The map manager and the interpreter are the objects whose state the save manager stores.
        save.needStore.addElement(mm);
        save.needStore.addElement(parser);
    }

    public void init() {

    }

    public void addSubSys(SubSys s) {
        subSys.addElement(s);
    }

    public void render(Graphics g) {
        // The black fill always happens, so the loading and black-screen early returns leave a
        // black frame.
        g.setColor2D(0xff000000);
        g.fillRect(0, 0, Global.scrWidth, Global.scrHeight);

        if (loadingProgress < loadingMax) {
            return;
        } else {
            if (black) {
                return;
            }
        }

        // drawShock updates the offsets before painting, so each frame uses that frame's new
        // offset. For the horizontal type the two offsets are passed swapped, so the vertical
        // bounce in shockY moves the picture sideways. endShock then applies the negated offsets
        // to g's translation.
        if (shockRemain > 0) {
            drawShock(g);
            if (shockType == shockType_Hor) {
                currSubSys.paint(g, shockY, shockX);
            } else {
                currSubSys.paint(g, shockX, shockY);
            }

            endShock(g);
            return;
        }
        currSubSys.paint(g, 0, 0);

    }

    private boolean black;

    public void blackScreen(boolean b) {
        this.black = b;
    }

    public void renderHUD(Graphics g) {

        // While loading, the loading text replaces the whole HUD.
        if (loadingProgress < loadingMax) {
            drawLoading(g);
            return;
        }

        // blackScreen hides the subsystem HUD, but script boxes, notifications and splash are
        // still drawn below.
        if (!black) {
            currSubSys.paintHUD(g);
        }

        drawScript(g);

        // UI items are drawn only while the map manager is the current subsystem.
        if (currSubSys instanceof MapManager) {

            for (int i = 0; i < Global.uiItem.size(); i++) {
                UIItem m = (UIItem) Global.uiItem.elementAt(i);
                m.paint(g, 0, 0);
            }
        }
        // Notification queue: when none is showing and some are queued, the first is sent. A shown
        // one is painted until it times out, then the next replaces it, or the state is cleared
        // once the queue is empty.
        if (!Global.notifing) {
            if (Global.notify.size() > 0) {
                nextNotify();
            }
        } else if (Global.currNotify.isTimeout()) {
            nextNotify();
        } else {
            Global.currNotify.paint(g);
        }

        if (splashRemain > 0) {
            drawSplash(g);
        }

        if (changingScene) {
            renderScene(g);
        }
    }

    private void renderScene(Graphics g) {
    }

    private void setChangeScene(int type) {
    }

    public void resetRect() {
        currY = 0;
        currX = 0;
        y = 0;
        x = 0;
        x2 = currX2 = Global.scrWidth;
        y2 = currY2 = Global.scrHeight;
    }

    /**
     * The old subsystem is recorded before the swap so that clearLast clears it, not the new one,
     * and init runs after that clear. A changeState of -1 means no scene transition. Key state is
     * reset last, so the press that caused the switch is not seen by the new subsystem.
     */
    public void setCurrSys(SubSys sub, int changeState, boolean clearLast, boolean initNew, boolean updateMap) {
        Gdx.app.debug("cat-engine", "====SimpleGame.setGameState from"
                + currSubSys + " ");
        lastSubSys = currSubSys;
        currSubSys = sub;

        Gdx.app.debug("cat-engine", "====to " + currSubSys);
        if (clearLast) {
            Gdx.app.debug("cat-engine", "====" + lastSubSys + " clear");
            lastSubSys.clear();
        }
        if (initNew) {
            Gdx.app.debug("cat-engine", "====" + currSubSys + " init");
            currSubSys.init();
        }

        if (changeState != -1) {
            setChangeScene(changeState);
        } else {
            changingScene = false;
        }

        Global.resetKeyState();
    }

    /**
     * Takes queued notifications first-in first-out: element 0 is sent, then removed.
     */
    public static void nextNotify() {
        if (Global.notify.size() != 0) {
            Global.notifing = true;
            Notify n = (Notify) Global.notify.elementAt(0);
            n.sendNotify();
            Global.notify.removeElement(n);
        } else {
            Global.notifing = false;
            Global.currNotify = null;
        }
    }

    public void drawShock(Graphics g) {

        shockRemain--;

        switch (shockType) {
            case shockType_I:

                if (shockUp) {
                    shockY -= shock_displace;
                    if (shockY < -shockLimit[shockType]) {
                        shockUp = false;
                        shockLeft = !shockLeft;
                    }
                } else {
                    shockY += shock_displace;
                    if (shockY > shockLimit[shockType]) {
                        shockUp = true;
                    }
                }
                break;

            // Type V: shockY dips from 0 to -4 and back to 0, and shockX mirrors it. Because
            // shockLeft flips at each bottom, shockX goes 0,-2,-4,-2,0 in one dip and 0,2,4,2,0 in
            // the next, giving alternating diagonal jolts.
            case shockType_V:
                if (shockUp) {
                    shockY -= shock_displace;
                    if (shockY < -shockLimit[shockType]) {
                        shockUp = false;
                        shockLeft = !shockLeft;
                    }
                } else {
                    shockY += shock_displace;
                    if (shockY >= 0) {
                        shockUp = true;
                    }
                }

                if (shockLeft) {
                    shockX = shockUp ? shockY : -shockY;
                } else {
                    shockX = shockUp ? -shockY : shockY;
                }
                return;

            case shockType_Hor:
                // 水平震屏也改变shockY，绘制时x和y互换
                if (shockUp) {
                    shockY -= shock_displace;
                    if (shockY < -shockLimit[shockType]) {
                        shockUp = false;
                        shockLeft = !shockLeft;
                    }
                } else {
                    shockY += shock_displace;
                    if (shockY > shockLimit[shockType]) {
                        shockUp = true;
                    }
                }
                break;
            case shockType_Ran:
                // Random jitter on both axes, shifted down by 5 so it lands around zero.
                shockX = Tool.getRandomIn(0, 10) - 5;
                shockY = Tool.getRandomIn(0, 10) - 5;
                return;
        }

    }

    public void endShock(Graphics g) {
        if (shockType == shockType_Hor) {
            g.translate(-shockY, -shockX);
        } else {
            g.translate(-shockX, -shockY);
        }
    }

    public void drawSplash(Graphics g) {
        // With splashRemain 4 the colours run splashColor, splashColor2, splashColor,
        // splashColor2, then the flash ends.
        if (splashRemain % 2 == 0) {
            g.setColor2D(splashColor);
        } else {
            g.setColor2D(splashColor2);
        }

        g.fillRect(0, 0, Global.scrWidth, Global.scrHeight);

        splashRemain--;
    }

    public static void setLoadingProgress(int progress) {
        // Progress only rises: after setting 40, a call with 30 leaves it at 40. Lower values must
        // be assigned to the field directly.
        if (loadingProgress < progress) {
            loadingProgress = progress;
        }
    }

    public void drawLoading(Graphics g) {
        if (showLoading) {
            // Progress climbs by one per HUD frame, but only up to loadingStop, so the shown
            // percentage trails the target set by the loader.
            if (loadingProgress < loadingStop) {
                loadingProgress += 1;
            }

            g.setColor2D(0xffffffff);
            String text = "载入中" + loadingProgress + "%";
            Painter.drawString(g, text, Global.scrWidth >> 1,
                    Global.scrHeight >> 1, Graphics.HCENTER | Graphics.TOP);

            // Reaching 100 ends the loading display and clears the stop target for the next load.
            if (loadingProgress == loadingMax) {
                loadingStop = 0;
                showLoading = false;
            }
        }
    }

    // Repaints once for every loading step still pending
    public void forceRepaint() {
        // Runs loadingStop - loadingProgress repaints, counted at entry. For example, 40 and 100
        // give 60 repaints through the map manager's game reference, each followed by a 1 ms
        // sleep. An interrupt is logged and the loop continues.
        for (int progress = loadingProgress; progress < loadingStop; progress++) {

            mm.game.repaint();

            try {
                Thread.sleep(1);
            } catch (InterruptedException e) {
                CatLog.printError(e);
            }
        }
    }

    /**
     * setPlatform must have been called first, or platform is null here.
     */
    public void stop() {
        platform.exit();
    }

    public void clear() {
    }

    public void setMsgBox(int x, int y, int w, int h) {
        msgX = x;
        msgY = y;
        msgW = w;
        msgH = h;

        // For example, a width of 480 gives a text width of 480 - 50 = 430. setTxtBox can later
        // override these values without touching the outer box.
        txtX = msgX + spacerX;
        txtY = msgY + spacerY;
        txtW = msgW - (spacerX * 2);
        txtH = msgH - (spacerY * 2);
    }

    public void setTxtBox(int x, int y, int w, int h) {
        txtX = x;
        txtY = y;
        txtW = w;
        txtH = h;
    }

    private void drawScript(Graphics g) {
        // At most one script box is drawn, chosen in this order of priority.
        if (Global.isTextBoxActive) {
            drawMsgBox(g);
        } else if (Global.isChoiceActive) {
            drawChoiceBox(g);
        } else if (Global.isListBoxActive) {
            drawList(g);
        } else if (Global.isStoryScreenActive) {
            drawStoryScreen(g);
        }
    }

    protected void drawMsgBox(Graphics g) {
    }

    protected void drawStoryScreen(Graphics g) {
        g.setColor2D(0xff000000);
        g.fillRect(0, 0, Global.scrWidth, Global.scrHeight);
        g.setColor2D(0xffffffff);
        String text = null;

        // A line is drawn only when its top lies strictly between storyFontMinY and the screen
        // height. Lines scrolled above or below are skipped, not clipped.
        for (int i = 0; i < Global.textMsg.length; i++) {
            if (Global.storyY + (g.getFont().getHeight() * i) > storyFontMinY
                    && Global.storyY + (g.getFont().getHeight() * i) < Global.scrHeight) {
                text = Global.textMsg[i];
                Painter.drawString(g, text, Global.storyX, Global.storyY
                        + (i * g.getFont().getHeight()), Graphics.TOP | Graphics.LEFT);
            }
        }

        if (storyScreen != null) {
            storyScreen.playAction(0, -1);
            storyScreen.paint(g, Global.scrWidth >> 1, Global.scrHeight >> 1);
        }

        // The counter wraps at storyScrollSpeedDelayLimit, so the text moves only on frames where
        // it returns to 0.
        storyScrollSpeedDelay++;
        storyScrollSpeedDelay %= storyScrollSpeedDelayLimit;
        if (storyScrollSpeedDelay == 0) {
            Global.storyY -= storyScrollSpeed;
        }

        // Closes once the last line is above storyFontMinY. With 10 lines of height 20 and a
        // minimum of 0, that happens when storyY drops below -200.
        if (Global.storyY + (Global.textMsg.length * g.getFont().getHeight()) < storyFontMinY) {
            hideStoryScreen();
        }

        g.setColor2D(0xffffffff);
        text = "跳过";
        Painter.drawString(g, text, Global.scrWidth, Global.scrHeight, Graphics.BOTTOM
                | Graphics.RIGHT);
    }

    private void hideStoryScreen() {
        Global.isStoryScreenActive = false;
        if (storyScreen != null) {
            storyScreen.clear();
            storyScreen = null;
        }
    }

    protected void drawList(Graphics g) {
    }

    protected void drawChoiceBox(Graphics g) {
    }

    /**
     * Typewriter text: colorLoc holds character positions where the colour changes, and colorArray
     * holds the matching colours. For example, with colorLoc {0, 5} characters 0–4 use
     * colorArray[0] and later ones colorArray[1]. The first step finds the colour in force at the
     * start of the page by counting the characters on earlier lines.
     */
    protected void drawMsg(Graphics g, int x, int y, int w, int h) {
        drawNum++;
        g.setColor2D(0xffffffff);
        int lineHeight = (int) g.getFont().getHeight();
        int usedLength = 0;
        for (int i = 0; i < startLine; i++) {
            usedLength += Global.textMsg[i].length();
        }
        if (usedLength > Global.colorLoc[Global.colorLoc.length - 1]) {
            g.setColor2D(Global.colorArray[Global.colorLoc.length - 1]);
        } else {
            for (int i = 0; i < Global.colorLoc.length; i++) {
                if (usedLength < Global.colorLoc[i]) {
                    g.setColor2D(Global.colorArray[i - 1]);
                    break;
                }
            }
        }
        // At most maxLine lines are drawn from startLine, and drawing stops after drawNum
        // characters. The y parameter is advanced per line.
        int totalDraw = 0;

        int maxDrawLine = maxLine;
        mainLoop:

        for (int lineIndex = startLine; lineIndex < Global.textMsg.length; lineIndex++) {
            if (lineIndex >= (startLine + maxDrawLine)) {
                break;
            }
            int drawX = x;
            for (int i = 0; i < Global.textMsg[lineIndex].length(); i++) {
                for (int j = 0; j < Global.colorLoc.length; j++) {
                    if (usedLength == Global.colorLoc[j]) {
                        g.setColor2D(Global.colorArray[j]);
                        break;
                    }
                }
                g.drawChar(Global.textMsg[lineIndex].charAt(i), drawX, y, Graphics.TOP | Graphics.LEFT);
                drawX += g.getFont().charWidth(Global.textMsg[lineIndex].charAt(i));
                usedLength++;
                totalDraw++;
                if (totalDraw == drawNum) {
                    break mainLoop;
                }
            }
            y += lineHeight;
        }
    }

    public void logic() {
        // MAIN_LOOP counts every call, including paused or loading frames.
        Global.MAIN_LOOP++;
        if (isPaused() || loadingProgress < loadingStop) {
            return;
        }

        // An open script box takes the input instead of the interpreter. Without one, the script
        // runs unless a blocking notification is showing.
        if (Global.isTextBoxActive || Global.isListBoxActive || Global.isChoiceActive || Global.isStoryScreenActive) {
            logicScriptAgent();
        } else {
            if (!Global.notifing || !Global.currNotify.blocking) {
                parser.run();
            }
        }

        checkLogic();
    }

    public void checkLogic() {
        if (loadingProgress < loadingMax) {
            return;
        }

        if (changingScene) {
            return;
        }

        // A blocking notification halts subsystem logic until Confirm closes it. Key state is then
        // reset so the same press does nothing else.
        if (Global.notifing && Global.currNotify.blocking) {
            if (Global.Confirm()) {
                Global.currNotify.notifyClose();
                Global.resetKeyState();
                return;
            }
        } else {
            if (changingScene) {
                return;
            }
            currSubSys.logic();
        }
    }

    public void logicScriptAgent() {
        if (Global.isTextBoxActive) {
            if (Global.Fire() || Global.pointerPressed) {
                // Character count of the current two-line page. For example, with lines of 12 and
                // 8 characters it is 20, so a press with drawNum at 7 reveals the whole page, and
                // the next press turns the page or closes the box.
                int singleLineWidth = Global.textMsg[startLine].length();
                if (Global.textMsg.length > startLine + 1) {
                    singleLineWidth += Global.textMsg[startLine + 1].length();
                }
                if (drawNum < singleLineWidth) {
                    drawNum = singleLineWidth;
                } else {
                    // On the last page the box closes, startLine returns to 0 for the next
                    // message, and the message icon is released.
                    if (startLine + maxLine >= Global.textMsg.length) {
                        startLine = 0;
                        if (msgIcon != null) {
                            msgIcon.clear();
                            msgIcon = null;
                        }
                        Global.isTextBoxActive = false;
                    } else {
                        drawNum = 0;
                        startLine += maxLine;
                        Gdx.app.debug("cat-engine", "nextLine maxline=" + maxLine
                                + " start=" + startLine);
                    }
                }
            }
        } else if (Global.isStoryScreenActive) {
            if (Global.Cancel()) {
                hideStoryScreen();
            } else {
                // Any logic frame without Cancel sets the scroll speed to 2.
                storyScrollSpeed = 2;
            }
        } else if (Global.isChoiceActive) {
            // The answer is written into the script constant named by ScGlobalVars.vars[2]: 0 for
            // Confirm, 1 for Cancel.
            Const sc = ScFuncLib
                    .getConst(ScGlobalVars.vars[2]);
            if (Global.Confirm()) {
                sc.setValue(0);
                Global.isChoiceActive = false;
            } else if (Global.Cancel()) {
                sc.setValue(1);
                Global.isChoiceActive = false;
            }
        } else if (Global.isListBoxActive) {
            Const sc = ScFuncLib
                    .getConst(ScGlobalVars.vars[2]);
            if (Global.Up()) {
                int value = sc.getValue();
                // Adding the list length before the modulo keeps the index non-negative. With 4
                // entries, Up from 0 gives (0+3)%4 = 3, and Down from 3 gives (3+5)%4 = 0.
                value += Global.listBoxMsg.length - 1;
                value %= Global.listBoxMsg.length;
                sc.setValue(value);
            } else if (Global.Down()) {
                int value = sc.getValue();
                value += Global.listBoxMsg.length + 1;
                value %= Global.listBoxMsg.length;
                sc.setValue(value);
            } else if (Global.Fire()) {
                Global.isListBoxActive = false;
            }
        }

        // Reset on every call, so each press is handled once, even when no box reacted to it.
        Global.resetKeyState();

    }

    private boolean paused;

    /**
     * The subsystem is told first. After that, logic returns early while paused, but render still
     * draws.
     */
    public void pause() {
        currSubSys.pause();

        paused = true;
    }

    public boolean isPaused() {
        return paused;
    }

    public void resume() {
        currSubSys.resume();

        paused = false;
    }

    public void setPlatform(Platform platform) {
        this.platform = platform;
    }

    /**
     * Without a platform this does nothing. With one, the repaint is requested and then serviced.
     */
    public void repaint() {
        if (platform != null) {
            platform.repaint();
            platform.serviceRepaints();
        }
    }

    public void pointerPressed(float x, float y, int pointer) {
        // The base class always sees the event. The subsystem is skipped while loading is below
        // loadingStop. HUD pointer and key events below are forwarded without this check.
        super.pointerPressed(x, y, pointer);
        if (loadingProgress < loadingStop) {
            return;
        }
        currSubSys.pointerPressed(x, y, pointer);
    }

    public void pointerReleased(float x, float y, int pointer) {
        super.pointerReleased(x, y, pointer);
        if (loadingProgress < loadingStop) {
            return;
        }
        currSubSys.pointerReleased(x, y, pointer);
    }

    @Override
    public void pointerDragged(float x, float y, int pointer) {
        super.pointerDragged(x, y, pointer);
        if (loadingProgress < loadingStop) {
            return;
        }
        currSubSys.pointerDragged(x, y, pointer);
    }

    public void HUDPointerPressed(float x, float y, int pointer) {
        super.HUDPointerPressed(x, y, pointer);
        currSubSys.HUDPointerPressed(x, y, pointer);
    }

    public void HUDPointerReleased(float x, float y, int pointer) {
        super.HUDPointerReleased(x, y, pointer);
        currSubSys.HUDPointerReleased(x, y, pointer);
    }

    public void HUDPointerDragged(float x, float y, int pointer) {
        super.HUDPointerDragged(x, y, pointer);
        currSubSys.HUDPointerDragged(x, y, pointer);
    }

    public void keyTyped(char character) {
        currSubSys.keyTyped(character);
    }

    public void keyDown(int keycode) {
        currSubSys.keyDown(keycode);
    }

    public void keyUp(int keycode) {
        currSubSys.keyUp(keycode);
    }
}
