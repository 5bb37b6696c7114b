/*
 * Serves as the libGDX application entry point. It applies screen, HUD, frame and key settings,
 * and create then registers images, picks the sound file suffix, sets up music and sound effects
 * and builds the LSDefenseGame. Every frame, render runs the game's logic and world drawing and
 * renderHUD its HUD drawing, each wrapped in begin and end on the Graphics. Touch and key events
 * are forwarded to the game's matching pointer, HUD and key handlers. Each callback first copies
 * the volatile game field into a local and does nothing if it is null, so events arriving before
 * create finishes are dropped.
 */
package com.brivavan.littlesoldiers;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.brivavan.android.StageApplicationAdapter;
import com.brivavan.android.resource.ImageRegion;
import com.brivavan.android.resource.MusicPlayer;
import com.brivavan.android.resource.SoundPlayer;
import com.brivavan.android.resource.TextureManager;
import com.brivavan.engine.Global;
import com.brivavan.engine.Sys;
import com.brivavan.j2me.lcdui.Graphics;

public class LSDefenseMain extends StageApplicationAdapter {

    /**
     * Volatile and null until the end of create. Callbacks read it once into a local so a single
     * call works with one consistent value.
     */
    public volatile LSDefenseGame game;
    public static final String REC_PATH = "brivavan/littlesoldier/";

    public ILSDefenseHandler handler;
    public static LSDefenseMain instance;

    public LSDefenseMain(ILSDefenseHandler handler) {
        this.handler = handler;
        // handler.init is called during construction, right after the handler is stored.
        handler.init();

        instance = this;
    }

    @Override
    public void initGameSettings() {
        // Catching MENU and BACK keeps libGDX from handling them itself, so they reach the game as
        // key events.
        Gdx.input.setCatchKey(Keys.MENU, true);
        Gdx.input.setCatchKey(Keys.BACK, true);
        // World and HUD both use a fixed 800 by 480 layout, while the real device size is passed
        // separately in create.
        Global.setScreenResolution(800, 480);
        Global.setHUDResolution(800, 480);
        Global.needItalicFont = true;
        Global.needBoldFont = true;
        setFps(35);
        Global.setFrameDuration(50);
        setEnablePinchZoom(true);
        TextureManager.localizeImage = true;

    }

    @Override
    public void create() {
        super.create();
        ImageRegion.set(Region.paths, Region.widths, Region.heights);
        Global.setDevSize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());

        // Sounds end in .ogg except on iOS, which uses .caf. Both players share the suffix, so the
        // names below are given without an extension.
        String suffix = ".ogg";
        if (Gdx.app.getType() == Application.ApplicationType.iOS) {
            suffix = ".caf";
        }

        SoundPlayer.setSuffix(suffix);
        MusicPlayer.setSuffix(suffix);

        // Two music tracks, each with its own flag: true for main and false for bomber_alert. Only
        // track 0 has its volume lowered, to 0.3.
        MusicPlayer.init(new String[]{
            Sys.soundRoot + "main",
            Sys.soundRoot + "bomber_alert"
        }, new boolean[]{
            true,
            false
        });
        MusicPlayer.setVolume(0, 0.3f);

        // Sound indexes follow this list order, and setSndLength, minDivide and setMultiSum below
        // all rely on those positions. Inserting or removing a name shifts every later index,
        // including 28.
        SoundPlayer.init(new String[]{
            Sys.soundRoot + "airmissile0",
            Sys.soundRoot + "airmissile1",
            Sys.soundRoot + "airmissile2",
            Sys.soundRoot + "bomb_drop",
            Sys.soundRoot + "bomb_explo",
            Sys.soundRoot + "bomber",
            Sys.soundRoot + "btn",
            Sys.soundRoot + "cannon_explo0",
            Sys.soundRoot + "cannon_explo1",
            Sys.soundRoot + "cannon_explo2",
            Sys.soundRoot + "cannon0",
            Sys.soundRoot + "cannon1",
            Sys.soundRoot + "cannon2",
            Sys.soundRoot + "die0",
            Sys.soundRoot + "die1",
            Sys.soundRoot + "enter_jeep",
            Sys.soundRoot + "enter_kirov",
            Sys.soundRoot + "enter_moto",
            Sys.soundRoot + "enter_plane0",
            Sys.soundRoot + "enter_plane1",
            Sys.soundRoot + "enter_run_city",
            Sys.soundRoot + "enter_run_grass",
            Sys.soundRoot + "enter_run_snow",
            Sys.soundRoot + "enter_tank0",
            Sys.soundRoot + "enter_tank1",
            Sys.soundRoot + "enter_tank2",
            Sys.soundRoot + "enter_truck",
            Sys.soundRoot + "explo0",
            Sys.soundRoot + "logo",
            Sys.soundRoot + "mgun0",
            Sys.soundRoot + "mgun1",
            Sys.soundRoot + "mgun2",
            Sys.soundRoot + "missile0",
            Sys.soundRoot + "missile1",
            Sys.soundRoot + "missile2",
            Sys.soundRoot + "pass",
            Sys.soundRoot + "smoker",
            Sys.soundRoot + "start",
            Sys.soundRoot + "upgrade0",
            Sys.soundRoot + "upgrade1",
            Sys.soundRoot + "victory"
        });
        // One length per sound in the same order as the names, 41 entries in each list.
        SoundPlayer.setSndLength(new long[]{
            1323,
            1811,
            1811,
            4109,
            2043,
            15487,
            650,
            1021,
            3186,
            1834,
            1834,
            5735,
            3831,
            1091,
            1811,
            2577,
            2972,
            2182,
            4318,
            4272,
            4133,
            3157,
            3390,
            3482,
            8382,
            4318,
            3413,
            2229,
            441,
            348,
            603,
            650,
            1323,
            952,
            1346,
            1068,
            580,
            4806,
            487,
            952,
            10704
        });
        SoundPlayer.setMaxSndSum(8);
        // Starting at index 2, every sound except airmissile0 and airmissile1 gets minDivide 350;
        // those two keep the value already in the array.
        for (int i = 2; i < SoundPlayer.minDivide.length; i++) {
            SoundPlayer.minDivide[i] = 350;
        }
        // Every sound gets a multi sum of 2 first, so the later lines can override index 28.
        for (int i = 0; i < SoundPlayer.minDivide.length; i++) {
            SoundPlayer.setMultiSum(i, 2);
        }

        // "logo" sound
        SoundPlayer.minDivide[28] = 0;
        SoundPlayer.setMultiSum(28, 6);

        // Assigned last, after all audio setup, so render and input callbacks stay idle until
        // everything above has run.
        game = new LSDefenseGame();
    }

    @Override
    public void render(Graphics g) {
        LSDefenseGame game = this.game;
        if (game == null) {
            return;
        }
        // Logic runs before drawing in the same frame, so each frame shows the state just updated.
        game.logic();
        g.begin();
        g.enableBlending();
        game.render(g);
        g.end();
    }

    @Override
    public void renderHUD(Graphics g) {
        LSDefenseGame game = this.game;
        if (game == null) {
            return;
        }

        g.begin();
        g.enableBlending();

        game.renderHUD(g);

        g.end();
    }

    protected int lastTouchX;
    protected int lastTouchY;

    @Override
    public boolean pTouchDown(float x, float y, int pointer) {
        LSDefenseGame game = this.game;
        if (game != null) {
            game.pointerPressed(x, y, pointer);
        }
        // Returns false whether or not a game exists, as do the other two world touch callbacks.
        return false;
    }

    @Override
    public boolean pTouchDragged(float x, float y, int pointer) {
        LSDefenseGame game = this.game;
        if (game != null) {
            game.pointerDragged(x, y, pointer);
        }
        return false;
    }

    @Override
    public boolean pTouchUp(float x, float y, int pointer) {
        LSDefenseGame game = this.game;
        if (game != null) {
            game.pointerReleased(x, y, pointer);
        }
        return false;
    }

    @Override
    public void pHUDToucDown(float x, float y, int pointer) {
        LSDefenseGame game = this.game;
        if (game != null) {
            game.HUDPointerPressed(x, y, pointer);
        }
    }

    @Override
    public void pHUDTouchDragged(float x, float y, int pointer) {
        LSDefenseGame game = this.game;
        if (game != null) {
            game.HUDPointerDragged(x, y, pointer);
        }
    }

    @Override
    public void pHUDTouchUp(float x, float y, int pointer) {
        LSDefenseGame game = this.game;
        if (game != null) {
            game.HUDPointerReleased(x, y, pointer);
        }
    }

    @Override
    public void pKeyTyped(char c) {
        LSDefenseGame game = this.game;
        if (game != null) {
            game.keyTyped(c);
        }
        // Unlike the other key callbacks, typed characters also reach the superclass, after the
        // game has seen them.
        super.pKeyTyped(c);
    }

    @Override
    public void pKeyDown(int keycode) {
        LSDefenseGame game = this.game;
        if (game != null) {
            game.keyDown(keycode);
        }
    }

    @Override
    public void pKeyUp(int keycode) {
        LSDefenseGame game = this.game;
        if (game != null) {
            game.keyUp(keycode);
        }
    }

    /**
     * Nothing is done on pause or resume, so music, sound and game state are left untouched.
     */
    @Override
    public void pause() {
    }

    @Override
    public void resume() {
    }

}
