/*
 * Runs one level of a tower-defence game on top of the engine's MapManager: it loads the level's
 * sprites a group at a time, advances turrets, enemies, bullets and pickups each tick, and draws a
 * map layer and a screen-space HUD layer whose content depends on the integer state field. Touch
 * input arrives twice, in map coordinates through the pointer* methods and in screen coordinates
 * through the HUDPointer* methods. The HUD handlers set shared fields such as selectedTowerIndex
 * and blockMapHandle, and the map handlers act on them when the finger lifts. Projectiles,
 * explosions, smoke, particles and pickups sit in static vectors that other classes fill through
 * the static add methods. Level progress is written by save and read back by load, which must keep
 * the same field order.
 */
package com.brivavan.littlesoldiers;

import static com.brivavan.j2me.lcdui.Graphics.BOTTOM;
import static com.brivavan.j2me.lcdui.Graphics.HCENTER;
import static com.brivavan.j2me.lcdui.Graphics.LEFT;
import static com.brivavan.j2me.lcdui.Graphics.RIGHT;
import static com.brivavan.j2me.lcdui.Graphics.TOP;
import static com.brivavan.j2me.lcdui.Graphics.VCENTER;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.math.Vector2;
import com.brivavan.android.StageApplicationAdapter;
import com.brivavan.android.resource.MusicPlayer;
import com.brivavan.android.resource.SoundPlayer;
import com.brivavan.engine.Global;
import com.brivavan.engine.Sys;
import com.brivavan.engine.animation.normal.CollisionArea;
import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.engine.map.MapManager;
import com.brivavan.engine.map.event.Event;
import com.brivavan.engine.map.perspective.PMap;
import com.brivavan.engine.map.sprite.Role;
import com.brivavan.engine.map.sprite.ai.AI;
import com.brivavan.engine.storage.DataBase;
import com.brivavan.engine.storage.DataBasePhone;
import com.brivavan.engine.util.AniFont;
import com.brivavan.engine.util.Callback;
import com.brivavan.engine.util.Tool;
import com.brivavan.j2me.lcdui.Graphics;
import com.brivavan.j2me.lcdui.Image;
import com.brivavan.littlesoldiers.bullet.AirMissile;
import com.brivavan.littlesoldiers.bullet.BaseBullet;
import com.brivavan.littlesoldiers.bullet.Bomb;
import com.brivavan.littlesoldiers.bullet.Bomber;
import com.brivavan.littlesoldiers.bullet.Bullet;
import com.brivavan.littlesoldiers.bullet.CannonBullet;
import com.brivavan.littlesoldiers.bullet.Coins;
import com.brivavan.littlesoldiers.bullet.Explo;
import com.brivavan.littlesoldiers.bullet.Missile;
import com.brivavan.littlesoldiers.bullet.Missile4Air;
import com.brivavan.littlesoldiers.bullet.ParabolaBullet;
import com.brivavan.littlesoldiers.bullet.Pickable;
import com.brivavan.littlesoldiers.bullet.PickableHUD;
import com.brivavan.littlesoldiers.bullet.SmokeBomb;
import com.brivavan.littlesoldiers.def.Enemys;
import com.brivavan.littlesoldiers.def.Level;
import com.brivavan.littlesoldiers.def.LevelData;
import com.brivavan.littlesoldiers.def.LevelWaveBean;
import com.brivavan.littlesoldiers.def.Paths;
import com.brivavan.littlesoldiers.def.TurretDef;
import com.brivavan.littlesoldiers.enemy.ArrowGo;
import com.brivavan.littlesoldiers.enemy.BaseEnemy;
import com.brivavan.littlesoldiers.lan.Lan;
import com.brivavan.littlesoldiers.tower.AirMissileTurret;
import com.brivavan.littlesoldiers.tower.BaseTurret;
import com.brivavan.littlesoldiers.tower.CannonTurret;
import com.brivavan.littlesoldiers.tower.FireTurret;
import com.brivavan.littlesoldiers.tower.MachineGunTurret;
import com.brivavan.littlesoldiers.tower.MissileTurret;
import com.brivavan.littlesoldiers.tower.SmokeTurret;
import com.brivavan.particle.CatParticleSystem;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Date;
import java.util.Vector;

public class LSDefenseMapManager extends MapManager {
    /**
     * Phase codes for two slide animations. OUT, STAY, IN and DISP drive the wave report through
     * prepareState and stepPrepareInfo. The MEDAL_* codes drive the achievement panel through
     * medalState in drawMedalHUD. The two sets reuse the same values (MEDAL_IN equals STAY,
     * MEDAL_OUT equals DISP), so a code only has meaning against its own field.
     */
    private static final int MEDAL_IN = 2;
    private static final int OUT = 1;
    private static final int STAY = 2;
    private static final int IN = 3;
    private static final int DISP = 0;
    private static final int MEDAL_OUT = 0;
    private static final int MEDAL_STAY = 1;
    /**
     * Screen size in pixels of each upgrade or sell button. The hit tests divide it by
     * targetPinchZoom to get map units, so the button keeps its size on screen at any zoom: at
     * zoom 1.5 it covers 40 map units.
     */
    private static final int UPGRADEMENU_SIZE = 60;
    /**
     * Values of state. paint, paintHUD, logic and every input handler branch on them, and save
     * writes PRE_WAVE as NORMAL.
     */
    public static final int NORMAL = 0;
    public static final int PREPARE = 1;
    public static final int TUTORIAL = 8;
    public static final int MENU = 2;
    public static final int PRE_WAVE = 3;
    public static final int UPGRADE = 6;
    public static final int FINISH = 5;
    public static final int SHOW_MEDAL = 7;
    /**
     * Values of mode. MODE_ENDLESS makes the HUD show the wave number without a total, and
     * MODE_SINGLELIFE makes setLevel force life and startLife to 1.
     */
    public static final int MODE_NORMAL = 0;
    public static final int MODE_ENDLESS = 1;
    public static final int MODE_SINGLELIFE = 2;
    /**
     * Static, so it carries over between levels and manager instances. It counts lost games so
     * that showPassiveInterstitialAfterGame only shows an ad after every second loss.
     */
    private static int passiveAdLossCount = 0;
    /**
     * Shared per-tick object lists. The static add methods append to them, stepBullets runs and
     * culls them, drawNormal and drawBullets paint them, and clear and setLevel empty them.
     * Because they are static, every manager instance sees the same lists.
     */
    public static Vector<BaseBullet> bullets = new Vector<BaseBullet>();
    public static Vector<BaseBullet> explo = new Vector<BaseBullet>();
    public static Vector<BaseBullet> smoker = new Vector<BaseBullet>();

    /**
     * Particle systems stay here until removeParticle takes them out. stepBullets only updates
     * them and never removes one. addParticle rejects a system that is already present by equals.
     */
    public static Vector<CatParticleSystem> particles = new Vector<CatParticleSystem>();
    public static Vector<BaseBullet> overSky = new Vector<BaseBullet>();
    /**
     * Pickups drawn on the map. stepBullets drops an entry once its picked flag is set, without
     * calling clear on it.
     */
    public static Vector<Pickable> pickable = new Vector<Pickable>();
    /**
     * Pickup effects drawn in screen space by drawPickableHUD. stepBullets removes each one when
     * its dead flag is set.
     */
    public static Vector<PickableHUD> pickableHUD = new Vector<PickableHUD>();
    /**
     * Set by the constructor, so it refers to the most recently created manager.
     */
    public static LSDefenseMapManager instance;

    /**
     * Current screen state, one of the public state constants. Use setState for changes that must
     * remember lastState or turn pinch zoom back on.
     */
    public int state = NORMAL;

    public LSDefenseGame game;

    /**** 玩家防御 ******/
    public Playerr aim;
    public Playerr bullet;
    public Playerr flame;
    public Playerr hpAni;
    public Playerr smoke;
    public Playerr bomber;
    public Playerr bomb;
    public Playerr bombExplo;

    public Image flame0Img;
    public Image flame1Img;
    public Image cloud1Img;
    public Image smokeImg;

    /**
     * The arrow sprite is the ArrowGo animation. arrows holds one entrance marker per entrance
     * slot (four), matching the showArrows countdowns index for index.
     */
    public Playerr arrow;
    private Playerr[] arrows;

    /**
     * The control sprite holds the speed, pause and menu buttons, the upgrade and sell buttons
     * (frames 6 to 9) and the tower info panel (frame 11).
     */
    private Playerr control;

    /**
     * Hit boxes from frame 0 of the control sprite, offset by half the screen size. Indices 0, 1
     * and 2 are the speed, pause and menu buttons, 3, 4, 7 and 8 anchor the money, life, wave and
     * score texts, and 6 anchors the info panel.
     */
    private CollisionArea[] controlArea;

    /**
     * Two hit boxes taken from the tower bar frame: index 0 collapses the controls and index 1
     * brings them back.
     */
    private CollisionArea[] controlHideArea;

    private CollisionArea[] controlMoneyArea;

    public int hideLimit;

    /**
     * Tower bar sprite. Its frame is chosen by Statics.bigControl, and its collision areas give
     * the six slots, their price labels, the hide buttons and the stopwatch.
     */
    private Playerr tower;

    private CollisionArea[] towerArea;

    private CollisionArea[] towerInfoArea;

    private CollisionArea[] towerDescriptArea;

    /**
     * Hit box of the bomber button. It also anchors the countdown text and the bomber stock count.
     */
    private CollisionArea stopWatchArea;

    private Playerr menu;

    private CollisionArea[] menuArea;

    private Playerr icon;

    private CollisionArea[] iconArea;

    /**
     * Draws the bomber countdown with frames of the UI_Num sprite. The character list maps each
     * glyph to a frame in order.
     */
    private AniFont numFont;

    private Playerr num;

    private Playerr medalInfo;
    private CollisionArea[] medalArea;

    private Playerr tutorial;
    private CollisionArea[] tutorialArea;

    private Playerr finish;
    private CollisionArea[] finishArea;

    /**
     * One looping sprite per enemy type, created in loadResource for every Enemys.datas entry.
     */
    private Playerr[] enemies;

    /**
     * Game mode (MODE_* constants), level index into Level.datas and difficulty 0 to 2, all set by
     * setLevel or load.
     */
    public int mode;
    public boolean finished;
    public int level;

    private LSDefenseCover cover;

    public boolean[] towerTypeBuild;
    /**
     * Float because addMoney multiplies income by moneyRate. It is truncated to int for display
     * and saving.
     */
    public float money;
    public int score;
    public int diff;
    public int life;
    // 统计开始前已有的生命值
    public int startLife;
    /**
     * Rank progress captured when the level starts. startRank is the index of the first rank
     * threshold above the player's total score, and startPercent is how far the total is between
     * the previous threshold and that one.
     */
    private int startPercent = 0;
    private int startRank = 0;
    public int buildTowers;

    /**
     * Damage given to each Bomber. A bought BOMBER_POWER level adds its shop value to 10000.
     */
    private int bomberPower = 10000;

    /**
     * Multipliers from bought shop items: shop data of 120 gives 1.2. setLevel only assigns a rate
     * when the item's level is above 0, and otherwise leaves the current value.
     */
    private float scoreRate = 1f;
    private float moneyRate = 1f;
    private float expRate = 1f;

    /**
     * Simulation steps per frame while speed-up is on. speedUpLv picks the entry, so the game runs
     * at 2x and then 4x.
     */
    private int[] speedUpRate = { 2, 4 };
    private int speedUpLv = 0;

    /**
     * Ticks the bomber takes to recharge. drawControls counts 20 ticks per displayed second, so
     * 6000 ticks shows as 300 s, written "5-00".
     */
    private int stopWatchCount = 3000 * 2;
    /**
     * Counts up to stopWatchCount in stepNormal. Equal means the bomber is ready. Launching a
     * bomber sets it back to 0.
     */
    private int gameCount;

    /**
     * Kills per enemy type, indexed by the type passed to addScore. The finish screen lists them,
     * and save and load keep them.
     */
    private int[] kills;

    // 下一波敌人
    public Vector<LevelWaveBean> nextEnemiesInfo;
    /**
     * Set after the player upgrades or sells a turret. They are only saved and loaded here.
     */
    private boolean isUpgrade;
    private boolean isSell;

    /**
     * Amount shown in the green "+$" text next to the money, and the number of HUD frames the text
     * stays up. drawControls counts addMoneyLmt down.
     */
    public int addMoney;

    /**
     * Created anew by each setLevel. It spawns waves, answers path tests through testPath and
     * requestNewPath, and holds the wave counters shown on the HUD.
     */
    public EnemyHandler handler;

    /**
     * Slot i of the tower bar builds turret id towerIds[i]. getTower maps each id to a turret
     * class.
     */
    private final int[] towerIds = new int[] { 0, 1, 2, 3, 4, 5 };
    /**
     * One preview turret per slot. They draw the placement ghost and the info panel and are never
     * added to the map; placing a turret builds a fresh one.
     */
    private BaseTurret[] towers;

    public int addMoneyLmt;

    /**
     * Enemy last picked by a tap on the map within 120 map units. pointerPressed turns its aimed
     * flag on.
     */
    public BaseEnemy aimedEnemy;

    public boolean win;

    /**
     * Tutorial page index 0 to 4, capped by tutorialMaxStep. tutorialPressed is the tutorial
     * button being held: 0 back, 1 next, 2 skip, -1 none.
     */
    private int tutorialStep = 0;
    private int tutorialMaxStep = 5;
    private int tutorialPressed = -1;

    /**
     * Scale of the medal icon for each HUD frame. It shrinks from 5x to 1x over nine frames, and
     * medalShowStep then stays on the last entry.
     */
    private float[] medalScales = { 5, 4.5f, 4, 3.5f, 3, 2.5f, 2, 1.5f, 1 };

    /**
     * medalId indexes the Lan achievement texts and LSDefenseCover.achievePoints. medalOffsetIndex
     * walks menuOffset for the slide, and medalShowStep walks medalScales.
     */
    private int medalId;
    private int medalState;
    private int medalOffsetIndex;
    private int medalShowStep = 0;
    private Playerr medalAni;

    /**
     * Vertical offsets for one HUD frame each, shared by the pause menu, the medal panel and the
     * finish panel. A panel slides from -600 to 0, overshoots to 50 and settles back at 0 over 23
     * frames.
     */
    private int[] menuOffset = { -600, -550, -500, -450, -400, -350, -300, -250, -200, -150, -100, -50, 0, 10, 20, 30,
            40, 50, 40, 30, 20, 10, 0 };
    /**
     * menuIn is the direction of the menu slide. selectedMenu is the menu entry pressed, or -1.
     */
    private boolean menuIn;
    private int menuOffsetIndex;
    private int selectedMenu = -1;

    // 准备时间，持续时间，出去它们之间的时间，像素
    private int prepareLimit = 10;
    private int prepareStayLimit = 60;
    private int prepareStepPixel = 25;
    /**
     * prepareStep counts ticks inside the current phase. prepareState cycles OUT, STAY, IN, DISP
     * in stepPrepareInfo, and prepare restarts it at OUT.
     */
    private int prepareStep;
    private int prepareState;

    /**
     * Countdown in ticks for each entrance. prepare sets it to 60 for each entrance the next wave
     * uses, and the entrance arrow is drawn and animated while it is above 0.
     */
    private int[] showArrows = new int[4];

    /**
     * ArrowGo roles spawned by the last prepare call. They are removed from the map at the next
     * call.
     */
    private Vector<ArrowGo> lastAddArrowGo = new Vector<ArrowGo>();

    /**
     * For each level and entrance, the arrow sprite action matching the direction of the first
     * path segment. prepare builds it the first time it runs.
     */
    private int[][] mapEntranceArrow;

    /**
     * showControls is the direction the controls slide. showControlsStep moves one entry per HUD
     * frame through offset tables of seven entries each. showControlsOffset moves the bottom
     * buttons 15 px per step, and showControlsOffset2 slides the tower bar sideways and the top
     * texts upward by about 86 px per step.
     */
    private boolean showControls = true;
    private int[] showControlsOffset = { 0, 15, 30, 45, 60, 75, 90 };
    private int[] showControlsOffset2 = { 0, 86, 173, 260, 346, 432, 519 };
    private int showControlsStep = 0;

    /**
     * True while the controls are collapsed. The hide button and tutorial step 2 set it, and
     * drawControls clears it once the controls have slid fully back in.
     */
    public boolean menuHide;

    /**
     * Which upgrade-mode button is under the finger: 0 upgrade, 1 sell, -1 neither. Both
     * drawUpgrade and drawUpgradeHUD read it to highlight.
     */
    private int selectedUpgradeMenu;

    /**
     * Turret opened in UPGRADE state. isTurretActive checks it is still on the map before any
     * handler uses it.
     */
    private BaseTurret selectedTurret;

    /**
     * The info panel slides in by stepping through showSelectedTowerOffset, one entry per HUD
     * frame, and slides out the same way.
     */
    private int showSelectedTowerStep;
    private boolean showSelectedTowerInfo;
    private int[] showSelectedTowerOffset = { 50, 100, 150, 200, 200, 210, 220, 230, 240, 230, 220 };
    /**
     * Tower-bar slot being dragged onto the map, 99 while the bomber is being aimed, or -1 for
     * nothing.
     */
    private int selectedTowerIndex = -1;

    /**
     * Finish screen state. gameFinishStep walks menuOffset, and finishOffy scrolls the kill list
     * between 0 and finishOffyMax.
     */
    private int gameFinishStep = 0;
    private boolean finishGamePressed;
    private int finishOffyMax;
    private int finishOffy;
    private int itemHeight = 50;
    private float lastDragY;

    /**
     * Camera position at the last map press. pointerReleased compares it to tell a tap from a pan.
     */
    private float camX;
    private float camY;

    /**
     * State held before the last real state change. drawMedalHUD uses it to return to FINISH when
     * a medal appeared over the finish screen.
     */
    private int lastState;
    private float HUDPressX;
    private float HUDPressY;
    private boolean medalBtnPressed;
    private boolean shared;
    /**
     * Tile under the finger while placing a turret or the bomber. pointerPressed resets it to -10,
     * so only a tile set since that press is used.
     */
    private int tileX;
    private int tileY;
    /**
     * Set when a HUD button handled the release, so pointerReleased skips its map actions.
     * HUDPointerReleased clears it on every release before testing buttons.
     */
    private boolean blockMapHandle;
    /**
     * pointerReleased only builds when it is false. HUDPointerDragged resets it on every drag.
     */
    private boolean cancelTower;
    /**
     * Alpha of the ready bomber icon. It rises by 0.05 per HUD frame until it reaches 0.95 or
     * more.
     */
    private float planeAlpha;
    private boolean isPaused;
    private boolean isSpeedUp;

    /**
     * Stays false until loadResource has gone through every group. stepNormal and all input
     * handlers return at once while it is false, because the resources may still be null.
     */
    private boolean loadFinish;

    /**
     * Takes the cover screen from the game and registers itself in the static instance field.
     */
    public LSDefenseMapManager(LSDefenseGame game) {
        super(game);
        this.game = game;
        cover = game.cover;
        instance = this;
    }

    /**
     * Makes the map a LSDefenseMap bound to this manager. drawNormal and the input handlers cast
     * map to that type.
     */
    @Override
    protected void initMap() {
        map = new LSDefenseMap(this);
    }

    /**
     * handler must already exist when this runs, because resetDatas calls handler.firstRequest,
     * and setLevel is what creates it. loadFinish is reset so loadResource starts loading again.
     */
    @Override
    public void init() {
        super.init();
        resetDatas();
        startMusic();
        loadFinish = false;
    }

    /**
     * Loads exactly one resource group per call and tests each group by its first field being
     * null, so repeated calls spread loading across frames in the order of the else-if chain. The
     * call after the last group sets loadFinish. After clear has nulled the fields, the same calls
     * load everything again.
     */
    public void loadResource() {
        if (!loadFinish) {
            if (aim == null) {
                aim = new Playerr(Sys.spriteRoot + "Aim");
                arrow = new Playerr(Sys.spriteRoot + "ArrowGo", true, true);
            } else if (control == null) {
                control = new Playerr(Sys.spriteRoot + "UI_Control", true, true);
                control.setFilter(TextureFilter.Linear, TextureFilter.Linear);
                // The areas are offset by half the screen size, the point where the frame is
                // drawn, so they can be tested directly against HUD touch coordinates.
                controlArea = control.getFrame(0).getReformedCollisionAreas(Global.halfScrW, Global.halfScrH);
                towerDescriptArea = control.getFrame(11).getReformedCollisionAreas(Global.halfScrW, Global.halfScrH);
                controlMoneyArea = control.getFrame(6).getCollisionAreas();
            } else if (tower == null) {
                tower = new Playerr(Sys.spriteRoot + "UI_Turret", true, true);
                tower.setFilter(TextureFilter.Linear, TextureFilter.Linear);
                // Statics.bigControl selects frame 0 or 2 of the tower bar. Collision areas 0 to 5
                // are the six slots, 6 to 11 their price labels, 12 and 13 the hide and show
                // buttons, and 14 the stopwatch.
                towerArea = tower.getFrame(Statics.bigControl?0:2).getReformedCollisionAreas(0, 5, Global.halfScrW, Global.halfScrH);
                towerInfoArea = tower.getFrame(Statics.bigControl?0:2).getReformedCollisionAreas(6, 11, Global.halfScrW, Global.halfScrH);
                stopWatchArea = tower.getFrame(Statics.bigControl?0:2).getReformedCollisionArea(14, Global.halfScrW, Global.halfScrH);
                controlHideArea = tower.getFrame(Statics.bigControl?0:2).getReformedCollisionAreas(12, 13, Global.halfScrW, Global.halfScrH);
                // Horizontal distance between the hide and show buttons.
                hideLimit = (int) (controlHideArea[1].x - controlHideArea[0].x);
            } else if (menu == null) {
                menu = new Playerr(Sys.spriteRoot + "UI_Menu");
                menu.setFilter(TextureFilter.Linear, TextureFilter.Linear);
                menuArea = menu.getFrame(0).getReformedCollisionAreas(Global.halfScrW, Global.halfScrH);
            } else if (icon == null) {
                icon = new Playerr(Sys.spriteRoot + "UI_Icon");
                iconArea = icon.getFrame(0).getCollisionAreas();
            } else if (num == null) {
                num = new Playerr(Sys.spriteRoot + "UI_Num");
                numFont = new AniFont(num, new char[] { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', '-', ' ' }, 25, 40);
            } else if (bomber == null) {
                bomber = new Playerr(Sys.spriteRoot + "Bomber", true, true);
                bomb = new Playerr(Sys.spriteRoot + "Bomb", true, true);
                bombExplo = new Playerr(Sys.spriteRoot + "Explo_cannon");
            } else if (medalInfo == null) {
                medalInfo = new Playerr(Sys.spriteRoot + "UI_MedalInfo", true, true);
                medalInfo.setFilter(TextureFilter.Linear, TextureFilter.Linear);
                medalArea = medalInfo.getFrame(0).getReformedCollisionAreas(Global.halfScrW, Global.halfScrH);
            } else if (finish == null) {
                finish = new Playerr(Sys.spriteRoot + "UI_Vic", true, true);
                finish.setFilter(TextureFilter.Linear, TextureFilter.Linear);
                finishArea = finish.getFrame(0).getReformedCollisionAreas(Global.halfScrW, Global.halfScrH);
            } else if (tutorial == null) {
                tutorial = new Playerr(Sys.spriteRoot + "UI_Tutorial", true, true);
                tutorial.setFilter(TextureFilter.Linear, TextureFilter.Linear);
                tutorialArea = tutorial.getFrame(5).getReformedCollisionAreas(Global.halfScrW, Global.halfScrH);
            } else if (arrows == null) {
                // One marker per entrance slot, so showArrows, arrows and the inner dimension of
                // mapEntranceArrow all have length 4.
                arrows = new Playerr[4];
                for (int i = 0; i < arrows.length; i++) {
                    arrows[i] = new Playerr(Sys.spriteRoot + "Arrow");
                    arrows[i].setFilter(TextureFilter.Linear, TextureFilter.Linear);
                }
            } else if (towers == null) {
                // The previews are built with load set to true, the flag that getTower only passes
                // to FireTurret.
                towers = new BaseTurret[towerIds.length];
                for (int i = 0; i < towerIds.length; i++) {
                    towers[i] = getTower(towerIds[i], true);
                }
            } else if (enemies == null) {
                // The sprite name adds the type index to "E0", and every sprite starts looping
                // action 3.
                enemies = new Playerr[Enemys.datas.length];
                for (int i = 0; i < enemies.length; i++) {
                    enemies[i] = new Playerr(Sys.spriteRoot + "E0" + i);
                    enemies[i].playAction(3, -1);
                }
            } else if (hpAni == null) {
                hpAni = new Playerr(Sys.spriteRoot + "HP");
            } else if (smoke == null) {
                smoke = new Playerr(Sys.spriteRoot + "Smoke");
            } else if (flame == null) {
                // The last group also loads the bullet sprite and the four effect images that
                // clear recycles.
                flame = new Playerr(Sys.spriteRoot + "Flame");
                bullet = new Playerr(Sys.spriteRoot + "Bullet00", true, true);
                flame0Img = Tool.getImage(Sys.spriteRoot + "flame");
                flame1Img = Tool.getImage(Sys.spriteRoot + "fx_flame1");
                cloud1Img = Tool.getImage(Sys.spriteRoot + "cloud1");
                smokeImg = Tool.getImage(Sys.spriteRoot + "smoke");
            } else
                loadFinish = true;
        }
    }

    /**
     * Asks the handler for its first request, shows the tutorial until Statics.finishTutorial is
     * set, closes the menu, refills the bomber, and resets the camera to show the whole map at the
     * smallest zoom.
     */
    private void resetDatas() {
        handler.firstRequest();

        if (!Statics.finishTutorial) {
            state = TUTORIAL;
            StageApplicationAdapter.instance.setEnablePinchZoom(false);
        } else
            state = NORMAL;

        menuIn = false;
        menuOffsetIndex = 0;

        selectedMenu = -1;

        gameCount = stopWatchCount;

        // The viewport covers the whole map.
        map.setViewport(0, 0, map.mapRealWidth, map.mapRealHeight);
        map.setForceMinRect(true);

        // Pinch zoom is allowed from minPinchZoom up to 1.5, and the target starts at the minimum.
        StageApplicationAdapter.instance.targetPinchZoom = StageApplicationAdapter.instance.minPinchZoom;
        StageApplicationAdapter.instance.setPinchZoomSettings(StageApplicationAdapter.instance.minPinchZoom, 1.5f, 0.05f);
        StageApplicationAdapter.instance.setCameraPos(Global.scrWidth / 2, 0);
    }

    /**
     * Releases everything loadResource created. It calls methods on each resource without null
     * checks, so it may only run after loading has finished. Fields are nulled so the next
     * loadResource loads them again.
     */
    @Override
    public void clear() {
        super.clear();

        aim.clear();
        arrow.clear();
        control.clear();
        tower.clear();
        menu.clear();
        icon.clear();
        num.clear();
        bomber.clear();
        bomb.clear();
        bombExplo.clear();
        medalInfo.clear();
        finish.clear();
        tutorial.clear();

        for (int i = 0; i < bullets.size(); i++)
            bullets.elementAt(i).clear();
        bullets.clear();
        for (int i = 0; i < explo.size(); i++)
            explo.elementAt(i).clear();
        explo.clear();
        // Pickups are cleared here, but the vector itself is only emptied by setLevel.
        for (int i = 0; i < LSDefenseMapManager.pickable.size(); i++)
            LSDefenseMapManager.pickable.elementAt(i).clear();
        particles.clear();

        smoker.clear();
        overSky.clear();

        // The arrays are nulled along with their entries because loadResource tests arrows, towers
        // and enemies for null to decide whether to rebuild them.
        for (int i = 0; i < arrows.length; i++) {
            arrows[i].clear();
            arrows[i] = null;
        }
        arrows = null;

        for (int i = 0; i < towers.length; i++) {
            towers[i].clear();
            towers[i] = null;
        }
        towers = null;

        for (int i = 0; i < enemies.length; i++) {
            enemies[i].clear();
            enemies[i] = null;
        }
        enemies = null;

        hpAni.clear();
        smoke.clear();
        flame.clear();

        bullet.clear();

        handler.clear();

        aim = null;
        arrow = null;
        control = null;
        tower = null;
        menu = null;
        icon = null;
        num = null;
        bomber = null;
        medalInfo = null;
        finish = null;
        tutorial = null;

        arrows = null;
        towers = null;
        enemies = null;
        hpAni = null;
        smoke = null;
        flame = null;

        bullet = null;

        // The images are recycled after the sprites that were using them.
        flame0Img.recycle();
        flame1Img.recycle();
        cloud1Img.recycle();
        smokeImg.recycle();

        flame0Img = null;
        flame1Img = null;
        cloud1Img = null;
        smokeImg = null;

        handler = null;

        // Releases the object pools of every bullet type.
        AirMissile.releasePool();
        Bomb.releasePool();
        Bullet.releasePool();
        CannonBullet.releasePool();
        Coins.releasePool();
        Explo.releasePool();
        Missile.releasePool();
        Missile4Air.releasePool();
        SmokeBomb.releasePool();
        ParabolaBullet.releasePool();

        stopMusic();
    }

    /**
     * Resets all per-level state and creates the EnemyHandler. init, resetDatas and load all rely
     * on it having run first. The towerIndex argument is not read.
     */
    public void setLevel(int level, int mode, int diff, int[] towerIndex) {
        state = NORMAL;

        // Drops any turret selection and placement left over from an earlier level.
        clearTurretSelection(false);
        selectedTowerIndex = -1;
        showSelectedTowerInfo = false;

        this.level = level;
        this.mode = mode;
        this.diff = diff;

        isUpgrade = false;
        isSell = false;

        towerTypeBuild = new boolean[Statics.TOWER_SUM];

        finished = false;
        score = 0;
        buildTowers = 0;

        kills = new int[Enemys.datas.length];
        // Greatest scroll of the finish screen kill list: the rows beyond four, times itemHeight,
        // plus 120. With 12 enemy types it is 8 * 50 + 120 = 520.
        finishOffyMax = (kills.length - 4) * itemHeight + 120;

        // A shop item's level minus one indexes its data row. Level 0 gives -1, and the rate then
        // keeps its current value.
        int scores_award_level = cover.shopItemsLevel[LSDefenseCover.SCORE_AWARD] - 1;
        if (scores_award_level >= 0) {
            scoreRate = cover.shopItemData[LSDefenseCover.SCORE_AWARD][scores_award_level] / 100f;
        }
        int more_exp_level = cover.shopItemsLevel[LSDefenseCover.MORE_EXP] - 1;
        if (more_exp_level >= 0) {
            expRate = cover.shopItemData[LSDefenseCover.MORE_EXP][more_exp_level] / 100f;
        }
        int money_award_level = cover.shopItemsLevel[LSDefenseCover.MONEY_AWARD] - 1;
        if (money_award_level >= 0) {
            moneyRate = cover.shopItemData[LSDefenseCover.MONEY_AWARD][money_award_level] / 100f;
        }
        int bomber_time_level = cover.shopItemsLevel[LSDefenseCover.BOMBER_TIME] - 1;
        if (bomber_time_level >= 0) {
            stopWatchCount = cover.shopItemData[LSDefenseCover.BOMBER_TIME][bomber_time_level];
        }

        int bomber_power_level = cover.shopItemsLevel[LSDefenseCover.BOMBER_POWER] - 1;
        if (bomber_power_level >= 0) {
            // The power upgrade is added to a base of 10000: a shop value of 5000 gives 15000.
            bomberPower = cover.shopItemData[LSDefenseCover.BOMBER_POWER][bomber_power_level] + 10000;
        }
        // Starts the level with the bomber fully charged.
        gameCount = stopWatchCount;

        // Finds the first rank threshold above the total score and interpolates inside that band,
        // multiplying as a long so large scores do not overflow. With thresholds {0, 1000, 3000}
        // and a total of 1500, i is 2 and startPercent is 500 * 100 / 2000 = 25. A total at or
        // above the last threshold leaves both fields unchanged.
        for (int i = 0; i < game.cover.rankScore.length; i++) {
            if (game.cover.rankScore[i] > game.cover.allScore) {
                startPercent = (int) ((game.cover.allScore - game.cover.rankScore[i - 1]) * 100L / (game.cover.rankScore[i] - game.cover.rankScore[i - 1]));
                startRank = i;
                break;
            }
        }

        int more_life;
        // Each shop level adds 5 lives. Any exception while reading the shop data is printed and
        // counts as 0.
        try {
            more_life = LSDefenseCover.instance.shopItemsLevel[LSDefenseCover.MORE_LIFE] * 5;
        } catch (Exception e) {
            e.printStackTrace();
            more_life = 0;
        }

        // Base lives of the level plus the shop bonus: 20 base lives with shop level 2 gives 30.
        // startLife records this value for later counting.
        life = Level.datas[level].lives + more_life;
        startLife = life;

        // 在单命模式限制一下生命值
        if (mode == MODE_SINGLELIFE) {
            life = 1;
            startLife = 1;
        }

        int more_money;
        // Each MORE_MONEY shop level adds 200 starting money, and an exception counts as 0.
        try {
            more_money = LSDefenseCover.instance.shopItemsLevel[LSDefenseCover.MORE_MONEY] * 200;
        } catch (Exception e) {
            e.printStackTrace();
            more_money = 0;
        }
        money = Level.datas[level].money + more_money;

        isSpeedUp = false;
        isPaused = false;

        // A fresh handler for this level and mode replaces the previous one. Code that held the
        // old one must not keep using it.
        handler = new EnemyHandler(this, level, mode);

        // Empties the shared lists without calling clear on each object, unlike clear does.
        bullets.clear();
        explo.clear();
        smoker.clear();
        overSky.clear();

        particles.clear();
        pickable.clear();
    }

    /**
     * Places a turret without paying or testing the path, then sets its upgrade level and facing.
     * Because testPath is false, addTower always builds, so the returned turret is not null.
     */
    private void preAddTower(int towerId, int x, int y, int level, int degree) {
        BaseTurret tower = addTower(towerId, x, y, false, false);
        tower.setLevel(level);
        tower.degree = degree;
        tower.angle = degree;
        tower.move(map);
    }

    /**
     * The only hero is an invisible Watcher that moves by path. It becomes Global.walkHero, the
     * role stepNormal uses for event and jump checks.
     */
    @Override
    protected void initHero() {
        heroes = new Role[heroSum];
        heroes[0] = new Watcher(0, null, entity, map);
        heroes[0].setMoveStyle(AI.PATH);
        heroes[0].setVisible(false);
        heroes[0].id = 0;
        Global.walkHero = heroes[0];
    }

    /**
     * Runs only in NORMAL and UPGRADE. The wave report animation advances even while paused, and
     * the game itself only advances when not paused. With speed-up each pass runs 2 or 4 times per
     * frame. Holding X adds 20 more batches, so at 4x one frame runs 4 + 20 * 4 = 84 game steps.
     */
    @Override
    public void logic() {
        if (state == NORMAL || state == UPGRADE) {
            if (isSpeedUp) {
                for (int i = 0; i < speedUpRate[speedUpLv]; i++)
                    stepPrepareInfo();
            } else
                stepPrepareInfo();

            if (!isPaused) {
                if (isSpeedUp) {
                    for (int i = 0; i < speedUpRate[speedUpLv]; i++)
                        stepNormal();
                } else
                    stepNormal();

                if (Gdx.input.isKeyPressed(Keys.X)) {
                    for (int j = 0; j < 20; j++) {
                        if (isSpeedUp) {
                            for (int i = 0; i < speedUpRate[speedUpLv]; i++)
                                stepNormal();
                        } else
                            stepNormal();
                    }
                }
            }
        }
    }

    /**
     * Moves the report through its phases. prepareStep counts up to its limit and resets on the
     * following tick, so OUT lasts 11 ticks, STAY 61 and IN 11 before reaching DISP, where nothing
     * changes until prepare restarts it.
     */
    private void stepPrepareInfo() {
        if (prepareState == OUT) {
            if (prepareStep < prepareLimit)
                prepareStep++;
            else {
                prepareStep = 0;
                prepareState = STAY;
            }
        } else if (prepareState == STAY) {
            if (prepareStep < prepareStayLimit)
                prepareStep++;
            else {
                prepareStep = 0;
                prepareState = IN;
            }
        } else if (prepareState == IN) {
            if (prepareStep < prepareLimit)
                prepareStep++;
            else {
                prepareStep = 0;
                prepareState = DISP;
            }
        }
    }

    /**
     * One game tick, in a fixed order: bomber recharge, role movement, map events, wave spawning
     * in the handler, entrance arrows, bullets and pickups, and finally map logic. It does nothing
     * until loading has finished, because the steps use loaded sprites.
     */
    private void stepNormal() {
        if (!loadFinish)
            return;
        if (gameCount < stopWatchCount)
            gameCount++;

        roleMove();

        // Events are only checked while no script is running and the hero is standing. The first
        // event that fires ends the scan for this tick.
        if (Global.noneActiveScript) {
            for (int k = 0; k < map.evtList.size(); k++) {
                Event evt = (Event) map.evtList.elementAt(k);
                if (getMainHero().isStand()) {
                    if (evt.checkEvent(this)) {
                        break;
                    }
                }
            }

            Role h = Global.walkHero;
            // A hero that has just changed tile is checked for jump points at its new position.
            if (h.notifyChangedTile) {
                map.checkJump(h.x, h.y);
            }

            if (!h.isLocked() && h.moveX == 0 && h.moveY == 0 && !h.inPath()) {
                h.logic();
            }
        }

        handler.logic();

        // Each shown arrow loses one tick and replays the action for its entrance direction.
        for (int i = 0; i < showArrows.length; i++) {
            if (showArrows[i] > 0) {
                showArrows[i]--;
                arrows[i].playAction(mapEntranceArrow[level][i], -1);
            }
        }

        stepBullets();

        map.logic();
    }

    /**
     * Runs logic on every live object and removes dead ones. After a removal the index steps back
     * one, because removeElement shifts the later entries down and the next one would otherwise be
     * skipped. Bullets, explosions, smoke and sky objects are cleared before removal, pickups and
     * HUD pickups are only removed, and particle systems are only updated.
     */
    public void stepBullets() {
        for (int i = 0; i < bullets.size(); i++) {
            BaseBullet bullet = bullets.elementAt(i);
            if (bullet.dead) {
                bullet.clear();
                bullets.removeElement(bullet);
                i--;
            } else {
                bullet.logic();
            }
        }
        for (int i = 0; i < explo.size(); i++) {
            BaseBullet bullet = explo.elementAt(i);
            if (bullet.dead) {
                bullet.clear();
                explo.removeElement(bullet);
                i--;
            } else {
                bullet.logic();
            }
        }
        for (int i = 0; i < smoker.size(); i++) {
            BaseBullet bullet = smoker.elementAt(i);
            if (bullet.dead) {
                bullet.clear();
                smoker.removeElement(bullet);
                i--;
            } else {
                bullet.logic();
            }
        }
        for (int i = 0; i < overSky.size(); i++) {
            BaseBullet bullet = overSky.elementAt(i);
            if (bullet.dead) {
                bullet.clear();
                overSky.removeElement(bullet);
                i--;
            } else {
                bullet.logic();
            }
        }

        for (int i = 0; i < LSDefenseMapManager.pickable.size(); i++) {
            Pickable pickable = LSDefenseMapManager.pickable.elementAt(i);
            if (pickable.picked) {
                LSDefenseMapManager.pickable.removeElement(pickable);
                i--;
            } else {
                pickable.logic();
            }
        }
        for (int i = 0; i < pickableHUD.size(); i++) {
            PickableHUD hud = pickableHUD.elementAt(i);
            if (hud.dead) {
                pickableHUD.removeElement(hud);
                i--;
            } else {
                hud.logic();
            }
        }
        for (int i = 0; i < particles.size(); i++) {
            CatParticleSystem system = particles.elementAt(i);
            system.onUpdate();
        }
    }

    /**
     * Every state draws the map. UPGRADE then adds the selected turret's range and body on top.
     */
    @Override
    public void paint(Graphics g, float x, float y) {
        if (state == NORMAL || state == MENU) {
            drawNormal(g, x, y);
        } else if (state == UPGRADE) {
            drawNormal(g, x, y);
            drawUpgrade(g);
        } else {
            drawNormal(g, x, y);
        }
    }

    /**
     * While the upgrade button is held on a turret below level 2, shows the next level's range in
     * translucent white. While the sell button is held, shows the current range in red. Otherwise
     * the turret draws its own area. The body is drawn last so the range does not cover it.
     */
    private void drawUpgrade(Graphics g) {
        float tx = selectedTurret.x;
        float ty = selectedTurret.y;

        float radius = selectedTurret.getMaxSight(selectedTurret.level);
        if (selectedUpgradeMenu == 0 && selectedTurret.level < 2) {
            g.setColor(1, 1, 1, 0.5f);
            radius = selectedTurret.getMaxSight(selectedTurret.level + 1);
            g.draw(BaseTurret.range.region, tx - radius, ty - radius, radius * 2, radius * 2);
            g.setColor(1, 1, 1, 1);
        } else if (selectedUpgradeMenu == 1) {
            g.setColor(1, 0, 0, 1);
            g.draw(BaseTurret.range.region, tx - radius, ty - radius, radius * 2, radius * 2);
            g.setColor(1, 1, 1, 1);
        } else
            selectedTurret.drawArea(g, 0, 0);

        selectedTurret.drawBody(g, 0, 0);
    }

    /**
     * Places the upgrade and sell buttons 60 screen pixels left and right of the turret. Dividing
     * by the zoom converts that to map units before the point is converted to HUD space: at zoom 2
     * the offset is 30 map units. Near the right edge the sell button moves below the turret, and
     * near the left edge the upgrade button does. These positions must match the hit tests in the
     * pointer handlers.
     */
    private void drawUpgradeHUD(Graphics g) {
        float tx = selectedTurret.x;
        float ty = selectedTurret.y;

        float offx_up = -60, offy_up = 0;
        float offx_sell = 60, offy_sell = 0;
        if (tx > map.mapRealWidth - PMap.tileWH * 2.5f) {
            offx_sell = 0;
            offy_sell = 60;
        } else if (tx < PMap.tileWH * 2.5f) {
            offx_up = 0;
            offy_up = 60;
        }

        float mutiple = 1f / StageApplicationAdapter.instance.targetPinchZoom;
        // Price of the next upgrade. Upgrade frame 6 is normal, 7 means the upgrade is not
        // affordable and 8 means the turret is at the maximum level 2. Frame 9 is the sell button.
        int money_lv = selectedTurret.bean.money[selectedTurret.level];
        int normal_up = 6, normal_sell = 9;
        if (selectedTurret.level == 2)
            normal_up = 8;
        else if (money < selectedTurret.bean.money[selectedTurret.level])
            normal_up = 7;

        Vector2 up = StageApplicationAdapter.instance.convertPt2HUD(tx + offx_up * mutiple, ty + offy_up * mutiple);
        Vector2 sell = StageApplicationAdapter.instance.convertPt2HUD(tx + offx_sell * mutiple, ty + offy_sell * mutiple);
        control.getFrame(normal_up).paintFrame(g, up.x, up.y);

        // Drawing the same frame again with additive blending highlights it. The blend is put back
        // afterwards so later drawing is not brightened.
        if (selectedUpgradeMenu == 0) {
            g.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE);
            control.getFrame(normal_up).paintFrame(g, up.x, up.y);
            g.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
        }

        control.getFrame(normal_sell).paintFrame(g, sell.x, sell.y);
        if (selectedUpgradeMenu == 1) {
            g.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE);
            control.getFrame(normal_sell).paintFrame(g, sell.x, sell.y);
            g.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
        }

        // A turret that cannot be sold shows "--" for both prices and no amounts.
        if (!selectedTurret.couldSell) {
            if (normal_up == 6 || normal_up == 7) {
                LSDefenseGame.drawString(g, "$" + "--", up.x, up.y + 30, TOP | HCENTER, 0xff000000, 0xf3f786, Global.fontItalicFree.setTrueTypeSize(16));
            }
            LSDefenseGame.drawString(g, "$" + "--", sell.x, sell.y + 30, TOP | HCENTER, 0xff000000, 0xf3f786, Global.fontItalicFree.setTrueTypeSize(16));
            return;
        }

        // The upgrade price is only shown for frames 6 and 7; the max-level frame has no price.
        if (normal_up == 6 || normal_up == 7) {
            LSDefenseGame.drawString(g, "$" + money_lv, up.x, up.y + 30, TOP | HCENTER, 0xff000000, 0xf3f786, Global.fontItalicFree.setTrueTypeSize(16));
        }
        // A turret built during pause gets a full refund from getSellMoney, and its sell price is
        // drawn in a different colour.
        if (selectedTurret.newBuildTower)
            LSDefenseGame.drawString(g, "$" + getSellMoney(selectedTurret), sell.x, sell.y + 30, TOP | HCENTER, 0xff000000, 0xffffff00, Global.fontItalicFree.setTrueTypeSize(16));
        else
            LSDefenseGame.drawString(g, "$" + getSellMoney(selectedTurret), sell.x, sell.y + 30, TOP | HCENTER, 0xff000000, 0xf3f786, Global.fontItalicFree.setTrueTypeSize(16));
    }

    /**
     * Draw order sets the layering: map, entrance arrows, bullets, particles, smoke and pickups,
     * the plane layer, explosions, sky objects such as bombers, and last the placement ghost.
     */
    @Override
    protected void drawNormal(Graphics g, float x, float y) {
        map.paint(g, x, y, true);

        for (int i = 0; i < showArrows.length; i++) {
            if (showArrows[i] > 0) {
                // The arrow is centred on the entrance tile given by the level's bornX and bornY.
                arrows[i].paint(g, Level.datas[level].bornX[i] * PMap.tileWH + PMap.tileWH / 2, Level.datas[level].bornY[i]
                        * PMap.tileWH + PMap.tileWH / 2);
            }
        }

        drawBullets(g, x, y);

        ((LSDefenseMap) map).paintPlane(g, x, y);

        for (int i = 0; i < explo.size(); i++) {
            BaseBullet b = explo.elementAt(i);

            b.paint(g, map.viewX, map.viewY);
        }

        for (int i = 0; i < overSky.size(); i++) {
            BaseBullet b = overSky.elementAt(i);

            b.paint(g, map.viewX, map.viewY);
        }

        // Bomber aiming preview at 0.3 scale: a translucent black copy 45 units lower is the
        // shadow, and the plane itself is drawn two tiles left of the finger.
        if (selectedTowerIndex == 99) {
            bomber.setScale(0.3f, 0.3f);
            g.setColor(0, 0, 0, 0.5f);
            bomber.paint(g, (tileX - 2) * PMap.tileWH, tileY * PMap.tileWH + 45);
            g.setColor(1, 1, 1, 1f);
            bomber.paint(g, (tileX - 2) * PMap.tileWH, tileY * PMap.tileWH);

        } else if (selectedTowerIndex != -1) {
            if (towers[selectedTowerIndex].bean.area == 1) {
                towers[selectedTowerIndex].setLocation(tileX * PMap.tileWH, tileY * PMap.tileWH);
                towers[selectedTowerIndex].drawArea(g, x, y);
                towers[selectedTowerIndex].drawBody(g, x, y);
            } else if (towers[selectedTowerIndex].bean.area == 2) {
                towers[selectedTowerIndex].setLocation(tileX * PMap.tileWH + PMap.tileWH / 2 - 1, tileY * PMap.tileWH
                        + PMap.tileWH / 2 - 1);
                towers[selectedTowerIndex].drawArea(g, x, y);
                towers[selectedTowerIndex].drawBody(g, x, y);
            }
        }
    }

    /**
     * Bullets are drawn first, then particles, smoke and pickups, so pickups appear above smoke.
     */
    private void drawBullets(Graphics g, float x, float y) {
        for (int i = 0; i < bullets.size(); i++) {
            bullets.elementAt(i).paint(g, x, y);
        }
        for (int i = 0; i < particles.size(); i++) {
            CatParticleSystem system = particles.elementAt(i);
            system.paint(g, x, y);
        }

        for (int i = 0; i < smoker.size(); i++) {
            BaseBullet b = smoker.elementAt(i);

            b.paint(g, x, y);
        }

        for (int i = 0; i < pickable.size(); i++) {
            pickable.elementAt(i).paint(g, x, y);
        }
    }

    /**
     * HUD pickups are drawn in screen space with no offset.
     */
    public void drawPickableHUD(Graphics g) {
        for (int i = 0; i < pickableHUD.size(); i++) {
            pickableHUD.elementAt(i).paint(g, 0, 0);
        }
    }

    /**
     * Sends a touch to every pickup in both map and HUD coordinates. It ignores touches while
     * paused.
     */
    private void checkPickable(float x, float y) {
        if (isPaused)
            return;
        for (int i = 0; i < pickable.size(); i++) {
            pickable.get(i).pick(x, y, Global.HUDcurrX, Global.HUDcurrY);
        }
    }

    /**
     * Walks the map's linked role list to confirm the turret is still on the map. A sold or
     * cleared turret returns false, which makes the handlers leave UPGRADE state.
     */
    private boolean isTurretActive(BaseTurret turret) {
        if (turret == null || turret.isCleared() || map == null || map.roleList == null)
            return false;

        Role role = map.roleList.start;
        while (role != null) {
            if (role == turret)
                return true;
            role = role.next;
        }

        return false;
    }

    /**
     * Drops the selected turret and leaves UPGRADE state. Pinch zoom only comes back when
     * restoreInput is true.
     */
    private void clearTurretSelection(boolean restoreInput) {
        selectedTurret = null;
        selectedUpgradeMenu = -1;
        if (state == UPGRADE)
            state = NORMAL;
        if (restoreInput && StageApplicationAdapter.instance != null)
            StageApplicationAdapter.instance.setEnablePinchZoom(true);
    }

    /**
     * Map-space press. It records the camera for tap detection and resets the target tile. In
     * NORMAL with nothing being placed it selects a turret under the finger, or otherwise aims at
     * the nearest enemy. In UPGRADE it marks which button is under the finger.
     */
    @Override
    public void pointerPressed(float x, float y, int pointer) {
        if (!loadFinish)
            return;
        if (state == UPGRADE && !isTurretActive(selectedTurret)) {
            clearTurretSelection(true);
            return;
        }
        camX = StageApplicationAdapter.instance.camera.position.x;
        camY = StageApplicationAdapter.instance.camera.position.y;

        tileX = -10;
        tileY = -10;

        selectedUpgradeMenu = -1;

        if (state == NORMAL && selectedTowerIndex == -1) {
            BaseEnemy focusEnemy = null;
            float bestEnemyDis = 100000;
            selectedTurret = null;
            // Converts the press point to a tile index by integer division by PMap.tileWH.
            int tx = (int) x / PMap.tileWH;
            int ty = (int) y / PMap.tileWH;
            for (Role role = map.roleList.start; role != null; role = role.next) {
                if (role instanceof BaseTurret) {
                    BaseTurret turret = (BaseTurret) role;
                    if (turret.bean.area == 1) {
                        if (role.xTile == tx && role.yTile == ty) {
                            selectedTurret = turret;
                            break;
                        }
                    } else if (turret.bean.area == 2) {
                        // A two-by-two turret covers its anchor tile plus the tiles to the right
                        // and below. A tap on tile (tx, ty) matches when the anchor is at tx or tx
                        // - 1 and at ty or ty - 1: a turret anchored at (4, 6) is picked by a tap
                        // on (5, 7).
                        if ((role.xTile == tx && role.yTile == ty)
                                || (role.xTile == tx - 1 && role.yTile == ty)
                                || (role.xTile == tx && role.yTile == ty - 1)
                                || (role.xTile == tx - 1 && role.yTile == ty - 1)) {
                            selectedTurret = turret;
                            break;
                        }
                    }
                }
            }

            // Every enemy's aimed flag is cleared during the scan. The nearest enemy closer than
            // 120 units gets it back. If none is that close, aimedEnemy keeps its old reference
            // but no enemy stays flagged.
            if (selectedTurret == null) {
                for (Role role = map.roleList.start; role != null; role = role.next) {
                    if (role instanceof BaseEnemy) {
                        BaseEnemy enemy = (BaseEnemy) role;
                        enemy.setAimed(false);
                        float dis = enemy.getDistance(x, y);
                        if (dis < 120 && dis < bestEnemyDis) {
                            bestEnemyDis = dis;
                            focusEnemy = enemy;
                        }
                    }
                }
                if (focusEnemy != null) {
                    aimedEnemy = focusEnemy;
                    aimedEnemy.setAimed(true);
                }
            }
        }
        // The button geometry repeats drawUpgradeHUD in map units. The upgrade button only counts
        // when the turret is below level 2 and affordable, so an unaffordable press leaves no
        // button selected.
        if (state == UPGRADE) {
            float tx = selectedTurret.x;
            float ty = selectedTurret.y;
            float size = UPGRADEMENU_SIZE / StageApplicationAdapter.instance.targetPinchZoom;

            float offx_up = -size;
            float offx_sell = size;
            float offy_up = 0, offy_sell = 0;
            if (tx > map.mapRealWidth - PMap.tileWH * 2.5f) {
                offx_sell = 0;
                offy_sell = size;
            } else if (tx < PMap.tileWH * 2.5f) {
                offx_up = 0;
                offy_up = size;
            }

            // The hit box is size by size, centred on the button: at zoom 1 the upgrade button is
            // a 60 by 60 box centred 60 units left of the turret.
            if (Tool.inside(x, y, tx + offx_up - size / 2, ty + offy_up - size / 2, size, size)) {
                if (selectedTurret.level < 2 && money >= selectedTurret.bean.money[selectedTurret.level]) {
                    selectedUpgradeMenu = 0;
                    return;
                }
            } else if (Tool.inside(x, y, tx + offx_sell - size / 2, ty + offy_sell - size / 2, size, size)) {
                selectedUpgradeMenu = 1;
                return;
            }

            selectedUpgradeMenu = -1;
        }
    }

    /**
     * While placing, follows the finger tile by tile and updates the highlight. For the bomber it
     * draws the bombing line across the row. setTile is called with testPath false here, so the
     * colour does not show whether the path would be blocked.
     */
    @Override
    public void pointerDragged(float x, float y, int pointer) {
        if (!loadFinish)
            return;
        if (state == UPGRADE && !isTurretActive(selectedTurret)) {
            clearTurretSelection(true);
            return;
        }
        if (state == NORMAL) {
            if (selectedTowerIndex != -1) {
                if (selectedTowerIndex == 99) {
                    tileX = (int) x / PMap.tileWH;
                    tileY = (int) y / PMap.tileWH;
                    ((LSDefenseMap) map).setBomberLine(tileX, tileY);
                } else {
                    setTile((int) x / PMap.tileWH, (int) y / PMap.tileWH, towers[selectedTowerIndex].bean.area, false);
                }
            }
        } else if (state == UPGRADE) {
            float tx = selectedTurret.x;
            float ty = selectedTurret.y;
            float size = UPGRADEMENU_SIZE / StageApplicationAdapter.instance.targetPinchZoom;

            float offx_up = -size;
            float offx_sell = size;
            float offy_up = 0, offy_sell = 0;
            if (tx > map.mapRealWidth - PMap.tileWH * 2.5f) {
                offx_sell = 0;
                offy_sell = size;
            } else if (tx < PMap.tileWH * 2.5f) {
                offx_up = 0;
                offy_up = size;
            }

            if (Tool.inside(x, y, tx + offx_up - size / 2, ty + offy_up - size / 2, size, size)) {
                if (selectedTurret.level < 2 && money >= selectedTurret.bean.money[selectedTurret.level]) {
                    selectedUpgradeMenu = 0;
                    return;
                }
            } else if (Tool.inside(x, y, tx + offx_sell - size / 2, ty + offy_sell - size / 2, size, size)) {
                selectedUpgradeMenu = 1;
                return;
            }

            selectedUpgradeMenu = -1;
        }
    }

    /**
     * Map-space release. It clears both placement lines first so they disappear whatever the
     * outcome, then either builds the dragged turret, launches the bomber, opens the upgrade menu,
     * or carries out the upgrade or sale whose button was both pressed and released.
     */
    @Override
    public void pointerReleased(float x, float y, int pointer) {
        if (!loadFinish)
            return;
        ((LSDefenseMap) map).setLightLine(-1, -1, 1, 0);
        ((LSDefenseMap) map).setBomberLine(-1, -1);
        if (state == UPGRADE && !isTurretActive(selectedTurret)) {
            clearTurretSelection(true);
            return;
        }
        float cx = StageApplicationAdapter.instance.camera.position.x;
        float cy = StageApplicationAdapter.instance.camera.position.y;
        boolean movedCamera = false;
        // A camera move of more than one tile on either axis since the press means the gesture was
        // a pan, and a pan does not open the upgrade menu.
        if (Math.abs(cx - camX) > PMap.tileWH || Math.abs(cy - camY) > PMap.tileWH) {
            movedCamera = true;
        }
        // A HUD button that handled this touch sets blockMapHandle, and the map then ignores the
        // release.
        if (!blockMapHandle) {
            if (state == NORMAL) {
                if (selectedTowerIndex != -1) {
                    // Launches the bomber on the release row and restarts the recharge from 0.
                    // Stock from bomberSum was already taken at the HUD press.
                    if (selectedTowerIndex == 99) {
                        gameCount = 0;
                        tileX = (int) x / PMap.tileWH;
                        tileY = (int) y / PMap.tileWH;
                        addBomber(tileY);
                    } else if (towers[towerIds[selectedTowerIndex]].bean.area == 1) {
                        // A one-tile turret needs its tile to be of pass type 0. The path test
                        // runs only on levels without a firm path, since enemies on firm paths do
                        // not reroute.
                        if (map.isPassType(tileX, tileY, 0) && !cancelTower) {
                            addTower(towerIds[selectedTowerIndex], tileX, tileY, true, !LevelData.firmPath[level]);
                            if (towerIds[selectedTowerIndex] == 0 || towerIds[selectedTowerIndex] == 2) {
                                SoundPlayer.play("upgrade0");
                            } else {
                                SoundPlayer.play("upgrade1");
                            }
                        }
                    } else if (towers[towerIds[selectedTowerIndex]].bean.area == 2) {
                        // A two-by-two turret needs all four tiles of pass type 0.
                        if (map.isPassType(tileX, tileY, 0) && map.isPassType(tileX + 1, tileY, 0) && map.isPassType(tileX, tileY + 1, 0)
                                && map.isPassType(tileX + 1, tileY + 1, 0) && !cancelTower) {
                            addTower(towerIds[selectedTowerIndex], tileX, tileY, true, !LevelData.firmPath[level]);
                            if (towerIds[selectedTowerIndex] == 0 || towerIds[selectedTowerIndex] == 2) {
                                SoundPlayer.play("upgrade0");
                            } else {
                                SoundPlayer.play("upgrade1");
                            }
                        }
                    }

                    // Placement ends whether or not the turret was built, and pinch zoom is turned
                    // back on.
                    showSelectedTowerInfo = false;
                    selectedTowerIndex = -1;
                    StageApplicationAdapter.instance.setEnablePinchZoom(true);
                    return;
                } else {
                    // A tap on a turret without panning opens the upgrade menu and locks pinch
                    // zoom until the menu closes.
                    if (!movedCamera) {
                        if (selectedTurret != null) {
                            selectedUpgradeMenu = -1;
                            state = UPGRADE;
                            StageApplicationAdapter.instance.setEnablePinchZoom(false);
                            return;
                        }
                    }
                }
            } else if (state == UPGRADE) {
                // A turret that cannot be sold only closes the menu.
                if (!selectedTurret.couldSell) {
                    clearTurretSelection(true);
                    return;
                }
                float tx = selectedTurret.x;
                float ty = selectedTurret.y;
                float size = UPGRADEMENU_SIZE / StageApplicationAdapter.instance.targetPinchZoom;

                float offx_up = -size;
                float offx_sell = size;
                float offy_up = 0, offy_sell = 0;
                if (tx > map.mapRealWidth - PMap.tileWH * 2.5f) {
                    offx_sell = 0;
                    offy_sell = size;
                } else if (tx < PMap.tileWH * 2.5f) {
                    offx_up = 0;
                    offy_up = size;
                }
                boolean upgrade = false;
                boolean sell = false;

                // An action needs the press to have selected the button (selectedUpgradeMenu), the
                // release to land on it, and for an upgrade the rule to hold again at release
                // time, so money spent meanwhile is checked again.
                if (selectedUpgradeMenu == 0 && selectedTurret.level < 2 && money >= selectedTurret.bean.money[selectedTurret.level]) {
                    if (Tool.inside(x, y, tx + offx_up - size / 2, ty + offy_up - size / 2, size, size)) {
                        upgrade = true;
                    }
                }
                if (selectedUpgradeMenu == 1) {
                    if (Tool.inside(x, y, tx + offx_sell - size / 2, ty + offy_sell - size / 2, size, size)) {
                        sell = true;
                    }
                }
                // The sell price is computed before the selection is cleared.
                int sellMoney = 0;
                if (sell) {
                    sellMoney = getSellMoney(selectedTurret);
                }
                // Kept in a local because clearTurretSelection nulls the field.
                BaseTurret selectedTurret = this.selectedTurret;
                clearTurretSelection(true);
                if (upgrade) {
                    // The price of going from level L to L + 1 is bean.money[L]: a level 0 turret
                    // costs money[0] and then becomes level 1.
                    money -= selectedTurret.bean.money[selectedTurret.level];
                    selectedTurret.setLevel(selectedTurret.level + 1);
                    if (selectedTurret.towerId == 0 || selectedTurret.towerId == 2 || selectedTurret.towerId == 3) {
                        SoundPlayer.play("upgrade0");
                    } else {
                        SoundPlayer.play("upgrade1");
                    }
                    isUpgrade = true;
                    return;
                }
                // Selling frees the occupied tiles in the pass grid (0 is passable), removes the
                // turret from the map and asks the handler for new enemy paths before refunding.
                if (sell) {
                    if (selectedTurret.bean.area == 1) {
                        map.pass[(int) selectedTurret.y / PMap.tileWH][(int) selectedTurret.x / PMap.tileWH] = 0;
                    } else if (selectedTurret.bean.area == 2) {
                        map.pass[(int) selectedTurret.y / PMap.tileWH][(int) selectedTurret.x / PMap.tileWH] = 0;
                        map.pass[(int) selectedTurret.y / PMap.tileWH + 1][(int) selectedTurret.x / PMap.tileWH] = 0;
                        map.pass[(int) selectedTurret.y / PMap.tileWH][(int) selectedTurret.x / PMap.tileWH + 1] = 0;
                        map.pass[(int) selectedTurret.y / PMap.tileWH + 1][(int) selectedTurret.x / PMap.tileWH + 1] = 0;
                    }
                    map.roleList.remove(selectedTurret);
                    handler.requestNewPath();
                    money += sellMoney;
                    isSell = true;
                }
            }
        }
    }

    /**
     * A turret built during pause (newBuildTower) refunds its build price plus every upgrade paid.
     * Otherwise each part refunds half, rounded down separately. With build 75 and upgrades {60,
     * 90} at level 2 the full refund is 225, and the half refund is 37 + 30 + 45 = 112.
     */
    private int getSellMoney(BaseTurret tower) {
        if (tower.newBuildTower) {
            int money = tower.bean.buildMoney;
            for (int i = 0; i < tower.level; i++) {
                money += (tower.bean.money[i]);
            }
            return money;
        } else {
            int money = 0;
            money += (int) (tower.bean.buildMoney * 0.5f);
            for (int i = 0; i < tower.level; i++) {
                money += (int) (tower.bean.money[i] * 0.5f);
            }
            return money;
        }
    }

    /**
     * Stores the target tile and colours the placement highlight. With testPath the tile is marked
     * blocked only for the handler's test, then its previous value is put back.
     */
    private void setTile(int x, int y, int area, boolean testPath) {
        tileX = x;
        tileY = y;

        boolean validPath = true;
        if (testPath) {
            byte old = map.pass[y][x];
            map.pass[y][x] = 1;
            validPath = handler.testPath(x, y, false);
            map.pass[y][x] = old;
        }
        if (validPath) {
            ((LSDefenseMap) map).setLightLine(x, y, area, 0x8867cd00);
        } else {
            ((LSDefenseMap) map).setLightLine(x, y, area, 0x88ff8800);
        }
    }

    /**
     * Builds a fresh turret of the given id and places it.
     */
    private BaseTurret addTower(int id, int x, int y, boolean pay, boolean testPath) {
        return addTower(getTower(id, false), x, y, pay, testPath);
    }

    /**
     * With testPath, the tiles are marked blocked, the handler is asked whether enemies can still
     * pass, and the tiles are set back to 0. Otherwise the turret is always built. Building marks
     * the tiles, positions the turret and adds it to the map. Paying deducts the build price and
     * asks for new paths. It returns null when the path test fails, and the build counters change
     * only on success.
     */
    private BaseTurret addTower(BaseTurret tower, int x, int y, boolean pay, boolean testPath) {
        boolean build = !testPath;
        if (testPath) {
            if (tower.bean.area == 1) {
                map.pass[y][x] = 1;
                build = handler.testPath(x, y, true);
                map.pass[y][x] = 0;
            } else if (tower.bean.area == 2) {
                // Positioned before the test so the turret's location matches the tiles being
                // tested.
                tower.setLocation(x * PMap.tileWH + PMap.tileWH / 2 - 1, y * PMap.tileWH + PMap.tileWH / 2 - 1);
                map.pass[y][x] = 1;
                map.pass[y][x + 1] = 1;
                map.pass[y + 1][x] = 1;
                map.pass[y + 1][x + 1] = 1;
                build = handler.testPath(x, y, true);
                map.pass[y][x] = 0;
                map.pass[y][x + 1] = 0;
                map.pass[y + 1][x] = 0;
                map.pass[y + 1][x + 1] = 0;
            }
        }
        if (build) {
            if (tower.bean.area == 1) {
                map.pass[y][x] = 1;
                tower.setLocation(x * PMap.tileWH, y * PMap.tileWH);
                map.addRole(tower);
            } else if (tower.bean.area == 2) {
                map.pass[y][x] = 1;
                map.pass[y][x + 1] = 1;
                map.pass[y + 1][x] = 1;
                map.pass[y + 1][x + 1] = 1;
                tower.setLocation(x * PMap.tileWH + PMap.tileWH / 2 - 1, y * PMap.tileWH + PMap.tileWH / 2 - 1);
                map.addRole(tower);
            }

            // Turrets restored by load or preAddTower pass pay as false, so they cost nothing and
            // do not trigger a path request.
            if (pay) {
                money -= TurretDef.datas[tower.towerId].buildMoney;
                handler.requestNewPath();
            }
            // buildTowers and towerTypeBuild feed the finish screen and the achievement checks in
            // finishGame.
            buildTowers++;
            towerTypeBuild[tower.towerId] = true;

            // Marking turrets built during pause gives them a full refund in getSellMoney.
            if (isPaused) {
                tower.newBuildTower = true;
            }
            return tower;
        }
        return null;
    }

    /**
     * HUD layers per state. FINISH shows only its panel, TUTORIAL draws its own layer, and
     * SHOW_MEDAL and UPGRADE draw their panels over the normal HUD. HUD pickups are drawn only in
     * NORMAL, MENU and UPGRADE.
     */
    @Override
    public void paintHUD(Graphics g) {
        if (state == NORMAL || state == MENU) {
            drawNormalHUD(g);
            drawMenuHUD(g);
            drawPickableHUD(g);
        } else if (state == FINISH) {
            drawFinishGameHUD(g);
        } else if (state == SHOW_MEDAL) {
            drawNormalHUD(g);
            drawMenuHUD(g);
            drawMedalHUD(g);
        } else if (state == TUTORIAL) {
            drawTutorialHUD(g);
        } else if (state == UPGRADE) {
            drawNormalHUD(g);
            drawMenuHUD(g);
            drawUpgradeHUD(g);
            drawPickableHUD(g);
        } else {
            drawNormalHUD(g);
            drawMenuHUD(g);
        }
    }

    /**
     * Draws the HUD, dims the whole screen with a translucent fill, then draws the HUD again so it
     * stands above the dimming. After that it draws the back and next buttons (frames 5 and 6),
     * the skip label, the pressed highlight and the page for tutorialStep with its text.
     */
    private void drawTutorialHUD(Graphics g) {
        drawNormalHUD(g);
        g.setColor2D(0xaa000000);
        g.fillRect(0, 0, Global.scrWidth, Global.scrHeight);
        g.setColor2D(0xffffffff);
        drawNormalHUD(g);
        drawMenuHUD(g);

        tutorial.getFrame(5).paint(g);
        tutorial.getFrame(6).paint(g);
        LSDefenseGame.drawString(g, Lan.skipTut, tutorialArea[2].centerX(), tutorialArea[2].centerY(), HCENTER | VCENTER, 0xaa000000, 0xffffff00, Global.fontFree.setTrueTypeSize(32));

        if (tutorialPressed == 0) {
            g.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE);
            tutorial.getFrame(5).paint(g);
            g.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
        } else if (tutorialPressed == 1) {
            g.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE);
            tutorial.getFrame(6).paint(g);
            g.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
        }

        // Each page frame carries its own collision areas, which anchor its text. Page 4 places
        // six labels, each aligned left or right to its area.
        tutorial.getFrame(tutorialStep).paint(g);
        CollisionArea[] pts = tutorial.getFrame(tutorialStep).getReformedCollisionAreas(Global.halfScrW, Global.halfScrH);
        if (tutorialStep == 0) {
            LSDefenseGame.drawString(g, Lan.tut[0], pts[0].centerX(), pts[0].centerY(), HCENTER | VCENTER, 0xaa000000, 0xffffffff, Global.fontItalicFree.setTrueTypeSize(14));
        } else if (tutorialStep == 1) {
            LSDefenseGame.drawString(g, Lan.tut[1], pts[0].centerX(), pts[0].centerY(), HCENTER | VCENTER, 0xaa000000, 0xffffffff, Global.fontItalicFree.setTrueTypeSize(14));
        } else if (tutorialStep == 2) {
            LSDefenseGame.drawString(g, Lan.tut[2], pts[0].centerX(), pts[0].centerY(), HCENTER | VCENTER, 0xaa000000, 0xffffffff, Global.fontItalicFree.setTrueTypeSize(14));
        } else if (tutorialStep == 3) {
            LSDefenseGame.drawString(g, Lan.tut[3], pts[0].right(), pts[0].centerY(), RIGHT | VCENTER, 0xaa000000, 0xffffffff, Global.fontItalicFree.setTrueTypeSize(14));
        } else if (tutorialStep == 4) {
            LSDefenseGame.drawString(g, Lan.tut[4], pts[0].x, pts[0].centerY(), LEFT | VCENTER, 0xaa000000, 0xffffffff, Global.fontItalicFree.setTrueTypeSize(14));
            LSDefenseGame.drawString(g, Lan.tut[5], pts[1].right(), pts[1].centerY(), RIGHT | VCENTER, 0xaa000000, 0xffffffff, Global.fontItalicFree.setTrueTypeSize(14));
            LSDefenseGame.drawString(g, Lan.tut[6], pts[2].x, pts[2].centerY(), LEFT | VCENTER, 0xaa000000, 0xffffffff, Global.fontItalicFree.setTrueTypeSize(14));
            LSDefenseGame.drawString(g, Lan.tut[7], pts[3].right(), pts[3].centerY(), RIGHT | VCENTER, 0xaa000000, 0xffffffff, Global.fontItalicFree.setTrueTypeSize(14));
            LSDefenseGame.drawString(g, Lan.tut[8], pts[4].x, pts[4].centerY(), LEFT | VCENTER, 0xaa000000, 0xffffffff, Global.fontItalicFree.setTrueTypeSize(14));
            LSDefenseGame.drawString(g, Lan.tut[9], pts[5].x, pts[5].centerY(), LEFT | VCENTER, 0xaa000000, 0xffffffff, Global.fontItalicFree.setTrueTypeSize(14));
        }
    }

    /**
     * The panel animates inside the draw call, one step per HUD frame. MEDAL_IN slides it sideways
     * through menuOffset until it settles in MEDAL_STAY. MEDAL_OUT walks the table backwards,
     * moving the panel upward. At index 0 it frees the medal sprite and returns to FINISH if that
     * was the earlier state, or to NORMAL otherwise.
     */
    private void drawMedalHUD(Graphics g) {
        g.setColor2D(0x88000000);
        g.fillRect(0, 0, Global.scrWidth, Global.scrHeight);
        g.setColor2D(0xffffffff);

        if (medalState == MEDAL_IN) {
            if (medalOffsetIndex < menuOffset.length - 1) {
                medalOffsetIndex++;
                if (medalOffsetIndex == menuOffset.length - 1)
                    medalState = MEDAL_STAY;
            }
        } else if (medalState == MEDAL_OUT) {
            if (medalOffsetIndex > 0) {
                medalOffsetIndex--;
                if (medalOffsetIndex == 0) {
                    if (medalAni != null) {
                        medalAni.clear();
                        medalAni = null;
                    }
                    if (lastState == FINISH)
                        setState(FINISH);
                    else
                        setState(NORMAL);
                    return;
                }
            }
        }

        // The text arrays are indexed by medalId, the id passed to getAchieve.
        String medalDescript = Lan.achieveDescript[medalId];
        String medalName = Lan.achieveName[medalId];
        if (medalState == MEDAL_IN) {
            medalInfo.getFrame(0).paintFrame(g, Global.halfScrW + menuOffset[medalOffsetIndex], Global.halfScrH);
            medalInfo.getFrame(1).paintFrame(g, medalArea[3].centerX() + menuOffset[medalOffsetIndex], medalArea[3].centerY());
            LSDefenseGame.drawString(g, medalName, medalArea[0].centerX() + menuOffset[medalOffsetIndex], medalArea[0].centerY(), HCENTER | VCENTER, 0xaa000000, 0xffffffff, Global.fontFree.setTrueTypeSize(20));
        } else if (medalState == MEDAL_OUT) {
            medalInfo.getFrame(0).paintFrame(g, Global.halfScrW, Global.halfScrH + menuOffset[medalOffsetIndex]);
            medalInfo.getFrame(1).paintFrame(g, medalArea[3].centerX(), medalArea[3].centerY() + menuOffset[medalOffsetIndex]);
            LSDefenseGame.drawString(g, medalName, medalArea[0].centerX(), medalArea[0].centerY() + menuOffset[medalOffsetIndex], HCENTER | VCENTER, 0xaa000000, 0xffffffff, Global.fontFree.setTrueTypeSize(20));
        } else if (medalState == MEDAL_STAY) {
            // While the panel stays, the close button is highlighted during a press, the
            // description is wrapped to the width of area 2, and the point reward is drawn at the
            // bottom of that area.
            medalInfo.getFrame(0).paintFrame(g, Global.halfScrW, Global.halfScrH);
            medalInfo.getFrame(1).paintFrame(g, medalArea[3].centerX(), medalArea[3].centerY());
            if (medalBtnPressed) {
                g.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE);
                medalInfo.getFrame(1).paintFrame(g, medalArea[3].centerX(), medalArea[3].centerY());
                g.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
            }
            LSDefenseGame.drawString(g, medalName, medalArea[0].centerX(), medalArea[0].centerY(), HCENTER | VCENTER, 0xaa000000, 0xffffffff, Global.fontFree.setTrueTypeSize(20));
            g.setFont(Global.fontItalicFree.setTrueTypeSize(14));
            g.setColor2D(0xf3f786);
            System.out.println("medalArea[2].width=" + medalArea[2].width);
            // English text wraps at words, other languages at characters.
            LSDefenseGame.drawStringWithSplit(g, medalDescript, medalArea[2].x, medalArea[2].y, 20, medalArea[2].width, Lan.TYPE == Lan.EN ? LSDefenseGame.SPLIT_WORD : LSDefenseGame.SPLIT_CHAR);

            g.setColor2D(0xffffff);
            LSDefenseGame.drawString(g, "+" + LSDefenseCover.achievePoints[medalId] + Lan.upgradePts, medalArea[2].centerX(), medalArea[2].bottom(), HCENTER | BOTTOM, 0x0, 0xffffff, Global.fontBoldFree.setTrueTypeSize(16));
            // The medal sprite is loaded on first use, named from medalId / 3 and medalId % 3: id
            // 14 loads "UI_Medal_4_2".
            if (medalAni == null) {
                medalAni = new Playerr(Sys.spriteRoot + "UI_Medal_" + (medalId / 3) + "_" + (medalId % 3), true, true);
                medalAni.playAction(0, -1);
                medalAni.setFilter(TextureFilter.Linear, TextureFilter.Linear);
            }
            // The icon shrinks by the medalScales entry for this frame. A second additive copy at
            // half alpha makes it glow.
            medalAni.setScale(medalScales[medalShowStep], medalScales[medalShowStep]);
            medalAni.paint(g, medalArea[1].centerX(), medalArea[1].centerY());
            g.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE);
            g.setColor(1, 1, 1, 0.5f);
            medalAni.paint(g, medalArea[1].centerX(), medalArea[1].centerY());
            g.setColor(1, 1, 1, 1);
            g.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
            if (medalShowStep < medalScales.length - 1)
                medalShowStep++;
        }
    }

    /**
     * Moves the slide index one step per frame toward open or closed. The menu is drawn while open
     * or still sliding out. Closing code sets the index to menuOffset.length; this method
     * decrements before reading, so the first index it uses is the last valid one.
     */
    private void drawMenuHUD(Graphics g) {
        if (menuIn) {
            if (menuOffsetIndex < menuOffset.length - 1)
                menuOffsetIndex++;
        } else if (!menuIn) {
            if (menuOffsetIndex > 0)
                menuOffsetIndex--;
        }
        if (menuIn || menuOffsetIndex != 0) {
            menu.getFrame(0).paintFrame(g, Global.halfScrW, Global.halfScrH + menuOffset[menuOffsetIndex]);
            for (int i = 0; i < 6; i++) {
                float dx = menuArea[i].centerX();
                float dy = menuArea[i].centerY() + menuOffset[menuOffsetIndex];
                // Entry 5 is an image button. Entry 1 is the sound toggle, whose label is text 1
                // or 5 depending on Global.enableSound. The other entries use their own text.
                if (i == 5) {
                    menu.getFrame(1).paintFrame(g, dx, dy);
                } else if (i == 1) {
                    LSDefenseGame.drawString(g, Lan.gameMenu[Global.enableSound ? 1 : 5], dx, dy, HCENTER | VCENTER, 0x00000000, 0xffffff, Global.fontFree.setTrueTypeSize(22));
                } else {
                    LSDefenseGame.drawString(g, Lan.gameMenu[i], dx, dy, HCENTER | VCENTER, 0x00000000, 0xffffff, Global.fontFree.setTrueTypeSize(22));
                }
                // The pressed entry is drawn again with additive blending to highlight it.
                if (selectedMenu == i) {
                    g.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE);
                    if (i == 5)
                        menu.getFrame(1).paintFrame(g, dx, dy);
                    else if (i == 1)
                        LSDefenseGame.drawString(g, Lan.gameMenu[Global.enableSound ? 1 : 5], dx, dy, HCENTER | VCENTER, 0x00000000, 0xffffff, Global.fontFree.setTrueTypeSize(22));
                    else
                        LSDefenseGame.drawString(g, Lan.gameMenu[i], dx, dy, HCENTER | VCENTER, 0x00000000, 0xffffff, Global.fontFree.setTrueTypeSize(22));
                    g.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
                }
            }
        }
    }

    /**
     * Starts the preview of the next wave: it restarts the report animation, marks the entrances
     * the wave uses, and sends an ArrowGo role along each entrance's route.
     */
    public void prepare(Vector<LevelWaveBean> enemies) {
        // Derives the direction from the first segment of each path (x0, y0, x1, y1). Equal x
        // means a vertical move, action 0 when y decreases and 1 otherwise. Decreasing x gives 3
        // and increasing x gives 2. A path starting {5, 8, 5, 3} therefore gets 0.
        if (mapEntranceArrow == null) {
            // 初始化入口箭头方向
            mapEntranceArrow = new int[Statics.OPEN_LV][4];
            for (int i = 0; i < mapEntranceArrow.length; i++) {
                for (int j = 0; j < mapEntranceArrow[i].length; j++) {
                    if (Paths.paths[i][j][0] == Paths.paths[i][j][2]) {
                        if (Paths.paths[i][j][1] > Paths.paths[i][j][3])
                            mapEntranceArrow[i][j] = 0;
                        else
                            mapEntranceArrow[i][j] = 1;
                    } else if (Paths.paths[i][j][0] > Paths.paths[i][j][2])
                        mapEntranceArrow[i][j] = 3;
                    else
                        mapEntranceArrow[i][j] = 2;
                }
            }
        }
        // Removes the previous wave's arrows that are still on the map.
        for (int i = 0; i < lastAddArrowGo.size(); i++)
            if (!lastAddArrowGo.get(i).cleared)
                map.roleList.remove(lastAddArrowGo.get(i));
        lastAddArrowGo.clear();

        nextEnemiesInfo = enemies;

        prepareStep = 0;
        prepareState = OUT;

        for (int i = 0; i < showArrows.length; i++)
            showArrows[i] = 0;
        // Each wave entry shows its entrance arrow for 60 ticks and spawns one ArrowGo at the
        // centre of the entrance tile. On firm-path levels the ArrowGo follows the stored path;
        // otherwise it walks toward the level's target tile for that entrance.
        for (int i = 0; i < enemies.size(); i++) {
            LevelWaveBean enemy = enemies.get(i);
            System.out.println("bean.entrance=" + enemy.entrance);
            showArrows[enemy.entrance] = 60;

            ArrowGo go = new ArrowGo(entity, map);
            map.addRole(go);
            go.setLocation(Level.datas[level].bornX[enemy.entrance] * PMap.tileWH + PMap.tileWH / 2, Level.datas[level].bornY[enemy.entrance]
                    * PMap.tileWH + PMap.tileWH / 2);
            if (LevelData.firmPath[level]) {
                go.setPath(Paths.getPaths(level, enemy.entrance));
            } else {
                go.walkTo(Level.datas[level].targetX[enemy.entrance] * PMap.tileWH + PMap.tileWH / 2, Level.datas[level].targetY[enemy.entrance]
                        * PMap.tileWH + PMap.tileWH / 2);
            }
            lastAddArrowGo.add(go);
        }
        // arrows can still be null if loading has not reached them. stepNormal replays the action
        // anyway while the countdown runs.
        if (arrows != null) {
            for (int i = 0; i < showArrows.length; i++) {
                if (showArrows[i] > 0) {
                    arrows[i].playAction(mapEntranceArrow[level][i], -1);
                }
            }
        }
    }

    /**
     * Draws the controls, the wave report (except during the tutorial) and the tower info panel.
     * When shown, the panel first slides in with only its background, one offset per frame, and
     * the full description appears once the last offset is reached. When hidden, it slides back
     * out step by step.
     */
    private void drawNormalHUD(Graphics g) {
        drawControls(g);
        if (state != TUTORIAL)
            drawReport(g);
        if (showSelectedTowerInfo) {
            if (showSelectedTowerStep < showSelectedTowerOffset.length - 1) {
                int offx = showSelectedTowerOffset[++showSelectedTowerStep];
                control.getFrame(11).paintFrame(g, controlArea[6].right() - offx, controlArea[6].centerY());
                // Full details are only drawn for a real tower slot, not for nothing (-1) or the
                // bomber (99).
                return;
            } else if (selectedTowerIndex != -1 && selectedTowerIndex < 6) {
                int offx = showSelectedTowerOffset[showSelectedTowerStep];
                control.getFrame(11).paintFrame(g, controlArea[6].right() - offx, controlArea[6].centerY());

                TurretDef.TowerBean tower = TurretDef.datas[towerIds[selectedTowerIndex]];
                String name = Lan.helpNames[selectedTowerIndex];
                // The type label is the text between the parentheses of the turret's definition
                // name.
                String type = tower.name.substring(tower.name.indexOf("(") + 1, tower.name.indexOf(")"));

                towers[selectedTowerIndex].anim.getFrame(15).paintFrame(g, towerDescriptArea[0].centerX(), towerDescriptArea[0].centerY());
                LSDefenseGame.drawString(g, name, towerDescriptArea[1].x, towerDescriptArea[1].y, TOP | LEFT, 0xff000000, 0xf3f786, Global.fontItalicFree.setTrueTypeSize(16));

                LSDefenseGame.drawString(g, Lan.type, towerDescriptArea[2].x, towerDescriptArea[2].y, TOP | LEFT, 0xff000000, 0xf3f786, Global.fontItalicFree.setTrueTypeSize(16));
                LSDefenseGame.drawString(g, selectedTowerIndex == 1 ? Lan.effect : Lan.damage, towerDescriptArea[2].x, towerDescriptArea[2].y + 40, TOP | LEFT, 0xff000000, 0xf3f786,
                        Global.fontItalicFree.setTrueTypeSize(16));
                LSDefenseGame.drawString(g, Lan.speed, towerDescriptArea[2].x, towerDescriptArea[2].y + 80, TOP | LEFT, 0xff000000, 0xf3f786, Global.fontItalicFree.setTrueTypeSize(16));
                LSDefenseGame.drawString(g, Lan.range, towerDescriptArea[2].x, towerDescriptArea[2].y + 120, TOP | LEFT, 0xff000000, 0xf3f786, Global.fontItalicFree.setTrueTypeSize(16));

                float dx = towerDescriptArea[2].right();
                LSDefenseGame.drawString(g, type, dx, towerDescriptArea[2].y + 20, TOP | RIGHT, 0xff000000, 0xff009900, Global.fontItalicFree.setTrueTypeSize(16));
                // Slot 1 shows the slow effect as a percent, with the bonus from getSlowEff(0)
                // minus the base: base 0.3 and effective 0.4 give "30%" and "+10%". The bonus
                // width is measured first, so the base ends right-aligned where the left-aligned
                // bonus begins.
                if (selectedTowerIndex == 1) {
                    int slowEff = (int) (towers[selectedTowerIndex].bean.slowEff[0] * 100);
                    float width = Global.fontItalicFree.setTrueTypeSize(16).stringWidth("+" + (int) ((((SmokeTurret) towers[selectedTowerIndex]).getSlowEff(0) - towers[selectedTowerIndex].bean.slowEff[0]) * 100)
                            + "%");
                    String str = slowEff + "%";
                    LSDefenseGame.drawString(g, str, dx - width, towerDescriptArea[2].y + 60, TOP | RIGHT, 0xff000000, 0xff009900, Global.fontItalicFree.setTrueTypeSize(16));
                    LSDefenseGame.drawString(g, "+" + (int) ((((SmokeTurret) towers[selectedTowerIndex]).getSlowEff(0) - towers[selectedTowerIndex].bean.slowEff[0]) * 100) + "%", dx - width,
                            towerDescriptArea[2].y + 60, TOP | LEFT, 0xff000000, 0xffffff00, Global.fontItalicFree.setTrueTypeSize(16));
                } else {
                    // Other turrets show their base damage range min-max, followed by the bonus
                    // getMaxAtt(0) minus the base maximum, aligned the same way.
                    int att1 = towers[selectedTowerIndex].bean.minatt[0];
                    int att2 = towers[selectedTowerIndex].bean.maxatt[0];
                    float width = Global.fontItalicFree.setTrueTypeSize(16).stringWidth("+" + ((towers[selectedTowerIndex].getMaxAtt(0) - towers[selectedTowerIndex].bean.maxatt[0])) + "");
                    String str = (+att1) + "-" + (att2) + "";
                    LSDefenseGame.drawString(g, str, dx - width, towerDescriptArea[2].y + 60, TOP | RIGHT, 0xff000000, 0xff009900, Global.fontItalicFree.setTrueTypeSize(16));
                    LSDefenseGame.drawString(g, "+" + ((towers[selectedTowerIndex].getMaxAtt(0) - towers[selectedTowerIndex].bean.maxatt[0])), dx - width, towerDescriptArea[2].y + 60,
                            TOP | LEFT, 0xff000000, 0xffffff00, Global.fontItalicFree.setTrueTypeSize(16));
                }

                // A delay of 0 shows the dot label. Otherwise the delay is divided by 30 and shown
                // in seconds, so 45 becomes 1.5 before Tool.scaleNum formats it.
                LSDefenseGame.drawString(g, tower.delay[0] == 0 ? Lan.dot : (Tool.scaleNum(2, tower.delay[0] / 30f) + "s"), dx, towerDescriptArea[2].y + 100, TOP | RIGHT, 0xff000000, 0xff009900,
                        Global.fontItalicFree.setTrueTypeSize(16));

                // The range row is built like the damage row, from minsight, maxsight and
                // getMaxSight(0).
                int sight1 = towers[selectedTowerIndex].bean.minsight[0];
                int sight2 = towers[selectedTowerIndex].bean.maxsight[0];
                float width = Global.fontItalicFree.setTrueTypeSize(16).stringWidth("+" + ((towers[selectedTowerIndex].getMaxSight(0) - towers[selectedTowerIndex].bean.maxsight[0])) + "");
                String str = sight1 + "-" + sight2;
                LSDefenseGame.drawString(g, str, dx - width, towerDescriptArea[2].y + 140, TOP | RIGHT, 0xff000000, 0xff009900, Global.fontItalicFree.setTrueTypeSize(16));
                LSDefenseGame.drawString(g, "+" + ((towers[selectedTowerIndex].getMaxSight(0) - towers[selectedTowerIndex].bean.maxsight[0])), dx - width, towerDescriptArea[2].y + 140, TOP
                        | LEFT, 0xff000000, 0xffffff00, Global.fontItalicFree.setTrueTypeSize(16));

                return;
            }
        } else if (showSelectedTowerStep > 0) {
            // Pre-decrement walks the offsets back, so the panel slides out over as many frames as
            // it took to slide in.
            int offx = (showSelectedTowerOffset[--showSelectedTowerStep]);
            control.getFrame(11).paintFrame(g, controlArea[6].right() - offx, controlArea[6].centerY());
            return;
        }
    }

    /**
     * Draws the speed, pause and menu buttons, the bomber button, and the money, life, wave and
     * score texts. It uses either the collapsed layout, which slides the tower bar sideways, or
     * the normal one, which slides the bar down. The slide advances one step per frame toward
     * showControls.
     */
    private void drawControls(Graphics g) {
        // menuHide is cleared only once the controls have fully slid back in.
        if (showControls) {
            if (showControlsStep > 0) {
                showControlsStep--;
                if (showControlsStep == 0)
                    menuHide = false;
            }
        } else {
            if (showControlsStep < showControlsOffset.length - 1)
                showControlsStep++;
        }

        // Small controls are drawn at 0.7 scale.
        float scale = 1;
        if (!Statics.bigControl)
            scale = 0.7f;

        // Bombers in stock show the icon with a count. Without stock a countdown shows while
        // recharging: 1250 remaining ticks are 62 s at 20 ticks per second, shown as "1-02". When
        // ready, the icon fades in.
        if (cover.bomberSum.getValue() > 0) {
            tower.getFrame(Statics.bigControl?31:18).paintFrame(g, stopWatchArea.centerX() + showControlsOffset[showControlsStep], stopWatchArea.centerY());
            g.setFont(Global.font);
            LSDefenseGame.drawString(g, "x" + cover.bomberSum.getValue(), stopWatchArea.centerX() + showControlsOffset[showControlsStep], stopWatchArea.bottom() - 3, HCENTER | BOTTOM, 0xff000000, 0xffffff00, Global.fontItalicFree.setTrueTypeSize(16));
        } else {
            if (gameCount < stopWatchCount) {
                int sec = (stopWatchCount - gameCount) / 20 % 60;
                String str = (stopWatchCount - gameCount) / 20 / 60 + "-" + (sec < 10 ? "0" + sec : sec + "");
                numFont.drawString(g, str, stopWatchArea.right() - 20, stopWatchArea.bottom() - 20, RIGHT | BOTTOM);
            } else {
                if (planeAlpha < 0.95f)
                    planeAlpha += 0.05f;
                g.setColor(1, 1, 1, planeAlpha);
                tower.getFrame(Statics.bigControl?31:18).paintFrame(g, stopWatchArea.centerX() + showControlsOffset[showControlsStep], stopWatchArea.centerY());
                g.setColor(1, 1, 1, 1);
            }
        }

        // The speed button shows frame speedUpLv + 1 while speed-up is on and frame 0 otherwise.
        // The pause button shows frame 3 while paused and 4 otherwise.
        if (isSpeedUp)
            control.getFrame(speedUpLv + 1).paintFrame(g, controlArea[0].centerX() + showControlsOffset[showControlsStep], controlArea[0].centerY(), 0, false, scale, scale);
        else
            control.getFrame(0).paintFrame(g, controlArea[0].centerX() + showControlsOffset[showControlsStep], controlArea[0].centerY(), 0, false, scale, scale);
        control.getFrame(isPaused ? 3 : 4).paintFrame(g, controlArea[1].centerX(), controlArea[1].centerY() + showControlsOffset[showControlsStep], 0, false, scale, scale);
        control.getFrame(5).paintFrame(g, controlArea[2].centerX(), controlArea[2].centerY() + showControlsOffset[showControlsStep], 0, false, scale, scale);

        // In the collapsed layout the top texts sit at y = -showControlsOffset2, moving off the
        // top as the step rises. At the last step only the collapsed frame is drawn, centred, and
        // the method returns.
        if (menuHide) {
            LSDefenseGame.drawString(g, "$ " + (int) money, controlArea[3].x, -showControlsOffset2[showControlsStep], TOP | LEFT, 0xff000000, 0xf3f786, Global.fontItalicFree.setTrueTypeSize(20));

            // The popup counts down only while it is drawn.
            if (addMoney > 0 && addMoneyLmt > 0) {
                addMoneyLmt--;
                float w1 = Global.fontItalicFree.setTrueTypeSize(20).stringWidth("$ " + (int) money);
                LSDefenseGame.drawString(g, " +$" + addMoney, controlArea[3].x + w1, -showControlsOffset2[showControlsStep], TOP | LEFT, 0xff000000, 0xff00ff00, Global.fontItalicFree.setTrueTypeSize(20));
            }
            LSDefenseGame.drawString(g, Lan.life + life, controlArea[4].right(), -showControlsOffset2[showControlsStep], TOP | RIGHT, 0xff000000, 0xf3f786, Global.fontItalicFree.setTrueTypeSize(20));
            if (mode == MODE_ENDLESS)
                LSDefenseGame.drawString(g, (handler.wave + 1) + "", controlArea[7].centerX(), -showControlsOffset2[showControlsStep], TOP | HCENTER, 0xff000000, 0xf3f786,
                        Global.fontItalicFree.setTrueTypeSize(20));
            else
                LSDefenseGame.drawString(g, (handler.wave + 1) + " /" + Level.datas[level].waves, controlArea[7].centerX(), -showControlsOffset2[showControlsStep], TOP | HCENTER, 0xff000000,
                        0xf3f786, Global.fontItalicFree.setTrueTypeSize(20));
            LSDefenseGame.drawString(g, Lan.score + score, controlArea[8].centerX(), -showControlsOffset2[showControlsStep], TOP | HCENTER, 0xff000000, 0xf3f786,
                    Global.fontItalicFree.setTrueTypeSize(20));

            if (showControlsStep == showControlsOffset.length - 1) {
                tower.getFrame(Statics.bigControl?4:5).paintFrame(g, Global.halfScrW, Global.halfScrH);
                return;
            }

            tower.getFrame(Statics.bigControl?0:2).paintFrame(g, Global.halfScrW + showControlsOffset2[showControlsStep], Global.halfScrH);

            // Affordable slots use their normal frame. Others use the greyed frame, which follows
            // TOWER_SUM frames later.
            for (int i = 0; i < towerArea.length; i++) {
                if (money >= TurretDef.datas[towerIds[i]].buildMoney)
                    tower.getFrame((Statics.bigControl?19:6) + towerIds[i]).paintFrame(g, towerArea[i].centerX() + showControlsOffset2[showControlsStep], towerArea[i].centerY());
                else
                    tower.getFrame((Statics.bigControl?19:6) + Statics.TOWER_SUM + towerIds[i]).paintFrame(g, towerArea[i].centerX() + showControlsOffset2[showControlsStep], towerArea[i].centerY());
            }
            // The slot being dragged is highlighted with an additive copy. The bomber value 99 is
            // excluded because it is not a slot.
            if (selectedTowerIndex != -1 && selectedTowerIndex != 99) {
                g.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE);
                tower.getFrame((Statics.bigControl?19:6) + towerIds[selectedTowerIndex]).paintFrame(g, towerArea[selectedTowerIndex].centerX() + showControlsOffset2[showControlsStep],
                        towerArea[selectedTowerIndex].centerY());
                g.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
            }
            g.setFont(Global.font);
            for (int i = 0; i < towerInfoArea.length; i++) {
                if (money >= TurretDef.datas[towerIds[i]].buildMoney)
                    LSDefenseGame
                            .drawString(g, "$" + TurretDef.datas[towerIds[i]].buildMoney, towerInfoArea[i].right() + showControlsOffset2[showControlsStep], towerInfoArea[i].centerY(),
                                    RIGHT | VCENTER, 0xff000000, 0xffffff00, Global.fontItalicFree.setTrueTypeSize(16));
                else
                    LSDefenseGame
                            .drawString(g, "$" + TurretDef.datas[towerIds[i]].buildMoney, towerInfoArea[i].right() + showControlsOffset2[showControlsStep], towerInfoArea[i].centerY(),
                                    RIGHT | VCENTER, 0xff000000, 0xff888888, Global.fontItalicFree.setTrueTypeSize(16));
            }

            return;
        }

        LSDefenseGame.drawString(g, "$ " + (int) money, controlArea[3].x, -showControlsOffset2[showControlsStep], TOP | LEFT, 0xff000000, 0xf3f786, Global.fontItalicFree.setTrueTypeSize(20));

        // The "+$" popup lasts addMoneyLmt frames. The amount was already credited when the item
        // reached the HUD (PickableHUD.execute), as in the hidden layout.
        if (addMoney > 0 && addMoneyLmt > 0) {
            float w1 = Global.fontItalicFree.setTrueTypeSize(20).stringWidth("$ " + (int) money);
            LSDefenseGame.drawString(g, " +$" + addMoney, controlArea[3].x + w1, -showControlsOffset2[showControlsStep], TOP | LEFT, 0xff000000, 0xff00ff00, Global.fontItalicFree.setTrueTypeSize(
                    20));
            addMoneyLmt--;
        }
        LSDefenseGame.drawString(g, Lan.life + life, controlArea[4].right(), -showControlsOffset2[showControlsStep], TOP | RIGHT, 0xff000000, 0xf3f786, Global.fontItalicFree.setTrueTypeSize(20));

        if (mode == MODE_ENDLESS)
            LSDefenseGame.drawString(g, (handler.wave + 1) + "", controlArea[7].centerX(), -showControlsOffset2[showControlsStep], TOP | HCENTER, 0xff000000, 0xf3f786, Global.fontItalicFree
                    .setTrueTypeSize(20));
        else
            LSDefenseGame.drawString(g, (handler.wave + 1) + " /" + Level.datas[level].waves, controlArea[7].centerX(), -showControlsOffset2[showControlsStep], TOP | HCENTER, 0xff000000,
                    0xf3f786, Global.fontItalicFree.setTrueTypeSize(20));
        LSDefenseGame.drawString(g, Lan.score + score, controlArea[8].centerX(), -showControlsOffset2[showControlsStep], TOP | HCENTER, 0xff000000, 0xf3f786,
                Global.fontItalicFree.setTrueTypeSize(20));

        // Normal layout: the tower bar, its slots and prices slide down by showControlsOffset as
        // the controls hide.
        tower.getFrame(Statics.bigControl?0:2).paintFrame(g, Global.halfScrW, Global.halfScrH + showControlsOffset[showControlsStep]);
        for (int i = 0; i < towerArea.length; i++) {
            if (money >= TurretDef.datas[towerIds[i]].buildMoney)
                tower.getFrame((Statics.bigControl?19:6) + towerIds[i]).paintFrame(g, towerArea[i].centerX(), towerArea[i].centerY() + showControlsOffset[showControlsStep]);
            else
                tower.getFrame((Statics.bigControl?19:6) + Statics.TOWER_SUM + towerIds[i]).paintFrame(g, towerArea[i].centerX(), towerArea[i].centerY() + showControlsOffset[showControlsStep]);
        }
        if (selectedTowerIndex != -1 && selectedTowerIndex != 99) {
            g.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE);
            tower.getFrame((Statics.bigControl?19:6) + towerIds[selectedTowerIndex]).paintFrame(g, towerArea[selectedTowerIndex].centerX(),
                    towerArea[selectedTowerIndex].centerY() + showControlsOffset[showControlsStep]);
            g.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
        }
        g.setFont(Global.font);
        for (int i = 0; i < towerInfoArea.length; i++) {
            // Small controls use a smaller price font.
            int fSize = Statics.bigControl?16:12;
            if (money >= TurretDef.datas[towerIds[i]].buildMoney)
                LSDefenseGame.drawString(g, "$" + TurretDef.datas[towerIds[i]].buildMoney, towerInfoArea[i].centerX(), towerInfoArea[i].centerY() + showControlsOffset[showControlsStep],
                        HCENTER | VCENTER, 0xff000000, 0xffff00, Global.fontItalicFree.setTrueTypeSize(fSize));
            else
                LSDefenseGame.drawString(g, "$" + TurretDef.datas[towerIds[i]].buildMoney, towerInfoArea[i].centerX(), towerInfoArea[i].centerY()
                        + showControlsOffset[showControlsStep], HCENTER | VCENTER, 0xff000000, 0xff888888, Global.fontItalicFree.setTrueTypeSize(fSize));
        }
    }

    /**
     * Draws the wave preview for the current phase. In OUT the enemy icons slide in from x = 0 to
     * 250 (prepareLimit * prepareStepPixel) and the round banner drops from the top to the screen
     * centre. In STAY the details type out. In IN the icons slide back and the banner moves down
     * off screen.
     */
    private void drawReport(Graphics g) {
        if (prepareState == OUT) {
            for (int i = 0; i < nextEnemiesInfo.size(); i++) {
                LevelWaveBean enemy = nextEnemiesInfo.get(i);
                // Rows are 80 px apart starting at y = 100. Frame 0 is the icon background and
                // frame enemyId + 1 the enemy.
                icon.getFrame(0).paintFrame(g, prepareStep * prepareStepPixel, i * 80 + 100);
                icon.getFrame(enemy.enemyId + 1).paintFrame(g, prepareStep * prepareStepPixel, i * 80 + 100);
            }
            if (prepareStep != 0) {
                // The banner's y is halfScrH * prepareStep / prepareLimit: a quarter of the way at
                // step 5 would be halfScrH / 2, reaching the centre at step 10.
                icon.getFrame(12).paintFrame(g, Global.halfScrW, Global.halfScrH * prepareStep / prepareLimit);
                LSDefenseGame.drawString(g, Lan.ROUND + (handler.reportWave + 1) + Lan.ROUND1, Global.halfScrW + iconArea[1].centerX(), Global.halfScrH * prepareStep / prepareLimit
                        + iconArea[1].centerY(), HCENTER | VCENTER, 0xff000000, 0xf3f786, Global.fontItalicFree.setTrueTypeSize(24));
            }
        } else if (prepareState == STAY) {
            int x = prepareLimit * prepareStepPixel;
            for (int i = 0; i < nextEnemiesInfo.size(); i++) {
                LevelWaveBean enemy = nextEnemiesInfo.get(i);
                icon.getFrame(0).paintFrame(g, x, i * 80 + 100);
                icon.getFrame(enemy.enemyId + 1).paintFrame(g, x, i * 80 + 100);
                // HP shown is hpPercent times the type's hp times the level's difficulty percent
                // divided by 100: 1.5 * 200 * 120 / 100 = 360.
                String str1 = Lan.hp + ((int) (enemy.hpPercent * Enemys.datas[enemy.enemyId].hp * LevelData.diffHpPercent[level][diff] / 100f));
                String str2 = Lan.sum + enemy.sum;
                // The fly label goes after the count text, at 24 px per character plus one
                // character.
                int width = (str2.length() + 1) * 24;
                // One more character every tick until the whole text shows.
                if (prepareStep < str1.length())
                    str1 = str1.substring(0, prepareStep + 1);
                if (prepareStep < str2.length())
                    str2 = str2.substring(0, prepareStep + 1);

                LSDefenseGame.drawString(g, str1, x + iconArea[0].x, iconArea[0].y + i * 80 + 100, TOP | LEFT, 0xff000000, 0xf3f786, Global.fontItalicFree.setTrueTypeSize(16));
                LSDefenseGame.drawString(g, str2, x + iconArea[0].x, i * 80 + 100 + iconArea[0].y + 16, TOP | LEFT, 0xff000000, 0xf3f786, Global.fontItalicFree.setTrueTypeSize(16));
                if (Enemys.datas[enemy.enemyId].walkType == BaseEnemy.WALK_SKY) {
                    g.setColor(1, 0, 0, 1);
                    // The fly label blinks, visible 10 ticks of every 20.
                    if (prepareStep % 20 < 10)
                        LSDefenseGame.drawString(g, Lan.fly, x + iconArea[0].x + width, i * 80 + 100 + iconArea[0].y + 16, TOP | LEFT, 0xff000000, 0xffff0000, Global.fontItalicFree
                                .setTrueTypeSize(16));
                    g.setColor(1, 1, 1, 1);
                }
                icon.getFrame(12).paintFrame(g, Global.halfScrW, Global.halfScrH);
                LSDefenseGame.drawString(g, Lan.ROUND + (handler.reportWave + 1) + Lan.ROUND1, Global.halfScrW + iconArea[1].centerX(), Global.halfScrH + iconArea[1].centerY(), HCENTER | VCENTER,
                        0xff000000, 0xf3f786, Global.fontItalicFree.setTrueTypeSize(24));
            }
        } else if (prepareState == IN) {
            // The icons slide back from x = 250 to 0.
            for (int i = 0; i < nextEnemiesInfo.size(); i++) {
                LevelWaveBean enemy = nextEnemiesInfo.get(i);
                icon.getFrame(0).paintFrame(g, (prepareLimit - prepareStep) * prepareStepPixel, i * 80 + 100);
                icon.getFrame(enemy.enemyId + 1).paintFrame(g, (prepareLimit - prepareStep) * prepareStepPixel, i * 80 + 100);
            }
            // The banner's y is halfScrH / (prepareLimit - prepareStep) * prepareLimit, which
            // grows as the step rises: the centre at step 0, twice halfScrH at step 5 and ten
            // times at step 9. The guard avoids dividing by zero at step 10.
            if (prepareLimit - prepareStep != 0) {
                icon.getFrame(12).paintFrame(g, Global.halfScrW, Global.halfScrH / (prepareLimit - prepareStep) * prepareLimit);
                LSDefenseGame.drawString(g, Lan.ROUND + (handler.reportWave + 1) + Lan.ROUND1, Global.halfScrW + iconArea[1].centerX(), Global.halfScrH
                        / (prepareLimit - prepareStep) * prepareLimit + iconArea[1].centerY(), HCENTER | VCENTER, 0xff000000, 0xf3f786, Global.fontItalicFree.setTrueTypeSize(24));
            }
        }
    }

    /**
     * Screen-space press. Every press first clears the slot and menu selection. In NORMAL it picks
     * an affordable tower slot or the bomber button; in the other states it records which panel
     * button is being held.
     */
    @Override
    public void HUDPointerPressed(float x, float y, int pointer) {
        if (!loadFinish)
            return;
        HUDPressX = x;
        HUDPressY = y;
        selectedTowerIndex = -1;
        selectedMenu = -1;
        
        if (state == NORMAL) {
            if (menuHide)
                return;
            // An unaffordable slot cannot be picked. Picking a slot starts the info panel and
            // locks pinch zoom, so the drag moves the placement ghost instead of the camera.
            for (int j = 0; j < towerArea.length; j++) {
                if (towerArea[j].contains(x, y) && money >= TurretDef.datas[towerIds[j]].buildMoney) {
                    selectedTowerIndex = j;
                    showSelectedTowerInfo = true;
                    showSelectedTowerStep = 0;

                    StageApplicationAdapter.instance.setEnablePinchZoom(false);
                    return;
                }
            }
            if (stopWatchArea.contains(x, y)) {
                // The bomber can be aimed when fully recharged or when stock remains. A stocked
                // bomber is taken from bomberSum at this press.
                if (stopWatchCount == gameCount || cover.bomberSum.getValue() > 0) {
                    selectedTowerIndex = 99;
                    StageApplicationAdapter.instance.setEnablePinchZoom(false);
                    if (cover.bomberSum.getValue() > 0) {
                        cover.bomberSum.subValue(1);
                    }
                }
            }
        } else if (state == MENU) {
            for (int i = 0; i < menuArea.length; i++)
                if (menuArea[i].contains(x, y)) {
                    selectedMenu = i;
                    return;
                }
        } else if (state == FINISH) {
            // Records the drag origin for scrolling the kill list.
            lastDragY = y;
            if (finishArea[2].contains(x, y)) {
                finishGamePressed = true;
            }
        } else if (state == SHOW_MEDAL) {
            if (medalArea[3].contains(x, y)) {
                medalBtnPressed = true;
                return;
            }

            if (medalArea[4].contains(x, y)) {
            }
        } else if (state == TUTORIAL) {
            for (int i = 0; i < tutorialArea.length; i++)
                if (tutorialArea[i].contains(x, y)) {
                    tutorialPressed = i;
                    return;
                }
        }
    }

    /**
     * Screen-space drag. Dragging a picked slot more than 30 px from the press hides the controls
     * and the info panel so the map is visible; showControls turns back on at the next HUD
     * release. On the finish screen it scrolls the kill list.
     */
    @Override
    public void HUDPointerDragged(float x, float y, int pointer) {
        if (!loadFinish)
            return;
        cancelTower = false;
        if (state == NORMAL) {
            if (menuHide)
                return;
            if (selectedTowerIndex != -1) {
                if ((Math.abs(x - Global.HUDpressX) > 30 || Math.abs(y - Global.HUDpressY) > 30) && showControls) {
                    showControls = false;
                    showSelectedTowerInfo = false;
                    return;
                }
            }
        } else if (state == FINISH) {
            // Moving the finger up increases finishOffy. The value is clamped so the list stays
            // between its top and finishOffyMax.
            float dis = lastDragY - y;
            finishOffy += dis;
            if (finishOffy > finishOffyMax) {
                finishOffy = finishOffyMax;
            } else if (finishOffy < 0) {
                finishOffy = 0;
            }
            lastDragY = y;
        }
    }

    /**
     * Screen-space release. It unblocks the map handler, shows the controls again if a drag hid
     * them, and ignores releases more than a tile away from the press. Then it acts on the button
     * released in the current state.
     */
    @Override
    public void HUDPointerReleased(float x, float y, int pointer) {
        if (!loadFinish)
            return;
        blockMapHandle = false;
        if (!menuHide && !showControls) {
            showControls = true;
        }
        if (Math.abs(HUDPressX - x) > PMap.tileWH || Math.abs(HUDPressY - y) > PMap.tileWH) {
            return;
        }

        if (state == NORMAL) {
            if (!menuHide) {
                // The speed button cycles off, 2x, 4x, off.
                if (controlArea[0].contains(x, y)) {
                    blockMapHandle = true;
                    if (isSpeedUp) {
                        if (speedUpLv == 0)
                            speedUpLv = 1;
                        else {
                            speedUpLv = 0;
                            isSpeedUp = false;
                        }
                    } else {
                        isSpeedUp = true;
                        speedUpLv = 0;
                    }
                } else if (controlArea[1].contains(x, y)) {
                    // Pause toggles. blockMapHandle stops the same tap from acting on the map.
                    blockMapHandle = true;
                    isPaused = !isPaused;
                } else if (controlArea[2].contains(x, y)) {
                    // Opens the pause menu, starting its slide from the first offset, with pinch
                    // zoom locked.
                    blockMapHandle = true;
                    setState(MENU);
                    menuIn = true;
                    menuOffsetIndex = 0;
                    StageApplicationAdapter.instance.setEnablePinchZoom(false);
                } else if (controlArea[5].contains(x, y)) {

                }
            }

            // The hide button collapses the controls and the show button brings them back;
            // drawControls clears menuHide once they are back.
            if (!menuHide && controlHideArea[0].contains(x, y)) {
                menuHide = true;
                showControls = false;
            } else if (menuHide && controlHideArea[1].contains(x, y)) {
                showControls = true;
            }
        } else if (state == MENU) {
            // Each entry acts only when it was pressed and is released inside its area. Restart
            // saves user data and runs the same sequence as a new level: setLevel creates the
            // handler before resetDatas uses it.
            if (selectedMenu == 0 && menuArea[0].contains(x, y)) {
                game.cover.saveUserRMS();
                setState(NORMAL);
                StageApplicationAdapter.instance.setEnablePinchZoom(true);
                setLevel(level, mode, diff, towerIds);
                initDefaultStart();
                map.loadMap(Level.datas[level].mapName, -1, -1, false, true);
                gamePreInit();
                resetDatas();
            } else if (selectedMenu == 1 && menuArea[1].contains(x, y)) {
                // Sound toggle. Music stops when sound is turned off, and the choice is saved.
                Global.enableSound = !Global.enableSound;
                if (!Global.enableSound)
                    stopMusic();
                cover.saveUserRMS();
            } else if (selectedMenu == 3 && menuArea[3].contains(x, y)) {
                menuOffsetIndex = 0;
                menuIn = false;

                tutorialStep = 0;
                setState(TUTORIAL);
            } else if (selectedMenu == 2 && menuArea[2].contains(x, y)) {
                // Save and continue: the temporary record is deleted, the permanent records are
                // written, and a toast confirms it.
                game.cover.saveUserRMS();
                deleteTemplate();
                saveGame();
                StageApplicationAdapter.instance.setEnablePinchZoom(true);
                LSDefenseMain.instance.handler.showToast(/** 游戏已保存 **/
                "Game have been saved.");
                playBtn();
            } else if (selectedMenu == 4 && menuArea[4].contains(x, y)) {
                exitToLevelSelect();
            } else if (selectedMenu == 5 && menuArea[5].contains(x, y)) {
                // Resume. Setting the index to menuOffset.length makes drawMenuHUD slide the menu
                // out from its last offset.
                setState(NORMAL);
                menuIn = false;
                menuOffsetIndex = menuOffset.length;
                StageApplicationAdapter.instance.setEnablePinchZoom(true);
                playBtn();
            } else if (controlArea[2].contains(x, y)) {
                setState(NORMAL);
                menuIn = false;
                menuOffsetIndex = menuOffset.length;
                StageApplicationAdapter.instance.setEnablePinchZoom(true);
                playBtn();
            }
        } else if (state == SHOW_MEDAL) {
            // The close button starts the slide-out, after which drawMedalHUD returns to the
            // earlier state.
            if (medalArea[3].contains(x, y)) {
                medalState = MEDAL_OUT;
                medalBtnPressed = false;
            } else if (medalArea[4].contains(x, y)) {

            }
        } else if (state == FINISH) {
            // Confirm returns to level selection.
            if (finishArea[2].contains(x, y)) {
                StageApplicationAdapter.instance.setEnablePinchZoom(true);
                game.cover.setState(LSDefenseCover.LEVEL_SELECT, false);
                game.setCurrSys(game.cover, -1, true, true, false);
                game.cover.setLevelSettings();
            }
        } else if (state == TUTORIAL) {
            // Back and next turn pages. Entering page 2 collapses the controls, and leaving it
            // restores them. Next on the last page, or skip at any time, marks the tutorial done,
            // saves it and returns to NORMAL.
            if (tutorialPressed != -1 && tutorialArea[tutorialPressed].contains(x, y)) {
                if (tutorialPressed == 0 && tutorialStep > 0) {
                    tutorialStep--;
                    if (tutorialStep == 2) {
                        menuHide = true;
                        showControls = false;
                    } else if (tutorialStep == 1) {
                        showControls = true;
                    }
                } else if (tutorialPressed == 1) {
                    if (tutorialStep < tutorialMaxStep - 1) {
                        tutorialStep++;
                        if (tutorialStep == 2) {
                            menuHide = true;
                            showControls = false;
                        } else if (tutorialStep == 3) {
                            showControls = true;
                        }
                    } else {
                        Statics.finishTutorial = true;
                        game.cover.saveUserRMS();
                        setState(NORMAL);
                        StageApplicationAdapter.instance.setEnablePinchZoom(true);
                    }
                } else if (tutorialPressed == 2) {
                    Statics.finishTutorial = true;
                    game.cover.saveUserRMS();
                    setState(NORMAL);
                }
            }
        }

        // Press flags are reset after every release that got this far, so a highlight never
        // outlives its touch.
        medalBtnPressed = false;
        finishGamePressed = false;
        tutorialPressed = -1;
        selectedMenu = -1;
    }

    /**
     * Leaves the level. The temporary record is deleted first, so the level cannot be resumed from
     * it.
     */
    private void exitToLevelSelect() {
        game.cover.saveUserRMS();
        deleteTemplate();
        game.setCurrSys(game.cover, -1, true, true, false);
        game.cover.setState(LSDefenseCover.LEVEL_SELECT, false);
        StageApplicationAdapter.instance.setEnablePinchZoom(true);
        game.cover.setLevelSettings();
        playBtn();
    }

    /**
     * Writes two records: the tower bar ids through saveTowerIds, then the level state through the
     * DataBasePhone overload of save.
     */
    private void saveGame() {
        DataBasePhone towerDb = new DataBasePhone("brivavan/littlesoldier/", Statics.levelTowerRecName);
        saveTowerIds(towerDb);
        towerDb.storeRec();

        DataBasePhone levelDb = new DataBasePhone("brivavan/littlesoldier/", Statics.levelRecName);
        save(levelDb);
        levelDb.storeRec();

    }

    private void playBtn() {
        SoundPlayer.play("btn");
    }

    /**
     * Writes the same two records under the temporary names, plus the shop data. deleteTemplate
     * removes them, and finishGame, restart and exit call it.
     */
    public void saveTemplate() {
        DataBasePhone towerDb = new DataBasePhone("brivavan/littlesoldier/", Statics.levelTowerRecNameTemp);
        saveTowerIds(towerDb);
        towerDb.storeRec();

        DataBasePhone levelDb = new DataBasePhone("brivavan/littlesoldier/", Statics.levelRecNameTemp);
        save(levelDb);
        levelDb.storeRec();

        cover.saveShopRMS();
    }

    public void deleteTemplate() {
        DataBasePhone towerDb = new DataBasePhone("brivavan/littlesoldier/", Statics.levelTowerRecNameTemp);
        towerDb.delete();

        DataBasePhone levelDb = new DataBasePhone("brivavan/littlesoldier/", Statics.levelRecNameTemp);
        levelDb.delete();
    }

    /**
     * Back opens or closes the pause menu. S toggles pause. NUM_0 and NUM_9 reload the next or
     * previous level using the same sequence as the restart menu entry.
     */
    @Override
    public void keyUp(int keyCode) {
        if (keyCode == Keys.BACK) {
            if (state == NORMAL) {
                setState(MENU);
                menuIn = true;
                menuOffsetIndex = 0;
                StageApplicationAdapter.instance.setEnablePinchZoom(false);
            } else if (state == MENU) {
                setState(NORMAL);
                menuIn = false;
                menuOffsetIndex = menuOffset.length;
                StageApplicationAdapter.instance.setEnablePinchZoom(true);
            }
        }

        if (keyCode == Keys.S) {
            isPaused = !isPaused;
        }

        // The jumps stop at the first and the last level.
        if (keyCode == Keys.NUM_0 && level < Level.datas.length - 1) {
            level++;
            game.cover.saveUserRMS();
            state = NORMAL;
            StageApplicationAdapter.instance.setEnablePinchZoom(true);
            setLevel(level, mode, diff, towerIds);
            initDefaultStart();
            map.loadMap(Level.datas[level].mapName, -1, -1, false, true);
            gamePreInit();
            resetDatas();
        } else if (keyCode == Keys.NUM_9 && level > 0) {
            level--;
            game.cover.saveUserRMS();
            state = NORMAL;
            StageApplicationAdapter.instance.setEnablePinchZoom(true);
            setLevel(level, mode, diff, towerIds);
            initDefaultStart();
            map.loadMap(Level.datas[level].mapName, -1, -1, false, true);
            gamePreInit();
            resetDatas();
        }
    }

    public void startMusic() {
    }

    /**
     * Launches bombers across the map at the given tile row. The fleet grows with the BOMBER_POWER
     * shop level index: below 3 one plane, below 6 three, otherwise five. An unbought item gives
     * -1 and one plane. Extra pairs start further left, at -450 and -700, on rows three tiles
     * above and two below, and all head for the same target row.
     */
    private void addBomber(int y) {
        y -= 2;

        // Plays the bomber sound and the alert music track.
        SoundPlayer.play(Sys.soundRoot + "bomber", true, true);
        MusicPlayer.play(Sys.soundRoot + "bomber_alert");

        int bomber_power_level = cover.shopItemsLevel[LSDefenseCover.BOMBER_POWER] - 1;

        if (bomber_power_level < 3) {
            Playerr ani = new Playerr(Sys.spriteRoot + "Bomber", true, true);
            addOverSkyObject(new Bomber(ani, map, 0, -200, y * PMap.tileWH - PMap.tileWH / 2, map.mapRealWidth + 450, y * PMap.tileWH - PMap.tileWH / 2, 10, bomberPower, 120));
        } else if (bomber_power_level < 6) {
            Playerr ani = new Playerr(Sys.spriteRoot + "Bomber", true, true);
            addOverSkyObject(new Bomber(ani, map, 0, -200, y * PMap.tileWH - PMap.tileWH / 2, map.mapRealWidth + 450, y * PMap.tileWH - PMap.tileWH / 2, 10, bomberPower, 120));

            ani = new Playerr(Sys.spriteRoot + "Bomber", true, true);
            addOverSkyObject(new Bomber(ani, map, 0, -450, y * PMap.tileWH - PMap.tileWH * 3, map.mapRealWidth + 200, y * PMap.tileWH - PMap.tileWH / 2, 10, bomberPower, 120));
            ani = new Playerr(Sys.spriteRoot + "Bomber", true, true);
            addOverSkyObject(new Bomber(ani, map, 0, -450, y * PMap.tileWH + PMap.tileWH * 2, map.mapRealWidth + 200, y * PMap.tileWH - PMap.tileWH / 2, 10, bomberPower, 120));
        } else {
            Playerr ani = new Playerr(Sys.spriteRoot + "Bomber", true, true);
            addOverSkyObject(new Bomber(ani, map, 0, -200, y * PMap.tileWH - PMap.tileWH / 2, map.mapRealWidth + 450, y * PMap.tileWH - PMap.tileWH / 2, 10, bomberPower, 120));

            ani = new Playerr(Sys.spriteRoot + "Bomber", true, true);
            addOverSkyObject(new Bomber(ani, map, 0, -450, y * PMap.tileWH - PMap.tileWH * 3, map.mapRealWidth + 200, y * PMap.tileWH - PMap.tileWH / 2, 10, bomberPower, 120));
            ani = new Playerr(Sys.spriteRoot + "Bomber", true, true);
            addOverSkyObject(new Bomber(ani, map, 0, -450, y * PMap.tileWH + PMap.tileWH * 2, map.mapRealWidth + 200, y * PMap.tileWH - PMap.tileWH / 2, 10, bomberPower, 120));

            ani = new Playerr(Sys.spriteRoot + "Bomber", true, true);
            addOverSkyObject(new Bomber(ani, map, 0, -700, y * PMap.tileWH - PMap.tileWH * 3, map.mapRealWidth - 50, y * PMap.tileWH - PMap.tileWH / 2, 10, bomberPower, 120));
            ani = new Playerr(Sys.spriteRoot + "Bomber", true, true);
            addOverSkyObject(new Bomber(ani, map, 0, -700, y * PMap.tileWH + PMap.tileWH * 2, map.mapRealWidth - 50, y * PMap.tileWH - PMap.tileWH / 2, 10, bomberPower, 120));
        }
    }

    /**
     * Records lastState only on a real change, so calling it again with the same state keeps the
     * earlier value. Entering NORMAL turns pinch zoom back on.
     */
    public void setState(int state) {
        if (state != this.state)
            lastState = this.state;
        this.state = state;
        if (state == NORMAL) {
            StageApplicationAdapter.instance.setEnablePinchZoom(true);
        }
    }

    /**
     * Unlocks achievements 24, 25 and 26 at waves 200, 400 and 600. If several unlock in one call,
     * every one is credited, but the medal panel ends up showing the last one unlocked, the
     * 200-wave one.
     */
    public void checkWaveAward(int wave) {
        if (wave >= 600) {
            getAchieve(26);
        }
        if (wave >= 400) {
            getAchieve(25);
        }
        if (wave >= 200) {
            getAchieve(24);
        }
    }

    /**
     * Static entry points that other classes use to add objects to the shared lists that
     * stepBullets runs and the draw methods paint.
     */
    public static void addExplo(BaseBullet explo) {
        LSDefenseMapManager.explo.add(explo);
    }

    public static void addBullet(BaseBullet b) {
        bullets.add(b);
    }

    public static void addSmoke(BaseBullet b) {
        smoker.add(b);
    }

    public static void addOverSkyObject(BaseBullet b) {
        overSky.add(b);
    }

    /**
     * Life at or below zero ends the game as a loss. finishGame ignores calls after the first.
     */
    public void subLife(byte lives) {
        life -= lives;
        if (life <= 0) {
            finishGame(false);
        }
    }

    /**
     * No ad below level 2 or when ads are removed, and after a loss only on every second loss. The
     * ad is requested on a new thread after 800 ms, and adRemoved is checked again in case it
     * changed during the wait.
     */
    private void showPassiveInterstitialAfterGame(boolean win) {
        if (level < 2 || Statics.adRemoved) {
            return;
        }
        if (!win) {
            passiveAdLossCount++;
            if (passiveAdLossCount < 2) {
                return;
            }
            passiveAdLossCount = 0;
        }

        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(800L);
                } catch (InterruptedException e) {
                    // The interrupt flag is set again before giving up, so the thread's
                    // interrupted status is kept.
                    Thread.currentThread().interrupt();
                    return;
                }
                if (!Statics.adRemoved) {
                    LSDefenseMain.instance.handler.showInterstitialAd(new Callback());
                }
            }
        }).start();
    }

    /**
     * Runs once per level. It saves user and shop data, deletes the resume record, reports the
     * result, enters FINISH, and on a win checks achievements. getAchieve switches to SHOW_MEDAL
     * with lastState FINISH, so the medal panel returns to the finish screen. Data is saved again
     * at the end to keep the counters changed here.
     */
    public void finishGame(boolean win) {
        if (!finished) {
            game.cover.saveUserRMS();
            game.cover.saveShopRMS();

            deleteTemplate();

            LSDefenseMain.instance.handler.notifyEvents("finish_game", win ? "win" : "lose");
            if (win) {
                ((UMGameHandler) cover.handler).finishLevel("" + level);
            } else {
                ((UMGameHandler) cover.handler).failLevel("" + level);
            }

            finished = true;
            this.win = win;

            gameFinishStep = 0;
            setState(FINISH);
            StageApplicationAdapter.instance.setEnablePinchZoom(false);

            // 每局最多解锁一个成就
            achieve:
            if (win) {
                // Counts any win with exactly one life left, whatever the mode. The count is
                // tested for exactly 10, 5 and 1, so each medal can only unlock on the win that
                // reaches that count.
                if (life == 1) {
                    LSDefenseCover.instance.singleLifeWinTime++;
                    if (LSDefenseCover.instance.singleLifeWinTime == 10) {
                        if (getAchieve(17))
                            break achieve;
                    }
                    if (LSDefenseCover.instance.singleLifeWinTime == 5) {
                        if (getAchieve(16))
                            break achieve;
                    }
                    if (LSDefenseCover.instance.singleLifeWinTime == 1) {
                        if (getAchieve(15))
                            break achieve;
                    }
                }

                // A win with no turret types 1 to 5 built counts as a machine-gun-only win. The
                // counter only grows if no single-life medal unlocked first.
                if (!towerTypeBuild[1] && !towerTypeBuild[2] && !towerTypeBuild[3] && !towerTypeBuild[4]
                        && !towerTypeBuild[5]) {
                    LSDefenseCover.instance.machineGunWin++;
                    if (LSDefenseCover.instance.machineGunWin >= 10) {
                        if (getAchieve(14))
                            break achieve;
                    }
                    if (LSDefenseCover.instance.machineGunWin >= 5) {
                        if (getAchieve(13))
                            break achieve;
                    }
                    if (LSDefenseCover.instance.machineGunWin >= 1) {
                        if (getAchieve(12))
                            break achieve;
                    }
                }

                // Smaller tower counts are tested first: with 20 towers, achievement 2 is skipped
                // and achievement 1 unlocks if it is still locked.
                if (buildTowers <= 15) {
                    if (getAchieve(2))
                        break achieve;
                }
                if (buildTowers <= 30) {
                    if (getAchieve(1))
                        break achieve;
                }
                if (buildTowers <= 45) {
                    if (getAchieve(0))
                        break achieve;
                }

                // Day count approximated as year * 365 + month * 30 + day, compared with
                // Statics.firstPlayDate. Thresholds of 21, 14 and 7 unlock achievements 11, 10 and
                // 9.
                Date date = new Date();
                if (date.getYear() * 365 + date.getMonth() * 30 + date.getDate() - Statics.firstPlayDate >= 21) {
                    if (getAchieve(11))
                        break achieve;
                }
                if (date.getYear() * 365 + date.getMonth() * 30 + date.getDate() - Statics.firstPlayDate >= 14) {
                    if (getAchieve(10))
                        break achieve;
                }
                if (date.getYear() * 365 + date.getMonth() * 30 + date.getDate() - Statics.firstPlayDate >= 7) {
                    getAchieve(9);
                }
            }

            game.cover.saveUserRMS();
            game.cover.saveShopRMS();

            showPassiveInterstitialAfterGame(win);
        }
    }

    /**
     * The panel slides in through menuOffset, one step per frame. Once it settles, the rank bar is
     * drawn. The kill list is drawn clipped to area 1 and scrolled by finishOffy, followed by the
     * summary lines and the badge of the highest rank reached.
     */
    private void drawFinishGameHUD(Graphics g) {
        g.setColor2D(0x88000000);
        g.fillRect(0, 0, Global.scrWidth, Global.scrHeight);

        if (gameFinishStep < menuOffset.length - 1)
            gameFinishStep++;
        finish.getFrame(0).paintFrame(g, Global.halfScrW, Global.halfScrH + menuOffset[gameFinishStep]);
        finish.getFrame(1).paintFrame(g, finishArea[2].centerX(), finishArea[2].centerY() + menuOffset[gameFinishStep]);
        if (finishGamePressed) {
            g.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE);
            finish.getFrame(1).paintFrame(g, finishArea[2].centerX(), finishArea[2].centerY() + menuOffset[gameFinishStep]);
            g.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
        }

        LSDefenseGame.drawString(g, win ? Lan.win : Lan.lose, finishArea[0].centerX(), finishArea[0].centerY() + menuOffset[gameFinishStep], HCENTER | VCENTER, 0xff000000, 0xffffffff, Global.fontFree
                .setTrueTypeSize(32));
        LSDefenseGame.drawString(g, Lan.confirm, finishArea[2].centerX(), finishArea[2].centerY() + menuOffset[gameFinishStep], HCENTER | VCENTER, 0xff000000, 0xf3f786, Global.fontItalicFree
                .setTrueTypeSize(24));

        // Progress inside the current rank band, with the same formula as setLevel. It stays 100
        // when the total has reached the top threshold.
        if (gameFinishStep == menuOffset.length - 1) {
            int percent = 100;
            for (int j = 0; j < game.cover.rankScore.length; j++) {
                if (game.cover.rankScore[j] > game.cover.allScore) {
                    percent = (int) ((game.cover.allScore - game.cover.rankScore[j - 1]) * 100L / (game.cover.rankScore[j] - game.cover.rankScore[j - 1]));
                    break;
                }
            }
            finish.getFrame(2).paintFrame(g, Global.halfScrW, Global.halfScrH + menuOffset[gameFinishStep]);
            // The bar frame is clipped to percent of area 4's width, so 40 shows 40% of the bar.
            g.setClipF(finishArea[4].x, finishArea[4].y, finishArea[4].width * percent / 100f, finishArea[4].height);
            finish.getFrame(3).paintFrame(g, Global.halfScrW, Global.halfScrH);
            g.setClipF(0, 0, Global.scrWidth, Global.scrHeight);
            Global.fontFree.setTrueTypeSize(16);
            g.setFont(Global.fontFree);
            g.setColor2D(0xffffffff);
            g.drawString(Lan.exp, finishArea[3].centerX(), finishArea[3].centerY() + menuOffset[gameFinishStep], VCENTER | HCENTER);
            g.drawString(percent + "%", finishArea[4].centerX(), finishArea[4].bottom() + menuOffset[gameFinishStep], TOP | HCENTER);
        }

        // The clip keeps the scrolled list inside area 1, with one pixel of margin above and
        // below.
        g.setClipF(0, finishArea[1].y - 1, Global.scrWidth, finishArea[1].height + 2);
        g.translate(0, -finishOffy);

        int allKills = 0;
        // One row of itemHeight per enemy type, using icon frame j + 13, while the rows' kills are
        // summed for the defeat total.
        for (int j = 0; j < kills.length; j++) {
            allKills += kills[j];
            icon.getFrame(j + 13).paintFrame(g, finishArea[1].x + 50, finishArea[1].y + itemHeight * (j + 1) + menuOffset[gameFinishStep]);
            LSDefenseGame.drawString(g, "x" + kills[j], finishArea[1].right() - 80, finishArea[1].y + itemHeight * (j + 1) + menuOffset[gameFinishStep], BOTTOM | LEFT, 0xff000000, 0xf3f786,
                    Global.fontItalicFree.setTrueTypeSize(16));
        }
        float startY = finishArea[1].y + itemHeight * kills.length + menuOffset[gameFinishStep];
        LSDefenseGame.drawString(g, "--------------------------------", finishArea[1].x, startY + 20 + menuOffset[gameFinishStep], TOP | LEFT, 0xff000000, 0xf3f786, Global.fontItalicFree
                .setTrueTypeSize(16));

        LSDefenseGame.drawString(g, Lan.build, finishArea[1].x, startY + 40 + menuOffset[gameFinishStep], TOP | LEFT, 0xff000000, 0xf3f786, Global.fontItalicFree.setTrueTypeSize(16));
        LSDefenseGame.drawString(g, buildTowers + "", finishArea[1].right() - 128, startY + 40 + menuOffset[gameFinishStep], TOP | LEFT, 0xff000000, 0xf3f786, Global.fontItalicFree.setTrueTypeSize(16));
        LSDefenseGame.drawString(g, Lan.waves, finishArea[1].x, startY + 60 + menuOffset[gameFinishStep], TOP | LEFT, 0xff000000, 0xf3f786, Global.fontItalicFree.setTrueTypeSize(16));
        LSDefenseGame.drawString(g, (handler.wave + 1) + "", finishArea[1].right() - 128, startY + 60 + menuOffset[gameFinishStep], TOP | LEFT, 0xff000000, 0xf3f786, Global.fontItalicFree
                .setTrueTypeSize(16));
        LSDefenseGame.drawString(g, Lan.defeat, finishArea[1].x, startY + 80 + menuOffset[gameFinishStep], TOP | LEFT, 0xff000000, 0xf3f786, Global.fontItalicFree.setTrueTypeSize(16));
        LSDefenseGame.drawString(g, allKills + "", finishArea[1].right() - 128, startY + 80 + menuOffset[gameFinishStep], TOP | LEFT, 0xff000000, 0xf3f786, Global.fontItalicFree
                .setTrueTypeSize(16));
        LSDefenseGame.drawString(g, Lan.scores, finishArea[1].x, startY + 100 + menuOffset[gameFinishStep], TOP | LEFT, 0xff000000, 0xf3f786, Global.fontItalicFree.setTrueTypeSize(16));
        LSDefenseGame.drawString(g, score + "", finishArea[1].right() - 128, startY + 100 + menuOffset[gameFinishStep], TOP | LEFT, 0xff000000, 0xf3f786, Global.fontItalicFree
                .setTrueTypeSize(16));
        // Difficulty 0 shows a different points label and no value. Higher difficulties show score
        // / 10000 and the score rate as a percent.
        LSDefenseGame.drawString(g, diff == 0 ? Lan.points2 : Lan.points, finishArea[1].x, startY + 120 + menuOffset[gameFinishStep], TOP | LEFT, 0xff000000, 0xf3f786, Global.fontItalicFree
                .setTrueTypeSize(16));
        LSDefenseGame
                .drawString(g, diff == 0 ? "" : ((int) (score / 10000f)) + "(" + (scoreRate * 100) + "%)", finishArea[1].right() - 128, startY + 120 + menuOffset[gameFinishStep], TOP | LEFT,
                        0xff000000, 0xf3f786, Global.fontItalicFree.setTrueTypeSize(16));
        LSDefenseGame.drawString(g, Lan.stars, finishArea[1].x, startY + 140 + menuOffset[gameFinishStep], TOP | LEFT, 0xff000000, 0xf3f786, Global.fontItalicFree.setTrueTypeSize(16));
        // A win earns diff + 1 of 3 stars, and a loss earns 0.
        LSDefenseGame.drawString(g, (win ? (diff + 1) : 0) + " /3", finishArea[1].right() - 128, startY + 140 + menuOffset[gameFinishStep], TOP | LEFT, 0xff000000, 0xf3f786, Global.fontItalicFree
                .setTrueTypeSize(16));

        // The translation and clip are undone before the badge is drawn.
        g.translate(0, finishOffy);
        g.setClip(0, 0, Global.scrWidth, Global.scrHeight);

        // Scans the thresholds from the top and draws the badge of the first one reached, frame 6
        // + j.
        for (int j = cover.rankScore.length - 1; j > -1; j--) {
            if (cover.allScore >= cover.rankScore[j]) {
                finish.getFrame(6 + j).paintFrame(g, finishArea[7].centerX(), finishArea[7].centerY() + menuOffset[gameFinishStep]);
                break;
            }
        }
    }

    /**
     * Income is scaled by moneyRate: 30 at a rate of 1.2 adds 36. Holding 1000, 5000 or 10000
     * unlocks achievements 3, 4 and 5.
     */
    public void addMoney(int m) {
        money += (m * moneyRate);
        if (money >= 10000)
            getAchieve(5);
        if (money >= 5000)
            getAchieve(4);
        if (money >= 1000)
            getAchieve(3);
    }

    /**
     * The kill score is scaled by scoreRate and truncated: 250 at 1.2 gives 300. On difficulty
     * above 0 it also adds sc * 0.0001 upgrade points, 0.03 here. Experience grows by sc *
     * expRate, capped at the top rank threshold. type indexes kills and must be a valid enemy
     * type.
     */
    public void addScore(int type, int sc) {
        sc = (int) (sc * scoreRate);
        if (diff > 0) {
            game.cover.point.addValue(sc * 0.0001f);
        }
        game.cover.allScore += (sc * expRate);
        if (game.cover.allScore > game.cover.rankScore[game.cover.rankScore.length - 1]) {
            game.cover.allScore = game.cover.rankScore[game.cover.rankScore.length - 1];
        }
        score += sc;
        kills[type]++;
        game.cover.allKilled++;
        // Lifetime kills of 1000, 10000 and 100000 unlock achievements 18, 19 and 20.
        if (game.cover.allKilled >= 100000) {
            getAchieve(20);
        }
        if (game.cover.allKilled >= 10000) {
            getAchieve(19);
        }
        if (game.cover.allKilled >= 1000) {
            getAchieve(18);
        }
    }

    /**
     * Only acts the first time an id is unlocked: it adds the reward points, starts the medal
     * panel in SHOW_MEDAL and saves. The return value tells finishGame whether to stop checking.
     */
    public boolean getAchieve(int id) {
        if (!cover.achieveUnlock[id]) {
            cover.point.addValue(LSDefenseCover.achievePoints[id]);
            cover.achieveUnlock[id] = true;

            medalId = id;
            medalOffsetIndex = 0;
            medalShowStep = 0;
            medalState = MEDAL_IN;
            StageApplicationAdapter.instance.setEnablePinchZoom(false);
            setState(SHOW_MEDAL);
            shared = false;

            LSDefenseMain.instance.handler.notifyEvents("achievement_unlock", Lan.achieveName[id]);

            cover.saveAchieveRMS();
            return true;
        }
        return false;
    }

    /**
     * Ids 0 to 5 map to the six turret classes, and the load flag is only used by FireTurret. Any
     * other id returns null, which load rejects.
     */
    private BaseTurret getTower(int id, boolean load) {
        switch (id) {
        case 0:
            return new MachineGunTurret(id, entity, map);
        case 1:
            return new SmokeTurret(id, entity, map);
        case 2:
            return new MissileTurret(id, entity, map);
        case 3:
            return new FireTurret(id, entity, map, load);
        case 4:
            return new AirMissileTurret(id, entity, map);
        case 5:
            return new CannonTurret(id, entity, map);
        }
        return null;
    }

    /**
     * The write order must match load: header shorts, money truncated to int, score, rank
     * progress, the kill count followed by the kills, the stopwatch, camera position and zoom,
     * then the turret count and each turret, then the living enemy count and each enemy, then the
     * handler and the trailing flags. Each count is taken in a separate pass because it comes
     * before its records.
     */
    @Override
    public void save(DataBase db) {
        db.putShort(level);
        db.putShort(mode);
        System.out.println("save mode = " + mode);
        db.putShort(diff);
        // PRE_WAVE is stored as NORMAL, and load then forces NORMAL anyway.
        db.putShort(state == PRE_WAVE ? NORMAL : state);
        db.putShort(life);
        db.putInt((int) money);
        db.putInt(score);
        db.putInt(startPercent);
        db.putInt(startRank);
        db.putInt(kills.length);
        for (int i = 0; i < kills.length; i++)
            db.putInt(kills[i]);
        db.putInt(gameCount);
        db.putFloat(StageApplicationAdapter.instance.getCameraPos().x);
        db.putFloat(StageApplicationAdapter.instance.getCameraPos().y);
        db.putFloat(StageApplicationAdapter.instance.targetPinchZoom);
        int turretSum = 0;
        for (Role r = map.roleList.start; r != null; r = r.next) {
            if (r instanceof BaseTurret) {
                turretSum++;
            }
        }
        db.putShort(turretSum);
        for (Role r = map.roleList.start; r != null; r = r.next) {
            if (r instanceof BaseTurret)
                ((BaseTurret) r).save(db);
        }
        int enemySum = 0;
        for (Role r = map.roleList.start; r != null; r = r.next) {
            if (r instanceof BaseEnemy) {
                if (((BaseEnemy) r).die)
                    continue;
                enemySum++;
            }
        }
        db.putShort(enemySum);
        for (Role r = map.roleList.start; r != null; r = r.next) {
            if (r instanceof BaseEnemy) {
                BaseEnemy enemy = (BaseEnemy) r;
                if (enemy.die)
                    continue;
                enemy.save(db);
            }
        }
        // Bullets in flight are not stored. They are executed and dropped here, so saving also
        // changes the running game.
        for (int i = 0; i < bullets.size(); i++) {
            bullets.elementAt(i).execute();
            bullets.elementAt(i).clear();
        }
        bullets.clear();
        handler.save(db);

        db.putInt(startLife);
        for (int i = 0; i < 6; i++)
            db.putBool(towerTypeBuild[i]);

        db.putBool(isUpgrade);
        db.putBool(isSell);
        db.putInt(buildTowers);

        for (int i = 0; i < towerTypeBuild.length; i++) {
            db.putBool(towerTypeBuild[i]);
        }
    }

    /**
     * Same layout as the DataBase overload, written to the phone record store. saveGame and
     * saveTemplate call this one.
     */
    public void save(DataBasePhone db) {
        db.putShort(level);
        db.putShort(mode);
        System.out.println("save mode = " + mode);
        db.putShort(diff);
        db.putShort(state == PRE_WAVE ? NORMAL : state);
        db.putShort(life);
        db.putInt((int) money);
        db.putInt(score);
        db.putInt(startPercent);
        db.putInt(startRank);
        db.putInt(kills.length);
        for (int i = 0; i < kills.length; i++)
            db.putInt(kills[i]);
        db.putInt(gameCount);
        db.putFloat(StageApplicationAdapter.instance.getCameraPos().x);
        db.putFloat(StageApplicationAdapter.instance.getCameraPos().y);
        db.putFloat(StageApplicationAdapter.instance.targetPinchZoom);
        int turretSum = 0;
        for (Role r = map.roleList.start; r != null; r = r.next) {
            if (r instanceof BaseTurret) {
                turretSum++;
            }
        }
        db.putShort(turretSum);
        for (Role r = map.roleList.start; r != null; r = r.next) {
            if (r instanceof BaseTurret)
                ((BaseTurret) r).save(db);
        }
        int enemySum = 0;
        for (Role r = map.roleList.start; r != null; r = r.next) {
            if (r instanceof BaseEnemy) {
                if (((BaseEnemy) r).die)
                    continue;
                enemySum++;
            }
        }
        db.putShort(enemySum);
        for (Role r = map.roleList.start; r != null; r = r.next) {
            if (r instanceof BaseEnemy) {
                BaseEnemy enemy = (BaseEnemy) r;
                if (enemy.die)
                    continue;
                enemy.save(db);
            }
        }
        for (int i = 0; i < bullets.size(); i++) {
            bullets.elementAt(i).execute();
            bullets.elementAt(i).clear();
        }
        bullets.clear();
        handler.save(db);

        db.putInt(startLife);
        for (int i = 0; i < 6; i++)
            db.putBool(towerTypeBuild[i]);

        db.putBool(isUpgrade);
        db.putBool(isSell);
        db.putInt(buildTowers);

        for (int i = 0; i < towerTypeBuild.length; i++) {
            db.putBool(towerTypeBuild[i]);
        }
    }
    
    /**
     * Writes the mode followed by each tower bar id.
     */
    public void saveTowerIds(DataBase db) {
        db.putInt(mode);
        for (int i = 0; i < towerIds.length; i++) {
            db.putInt(towerIds[i]);
        }
    }

    public void loadTowerIds(DataInputStream dis, int mode) throws IOException {
    }

    /**
     * Validates level, mode and difficulty, then setLevel resets everything and creates a new
     * handler, and the map is reloaded before the rest of the stream is read in save order. Counts
     * outside their bounds throw IOException. State is forced to NORMAL at the end and one logic
     * call runs.
     */
    @Override
    public void load(DataInputStream dis) throws IOException {
        if (dis == null) {
            throw new IOException("Saved game data is missing");
        }

        short savedLevel = dis.readShort();
        short savedMode = dis.readShort();
        short savedDiff = dis.readShort();
        // Level.datas must be loaded and the saved level must index it, or the load stops before
        // any state changes.
        if (Level.datas == null || savedLevel < 0 || savedLevel >= Level.datas.length) {
            throw new IOException("Invalid saved level: " + savedLevel);
        }
        if (savedMode < MODE_NORMAL || savedMode > MODE_SINGLELIFE) {
            throw new IOException("Invalid saved mode: " + savedMode);
        }
        if (savedDiff < 0 || savedDiff > 2) {
            throw new IOException("Invalid saved difficulty: " + savedDiff);
        }

        level = savedLevel;
        mode = savedMode;
        diff = savedDiff;

        // Runs before the fields are read, so every value not in the stream keeps the reset value
        // from setLevel.
        setLevel(level, mode, diff, towerIds);

        map.loadMap(Level.datas[level].mapName, -1, -1, false, true);
        state = dis.readShort();
        life = dis.readShort();
        money = dis.readInt();
        score = dis.readInt();
        startPercent = dis.readInt();
        startRank = dis.readInt();
        int killsSum = dis.readInt();
        if (killsSum < 0 || killsSum > 4096) {
            throw new IOException("Invalid saved kill count: " + killsSum);
        }
        // The kills array is sized for the current enemy types. Extra saved kills are read and
        // dropped so the stream stays aligned: with 14 saved and 12 types, the last 2 are dropped.
        kills = new int[Enemys.datas.length];
        for (int i = 0; i < killsSum; i++) {
            int kill = dis.readInt();
            if (i < kills.length) {
                kills[i] = kill;
            }
        }
        gameCount = dis.readInt();
        float camX = dis.readFloat();
        float camY = dis.readFloat();
        StageApplicationAdapter.instance.setCameraPos(camX, camY);
        StageApplicationAdapter.instance.targetPinchZoom = dis.readFloat();
        int turretSum = dis.readShort();
        // No more turrets than the map has tiles.
        if (turretSum < 0 || turretSum > map.tileXSum * map.tileYSum) {
            throw new IOException("Invalid saved turret count: " + turretSum);
        }
        for (int i = 0; i < turretSum; i++) {
            // Each turret record starts with a short id read here. tower.load reads the rest and
            // sets the tile that addTower then uses.
            short towerId = dis.readShort();
            BaseTurret tower = getTower(towerId, false);
            if (tower == null) {
                throw new IOException("Invalid saved turret id: " + towerId);
            }
            tower.load(dis);
            // Restored turrets are added without paying or a path test. They still mark their
            // tiles and add to buildTowers and towerTypeBuild, which are overwritten later if the
            // trailing block is read.
            addTower(tower, tower.xTile, tower.yTile, false, false);
        }
        int enemySum = dis.readShort();
        if (enemySum < 0 || enemySum > 4096) {
            throw new IOException("Invalid saved enemy count: " + enemySum);
        }
        for (int i = 0; i < enemySum; i++) {
            // Enemies are restored as BaseEnemy and added straight to the role list.
            BaseEnemy enemy = new BaseEnemy(entity, map);
            enemy.load(dis);
            map.roleList.add(enemy);
        }
        handler.load(dis);

        // If the stream ends before these trailing fields, the exception is printed and the values
        // from setLevel and the turret restore remain.
        try {
            startLife = dis.readInt();
            for (int i = 0; i < 6; i++)
                towerTypeBuild[i] = dis.readBoolean();

            isUpgrade = dis.readBoolean();
            isSell = dis.readBoolean();
            buildTowers = dis.readInt();

            for (int i = 0; i < towerTypeBuild.length; i++) {
                towerTypeBuild[i] = dis.readBoolean();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        state = NORMAL;
        // One logic call advances the restored level a tick. If resources are not loaded yet,
        // stepNormal returns early and only the report animation moves.
        logic();
    }

    public void gamePreInit() {
    }

    /**
     * Adds a particle system unless an equal one is already registered.
     */
    public static void addParticle(CatParticleSystem system) {
        for (int i = 0; i < particles.size(); i++) {
            CatParticleSystem system1 = particles.get(i);
            if (system1.equals(system)) {
                return;
            }
        }
        particles.add(system);
    }

    /**
     * Removes the first registered system equal to the argument. An unknown system changes
     * nothing.
     */
    public static void removeParticle(CatParticleSystem system) {
        for (int i = 0; i < particles.size(); i++) {
            CatParticleSystem system1 = particles.get(i);
            if (system1.equals(system)) {
                particles.remove(i);
                return;
            }
        }
    }

    private void stopMusic() {
    }

}
