/*
 * Runs the game's top level on the engine's SimpleGame. A static block loads turret, enemy, level
 * and global binary data once, when the class is initialised. onLoadFinish then builds the cover
 * screen and the map manager and makes the cover the current subsystem. Each frame, render clears
 * to black and, once loading reaches 100, paints the current subsystem, shifted by the shock
 * offsets while a shock lasts. renderHUD draws either the loading screen or the subsystem's HUD
 * plus any splash, and drawLoading advances progress, loads map resources in steps and resets its
 * own state at 100.
 */
package com.brivavan.littlesoldiers;

import com.brivavan.engine.Global;
import com.brivavan.engine.SimpleGame;
import com.brivavan.engine.Sys;
import com.brivavan.engine.animation.normal.CollisionArea;
import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.engine.util.Painter;
import com.brivavan.engine.util.Tool;
import com.brivavan.j2me.lcdui.Font;
import com.brivavan.j2me.lcdui.Graphics;
import com.brivavan.littlesoldiers.def.Enemys;
import com.brivavan.littlesoldiers.def.Level;
import com.brivavan.littlesoldiers.def.LevelData;
import com.brivavan.littlesoldiers.def.TurretDef;
import com.brivavan.littlesoldiers.lan.Lan;

public class LSDefenseGame extends SimpleGame {

    /**
     * Set by the constructor to the newest instance, so static callers can reach the running game.
     */
    public static LSDefenseGame instance;
    /**
     * Split modes checked by drawStringWithSplit: none draws one line, char wraps with
     * Tool.cutString, word wraps at spaces with Tool.cutToken.
     */
    public static int SPLIT_NONE = 0;
    public static int SPLIT_CHAR = 1;
    public static int SPLIT_WORD = 2;

    public LSDefenseCover cover;

    public LSDefenseMapManager mm;
    /**
     * Loading sprite and its areas are created on the first loading frame and released at 100.
     * rect[0] bounds the progress bar, rect[1] places the level title and rect[2] places the tip.
     */
    private Playerr load;
    private CollisionArea[] rect;
    /**
     * Index into Lan.tip, picked at random in the constructor and picked again after each finished
     * load.
     */
    private int tipNo;

    static {
        // Runs once at class initialisation, before any instance exists, so the definitions are
        // ready before the constructor or onLoadFinish.
        TurretDef.load();
        Enemys.load();
        Level.load();
        LevelData.load();
        Global.loadBin();
    }

    public LSDefenseGame() {
        tipNo = Tool.getRandom(Lan.tip.length);

        instance = this;
    }

    /**
     * Stacks the lines downward by the font height from y and returns how many were drawn. For
     * example, with a 20-pixel font, three wrapped lines land at y, y+20 and y+40.
     */
    public static final int drawStringWithSplit(Graphics g, String s, float x, float y, int anchor, float wordWarpWidth, int splitType) {
        String lines[] = null;
        System.out.println("splitType=" + splitType);

        if (splitType == SPLIT_NONE) {
            lines = new String[]{s};
        } else if (splitType == SPLIT_CHAR) {
            lines = Tool.cutString(g.getFont(), s, wordWarpWidth);
        } else if (splitType == SPLIT_WORD) {
            lines = Tool.cutToken(g.getFont(), s, wordWarpWidth, " ");
        }
        for (int i = 0; i < lines.length; i++) {
            g.drawString(lines[i], x, y + i * g.getFont().getHeight(), anchor);
        }
        return lines.length;
    }

    public static final void drawString(Graphics g, String str, float x, float y, int anchor, int c, Font f) {
        g.setFont(f);

        Painter.drawString(g, str, x, y, anchor, c);
    }

    public static final void drawString(Graphics g, String str, float x, float y, int anchor, int shadow_c, int c, Font f) {
        g.setFont(f);

        // The shadow is drawn 2 pixels right and down before the main text, so the text ends up on
        // top of it.
        Painter.drawString(g, str, x + 2f, y + 2f, anchor, shadow_c);
        Painter.drawString(g, str, x, y, anchor, c);
    }

    @Override
    public void onLoadFinish() {

        super.onLoadFinish();
        cover = new LSDefenseCover(this);
        mm = new LSDefenseMapManager(this);

        // Both objects must exist before this call, because the cover becomes the current
        // subsystem and drawLoading uses mm and cover.
        setCurrSys(cover, -1, true, true, false);
    }

    @Override
    public void render(Graphics g) {
        g.setColor2D(0xff000000);
        g.fillRect(0, 0, Global.scrWidth, Global.scrHeight);

        // Until loading finishes only the black clear shows, because renderHUD draws the loading
        // screen.
        if (loadingProgress < 100) {
            return;
        }

        if (shockRemain > 0) {
            drawShock(g);
            // For shockType 2 the x and y shake offsets are passed in swapped order.
            if (shockType == 2) {
                currSubSys.paint(g, shockY, shockX);
            } else {
                currSubSys.paint(g, shockX, shockY);
            }
            endShock(g);
        } else {
            currSubSys.paint(g, 0, 0);
        }

    }

    @Override
    public void renderHUD(Graphics g) {
        if (loadingProgress < 100) {
            drawLoading(g);
        } else {
            currSubSys.paintHUD(g);

            if (splashRemain > 0) {
                drawSplash(g);
            }
        }
    }

    @Override
    public void HUDPointerPressed(float x, float y, int pointer) {
        super.HUDPointerPressed(x, y, pointer);
    }

    @Override
    public void HUDPointerDragged(float x, float y, int pointer) {
        super.HUDPointerDragged(x, y, pointer);
    }

    @Override
    public void HUDPointerReleased(float x, float y, int pointer) {
        super.HUDPointerReleased(x, y, pointer);
    }

    @Override
    public void keyUp(int key) {
        super.keyUp(key);
    }

    @Override
    public void drawLoading(Graphics g) {
        if (showLoading) {

            // Progress rises by one per call and stops at loadingStop.
            if (loadingProgress < loadingStop) {
                loadingProgress++;
            }
            if (load == null) {
                load = new Playerr(Sys.spriteRoot + "UI_Loading", true, true);
                rect = load.getFrame(2).getReformedCollisionAreas(Global.halfScrW, Global.halfScrH);
            }
            // Every fifth value of progress, for example 5, 10 and 15, triggers mm.loadResource.
            if (loadingProgress % 5 == 0) {
                mm.loadResource();
            }
            load.getFrame(2).paintFrame(g);
            load.getFrame(0).paintFrame(g);
            // clip the progress bar frame to the current loading percentage
            g.setClip((int) rect[0].x, (int) rect[0].y, (int) rect[0].width * loadingProgress / 100, (int) rect[0].height);
            load.getFrame(1).paintFrame(g);

            // Restores the full-screen clip so nothing drawn afterwards is cut to the bar's width.
            g.setClip(0, 0, Global.scrWidth, Global.scrHeight);

            drawString(g, Lan.levelName[cover.selectedLevel], rect[1].centerX(), rect[1].centerY(), 3, 0xaa000000, 0xffffffff, Global.fontFree.setTrueTypeSize(42));

            // Label and value share one point and differ only in anchor, 10 for the label and 6
            // for the value; the mode and difficulty indexes come from the cover.
            drawString(g, Lan.loadingMode, Global.halfScrW + 50, rect[1].centerY() + 80f, 10, 0xaa000000, 0xffffffff, Global.fontFree.setTrueTypeSize(24));
            drawString(g, Lan.loadingDiff, Global.halfScrW + 50, rect[1].centerY() + 115f, 10, 0xaa000000, 0xffffffff, Global.fontFree.setTrueTypeSize(24));

            drawString(g, "" + Lan.mode[cover.mode], Global.halfScrW + 50, rect[1].centerY() + 80f, 6, 0xaa000000, 0xffffffff, Global.fontFree.setTrueTypeSize(24));
            drawString(g, "" + Lan.dd[cover.diff], Global.halfScrW + 50, rect[1].centerY() + 115f, 6, 0xaa000000, 0xffffffff, Global.fontFree.setTrueTypeSize(24));

            String[] tip = null;

            // Language types EN and KR wrap the tip at spaces; other types wrap with an empty
            // delimiter.
            if (Lan.TYPE == Lan.EN || Lan.TYPE == Lan.KR) {
                tip = Tool.cutToken(Global.fontItalicFree.setTrueTypeSize(16), Lan.tip[tipNo], 700f, " ");
            } else {
                tip = Tool.cutToken(Global.fontItalicFree.setTrueTypeSize(16), Lan.tip[tipNo], 700f, "");
            }

            // Each tip line sits 16 pixels below the one before, starting 30 above the centre of
            // rect[2]. For example, line i = 2 lands at centerY - 30 + 32 = centerY + 2.
            for (int i = 0; i < tip.length; i++) {
                drawString(g, tip[i], rect[2].centerX(), rect[2].centerY() - 30f + i * 16, 3, 0xaa000000, 0xf3f786, Global.fontItalicFree.setTrueTypeSize(16));
            }

            // At 100 the loading screen turns itself off and picks the tip for the next load. It
            // also frees the sprite, so a later load rebuilds it through the null check.
            if (loadingProgress == 100) {
                loadingStop = 0;
                showLoading = false;

                tipNo = Tool.getRandom(Lan.tip.length);

                load.clear();
                load = null;
            }
        }
    }

}
