/*
 * Runs the front end of the game: the logo, the main menu and the overlay screens for continuing a
 * game, picking a level and a mode, the armory shop, medals, settings, help, credits, buying
 * points and packages. One int, state, decides what paintHUD draws and how HUDPointerPressed and
 * HUDPointerReleased react. Presses mostly set highlight flags and play a click, releases carry
 * out the action, and every release ends by clearing those flags. setState pushes the previous
 * state onto stateStack so popState and the back key can step back. Progress is kept in four
 * records (user, star, shop, achieve), and starting or resuming a game passes control to game.mm.
 */
package com.brivavan.littlesoldiers;

import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.brivavan.android.resource.MusicPlayer;
import com.brivavan.android.resource.SoundPlayer;
import com.brivavan.engine.BaseSystem;
import com.brivavan.engine.Global;
import com.brivavan.engine.SimpleGame;
import com.brivavan.engine.Sys;
import com.brivavan.engine.animation.normal.CollisionArea;
import com.brivavan.engine.animation.normal.Frame;
import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.engine.storage.DataBase;
import com.brivavan.engine.storage.DataBasePhone;
import com.brivavan.engine.util.AntiCrackNum;
import com.brivavan.engine.util.AntiCrackNumF;
import com.brivavan.engine.util.Tool;
import com.brivavan.j2me.lcdui.Graphics;
import com.brivavan.littlesoldiers.def.Level;
import com.brivavan.littlesoldiers.def.TurretDef;
import com.brivavan.littlesoldiers.lan.Lan;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.util.Date;
import java.util.Stack;

/**
 * The front-end subsystem. The constructor stores each new instance in the static instance field,
 * and the game code reaches the cover through that field or through game.cover.
 */
public class LSDefenseCover extends BaseSystem {
	/**
	 * Each Playerr below is a sprite set loaded in initResources. Each CollisionArea array holds
	 * the rectangles of one of its frames, shifted by half the screen size so they can be
	 * hit-tested and drawn at screen coordinates.
	 */
	private Playerr PromoLC2;
	private CollisionArea[] PromoLC2Area;
	private CollisionArea[] packageArea;
	private Playerr armory;
	private CollisionArea[] armoryArea;
	private Playerr medals;
	private CollisionArea[] medalArea;
	private CollisionArea[] medalInfoArea;
	private CollisionArea[] progressArea;
	private Playerr cover;
	private CollisionArea[] menuArea;
	private Playerr selectLv;
	private CollisionArea[] levelArea;
	/**
	 * Tile rectangles for the five level-select pages of 15 levels each. Both drawLevelSelect and
	 * the LEVEL_SELECT release branch pick one of them by page, so tile index i on page p stands
	 * for level i + p * 15.
	 */
	private CollisionArea[] storyLevelArea;
	private CollisionArea[] storyLevelArea1;
	private CollisionArea[] storyLevelArea2;
	private CollisionArea[] storyLevelArea3;
	private CollisionArea[] storyLevelArea4;
	private Playerr continueAni;
	/**
	 * continueArea and continueContentArea0 are both built from frame 0 of the continue sprite.
	 * The first is used for hit tests and the second for placing text.
	 */
	private CollisionArea[] continueArea;
	private CollisionArea[] continueContentArea0;
	private Playerr setting;
	private CollisionArea[] settingArea;
	private Playerr buy;
	private CollisionArea[] buyArea;
	private Playerr modeAni;
	private CollisionArea[] modeArea;
	/**
	 * Areas 4 and 3 of frame 0 of the mode sprite, read one at a time in initResources, for the
	 * title text and the close button.
	 */
	private CollisionArea modeTitleArea;
	private CollisionArea modeCloseArea;
	private Playerr helpAni;
	private CollisionArea[] helpArea;
	private CollisionArea[] helpEnemyArea;
	/**
	 * Values for state. Each constant matches one case in paintHUD and one branch in the pointer
	 * handlers.
	 */
	public static final int LOGO = 0;
	public static final int MAIN_MENU = 1;
	public static final int HELP = 3;
	public static final int LEVEL_SELECT = 4;
	public static final int TOWER_SELECT = 5;
	public static final int ARMORY = 7;
	public static final int MEDALS = 8;
	public static final int CONTINUE_LAST = 9;
	public static final int SETTING = 10;
	public static final int BUY_POINT_DIALOG = 11;
	public static final int MODE_SELECT = 12;
	public static final int CREDIT = 13;
	public static final int PROMOTE_LC2 = 14;
	public static final int PACKAGE = 15;
	/**
	 * Set by the constructor. Code elsewhere, including HUDPointerReleased, reaches the cover
	 * through LSDefenseMain.instance.game.cover or this field.
	 */
	public static LSDefenseCover instance;
	/**
	 * Starts at LOGO. For that reason init does not load the menu sprites, and drawLogo loads them
	 * at step 250 instead.
	 */
	public int state = LOGO;
	public ILSDefenseHandler handler;
	private String versionName = "1.0.0";
	/**
	 * One unlock flag per level. Index 0 is forced true in the constructor and again after every
	 * loadUserRMS, so the first level can always be picked.
	 */
	public boolean[] levelOpen = new boolean[Statics.LV_SUM];
	public int allKilled;
	public int bomberKilled;
	public int singleLifeWinTime;
	public int machineGunWin;
	public int allScore;
	/**
	 * Cumulative-score thresholds in ascending order. The rank is 1 plus the highest index whose
	 * threshold allScore reaches. For example, allScore 3,000,000 passes index 1 (2,250,000) but
	 * not index 2 (3,370,000), which gives rank 2. The last value stays below Integer.MAX_VALUE.
	 */
	public int rankScore[] = { 0, 2250000, 3370000, 5060000, 7590000, 11390000, 17080000, 25620000, 38440000, 57660000, 86490000, 129740000, 194610000, 291920000,
			437890000, 656840000, 985260000, 1477810000, 2000000000 };
	/**
	 * 每关的条件满足以后显示的奖励
	 */
	public int[] stars = new int[Statics.LV_SUM];
	/**
	 * Three flags per medal, indexed medal * 3 + tier. drawMedals reads the first 27 flags for
	 * nine medals, while saveAchieveRMS writes all 100.
	 */
	public boolean achieveUnlock[] = new boolean[100];
	/**
	 * Bought level for each shop index, using the same row index as shopItemData, shopItemDataStr
	 * and shopItemPt. Level 0 means nothing is bought, and level n reads entry n - 1 of the data
	 * tables.
	 */
	public int shopItemsLevel[] = new int[100];
	public static int achievePoints[] = { 100, 200, 500, 100, 200, 500, 1000, 2000, 5000, 1000, 2000, 5000, 100, 500, 1000, 100, 500, 1000, 100, 1000, 10000, 100,
			500, 1000, 100, 500, 1000,
			50, 100, 200, 50, 100, 200, 50, 100, 200, 50, 100, 200, 50, 100, 200, 50, 100, 200, 50, 100, 200,
			50, 100, 200, 50, 100, 200, 50, 100, 200, 50, 100, 200, 50, 100, 200, 50, 100, 200, 50, 100, 200,
			50, 100, 200, 50, 100, 200, 50, 100, 200, 50, 100, 200, 50, 100, 200, 50, 100, 200, 50, 100, 200 };
	/**
	 * Upgrade-point balance. A fresh install starts with 50, and loadShopRMS replaces it from the
	 * shop record. Reads go through getPts, which cuts off the fraction.
	 */
	public AntiCrackNumF point = new AntiCrackNumF(50.0f);
	private boolean cleared = false;
	private boolean featureShow;
	private boolean canStartGame;
	/**
	 * -1 when no package is highlighted. Values 0 to 2 name package0 to package2 by identity, not
	 * by the slot they are drawn in.
	 */
	private int selectedPackage = -1;
	private boolean okPressed;
	private boolean closePressed;
	public boolean package0Purchased = false;
	public boolean package1Purchased = false;
	public boolean package2Purchased = false;
	/**
	 * Count kept as an AntiCrackNum. It is written to and read from the user record through
	 * getValue and setValue.
	 */
	public AntiCrackNum bomberSum = new AntiCrackNum();
	public int selectedLevel;
	/**
	 * -1 until a mode tile is pressed in MODE_SELECT. Every release resets it, but only after
	 * startGame has read it.
	 */
	private int selectedMode = -1;
	public int mode;
	/**
	 * Difficulty 0 to 2. It indexes Lan.dd and picks which difficulty button drawLevelSelect
	 * marks.
	 */
	public int diff;
	private boolean nextLevelPressed;
	private boolean preLevelPressed;
	/**
	 * Level-select page 0 to 4. drawLevelSelect recomputes it from selectedLevel on every frame,
	 * and the release handler reads it to turn a tile index into a level.
	 */
	private int page;
	/**
	 * Index of the point pack pressed in the buy dialog, or -1. Only drawBuyPointDialog reads it,
	 * to brighten that row.
	 */
	private int buySelected = -1;
	private int towerInfoId;
	private int selectedMenu;
	private boolean startGamePressed;
	private boolean upgradeButtonPressed;
	private boolean showMainmenu;
	private boolean settingSelected;
	private boolean helpLeftPresed;
	private boolean helpRightPresed;
	private boolean helpBackPressed;
	private boolean medalInfoPressed;
	private boolean backSelected;
	/**
	 * Medal whose detail panel is open, or -1 when the grid is shown. Choosing medals from the
	 * main menu resets it to -1.
	 */
	private int showMedalId = -1;
	/**
	 * True when init finds the main saved-level record. A failed load recomputes it. When it is
	 * false, the first main-menu item is drawn grey and cannot be selected.
	 */
	private boolean couldContinue;
	private boolean buyButtonPressed;
	private boolean buyPointButtonPressed;
	private int lastShowPromoteLC2;
	/**
	 * 0 when nothing is pressed. 1 or 2 is the choice pressed in the continue dialog, and the same
	 * number is used as the frame index of the highlight redraw.
	 */
	private int choiceSelect;
	private int counter;
	/**
	 * Counts main-menu frames. Below 50 a still cover frame is drawn. At exactly 50 a single white
	 * flash and a sound play. After that the animated cover runs.
	 */
	private int coverStep;
	private int helpPage;
	/**
	 * Index into menuOffset for the pop-up slide. It climbs while menuIn is true and falls while
	 * it is false, and reaching 0 on the way out returns to the main menu.
	 */
	private int menuOffsetIndex;
	private int selectedShopItem;
	/**
	 * Number of armory tiles that respond to a press. Tile k owns shop indices 2k and 2k + 1.
	 */
	public int armoryAvailable = 12;
	private boolean menuIn = true;
	/**
	 * Vertical offsets for indices 0 to 22. They slide a pop-up from 600 px above its place,
	 * overshoot to 50 px below it, and settle back at 0.
	 */
	private int[] menuOffset = { -600, -550, -500, -450, -400, -350, -300, -250, -200, -150, -100, -50, 0, 10, 20, 30, 40, 50, 40, 30, 20, 10, 0 };
	/**
	 * Logo animation step. drawLogo moves it from 0 to 150 on the first frame and then adds 2 per
	 * frame until it reaches 300.
	 */
	private int logoStep = 0;
	/**
	 * Indices into shopItemsLevel and the shop tables. Each armory tile k pairs indices 2k and 2k
	 * + 1. MORE_MONEY, SCORE_AWARD, MONEY_AWARD and MORE_EXP are paired with empty rows, so their
	 * tiles show one stat only.
	 */
	public static int RANGE_MACHINEGUN = 1;
	public static int EFFECT_SMOKE = 2;
	public static int RANGE_SMOKE = 3;
	public static int POWER_MISSILE = 4;
	public static int RANGE_MISSILE = 5;
	public static int POWER_FIRE = 6;
	public static int RANGE_FIRE = 7;
	public static int POWER_AIRMISSILE = 8;
	public static int RANGE_AIRMISSILE = 9;
	public static int POWER_CANNON = 10;
	public static int RANGE_CANNON = 11;
	public static int BOMBER_POWER = 12;
	public static int BOMBER_TIME = 13;
	public static int MORE_LIFE = 14;
	public static int POWER_MACHINEGUN = 0;
	public static int MORE_MONEY = 16;
	public static int SCORE_AWARD = 18;
	public static int MONEY_AWARD = 20;
	public static int MORE_EXP = 22;
	/**
	 * Purchase ids that the handler is called with by index. Entries 0 to 5 are the point packs in
	 * the buy dialog, and 6 to 8 are the three packages bought through handler.buy(6), buy(7) and
	 * buy(8).
	 */
	public static String[] skus = { "buy_3000_points", "buy_10000_points", "buy_18000_points", "buy_35000_points", "buy_52000_points", "buy_100000_points", "package0",
			"package1", "package2" };
	/**
	 * States to return to. setState pushes the current state, popState pops it, and entering
	 * MAIN_MENU empties the stack.
	 */
	private Stack<Integer> stateStack = new Stack<Integer>();
	private boolean[] selectedTowers = new boolean[8];
	private LSDefenseGame game;
	/**
	 * Effect value per level for each shop index. An empty row means the tile has no second stat.
	 * drawLevelSelect adds entry level - 1 of rows MORE_MONEY and MORE_LIFE to the shown money and
	 * lives. For example, MORE_MONEY at level 3 adds 600.
	 */
	public int[][] shopItemData = new int[][] {
			new int[] { 2, 4, 6, 8, 10, 12, 14, 16, 18, 20, 25, 30, 35, 40, 45, 50, 55, 60, 65, 70, 80, 90, 100, 110, 120, 130, 140, 150, 160, 170 },
			new int[] { 15, 30, 45, 60, 75, 90, 105, 120, 135, 150 },
			new int[] { 3, 6, 9, 12, 15, 18, 21, 24, 27, 30, 32, 34, 36, 38, 40, 42, 44, 46, 48, 50 }, new int[] { 15, 30, 45, 60, 75, 90, 105, 120, 135, 150 },
			new int[] { 50, 100, 150, 200, 250, 300, 350, 400, 450, 500, 600, 700, 800, 900, 1000, 1100, 1200, 1300, 1400, 1500, 1700, 1900, 2100, 2300, 2500, 2700,
					2900, 3100, 3300, 3500 }, new int[] { 15, 30, 45, 60, 75, 90, 105, 120, 135, 150 },
			new int[] { 3, 6, 9, 12, 15, 18, 21, 24, 27, 30, 35, 40, 45, 50, 55, 60, 65, 70, 75, 80, 87, 94, 101, 108, 115, 122, 129, 136, 143, 150 },
			new int[] { 5, 10, 15, 20, 25, 30, 35, 40, 45, 50 },
			new int[] { 150, 300, 450, 600, 750, 900, 1050, 1200, 1350, 1500, 1800, 2100, 2400, 2700, 3000, 3300, 3600, 3900, 4200, 4500, 5000, 6000, 7000, 8000, 9000,
					10000, 11000, 12000, 13000, 14000, 15000, 16000, 17000, 18000, 20000, 22000, 24000, 26000, 28000, 30000 },
			new int[] { 15, 30, 45, 60, 75, 90, 105, 120, 135, 150 },
			new int[] { 500, 1000, 1500, 2000, 2500, 3000, 3500, 4000, 4500, 5000, 6000, 7000, 8000, 9000, 10000, 11000, 12000, 13000, 14000, 15000, 16000, 17000,
					18000, 19000, 20000, 21000, 22000, 23000, 24000, 25000, 27500, 30000, 32500, 35000, 37500, 40000, 42500, 45000, 47500, 50000 },
			new int[] { 15, 30, 45, 60, 75, 90, 105, 120, 135, 150 },
			new int[] { 10000, 25000, 50000, 100000, 250000, 500000, 1000000, 2500000, 5000000, 10000000, 15000000, 20000000, 25000000, 30000000, 50000000 },
			new int[] { 5800, 5600, 5400, 5200, 5000, 4800, 4600, 4400, 4200, 4000 },
			new int[] { 5, 10, 15, 20, 25, 30, 35, 40, 45, 50 }, new int[] {}, new int[] { 200, 400, 600, 800, 1000, 1200, 1400, 1600, 1800, 2000, 2200, 2400, 2600, 2800,
					3000, 3200, 3400, 3600, 3800, 4000 }, new int[] {}, new int[] { 125, 150, 175, 200, 225, 250, 275, 300, 325, 350 }, new int[] {},

					new int[] { 110, 120, 130, 140, 150, 160, 170, 180, 190, 200 }, new int[] {}, new int[] { 110, 120, 130, 140, 150, 160, 170, 180, 190, 200 }, new int[] {} };
	/**
	 * Display text matching shopItemData row by row. drawArmory uses the length of each row as the
	 * maximum level, so its rows must stay as long as the rows of shopItemPt.
	 */
	public String[][] shopItemDataStr = new String[][] {
			new String[] { "2", "4", "6", "8", "10", "12", "14", "16", "18", "20", "25", "30", "35", "40", "45", "50", "55", "60", "65", "70", "80", "90", "100", "110",
					"120", "130", "140", "150", "160", "170" }, new String[] { "15", "30", "45", "60", "75", "90", "105", "120", "135", "150" },
			new String[] { "3%", "6%", "9%", "12%", "15%", "18%", "21%", "24%", "27%", "30%", "32%", "34%", "36%", "38%", "40%", "42%", "44%", "46%", "48%", "50%" }, new String[] { "15", "30", "45", "60", "75", "90", "105", "120", "135", "150" },
			new String[] { "50", "100", "150", "200", "250", "300", "350", "400", "450", "500", "600", "700", "800", "900", "1000", "1100", "1200", "1300", "1400", "1500",
					"1700", "1900", "2100", "2300", "2500", "2700", "2900", "3100", "3300", "3500" }, new String[] { "15", "30", "45", "60", "75", "90", "105", "120", "135", "150" },
			new String[] { "3", "6", "9", "12", "15", "18", "21", "24", "27", "30", "35", "40", "45", "50", "55", "60", "65", "70", "75", "80", "87", "94", "101", "108",
					"115", "122", "129", "136", "143", "150" },
			new String[] { "5", "10", "15", "20", "25", "30", "35", "40", "45", "50" },
			new String[] { "150", "300", "450", "600", "750", "900", "1050", "1200", "1350", "1500", "1800", "2100", "2400", "2700", "3000", "3300", "3600", "3900",
					"4200", "4500", "5000", "6000", "7000", "8000", "9000", "10000", "11000", "12000", "13000", "14000", "15000", "16000", "17000", "18000", "20000",
					"22000", "24000", "26000", "28000", "30000" },
			new String[] { "15", "30", "45", "60", "75", "90", "105", "120", "135", "150" },
			new String[] { "500", "1000", "1500", "2000", "2500", "3000", "3500", "4000", "4500", "5000", "6000", "7000", "8000", "9000", "10000", "11000", "12000", "13000",
					"14000", "15000", "16000", "17000", "18000", "19000", "20000", "21000", "22000", "23000", "24000", "25000", "27500", "30000", "32500", "35000", "37500",
					"40000", "42500", "45000", "47500", "50000" },
			new String[] { "15", "30", "45", "60", "75", "90", "105", "120", "135", "150" },
			new String[] { "10000", "25000", "50000", "100000", "250000", "500000", "1000000", "2500000", "5000000", "10000000", "15000000", "20000000", "25000000", "30000000",
					"50000000" }, new String[] { "4:50", "4:40", "4:30", "4:20", "4:10", "4:00", "3:50", "3:40", "3:30", "3:20" }, new String[] { "5", "10", "15", "20", "25",
							"30", "35", "40", "45", "50" }, new String[] {}, new String[] { "200", "400", "600", "800", "1000", "1200", "1400", "1600", "1800", "2000", "2200",
									"2400", "2600", "2800", "3000", "3200", "3400", "3600", "3800", "4000" }, new String[] {}, new String[] { "125%", "150%", "175%", "200%",
											"225%", "250%", "275%", "300%", "325%", "350%" }, new String[] {},

											new String[] { "110%", "120%", "130%", "140%", "150%", "160%", "170%", "180%", "190%", "200%" }, new String[] {}, new String[] { "110%",
													"120%", "130%", "140%", "150%", "160%", "170%", "180%", "190%", "200%" }, new String[] {} };
	/**
	 * Point price of each next level: entry n is the cost of going from level n to n + 1. Selling
	 * refunds half of entry level - 1, using integer division. For example, index 0 at level 2
	 * costs 400 to raise, and selling from level 3 returns 400 / 2 = 200.
	 */
	private int shopItemPt[][] = new int[][] {
			new int[] { 100, 200, 400, 600, 800, 1200, 1600, 2000, 2400, 2800, 3000, 3200, 3400, 3600, 3800, 4000, 4200, 4400, 4600, 4800, 5000, 5500, 6000, 6500, 7000,
					7500, 8000, 8500, 9000, 9500 }, new int[] { 100, 200, 400, 600, 800, 1200, 1600, 2000, 2400, 2800 },
			new int[] { 100, 200, 400, 600, 800, 1200, 1600, 2000, 2400, 2800, 3000, 3200, 3400, 3600, 3800, 4000, 4200, 4400, 4600, 4800 }, new int[] { 100, 200, 400, 600,
					800, 1200, 1600, 2000, 2400, 2800 },
			new int[] { 100, 200, 400, 600, 800, 1200, 1600, 2000, 2400, 2800, 3000, 3200, 3400, 3600, 3800, 4000, 4200, 4400, 4600, 4800, 5000, 5500, 6000, 6500, 7000,
					7500, 8000, 8500, 9000, 9500 }, new int[] { 100, 200, 400, 600, 800, 1200, 1600, 2000, 2400, 2800 },
			new int[] { 100, 200, 400, 600, 800, 1200, 1600, 2000, 2400, 2800, 3000, 3200, 3400, 3600, 3800, 4000, 4200, 4400, 4600, 4800, 5000, 5500, 6000, 6500, 7000,
					7500, 8000, 8500, 9000, 9500 },
			new int[] { 100, 200, 400, 600, 800, 1200, 1600, 2000, 2400, 2800 },
			new int[] { 100, 200, 400, 600, 800, 1200, 1600, 2000, 2400, 2800, 3000, 3200, 3400, 3600, 3800, 4000, 4200, 4400, 4600, 4800, 5000, 5500, 6000, 6500, 7000,
					7500, 8000, 8500, 9000, 10000, 11000, 12000, 13000, 14000, 15000, 16000, 17000, 18000, 19000, 20000 },
			new int[] { 100, 200, 400, 600, 800, 1200, 1600, 2000, 2400, 2800 },
			new int[] { 200, 400, 800, 1200, 1600, 2000, 2400, 2800, 3200, 3600, 3800, 4000, 4200, 4400, 4600, 4800, 5200, 5600, 6000, 6400, 7000, 8000, 9000, 10000, 11000,
					12000, 13000, 14000, 15000, 16000, 18000, 20000, 22000, 24000, 26000, 28000, 30000, 32000, 34000, 36000 },
			new int[] { 200, 400, 800, 1200, 1600, 2000, 2400, 2800, 3200, 3600 },
			new int[] { 200, 400, 800, 1200, 1600, 2000, 2400, 2800, 3200, 3600, 4000, 4500, 5000, 5500, 6000, }, new int[] { 200, 400, 800, 1200, 1600, 2000, 2400, 2800,
					3200, 3600 }, new int[] { 1000, 1000, 1000, 1000, 1000, 1000, 1000, 1000, 1000, 1000 }, new int[] {}, new int[] { 1000, 1000, 1000, 1000, 1000, 1000, 1000,
							1000, 1000, 1000, 2000, 2000, 2000, 2000, 2000, 2000, 2000, 2000, 2000, 2000 }, new int[] {}, new int[] { 500, 1000, 1500, 2000, 2500, 3000, 3500, 4000,
									4500, 5000 }, new int[] {},

									new int[] { 400, 800, 1200, 1600, 2000, 2400, 2800, 3200, 3600, 4000 }, new int[] {}, new int[] { 400, 800, 1200, 1600, 2000, 2400, 2800, 3200,
											3600, 4000 }, new int[] {} };

	/**
	 * Links the cover to the running game, takes the handler from LSDefenseMain, builds the
	 * version label and records the day numbers used for date comparisons.
	 */
	public LSDefenseCover(LSDefenseGame game) {
		this.game = game;
		instance = this;
		handler = LSDefenseMain.instance.handler;

		// The label is the localized prefix followed by the handler's version name, and
		// drawMainMenu shows it at menuArea[10].
		versionName = Lan.version + LSDefenseMain.instance.handler.getVersionName();
		levelOpen[0] = true;

		// Day numbers approximate the calendar as year * 365 + month * 30 + day, where
		// Date.getYear counts from 1900 and getMonth from 0. They are only useful for comparing
		// with each other. firstPlayDate is set here only while it is 0, and loadUserRMS may later
		// overwrite it from the save.
		Date date = new Date();
		if (Statics.firstPlayDate == 0) {
			Statics.firstPlayDate = date.getYear() * 365 + date.getMonth() * 30 + date.getDate();
		}
		today = date.getYear() * 365 + date.getMonth() * 30 + date.getDate();
	}

	/**
	 * Writes the user record field by field. loadUserRMS reads the same fields in the same order,
	 * so a field added or moved here must change there too.
	 */
	public void saveUserRMS() {
		DataBasePhone dataBase = new DataBasePhone("brivavan/littlesoldier/", "littlesoldier_user");
		// The count written first is LV_SUM and the loop writes levelOpen.length flags. The two
		// agree because levelOpen is sized by LV_SUM.
		dataBase.putInt(Statics.LV_SUM);
		for (int i = 0; i < levelOpen.length; i++) {
			dataBase.putBool(levelOpen[i]);
		}
		dataBase.putInt(allKilled);
		dataBase.putInt(bomberKilled);
		dataBase.putInt(singleLifeWinTime);
		dataBase.putInt(machineGunWin);
		dataBase.putInt(allScore);
		dataBase.putBool(Global.enableSound);
		dataBase.putInt(Statics.GRAPHICS_LEVEL);
		dataBase.putBool(Statics.showTile);
		dataBase.putBool(Statics.finishTutorial);
		dataBase.putInt(Statics.firstPlayDate);
		dataBase.putInt(Statics.lastShowRateDate);
		dataBase.putBool(Statics.bigControl);
		dataBase.putBool(Statics.adRemoved);
		dataBase.putInt(currReward);
		dataBase.putInt(lastCheckinTime);
		dataBase.putInt(lastShowPromoteLC2);
		dataBase.putInt(bomberSum.getValue());
		dataBase.putBool(package0Purchased);
		dataBase.putBool(package1Purchased);
		dataBase.putBool(package2Purchased);
		dataBase.storeRec();
	}

	/**
	 * Reads the user record from the DataBasePhone store first and falls back to a DataBase with
	 * the same path and name. When neither exists, every field keeps its current value.
	 */
	public void loadUserRMS() {
		try {
			DataBase database = new DataBasePhone("brivavan/littlesoldier/", "littlesoldier_user");
			System.out.println("先尝试读取内部存档");
			if (!database.exists()) {
				System.out.println("内部存档不存在，尝试读取外部存档");
				database = new DataBase("brivavan/littlesoldier/", "littlesoldier_user");
			}

			if (!database.exists()) {
				return;
			}
			DataInputStream dis = new DataInputStream(new ByteArrayInputStream(database.getRec()));
			// The stored count controls the loop, so the record decides how many level flags are
			// read. A short or damaged record throws inside the try, the catch prints it, and
			// fields after that point keep their old values.
			int sum = dis.readInt();
			for (int i = 0; i < sum; i++) {
				levelOpen[i] = dis.readBoolean();
			}
			allKilled = dis.readInt();
			bomberKilled = dis.readInt();
			singleLifeWinTime = dis.readInt();
			machineGunWin = dis.readInt();
			allScore = dis.readInt();
			Global.enableSound = dis.readBoolean();
			Statics.GRAPHICS_LEVEL = dis.readInt();
			Statics.showTile = dis.readBoolean();
			Statics.finishTutorial = dis.readBoolean();
			Statics.firstPlayDate = dis.readInt();
			Statics.lastShowRateDate = dis.readInt();
			Statics.bigControl = dis.readBoolean();
			Statics.adRemoved = dis.readBoolean();
			currReward = dis.readInt();
			lastCheckinTime = dis.readInt();
			lastShowPromoteLC2 = dis.readInt();
			bomberSum.setValue(dis.readInt());
			package0Purchased = dis.readBoolean();
			package1Purchased = dis.readBoolean();
			package2Purchased = dis.readBoolean();
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Runs whether the read succeeded or not, so level 0 stays open even with a damaged
		// record.
		levelOpen[0] = true;
		// Scans from the top threshold down and stops at the first one reached. For example,
		// allScore 8,000,000 stops at index 4 (7,590,000) and reports rank 5. A negative score
		// matches nothing and leaves the default rank 1.
		int rank = 1;
		for (int i = rankScore.length - 1; i > -1; i--) {
			if (allScore >= rankScore[i]) {
				rank = 1 + i;
				break;
			}
		}
		((UMGameHandler) handler).setPlayerLevel("" + rank);
	}

	/**
	 * Loads stars per level using the same internal-then-fallback lookup. With no record at all,
	 * every count is reset to 0.
	 */
	public void loadStarRMS() {
		try {
			DataBase database = new DataBasePhone("brivavan/littlesoldier/", "littlesoldier_star");
			System.out.println("先尝试读取内部存档");
			if (!database.exists()) {
				System.out.println("内部存档不存在，尝试读取外部存档");
				database = new DataBase("brivavan/littlesoldier/", "littlesoldier_star");
			}

			if (!database.exists()) {
				for (int i = 0; i < stars.length; i++) {
					stars[i] = 0;
				}
				return;
			}
			DataInputStream dis = new DataInputStream(new ByteArrayInputStream(database.getRec()));
			int sum = dis.readInt();
			for (int i = 0; i < sum; i++) {
				stars[i] = dis.readInt();
			}

			// Opens level 45 whenever level 44 is open and has at least one star. It relies on
			// levelOpen already being loaded, which is why init calls loadUserRMS first.
			if (levelOpen[44] && stars[44] > 0) {
				levelOpen[45] = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Layout is LV_SUM as the count followed by one int per level, which is what loadStarRMS
	 * expects.
	 */
	public void saveStarRMS() {
		DataBasePhone dataBase = new DataBasePhone("brivavan/littlesoldier/", "littlesoldier_star");
		dataBase.putInt(Statics.LV_SUM);
		for (int i = 0; i < stars.length; i++) {
			dataBase.putInt(stars[i]);
		}
		dataBase.storeRec();
	}

	@Override
	public void init() {
		cleared = false;
		logo = new Playerr(Sys.spriteRoot + "UI_Logo");
		logo.setLinear();
		// couldContinue only becomes true here. The main-menu continue item depends on the main
		// saved-level record existing at this moment.
		DataBasePhone db = new DataBasePhone("brivavan/littlesoldier/", Statics.levelRecName);
		if (db.exists()) {
			couldContinue = true;
		}
		loadUserRMS();
		loadStarRMS();
		loadShopRMS();
		loadAchieveRMS();

		selectedLevel = 0;
		// On first start the state is LOGO, and drawLogo loads the menu resources and starts the
		// music itself. When the cover is entered again later, both happen here at once.
		if (state != LOGO) {
			initResources();
			playBGM();
		}
	}

	private void initResources() {
		// Sys.lan values 1 and 2 load the sprite set with the _CN suffix, and any other value
		// loads the _EN set.
		if (Sys.lan == 2 || Sys.lan == 1) {
			PromoLC2 = new Playerr(Sys.spriteRoot + "PromoLC2_CN", true, true);
		} else {
			PromoLC2 = new Playerr(Sys.spriteRoot + "PromoLC2_EN", true, true);
		}
		PromoLC2.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		// Pop-up hit areas come from frame 0. The package layout comes from action 0, frame 1, and
		// its slots 0 to 2 hold cards, 3 to 5 their badges and 6 the close button.
		PromoLC2Area = PromoLC2.getFrame(0).getReformedCollisionAreas(Global.halfScrW, Global.halfScrH);
		packageArea = PromoLC2.getAction(0).getFrame(1).getReformedCollisionAreas(Global.halfScrW, Global.halfScrH);
		armory = new Playerr(Sys.spriteRoot + "UI_Armory");
		armory.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		armoryArea = armory.getFrame(2).getReformedCollisionAreas(Global.halfScrW, Global.halfScrH);
		medals = new Playerr(Sys.spriteRoot + "UI_Medals", true, true);
		medals.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		medalArea = medals.getFrame(21).getReformedCollisionAreas(Global.halfScrW, Global.halfScrH);
		medalInfoArea = medals.getFrame(26).getReformedCollisionAreas(Global.halfScrW, Global.halfScrH);
		progressArea = medals.getFrame(0).getReformedCollisionAreas(Global.halfScrW, Global.halfScrH);
		cover = new Playerr(Sys.spriteRoot + "UI_Cover", true, true);
		cover.playAction(0, -1);
		cover.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		menuArea = cover.getFrame(0).getReformedCollisionAreas(Global.halfScrW, Global.halfScrH);
		selectLv = new Playerr(Sys.spriteRoot + "UI_SelectLv", true, true);
		selectLv.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		levelArea = selectLv.getFrame(0).getReformedCollisionAreas(Global.halfScrW, Global.halfScrH);
		storyLevelArea = selectLv.getFrame(1).getReformedCollisionAreas(Global.halfScrW, Global.halfScrH);
		storyLevelArea1 = selectLv.getFrame(2).getReformedCollisionAreas(Global.halfScrW, Global.halfScrH);
		storyLevelArea2 = selectLv.getFrame(3).getReformedCollisionAreas(Global.halfScrW, Global.halfScrH);
		storyLevelArea3 = selectLv.getFrame(4).getReformedCollisionAreas(Global.halfScrW, Global.halfScrH);
		storyLevelArea4 = selectLv.getFrame(5).getReformedCollisionAreas(Global.halfScrW, Global.halfScrH);
		continueAni = new Playerr(Sys.spriteRoot + "UI_Continue");
		continueAni.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		continueContentArea0 = continueAni.getFrame(0).getReformedCollisionAreas(Global.halfScrW, Global.halfScrH);
		// Both arrays come from the same frame, so index k gives the same rectangle in each.
		continueArea = continueAni.getFrame(0).getReformedCollisionAreas(Global.halfScrW, Global.halfScrH);
		setting = new Playerr(Sys.spriteRoot + "UI_Setting");
		setting.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		settingArea = setting.getFrame(0).getReformedCollisionAreas(Global.halfScrW, Global.halfScrH);
		buy = new Playerr(Sys.spriteRoot + "UI_Buy");
		buy.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		buyArea = buy.getFrame(0).getReformedCollisionAreas(Global.halfScrW, Global.halfScrH);
		modeAni = new Playerr(Sys.spriteRoot + "UI_Mode");
		modeAni.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		// The range overload takes only some of frame 0's areas as the mode tiles.
		// HUDPointerPressed stores the index of the tile that was hit as selectedMode.
		modeArea = modeAni.getFrame(0).getReformedCollisionAreas(0, 2, Global.halfScrW, Global.halfScrH);
		modeCloseArea = modeAni.getFrame(0).getReformedCollisionArea(3, Global.halfScrW, Global.halfScrH);
		modeTitleArea = modeAni.getFrame(0).getReformedCollisionArea(4, Global.halfScrW, Global.halfScrH);
		helpAni = new Playerr(Sys.spriteRoot + "UI_Help");
		helpAni.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		helpArea = helpAni.getFrame(0).getReformedCollisionAreas(Global.halfScrW, Global.halfScrH);
		helpEnemyArea = helpAni.getFrame(11).getReformedCollisionAreas(Global.halfScrW, Global.halfScrH);
		// No main-menu item is highlighted when the menu first appears.
		selectedMenu = -1;
	}

	/**
	 * Layout is a count followed by that many flags. Flags beyond the stored count keep their
	 * defaults of false.
	 */
	public void loadAchieveRMS() {
		try {
			DataBase database = new DataBasePhone("brivavan/littlesoldier/", "littlesoldier_achieve");
			System.out.println("先尝试读取内部存档");
			if (!database.exists()) {
				System.out.println("内部存档不存在，尝试读取外部存档");
				database = new DataBase("brivavan/littlesoldier/", "littlesoldier_achieve");
			}
			if (database.exists()) {
				DataInputStream dis = new DataInputStream(new ByteArrayInputStream(database.getRec()));
				int sum = dis.readInt();
				for (int i = 0; i < sum; i++) {
					achieveUnlock[i] = dis.readBoolean();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Writes all 100 flags, so loadAchieveRMS will read 100 back.
	 */
	public void saveAchieveRMS() {
		DataBasePhone dataBase = new DataBasePhone("brivavan/littlesoldier/", "littlesoldier_achieve");
		dataBase.putInt(achieveUnlock.length);
		for (int i = 0; i < achieveUnlock.length; i++) {
			dataBase.putBool(achieveUnlock[i]);
		}
		dataBase.storeRec();
	}

	/**
	 * Cuts the float balance down to an int. For example, 149.7 points reads as 149.
	 */
	public int getPts() {
		return (int) point.getValue();
	}

	/**
	 * Deducts without checking the balance. The armory branch of HUDPointerPressed compares getPts
	 * against the price before calling it.
	 */
	public void subPts(int pts) {
		point.subValue(pts);
	}

	/**
	 * Layout is the point balance as an int, then a count, then that many shop levels. Because the
	 * balance is stored as an int, any fraction is lost on each save and load.
	 */
	public void loadShopRMS() {
		try {
			DataBase database = new DataBasePhone("brivavan/littlesoldier/", "littlesoldier_shop");
			System.out.println("先尝试读取内部存档");
			if (!database.exists()) {
				System.out.println("内部存档不存在，尝试读取外部存档");
				database = new DataBase("brivavan/littlesoldier/", "littlesoldier_shop");
			}
			if (database.exists()) {
				DataInputStream dis = new DataInputStream(new ByteArrayInputStream(database.getRec()));
				point.setValue(dis.readInt());
				int sum = dis.readInt();
				for (int i = 0; i < sum; i++) {
					shopItemsLevel[i] = dis.readInt();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void saveShopRMS() {
		DataBasePhone dataBase = new DataBasePhone("brivavan/littlesoldier/", "littlesoldier_shop");
		dataBase.putInt((int) point.getValue());
		dataBase.putInt(shopItemsLevel.length);
		for (int i = 0; i < shopItemsLevel.length; i++) {
			dataBase.putInt(shopItemsLevel[i]);
		}
		dataBase.storeRec();
	}

	@Override
	public void keyUp(int keyCode) {
		if (keyCode == android.view.KeyEvent.KEYCODE_BACK) {
			if (state == LOGO || state == MAIN_MENU) {
				if (state == MAIN_MENU) {
					handler.showExitDialog();
				}
			} else {
				popState();
			}
		}
	}

	@Override
	public void clear() {
		if (cleared) {
			return;
		}
		cleared = true;
		PromoLC2.clear();
		armory.clear();
		medals.clear();
		cover.clear();
		selectLv.clear();
		continueAni.clear();
		setting.clear();
		buy.clear();
		modeAni.clear();
		helpAni.clear();
		stopBGM();
	}

	@Override
	public void logic() {
		counter++;

	}

	@Override
	public void paintHUD(Graphics g) {
		switch (state) {
		case LOGO:
			drawLogo(g);
			break;
		case MAIN_MENU:
			drawMainMenu(g);
			break;
		case LEVEL_SELECT:
			drawLevelSelect(g);
			break;
		case TOWER_SELECT:
			drawLevelSelect(g);
			drawSelectTower(g);
			break;
		case SETTING:
			drawSettings(g);
			break;
		case ARMORY:
			drawArmory(g);
			break;
		case HELP:
			drawHelp(g);
			break;
		case CONTINUE_LAST:
			drawContinuelast(g);
			break;
		case BUY_POINT_DIALOG:
			drawBuyPointDialog(g);
			break;
		case MEDALS:
			drawMedals(g);
			break;
		case MODE_SELECT:
			drawModeSelect(g);
			break;
		case CREDIT:
			drawCredit(g);
			break;
		case PROMOTE_LC2:
			drawPromoteLC2(g);
			break;
		case PACKAGE:
			drawPackage(g);
			break;
		}
	}

	/**
	 * Slides the pop-up in or out by one menuOffset step per frame. With menuIn true, 22 frames
	 * carry it from -600 through the +50 overshoot to 0. With menuIn false it slides back out, and
	 * reaching index 0 switches to MAIN_MENU.
	 */
	private void drawPromoteLC2(Graphics g) {
		drawMainMenu(g);
		g.setColor2D(0x88000000);
		g.fillRect(0, 0, Global.scrWidth, Global.scrHeight);
		if (menuIn && menuOffsetIndex < menuOffset.length - 1) {
			menuOffsetIndex++;
		} else if (!menuIn && menuOffsetIndex > 0) {
			menuOffsetIndex--;
		}
		if (!menuIn && menuOffsetIndex == 0) {
			setState(MAIN_MENU);
			return;
		}
		PromoLC2.getFrame(0).paintFrame(g, Global.halfScrW, Global.halfScrH + menuOffset[menuOffsetIndex]);
		// The OK and close buttons are drawn at 90 % scale while they are held down, as a pressed
		// look.
		PromoLC2.getFrame(1).paintFrame(g, PromoLC2Area[0].centerX(), PromoLC2Area[0].centerY() + menuOffset[menuOffsetIndex], false, okPressed ? 0.9f : 1);
		PromoLC2.getFrame(2).paintFrame(g, PromoLC2Area[1].centerX(), PromoLC2Area[1].centerY() + menuOffset[menuOffsetIndex], false, closePressed ? 0.9f : 1);
	}

	/**
	 * Uses the same slide as the promo pop-up. Packages that are not yet bought are packed into
	 * consecutive slots, and offset counts the ones already drawn. Slot k uses packageArea[k] for
	 * the card and packageArea[3 + k] for the badge from frame 5. For example, with package0
	 * bought, package1 takes slot 0 and package2 slot 1.
	 */
	private void drawPackage(Graphics g) {
		drawMainMenu(g);
		g.setColor2D(0x88000000);
		g.fillRect(0, 0, Global.scrWidth, Global.scrHeight);
		if (menuIn && menuOffsetIndex < menuOffset.length - 1) {
			menuOffsetIndex++;
		} else if (!menuIn && menuOffsetIndex > 0) {
			menuOffsetIndex--;
		}
		if (!menuIn && menuOffsetIndex == 0) {
			setState(MAIN_MENU);
			return;
		}
		PromoLC2.getAction(0).getFrame(1).paintFrame(g, Global.halfScrW, Global.halfScrH + menuOffset[menuOffsetIndex]);
		int offset = 0;

		if (!package0Purchased) {
			PromoLC2.getAction(0).getFrame(2).paintFrame(g, packageArea[0].centerX(), packageArea[0].centerY() + menuOffset[menuOffsetIndex], false, 1);
			PromoLC2.getAction(0).getFrame(5).paintFrame(g, packageArea[3].centerX(), packageArea[3].centerY() + menuOffset[menuOffsetIndex], false, 1);
			// The highlighted package is drawn a second time with the filter on, and the filter is
			// turned off again right after.
			if (selectedPackage == 0) {
				g.setFilter(true);
				PromoLC2.getAction(0).getFrame(2 + selectedPackage).paintFrame(g, packageArea[offset].centerX(), packageArea[offset].centerY() + menuOffset[menuOffsetIndex],
						false, 1);
				PromoLC2.getAction(0).getFrame(5).paintFrame(g, packageArea[3 + offset].centerX(), packageArea[3 + offset].centerY() + menuOffset[menuOffsetIndex], false,
						1);
				g.setFilter(false);
			}
			offset++;
		}
		// The pointer handlers pack the slots in the same way, so a tap on slot k maps back to the
		// same package.
		if (!package1Purchased) {
			PromoLC2.getAction(0).getFrame(3).paintFrame(g, packageArea[offset].centerX(), packageArea[offset].centerY() + menuOffset[menuOffsetIndex], false, 1);
			PromoLC2.getAction(0).getFrame(5).paintFrame(g, packageArea[3 + offset].centerX(), packageArea[3 + offset].centerY() + menuOffset[menuOffsetIndex], false, 1);
			if (selectedPackage == 1) {
				g.setFilter(true);
				PromoLC2.getAction(0).getFrame(2 + selectedPackage).paintFrame(g, packageArea[offset].centerX(), packageArea[offset].centerY() + menuOffset[menuOffsetIndex],
						false, 1);
				PromoLC2.getAction(0).getFrame(5).paintFrame(g, packageArea[3 + offset].centerX(), packageArea[3 + offset].centerY() + menuOffset[menuOffsetIndex], false,
						1);
				g.setFilter(false);
			}
			offset++;
		}
		if (!package2Purchased) {
			PromoLC2.getAction(0).getFrame(4).paintFrame(g, packageArea[offset].centerX(), packageArea[offset].centerY() + menuOffset[menuOffsetIndex], false, 1);
			PromoLC2.getAction(0).getFrame(5).paintFrame(g, packageArea[3 + offset].centerX(), packageArea[3 + offset].centerY() + menuOffset[menuOffsetIndex], false, 1);
			if (selectedPackage == 2) {
				g.setFilter(true);
				PromoLC2.getAction(0).getFrame(2 + selectedPackage).paintFrame(g, packageArea[offset].centerX(), packageArea[offset].centerY() + menuOffset[menuOffsetIndex],
						false, 1);
				PromoLC2.getAction(0).getFrame(5).paintFrame(g, packageArea[3 + offset].centerX(), packageArea[3 + offset].centerY() + menuOffset[menuOffsetIndex], false,
						1);
				g.setFilter(false);
			}
		}
	}

	/**
	 * Sets shop indices 0 to 11, the two stats of the first six armory tiles, to their maximum
	 * levels, marks package2 as bought and saves the user record. The shop levels are written only
	 * by saveShopRMS.
	 */
	public void unlockAllTower() {
		for (int i = 0; i < 12; i++) {
			shopItemsLevel[i] = shopItemPt[i].length;
		}
		package2Purchased = true;
		saveUserRMS();
	}

	/**
	 * Adds 100 to the count and saves the user record. Unlike add30Bomber, it does not change any
	 * package flag.
	 */
	public void add100Bomber() {
		bomberSum.addValue(100);
		System.out.println(bomberSum.getValue());
		saveUserRMS();
	}

	/**
	 * Adds 30 to the count and marks package0 as bought, so drawPackage stops offering it.
	 */
	public void add30Bomber() {
		bomberSum.addValue(30);
		System.out.println(bomberSum.getValue());
		package0Purchased = true;
		saveUserRMS();
	}

	/**
	 * Reuses the settings panel and its close button at settingArea[8]. The credit lines are laid
	 * out below settingArea[0].centerY() at offsets of 0 to 140 px.
	 */
	private void drawCredit(Graphics g) {
		drawMainMenu(g);
		g.setColor2D(0x88000000);
		g.fillRect(0, 0, Global.scrWidth, Global.scrHeight);
		setting.getFrame(0).paint(g);

		LSDefenseGame.drawString(g, Lan.credit, settingArea[9].centerX(), settingArea[9].centerY(), Graphics.VCENTER | Graphics.HCENTER, 0xAA000000, 0xFFFFFF,
				Global.fontFree.setTrueTypeSize(32));
		LSDefenseGame.drawString(g, Lan.gameTeam, Global.halfScrW, settingArea[0].centerY(), Graphics.VCENTER | Graphics.HCENTER, 0xAA000000, 0xFFFFFF,
				Global.fontItalicFree.setTrueTypeSize(22));

		LSDefenseGame.drawString(g, Lan.team1, Global.halfScrW, settingArea[0].centerY() + 22, Graphics.VCENTER | Graphics.HCENTER, 0xAA000000, 0xFFFFFF,
				Global.fontItalicFree.setTrueTypeSize(18));
		LSDefenseGame.drawString(g, Lan.team2, Global.halfScrW, settingArea[0].centerY() + 44, Graphics.VCENTER | Graphics.HCENTER, 0xAA000000, 0xFFFFFF,
				Global.fontItalicFree.setTrueTypeSize(18));
		LSDefenseGame.drawString(g, Lan.thanks, Global.halfScrW, settingArea[0].centerY() + 77, Graphics.VCENTER | Graphics.HCENTER, 0xAA000000, 0xFFFFFF,
				Global.fontItalicFree.setTrueTypeSize(22));
		LSDefenseGame.drawString(g, Lan.jp, Global.halfScrW, settingArea[0].centerY() + 99, Graphics.VCENTER | Graphics.HCENTER, 0xAA000000, 0xFFFFFF,
				Global.fontItalicFree.setTrueTypeSize(18));
		LSDefenseGame.drawString(g, Lan.studio, Global.halfScrW, settingArea[0].centerY() + 140, Graphics.VCENTER | Graphics.HCENTER, 0xAA000000, 0xFFFFFF,
				Global.fontItalicFree.setTrueTypeSize(18));
		setting.getFrame(2).paintFrame(g, settingArea[8].centerX(), settingArea[8].centerY());
		// While the close button is held, it is drawn a second time with additive blending to
		// brighten it, and normal alpha blending is restored afterwards.
		if (settingSelected) {
			g.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE);
			setting.getFrame(2).paintFrame(g, settingArea[8].centerX(), settingArea[8].centerY());
			g.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
		}
	}

	/**
	 * Frames 1 to 3 are the mode tiles, so the highlighted tile is redrawn from frame selectedMode
	 * + 1. The labels follow Lan.mode, one per modeArea entry.
	 */
	private void drawModeSelect(Graphics g) {
		drawLevelSelect(g);
		g.setColor2D(0x88000000);
		g.fillRect(0, 0, Global.scrWidth, Global.scrHeight);
		modeAni.getFrame(0).paint(g);
		modeAni.getFrame(1).paint(g);
		modeAni.getFrame(2).paint(g);
		modeAni.getFrame(3).paint(g);
		if (selectedMode != -1) {
			g.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE);
			modeAni.getFrame(selectedMode + 1).paint(g);
			g.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
		}
		for (int i = 0; i < Lan.mode.length; i++) {
			LSDefenseGame.drawString(g, Lan.mode[i], modeArea[i].centerX(), modeArea[i].bottom() - 16, Graphics.BOTTOM | Graphics.HCENTER, 0xAA000000, 0xF3F786,
					Global.fontItalicFree.setTrueTypeSize(16));
		}
		LSDefenseGame.drawString(g, Lan.modeSelect, modeTitleArea.centerX(), modeTitleArea.centerY(), Graphics.VCENTER | Graphics.HCENTER, 0xAA000000, 0xFFFFFFFF, Global.fontFree.setTrueTypeSize(32));
	}

	/**
	 * Rows 0 to 5 match skus 0 to 5. Prices come from handler.getPrice for each sku, and when that
	 * returns null the localized fallback in Lan.buyPointsPrice is shown instead.
	 */
	private void drawBuyPointDialog(Graphics g) {
		drawArmory(g);
		g.setColor2D(0x88000000);
		g.fillRect(0, 0, Global.scrWidth, Global.scrHeight);
		buy.getFrame(0).paint(g);
		for (int i = 0; i < 6; i++) {
			String sku = skus[i];
			String priceStr = handler.getPrice(sku);
			if (priceStr == null) {
				priceStr = Lan.buyPointsPrice[i];
			}
			buy.getFrame(1).paintFrame(g, buyArea[i].centerX(), buyArea[i].centerY());
			if (buySelected == i) {
				buy.getFrame(1).paint(g, buyArea[i].centerX(), buyArea[i].centerY(), true);
			}
			LSDefenseGame.drawString(g, Lan.buyPoints[i], buyArea[i].centerX(), buyArea[i].centerY() - 6, Graphics.VCENTER | Graphics.HCENTER, 0xAA000000, 0xF3F786,
					Global.fontItalicFree.setTrueTypeSize(20));
			LSDefenseGame.drawString(g, priceStr, buyArea[i].right(), buyArea[i].bottom(), Graphics.BOTTOM | Graphics.RIGHT, 0xAA000000, 0xFF00, Global.fontItalicFree.setTrueTypeSize(16));
		}
		// buyArea[6] is where the press test for this cancel button looks, and buyArea[7] holds
		// the dialog title.
		buy.getFrame(2).paintFrame(g);// 取消按钮
		if (buyPointButtonPressed) {
			buy.getFrame(2).paint(g, true);// 取消按钮
		}
		LSDefenseGame.drawString(g, Lan.buyUpgradePts, buyArea[7].centerX(), buyArea[7].centerY(), Graphics.VCENTER | Graphics.HCENTER, 0xAA000000, 0xFFFFFF,
				Global.fontFree.setTrueTypeSize(24));
	}

	/**
	 * Frame 3 draws the option boxes at areas 0 to 7, skipping 5. Frame 1 marks the current choice
	 * of each pair: graphics 0/1, sound 2/3, control size 6/7. Area 4 is a single toggle and is
	 * marked only when it is on.
	 */
	private void drawSettings(Graphics g) {
		drawMainMenu(g);
		g.setColor2D(0x88000000);
		g.fillRect(0, 0, Global.scrWidth, Global.scrHeight);
		setting.getFrame(0).paint(g);
		for (int i = 0; i < 8; i++) {
			if (i == 5)
				continue;
			setting.getFrame(3).paintFrame(g, settingArea[i].centerX(), settingArea[i].centerY());
		}
		// Graphics level LOW (1) marks area 0; any other value marks area 1.
		if (Statics.GRAPHICS_LEVEL == Statics.LOW) {
			setting.getFrame(1).paintFrame(g, settingArea[0].centerX(), settingArea[0].centerY());
		} else {
			setting.getFrame(1).paintFrame(g, settingArea[1].centerX(), settingArea[1].centerY());
		}
		if (Global.enableSound) {
			setting.getFrame(1).paintFrame(g, settingArea[2].centerX(), settingArea[2].centerY());
		} else {
			setting.getFrame(1).paintFrame(g, settingArea[3].centerX(), settingArea[3].centerY());
		}
		if (Statics.showTile) {
			setting.getFrame(1).paintFrame(g, settingArea[4].centerX(), settingArea[4].centerY());
		}
		if (Statics.bigControl) {
			setting.getFrame(1).paintFrame(g, settingArea[6].centerX(), settingArea[6].centerY());
		} else {
			setting.getFrame(1).paintFrame(g, settingArea[7].centerX(), settingArea[7].centerY());
		}
		LSDefenseGame.drawString(g, Lan.option, settingArea[9].centerX(), settingArea[9].centerY(), Graphics.VCENTER | Graphics.HCENTER, 0xAA000000, 0xFFFFFF, Global.fontFree.setTrueTypeSize(32));
		setting.getFrame(2).paintFrame(g, settingArea[8].centerX(), settingArea[8].centerY());
		if (settingSelected) {
			g.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE);
			setting.getFrame(2).paintFrame(g, settingArea[8].centerX(), settingArea[8].centerY());
			g.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
		}
		// Option labels sit 25 px right of the left edge of areas 10 onward, one per
		// Lan.optionStrs entry.
		for (int i = 0; i < Lan.optionStrs.length; i++) {
			String str = Lan.optionStrs[i];
			LSDefenseGame.drawString(g, str, settingArea[i + 10].x + 25, settingArea[i + 10].centerY(), Graphics.VCENTER | Graphics.LEFT, 0xAA000000, 0xF3F786,
					Global.fontItalicFree.setTrueTypeSize(16));
		}

	}

	/**
	 * Drawn over the main menu. Frames 1 and 2 are the two choices, and the one pressed
	 * (choiceSelect) is redrawn with additive blending.
	 */
	private void drawContinuelast(Graphics g) {
		drawMainMenu(g);
		g.setColor2D(0x88000000);
		g.fillRect(0, 0, Global.scrWidth, Global.scrHeight);

		continueAni.getFrame(0).paint(g);
		continueAni.getFrame(1).paint(g);
		continueAni.getFrame(2).paint(g);
		if (choiceSelect != 0) {
			g.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE);
			continueAni.getFrame(choiceSelect).paint(g);
			g.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
		}
		LSDefenseGame.drawString(g, Lan.wantocontinue, continueContentArea0[3].centerX(), continueContentArea0[3].centerY(), Graphics.VCENTER | Graphics.HCENTER, 0xAA000000, 0xF3F786,
				Global.fontItalicFree.setTrueTypeSize(16));
		LSDefenseGame.drawString(g, Lan.confirm, continueContentArea0[2].centerX(), continueContentArea0[2].centerY(), Graphics.VCENTER | Graphics.HCENTER, 0xAA000000, 0xFFFFFF,
				Global.fontFree.setTrueTypeSize(32));

	}

	/**
	 * Frame 1 replaces frame 0 while the back area is held down.
	 */
	private void drawMedals(Graphics g) {
		if (backSelected) {
			medals.getFrame(1).paintFrame(g, Global.halfScrW, Global.halfScrH);
		} else {
			medals.getFrame(0).paintFrame(g, Global.halfScrW, Global.halfScrH);
		}
		// Draws the rank badge from frame 2 + index for the highest threshold that allScore
		// reaches. For example, index 4 draws frame 6.
		int i = rankScore.length - 1;
		for (; i > -1; i--) {
			if (allScore >= rankScore[i]) {
				medals.getFrame(2 + i).paintFrame(g, Global.halfScrW, Global.halfScrH);
				break;
			}
		}
		// Progress toward the next threshold. For example, allScore 3,000,000 lies between
		// 2,250,000 and 3,370,000, so 100 * 750,000 / 1,120,000 = 66. The long multiplier keeps
		// 100 * difference from overflowing int. Once the top threshold is reached, the loop never
		// breaks and the value stays 100.
		float percent = 100;
		for (i = 0; i < rankScore.length; i++) {
			if (rankScore[i] <= allScore)
				continue;
			percent = (int) (100L * (game.cover.allScore - game.cover.rankScore[i - 1]) / (game.cover.rankScore[i] - game.cover.rankScore[i - 1]));
			break;
		}

		// The clip width cuts the bar frame to the percentage of the progress area, and the clip
		// is reset to the full screen straight afterwards.
		g.setClipF(progressArea[0].x, progressArea[0].y, progressArea[0].width * percent / 100.0f, progressArea[0].height);
		medals.getFrame(25).paintFrame(g, Global.halfScrW, Global.halfScrH);
		g.setClipF(0, 0, Global.scrWidth, Global.scrHeight);
		g.setFont(Global.fontItalicFree.setTrueTypeSize(14));
		g.setColor2D(0xF3F786);
		// percent is a float, so the text reads like "66.0%".
		g.drawString(Lan.exp + percent + "%", progressArea[1].centerX(), progressArea[1].centerY(), Graphics.HCENTER | Graphics.VCENTER);
		Frame backFrame = medals.getFrame(21);
		Frame lockFrame = medals.getFrame(22);
		Frame unlockFrame = medals.getFrame(23);
		Frame havegetFrame = medals.getFrame(24);
		int information[] = new int[9];
		// Gives each medal the highest unlocked tier plus 1, or 0 when no tier is unlocked. The
		// loop runs in ascending order, so later tiers overwrite earlier ones. For example, flags
		// 3 and 4 set make medal 1 show value 2.
		for (i = 0; i < 9 * 3; i++) {
			if (achieveUnlock[i]) {
				information[i / 3] = i % 3 + 1;
			}
		}
		for (i = 0; i < 9; i++) {
			// Each of the four frames shows only the medal modules that are in its state, so
			// painting all four gives every medal exactly one icon.
			backFrame.modules[i].setVisible(information[i] == 0);
			lockFrame.modules[i].setVisible(information[i] == 1);
			unlockFrame.modules[i].setVisible(information[i] == 2);
			havegetFrame.modules[i].setVisible(information[i] == 3);
		}
		backFrame.paintFrame(g, Global.halfScrW, Global.halfScrH);
		lockFrame.paintFrame(g, Global.halfScrW, Global.halfScrH);
		unlockFrame.paintFrame(g, Global.halfScrW, Global.halfScrH);
		havegetFrame.paintFrame(g, Global.halfScrW, Global.halfScrH);
		// The detail panel dims the grid, shows the name, repeats the icon in its current state at
		// medalInfoArea[2] and lists the three tier descriptions in areas 3, 4 and 5.
		if (showMedalId != -1) {
			g.setColor2D(0x88000000);
			g.fillRect(0, 0, Global.scrWidth, Global.scrHeight);
			g.setColor2D(0xFFFFFFFF);
			medals.getFrame(26).paint(g);
			LSDefenseGame.drawString(g, Lan.medalName[showMedalId], medalInfoArea[0].centerX(), medalInfoArea[0].centerY(), Graphics.VCENTER | Graphics.HCENTER, 0xFF000000, 0xFFFFFFFF,
					Global.fontFree.setTrueTypeSize(24));
			medals.getFrame(27).paint(g);
			if (medalInfoPressed) {
				medals.getFrame(27).paint(g, true);
			}
			int value = information[showMedalId];
			if (value == 0) {
				backFrame.modules[showMedalId].paint(g, medalInfoArea[2].centerX(), medalInfoArea[2].centerY(), Graphics.HCENTER | Graphics.VCENTER);
			} else if (value == 1) {
				lockFrame.modules[showMedalId].paint(g, medalInfoArea[2].centerX(), medalInfoArea[2].centerY(), Graphics.HCENTER | Graphics.VCENTER);
			} else if (value == 2) {
				unlockFrame.modules[showMedalId].paint(g, medalInfoArea[2].centerX(), medalInfoArea[2].centerY(), Graphics.HCENTER | Graphics.VCENTER);
			} else if (value == 3) {
				havegetFrame.modules[showMedalId].paint(g, medalInfoArea[2].centerX(), medalInfoArea[2].centerY(), Graphics.HCENTER | Graphics.VCENTER);
			}
			String achieveDescript[];
			g.setFont(Global.fontItalicFree.setTrueTypeSize(14));
			// Descriptions are indexed like achieveUnlock, medal * 3 + tier. TYPE EN wraps on
			// spaces with 30 extra pixels; other languages are cut by width.
			achieveDescript = Lan.TYPE == Lan.EN ? Tool.cutToken(g.getFont(), Lan.bottomLan + Lan.achieveDescript[showMedalId * 3], medalInfoArea[3].width + 30, " ") : Tool
					.cutString(g.getFont(), Lan.bottomLan + Lan.achieveDescript[showMedalId * 3], medalInfoArea[3].width);
			g.getFont().stringWidth(Lan.medalType[0]);
			LSDefenseGame.drawString(g, Lan.medalType[0], medalInfoArea[3].x, medalInfoArea[3].y, Graphics.TOP | Graphics.LEFT, 0xFF000000, 0xFFFFFF00,
					Global.fontItalicFree.setTrueTypeSize(14));
			// Lines wrapped from the description are stepped 16 px apart below the tier header.
			for (i = 0; i < achieveDescript.length; i++) {
				LSDefenseGame.drawString(g, achieveDescript[i], medalInfoArea[3].x, i * 16 + medalInfoArea[3].y, Graphics.TOP | Graphics.LEFT, 0xFF000000, 0xFFFFFFFF,
						Global.fontItalicFree.setTrueTypeSize(14));
			}
			achieveDescript = Lan.TYPE == Lan.EN ? Tool.cutToken(g.getFont(), Lan.bottomLan + Lan.achieveDescript[showMedalId * 3 + 1], medalInfoArea[3].width + 30, " ") : Tool
					.cutString(g.getFont(), Lan.bottomLan + Lan.achieveDescript[showMedalId * 3 + 1], medalInfoArea[3].width);
			g.getFont().stringWidth(Lan.medalType[1]);
			LSDefenseGame.drawString(g, Lan.medalType[1], medalInfoArea[4].x, medalInfoArea[4].y, Graphics.TOP | Graphics.LEFT, 0xFF000000, 0xFFFFFF00,
					Global.fontItalicFree.setTrueTypeSize(14));
			for (i = 0; i < achieveDescript.length; i++) {
				LSDefenseGame.drawString(g, achieveDescript[i], medalInfoArea[4].x, i * 16 + medalInfoArea[4].y, Graphics.TOP | Graphics.LEFT, 0xFF000000, 0xFFFFFFFF,
						Global.fontItalicFree.setTrueTypeSize(14));
			}
			achieveDescript = Lan.TYPE == Lan.EN ? Tool.cutToken(g.getFont(), Lan.bottomLan + Lan.achieveDescript[showMedalId * 3 + 2], medalInfoArea[3].width + 30, " ") : Tool
					.cutString(g.getFont(), Lan.bottomLan + Lan.achieveDescript[showMedalId * 3 + 2], medalInfoArea[3].width);
			g.getFont().stringWidth(Lan.medalType[2]);
			LSDefenseGame.drawString(g, Lan.medalType[2], medalInfoArea[5].x, medalInfoArea[5].y, Graphics.TOP | Graphics.LEFT, 0xFF000000, 0xFFFFFF00,
					Global.fontItalicFree.setTrueTypeSize(14));
			for (i = 0; i < achieveDescript.length; i++) {
				LSDefenseGame.drawString(g, achieveDescript[i], medalInfoArea[5].x, i * 16 + medalInfoArea[5].y, Graphics.TOP | Graphics.LEFT, 0xFF000000, 0xFFFFFFFF,
						Global.fontItalicFree.setTrueTypeSize(14));
			}
		}
	}

	/**
	 * Frame 1 is drawn under the panel only while back is held. Frames 4 to 15 are the 12 tiles
	 * placed at armoryArea 7 to 18.
	 */
	private void drawArmory(Graphics g) {
		if (backSelected) {
			g.setFilter(true);
			armory.getFrame(1).paintFrame(g);
			g.setFilter(false);
		}
		armory.getFrame(0).paintFrame(g);
		armory.getFrame(2).paintFrame(g);
		armory.getFrame(16).paintFrame(g, armoryArea[5].centerX(), armoryArea[5].centerY());
		if (buyButtonPressed) {
			g.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE);
			armory.getFrame(16).paintFrame(g, armoryArea[5].centerX(), armoryArea[5].centerY());
			g.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
		}
		LSDefenseGame.drawString(g, Lan.buyUpgradePts, armoryArea[5].centerX(), armoryArea[5].centerY(), Graphics.VCENTER | Graphics.HCENTER, 0xAA000000, 0xF3F786,
				Global.fontItalicFree.setTrueTypeSize(14));

		LSDefenseGame.drawString(g, getPts() + Lan.pts, armoryArea[6].centerX(), armoryArea[6].centerY(), Graphics.VCENTER | Graphics.HCENTER, 0xAA000000, 0xFFFFFF00, Global.fontFree.setTrueTypeSize(28));
		for (int i = 0; i < 12; i++) {
			armory.getFrame(i + 4).paintFrame(g, armoryArea[7 + i].centerX(), armoryArea[7 + i].centerY());
		}
		// Shows the tile's two stats at shop indices 2k and 2k + 1. The second stat is shown only
		// when its cost row is not empty.
		if (selectedShopItem != -1) {
			g.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE);
			g.setColor(1, 1, 1, 0.75f);
			armory.getFrame(4 + selectedShopItem).paintFrame(g, armoryArea[7 + selectedShopItem].centerX(), armoryArea[7 + selectedShopItem].centerY());
			g.setColor(1, 1, 1, 1);
			g.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
			int value = shopItemsLevel[selectedShopItem * 2];
			int value1 = shopItemsLevel[selectedShopItem * 2 + 1];
			LSDefenseGame.drawString(g, Lan.shopItemName[selectedShopItem * 2], armoryArea[3].x, armoryArea[3].y, Graphics.VCENTER | Graphics.LEFT, 0xAA000000, 0xFFFFFFFF,
					Global.fontItalicFree.setTrueTypeSize(18));
			if (shopItemPt[selectedShopItem * 2 + 1].length > 0)
				LSDefenseGame.drawString(g, Lan.shopItemName[selectedShopItem * 2 + 1], armoryArea[4].x, armoryArea[4].y, Graphics.VCENTER | Graphics.LEFT, 0xAA000000, 0xFFFFFFFF,
						Global.fontItalicFree.setTrueTypeSize(18));
			LSDefenseGame.drawString(g, Lan.thsLevel + value + " /" + shopItemDataStr[selectedShopItem * 2].length, armoryArea[3].x, armoryArea[3].y + 20, Graphics.VCENTER | Graphics.LEFT,
					0xAA000000, 0xFFFFFFFF, Global.fontItalicFree.setTrueTypeSize(14));
			if (shopItemPt[selectedShopItem * 2 + 1].length > 0)
				LSDefenseGame.drawString(g, Lan.thsLevel + value1 + " /" + shopItemDataStr[selectedShopItem * 2 + 1].length, armoryArea[4].x, armoryArea[4].y + 20, Graphics.VCENTER | Graphics.LEFT,
						0xAA000000, 0xFFFFFFFF, Global.fontItalicFree.setTrueTypeSize(14));
			// The current value is entry level - 1. Shop indices 14 and 15 are shown without the
			// leading plus sign.
			if (value > 0)
				LSDefenseGame.drawString(g, (selectedShopItem * 2 == 14 ? "" : "+") + shopItemDataStr[selectedShopItem * 2][value - 1], armoryArea[3].right(), armoryArea[3].y + 20,
						Graphics.VCENTER | Graphics.RIGHT, 0xAA000000, 0xFF00FF00, Global.fontItalicFree.setTrueTypeSize(14));
			if (shopItemPt[selectedShopItem * 2 + 1].length > 0)
				if (value1 > 0)
					LSDefenseGame.drawString(g, (selectedShopItem * 2 + 1 == 15 ? "" : "+") + shopItemDataStr[selectedShopItem * 2 + 1][value1 - 1], armoryArea[4].right(), armoryArea[4].y + 20,
							Graphics.VCENTER | Graphics.RIGHT, 0xAA000000, 0xFF00FF00, Global.fontItalicFree.setTrueTypeSize(14));
			// Below the maximum level, shows the next level number, its price
			// shopItemPt[index][level] in red and the value it brings. At the maximum, shows the
			// max-level text instead.
			if (value < shopItemDataStr[selectedShopItem * 2].length) {
				LSDefenseGame.drawString(g, Lan.nextLevel + (value + 1), armoryArea[3].x, armoryArea[3].y + 36, Graphics.VCENTER | Graphics.LEFT, 0xAA000000, 0xFFFFFFFF,
						Global.fontItalicFree.setTrueTypeSize(14));
				// The price is placed just after the measured width of the next-level text, so the
				// two read as one line.
				float width1 = g.getFont().stringWidth(Lan.nextLevel + (value + 1));
				LSDefenseGame.drawString(g, " [" + shopItemPt[selectedShopItem * 2][value] + Lan.pts + "]", armoryArea[3].x + width1, armoryArea[3].y + 36, Graphics.VCENTER | Graphics.LEFT, 0xAA000000,
						0xFFFF0000, Global.fontItalicFree.setTrueTypeSize(14));
				LSDefenseGame.drawString(g, "+" + shopItemDataStr[selectedShopItem * 2][value], armoryArea[3].right(), armoryArea[3].y + 36, Graphics.VCENTER | Graphics.RIGHT, 0xAA000000,
						0xFFFFFF00, Global.fontItalicFree.setTrueTypeSize(14));
			} else {
				LSDefenseGame.drawString(g, Lan.maxLevel, armoryArea[3].x, armoryArea[3].y + 36, Graphics.VCENTER | Graphics.LEFT, 0xAA000000, 0xFF00FF00,
						Global.fontItalicFree.setTrueTypeSize(14));
			}
			if (shopItemPt[selectedShopItem * 2 + 1].length > 0) {
				if (value1 < shopItemDataStr[selectedShopItem * 2 + 1].length) {
					LSDefenseGame.drawString(g, Lan.nextLevel + (value1 + 1), armoryArea[4].x, armoryArea[4].y + 36, Graphics.VCENTER | Graphics.LEFT, 0xAA000000, 0xFFFFFFFF,
							Global.fontItalicFree.setTrueTypeSize(14));
					float width2 = g.getFont().stringWidth(Lan.nextLevel + (value1 + 1));
					LSDefenseGame.drawString(g, " [" + shopItemPt[selectedShopItem * 2 + 1][value1] + Lan.pts + "]", armoryArea[4].x + width2, armoryArea[4].y + 36, Graphics.VCENTER | Graphics.LEFT,
							0xAA000000, 0xFFFF0000, Global.fontItalicFree.setTrueTypeSize(14));
					LSDefenseGame.drawString(g, "+" + shopItemDataStr[selectedShopItem * 2 + 1][value1], armoryArea[4].right(), armoryArea[4].y + 36, Graphics.VCENTER | Graphics.RIGHT, 0xAA000000,
							0xFFFFFF00, Global.fontItalicFree.setTrueTypeSize(14));
				} else {
					LSDefenseGame.drawString(g, Lan.maxLevel, armoryArea[4].x, armoryArea[4].y + 36, Graphics.VCENTER | Graphics.LEFT, 0xAA000000, 0xFF00FF00,
							Global.fontItalicFree.setTrueTypeSize(14));
				}
			}
			// The marker's x position is area.x + width * level / maxLevel. For example, a 200 px
			// bar at level 10 of 30 puts it about 67 px from the left edge.
			armory.getFrame(3).paintFrame(g, armoryArea[1].x + armoryArea[1].width * value / shopItemDataStr[selectedShopItem * 2].length, armoryArea[1].centerY());
			if (shopItemPt[selectedShopItem * 2 + 1].length > 0)
				armory.getFrame(3).paintFrame(g, armoryArea[2].x + armoryArea[2].width * value1 / shopItemDataStr[selectedShopItem * 2 + 1].length, armoryArea[2].centerY());
		}
	}

	/**
	 * Shows one of helpPageSum pages, drawing frame 4 + helpPage. Pages 0 to 5 add turret stats,
	 * pages up to 6 use the turret text layout, and later pages use the enemy layout from
	 * helpEnemyArea.
	 */
	private void drawHelp(Graphics g) {
		helpAni.getFrame(0).paint(g);
		helpAni.getFrame(1).paintFrame(g, helpArea[0].centerX(), helpArea[0].centerY());
		helpAni.getFrame(1).paint(g, helpArea[0].centerX(), helpArea[0].centerY(), helpLeftPresed);
		helpAni.getFrame(2).paintFrame(g, helpArea[1].centerX(), helpArea[1].centerY());
		helpAni.getFrame(2).paint(g, helpArea[1].centerX(), helpArea[1].centerY(), helpRightPresed);
		helpAni.getFrame(3).paintFrame(g, helpArea[3].centerX(), helpArea[3].centerY());
		helpAni.getFrame(3).paint(g, helpArea[3].centerX(), helpArea[3].centerY(), helpBackPressed);
		LSDefenseGame.drawString(g, Lan.help, helpArea[2].centerX(), helpArea[2].centerY(), Graphics.VCENTER | Graphics.HCENTER, 0xFF000000, 0xFFFFFFFF, Global.fontFree.setTrueTypeSize(32));
		helpAni.getFrame(4 + helpPage).paintFrame(g);
		if (helpPage < 6) {
			LSDefenseGame.drawString(g, Lan.type, helpArea[5].x, helpArea[5].y, Graphics.TOP | Graphics.LEFT, 0xFF000000, 0xFFFFFFFF, Global.fontItalicFree.setTrueTypeSize(16));
			// On page 1 the second stat row is labeled as an effect, and its values are the slow
			// percentages.
			LSDefenseGame.drawString(g, helpPage == 1 ? Lan.effect : Lan.damage, helpArea[5].x, helpArea[5].y + 20, Graphics.TOP | Graphics.LEFT, 0xFF000000, 0xFFFFFFFF,
					Global.fontItalicFree.setTrueTypeSize(16));
			LSDefenseGame.drawString(g, Lan.speed, helpArea[5].x, helpArea[5].y + 40, Graphics.TOP | Graphics.LEFT, 0xFF000000, 0xFFFFFFFF,
					Global.fontItalicFree.setTrueTypeSize(16));
			LSDefenseGame.drawString(g, Lan.range, helpArea[5].x, helpArea[5].y + 60, Graphics.TOP | Graphics.LEFT, 0xFF000000, 0xFFFFFFFF,
					Global.fontItalicFree.setTrueTypeSize(16));

			TurretDef.TowerBean turretDef = TurretDef.datas[helpPage];
			// Only the text between the first "(" and the following ")" of the turret name is
			// shown.
			LSDefenseGame.drawString(g, turretDef.name.substring(turretDef.name.indexOf("(") + 1, turretDef.name.indexOf(")")), helpArea[5].right(), helpArea[5].y, Graphics.TOP | Graphics.RIGHT,
					0xFF000000, 0xFFFF9900, Global.fontItalicFree.setTrueTypeSize(16));
			String s0 = "";
			String s = turretDef.maxatt[0] + "/" + turretDef.maxatt[1] + "/" + turretDef.maxatt[2];
			String s1 = "";
			if (helpPage == 1) {
				// Slow factors are scaled to whole percents for three upgrade levels. For example,
				// 0.35 shows as 35%.
				s0 = (int) (turretDef.slowEff[0] * 100.0f) + "%/" + (int) (turretDef.slowEff[1] * 100.0f) + "%/" + (int) (turretDef.slowEff[2] * 100.0f) + "%";
			} else {
				s0 = s;
			}
			// Delays are in ticks at 30 per second and shown with one decimal. For example, 45
			// shows as 1.5s. A delay of 0 shows Lan.dot.
			s1 = (turretDef.delay[0] == 0 ? Lan.dot : Tool.scaleNum(1, (float) turretDef.delay[0] / 30) + "s") + "/" + (turretDef.delay[1] == 0 ? Lan.dot : Tool.scaleNum(1,
					(float) turretDef.delay[1] / 30) + "s") + "/" + (turretDef.delay[2] == 0 ? Lan.dot : Tool.scaleNum(1, (float) turretDef.delay[2] / 30) + "s");
			String s2 = turretDef.maxsight[0] + "/" + turretDef.maxsight[1] + "/" + turretDef.maxsight[2];
			LSDefenseGame.drawString(g, s0, helpArea[5].right(), helpArea[5].y + 20, Graphics.TOP | Graphics.RIGHT, 0xFF000000, 0xFFFF9900, Global.fontItalicFree.setTrueTypeSize(16));
			LSDefenseGame.drawString(g, s1, helpArea[5].right(), helpArea[5].y + 40, Graphics.TOP | Graphics.RIGHT, 0xFF000000, 0xFFFF9900, Global.fontItalicFree.setTrueTypeSize(16));
			LSDefenseGame.drawString(g, s2, helpArea[5].right(), helpArea[5].y + 60, Graphics.TOP | Graphics.RIGHT, 0xFF000000, 0xFFFF9900, Global.fontItalicFree.setTrueTypeSize(16));
		}
		String ss[];
		g.setFont(Global.fontItalicFree.setTrueTypeSize(14));
		if (helpPage <= 6) {// 是炮塔选择区域需要排除敌人显示
			ss = Lan.TYPE == Lan.EN ? Tool.cutToken(Global.fontItalicFree, Lan.helpInfos[helpPage], helpArea[6].width, " ") : Tool.cutString(Global.fontItalicFree, Lan.helpInfos[helpPage],
					helpArea[6].width);
			LSDefenseGame.drawString(g, Lan.helpNames[helpPage], helpArea[4].centerX(), helpArea[4].bottom(), Graphics.BOTTOM | Graphics.HCENTER, 0xFF000000, 0xFFFFFFFF,
					Global.fontBoldFree.setTrueTypeSize(22));
			for (int i = 0; i < ss.length; i++) {
				LSDefenseGame.drawString(g, ss[i], helpArea[6].x, i * 20 + helpArea[6].y, Graphics.TOP | Graphics.LEFT, 0xFF000000, 0xFFFFFFFF, Global.fontItalicFree.setTrueTypeSize(14));
			}
		} else {
			ss = Lan.TYPE == Lan.EN ? Tool.cutToken(Global.fontItalicFree, Lan.helpInfos[helpPage], helpEnemyArea[1].width, " ") : Tool.cutString(Global.fontItalicFree, Lan.helpInfos[helpPage],
					helpEnemyArea[1].width);
			LSDefenseGame.drawString(g, Lan.helpNames[helpPage], helpEnemyArea[0].centerX(), helpEnemyArea[0].centerY(), Graphics.VCENTER | Graphics.HCENTER, 0xFF000000, 0xFFFFFFFF,
					Global.fontBoldFree.setTrueTypeSize(22));
			for (int i = 0; i < ss.length; i++) {
				LSDefenseGame.drawString(g, ss[i], helpEnemyArea[1].x, i * 20 + helpEnemyArea[1].y, Graphics.TOP | Graphics.LEFT, 0xFF000000, 0xFFFFFFFF, Global.fontItalicFree.setTrueTypeSize(14));
			}
		}
	}

	/**
	 * Page is selectedLevel / 15, and levels 75 and above stay on page 4. Each tile draws a base
	 * frame (24 on page 2, 21 elsewhere), a selection frame, an open-state frame and a star frame.
	 */
	private void drawLevelSelect(Graphics g) {
		CollisionArea[] collisionAreas = null;
		if (selectedLevel < 15) {
			collisionAreas = storyLevelArea;
			page = 0;
		} else if (selectedLevel < 30) {
			collisionAreas = storyLevelArea1;
			page = 1;
		} else if (selectedLevel < 45) {
			collisionAreas = storyLevelArea2;
			page = 2;
		} else if (selectedLevel < 60) {
			collisionAreas = storyLevelArea3;
			page = 3;
		} else if (selectedLevel < 75) {
			collisionAreas = storyLevelArea4;
			page = 4;
		} else {
			collisionAreas = storyLevelArea4;
			page = 4;
		}
		selectLv.getFrame(selectedLevel / 15 + 1).paintFrame(g);
		for (int i = page * 15; i < (page + 1) * 15; i++) {
			int ind = i % 15;
			selectLv.getFrame(page == 2 ? 24 : 21).paintFrame(g, collisionAreas[ind].centerX(), collisionAreas[ind].centerY());// 底

			if (selectedLevel == i) {// 如果该区为选择区
				selectLv.getFrame(15).paintFrame(g, collisionAreas[ind].centerX(), collisionAreas[ind].centerY());
			}
			// An open level whose next level is still closed gets the frame for the latest
			// playable level (22 or 13). Other open levels get the cleared frame (23 or 14).
			if (levelOpen[i]) {
				if (!levelOpen[i + 1]) {// 该区为最后一区
					selectLv.getFrame(page == 2 ? 22 : 13).paintFrame(g, collisionAreas[ind].centerX(), collisionAreas[ind].centerY());
				} else {
					selectLv.getFrame(page == 2 ? 23 : 14).paintFrame(g, collisionAreas[ind].centerX(), collisionAreas[ind].centerY());
				}

			}

			// Star counts 1 to 3 use frames 16 to 18, anchored at the tile's bottom edge.
			if (stars[i] > 0) {
				selectLv.getFrame(stars[i] + 15).paintFrame(g, collisionAreas[ind].centerX(), collisionAreas[ind].bottom());
			}

		}
		// The current difficulty uses frame 8 and a 20 pt label, and the other two use frame 7 and
		// 16 pt.
		selectLv.getFrame(diff == 0 ? 8 : 7).paintFrame(g, levelArea[0].centerX(), levelArea[0].centerY());
		selectLv.getFrame(diff == 1 ? 8 : 7).paintFrame(g, levelArea[1].centerX(), levelArea[1].centerY());
		selectLv.getFrame(diff == 2 ? 8 : 7).paintFrame(g, levelArea[2].centerX(), levelArea[2].centerY());
		LSDefenseGame.drawString(g, Lan.dd[0], levelArea[0].centerX() + 25, levelArea[0].centerY(), Graphics.VCENTER | Graphics.HCENTER, 0xAA000000, 0xF573,
				Global.fontItalicFree.setTrueTypeSize(diff == 0 ? 20 : 16));
		LSDefenseGame.drawString(g, Lan.dd[1], levelArea[1].centerX() + 25, levelArea[1].centerY(), Graphics.VCENTER | Graphics.HCENTER, 0xAA000000, 0xF3F786,
				Global.fontItalicFree.setTrueTypeSize(diff == 1 ? 20 : 16));
		LSDefenseGame.drawString(g, Lan.dd[2], levelArea[2].centerX() + 25, levelArea[2].centerY(), Graphics.VCENTER | Graphics.HCENTER, 0xAA000000, 0xFF6600,
				Global.fontItalicFree.setTrueTypeSize(diff == 2 ? 20 : 16));

		selectLv.getFrame(9).paintFrame(g, levelArea[3].centerX(), levelArea[3].centerY());
		selectLv.getFrame(10).paintFrame(g, levelArea[9].centerX(), levelArea[9].centerY());

		LSDefenseGame.drawString(g, Lan.start, levelArea[3].centerX(), levelArea[3].centerY(), Graphics.VCENTER | Graphics.HCENTER, 0xAA000000, 0xF3F786,
				Global.fontItalicFree.setTrueTypeSize(24));
		LSDefenseGame.drawString(g, Lan.upgradeunits, levelArea[9].centerX(), levelArea[9].centerY(), Graphics.VCENTER | Graphics.HCENTER, 0xAA000000, 0xF3F786,
				Global.fontItalicFree.setTrueTypeSize(14));
		if (startGamePressed) {
			g.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE);
			selectLv.getFrame(9).paintFrame(g, levelArea[3].centerX(), levelArea[3].centerY());
			g.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);

		}
		if (upgradeButtonPressed) {
			g.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE);
			selectLv.getFrame(10).paintFrame(g, levelArea[9].centerX(), levelArea[9].centerY());
			g.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
		}
		LSDefenseGame.drawString(g, Lan.levelName[selectedLevel], levelArea[7].centerX(), levelArea[7].centerY(), Graphics.VCENTER | Graphics.HCENTER, 0xAA000000, 0xFFFFFFFF,
				Global.fontFree.setTrueTypeSize(32));
		String ss[];

		if (Lan.TYPE == Lan.EN) {
			g.setFont(Global.fontItalicFree.setTrueTypeSize(12));
		} else {
			g.setFont(Global.fontItalicFree.setTrueTypeSize(14));
		}
		// TYPE EN wraps on spaces at a fixed 460 px. Other languages are cut by the area width.
		ss = Lan.TYPE == Lan.EN ? Tool.cutToken(Global.fontItalicFree, Lan.levelDescript[selectedLevel], 460, " ") : Tool
				.cutString(Global.fontItalicFree, Lan.levelDescript[selectedLevel], levelArea[4].width);
		for (int i = 0; i < ss.length; i++) {
			LSDefenseGame.drawString(g, ss[i], levelArea[4].x + 5, levelArea[4].y + i * 16 + 5, Graphics.TOP | Graphics.LEFT, 0xAA000000, 0xFFFFFFFF, g.getFont());
		}

		g.setFont(Global.fontItalicFree.setTrueTypeSize(16));

		String type[] = Lan.levelInfoTypes;
		// Removes the localized extra-level markers and the "Level N " prefixes, so the info panel
		// shows the bare level name.
		String content[] = { Lan.levelName[selectedLevel].replace("[extra]", "").replace("[額外戰役]", "").replace("[额外战役]", "").replace("[추가 전투] ", "").replace("[エクストラ]", "")
				.replace("Level 1 ", "").replace("Level 2 ", "").replace("Level 3 ", "").replace("Level 4 ", "").replace("Level 5 ", "").replace("Level 6 ", "").replace("Level 7 ", "")
				.replace("Level 8 ", "").replace("Level 9 ", "").replace("Level 10 ", "").replace("Level 11 ", "").replace("Level 12 ", "").replace("Level 13 ", "")
				.replace("Level 14 ", "").replace("Level 15 ", ""), Level.datas[selectedLevel].money + "", Level.datas[selectedLevel].lives + "", Level.datas[selectedLevel].waves + "",
				Lan.dd[diff] };
		// The money and lives values are moved left by the width of their shop bonus, so the
		// yellow "+bonus" fits to their right. For example, 500 money with MORE_MONEY at level 3
		// shows "500" followed by "+600".
		float sufixW[] = { 0, 0, 0, 0, 0 };
		String suffix[] = { "", "", "", "", "" };
		Global.fontItalicFree.setTrueTypeSize(16);
		if (shopItemsLevel[MORE_MONEY] > 0) {
			suffix[1] = "+" + shopItemData[MORE_MONEY][shopItemsLevel[MORE_MONEY] - 1];
			sufixW[1] = Global.fontItalicFree.stringWidth(suffix[1]);
		}
		if (shopItemsLevel[MORE_LIFE] > 0) {
			suffix[2] = "+" + shopItemData[MORE_LIFE][shopItemsLevel[MORE_LIFE] - 1];
			sufixW[2] = Global.fontItalicFree.stringWidth(suffix[2]);
		}
		for (int i = 0; i < type.length; i++) {
			LSDefenseGame.drawString(g, type[i], levelArea[5].x, levelArea[5].y + i * 48, Graphics.TOP | Graphics.LEFT, 0xAA000000, 0xFFFFFFFF, Global.fontItalicFree.setTrueTypeSize(16));
			LSDefenseGame.drawString(g, content[i], levelArea[5].right() - sufixW[i], levelArea[5].y + 16 + i * 48, Graphics.TOP | Graphics.RIGHT, 0xAA000000, 0xFF00BB00,
					Global.fontItalicFree.setTrueTypeSize(16));
			if (shopItemsLevel[MORE_MONEY] > 0 && i == 1) {
				LSDefenseGame.drawString(g, suffix[1], levelArea[5].right(), levelArea[5].y + 16 + i * 48, Graphics.TOP | Graphics.RIGHT, 0xAA000000, 0xFFFFFF00,
						Global.fontItalicFree.setTrueTypeSize(16));
			}
			if (shopItemsLevel[MORE_LIFE] > 0 && i == 2) {
				LSDefenseGame.drawString(g, suffix[2], levelArea[5].right(), levelArea[5].y + 16 + i * 48, Graphics.TOP | Graphics.RIGHT, 0xAA000000, 0xFFFFFF00,
						Global.fontItalicFree.setTrueTypeSize(16));
			}
		}
		// Adds up stars of the levels on earlier pages only. The lock panel appears when that sum
		// is below 20, 60, 100 or 150 for pages 1 to 4, the same thresholds canStartGame checks.
		int stars = 0;
		for (int i = 0; i < page * 15; i++) {
			stars += this.stars[i];
		}
		if (page == 1 && stars < 20) {
			selectLv.getFrame(25).paintFrame(g);
			LSDefenseGame.drawString(g, Lan.starsnow.replace("*", stars + ""), levelArea[13].centerX(), levelArea[13].y, Graphics.TOP | Graphics.HCENTER, 0xAA000000, 0xFFFF00,
					Global.fontItalicFree.setTrueTypeSize(20));
			LSDefenseGame.drawString(g, Lan.need20stars, levelArea[13].centerX(), levelArea[13].bottom(), Graphics.BOTTOM | Graphics.HCENTER, 0xAA000000, 0xFF5A,
					Global.fontItalicFree.setTrueTypeSize(20));
		} else if (page == 2 && stars < 60) {
			selectLv.getFrame(25).paintFrame(g);
			LSDefenseGame.drawString(g, Lan.starsnow.replace("*", stars + ""), levelArea[13].centerX(), levelArea[13].y, Graphics.TOP | Graphics.HCENTER, 0xAA000000, 0xFFFF00,
					Global.fontItalicFree.setTrueTypeSize(20));
			LSDefenseGame.drawString(g, Lan.need60stars, levelArea[13].centerX(), levelArea[13].bottom(), Graphics.BOTTOM | Graphics.HCENTER, 0xAA000000, 0xFF5A,
					Global.fontItalicFree.setTrueTypeSize(20));
		} else if (page == 3 && stars < 100) {
			selectLv.getFrame(25).paintFrame(g);
			LSDefenseGame.drawString(g, Lan.starsnow.replace("*", stars + ""), levelArea[13].centerX(), levelArea[13].y, Graphics.TOP | Graphics.HCENTER, 0xAA000000, 0xFFFF00,
					Global.fontItalicFree.setTrueTypeSize(20));
			LSDefenseGame.drawString(g, Lan.need100stars, levelArea[13].centerX(), levelArea[13].bottom(), Graphics.BOTTOM | Graphics.HCENTER, 0xAA000000, 0xFF5A,
					Global.fontItalicFree.setTrueTypeSize(20));
		} else if (page == 4 && stars < 150) {
			selectLv.getFrame(25).paintFrame(g);
			LSDefenseGame.drawString(g, Lan.starsnow.replace("*", stars + ""), levelArea[13].centerX(), levelArea[13].y, Graphics.TOP | Graphics.HCENTER, 0xAA000000, 0xFFFF00,
					Global.fontItalicFree.setTrueTypeSize(20));
			LSDefenseGame.drawString(g, Lan.need150stars, levelArea[13].centerX(), levelArea[13].bottom(), Graphics.BOTTOM | Graphics.HCENTER, 0xAA000000, 0xFF5A,
					Global.fontItalicFree.setTrueTypeSize(20));
		}
		selectLv.getFrame(19).paintFrame(g, levelArea[11].centerX(), levelArea[11].centerY());
		if (preLevelPressed) {
			selectLv.getFrame(19).paint(g, levelArea[11].centerX(), levelArea[11].centerY(), true);
		}
		selectLv.getFrame(20).paintFrame(g, levelArea[12].centerX(), levelArea[12].centerY());
		if (nextLevelPressed) {
			selectLv.getFrame(20).paint(g, levelArea[12].centerX(), levelArea[12].centerY(), true);
		}
	}

	/**
	 * For the first 50 frames only the still cover is drawn. After that the animated cover plays
	 * between background frame 9 and foreground frame 8.
	 */
	private void drawMainMenu(Graphics g) {
		if (coverStep < 50) {
			coverStep++;
			cover.getFrame(0).paintFrame(g);
		} else {
			cover.getFrame(9).paintFrame(g);
			cover.playAction();
			cover.paint(g);
			cover.getFrame(8).paintFrame(g);
		}

		// Without a save, the continue text is drawn grey, and the press handler will not select
		// it.
		if (!couldContinue) {
			LSDefenseGame.drawString(g, Lan.mainMenuStrs[0], menuArea[0].centerX(), menuArea[0].centerY(), Graphics.VCENTER | Graphics.HCENTER, 0, 0x88888888, Global.fontFree.setTrueTypeSize(24));
		} else {
			LSDefenseGame.drawString(g, Lan.mainMenuStrs[0], menuArea[0].centerX(), menuArea[0].centerY(), Graphics.VCENTER | Graphics.HCENTER, 0, 0xFFFFFF, Global.fontFree.setTrueTypeSize(24));
			// With GL_SRC_ALPHA and GL_ONE the redraw adds light and brightens the item.
			// GL_ONE_MINUS_SRC_ALPHA restores normal blending; without it all later drawing would
			// be additive.
			g.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE);
			if (selectedMenu == 0) {
				LSDefenseGame.drawString(g, Lan.mainMenuStrs[0], menuArea[0].centerX(), menuArea[0].centerY(), Graphics.VCENTER | Graphics.HCENTER, 0, 0xFFFFFF,
						Global.fontFree.setTrueTypeSize(24));
			}
			g.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
		}
		// Items 3 to 9 are icons drawn from frame i - 2. Item 9 is drawn only while the handler
		// reports a loaded rewarded ad, and its release does nothing otherwise.
		for (int i = 3; i < 10; i++) {
			if (i == 9) {// 特殊处理，如果没有可以领取的奖励，不显示此按钮
				if (LSDefenseMain.instance.handler.isRewardedAdLoaded()) {
					cover.getFrame(i - 2).paintFrame(g, menuArea[i].centerX(), menuArea[i].centerY());
					if (selectedMenu == i) {
						cover.getFrame(i - 2).paint(g, menuArea[selectedMenu].centerX(), menuArea[selectedMenu].centerY(), true);
					}
				}
			} else {
				cover.getFrame(i - 2).paintFrame(g, menuArea[i].centerX(), menuArea[i].centerY());
				if (selectedMenu == i) {
					cover.getFrame(i - 2).paint(g, menuArea[selectedMenu].centerX(), menuArea[selectedMenu].centerY(), true);
				}
			}
		}

		// Item 11 is the package button, and its highlight is a second draw with the filter on.
		PromoLC2.getAction(0).getFrame(0).paintFrame(g, menuArea[11].centerX(), menuArea[11].centerY());
		if (selectedMenu == 11) {
			g.setFilter(true);
			PromoLC2.getAction(0).getFrame(0).paintFrame(g, menuArea[11].centerX(), menuArea[11].centerY());
			g.setFilter(false);
		}
		// Items 1 and 2 are text entries. Any highlight is a second, additive pass over the same
		// text.
		for (int i = 1; i < 3; i++) {
			LSDefenseGame.drawString(g, Lan.mainMenuStrs[i], menuArea[i].centerX(), menuArea[i].centerY(), Graphics.VCENTER | Graphics.HCENTER, 0, 0xFFFFFF, Global.fontFree.setTrueTypeSize(24));
			g.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE);
			if (selectedMenu == i) {
				LSDefenseGame.drawString(g, Lan.mainMenuStrs[i], menuArea[i].centerX(), menuArea[i].centerY(), Graphics.VCENTER | Graphics.HCENTER, 0, 0xFFFFFF,
						Global.fontFree.setTrueTypeSize(24));
			}
			g.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
		}
		LSDefenseGame.drawString(g, versionName, menuArea[10].right(), menuArea[10].y, Graphics.RIGHT | Graphics.TOP, 0, 0xF3F786, Global.fontItalicFree.setTrueTypeSize(14));
		// Runs only on the frame where coverStep is exactly 50. The mask gives white at alpha
		// 0x99, and the flash, the sound and the step past 50 happen once.
		if (coverStep == 50) {
			g.setColor2D(0xFFFFFFFF & 0x99FFFFFF);
			g.fillRect(0, 0, Global.scrWidth, Global.scrHeight);
			coverStep++;
			SoundPlayer.play(Sys.soundRoot + "logo");
		}
	}

	/**
	 * The first call hides the splash and jumps to step 150, so the frame 1 branches below it do
	 * not run on this path. From there, +2 per frame makes 75 frames: 150–200 fades frame 0 in,
	 * 200–250 holds it, and 250–300 fades to black.
	 */
	private void drawLogo(Graphics g) {
		if (logoStep == 0) {
			handler.hideSplash();
			logoStep = 150;
		}
		g.setColor2D(0xFFFFFFFF);
		g.fillRect(-160, 0, 1280, 1440);

		if (logoStep < 50) {
			g.setColor(1, 1, 1, logoStep / 50.0f);
			logo.getFrame(1).paintFrame(g);
			g.setColor(1, 1, 1, 1);
		} else if (logoStep < 100) {
			logo.getFrame(1).paintFrame(g);
		} else if (logoStep < 150) {
			g.setColor(1, 1, 1, 1 - (logoStep - 100) / 50.0f);
			logo.getFrame(1).paintFrame(g);
			g.setColor(1, 1, 1, 1);
		} else if (logoStep < 200) {
			g.setColor(1, 1, 1, (logoStep - 150) / 50.0f);
			logo.getFrame(0).paintFrame(g);
			g.setColor(1, 1, 1, 1);
		} else if (logoStep < 250) {
			logo.getFrame(0).paintFrame(g);
		} else if (logoStep <= 300) {
			logo.getFrame(0).paintFrame(g);
			g.setColor2D(0x00000000);
			// Black alpha grows from 0 at step 250 to 1 at step 300.
			g.setColor(0, 0, 0, 1 - (300 - logoStep) / 50.0f);
			g.fillRect(-160, -160, 1440, 1440);
		}
		g.setColor(1, 1, 1, 1);
		if (logoStep < 300) {
			// Steps stay even, so the checks for exactly 200 (handler.laterInit) and 250
			// (initResources) each fire once.
			logoStep += 2;
			if (logoStep == 200)
				handler.laterInit();
			if (logoStep == 250) {
				initResources();
			}
			return;
		}
		// At step 300 the logo sprite is released and the menu takes over, starting the music and
		// asking the handler to process purchases left unfinished.
		logo.clear();
		logo = null;
		setState(MAIN_MENU);
		playBGM();
		handler.queryBrokenPurchase();
	}

	/**
	 * Number of help pages. Left and right in the help screen wrap around modulo this value.
	 */
	private int helpPageSum = 17;
	private Playerr logo;

	/**
	 * Both values are saved and loaded with the user record.
	 */
	public int currReward, lastCheckinTime;

	private void playBGM() {
		MusicPlayer.play("main");
	}

	private void stopBGM() {
		MusicPlayer.stop("main");
	}

	@Override
	public void pause() {
	}

	@Override
	public void resume() {
	}

	/**
	 * Most screens only highlight and click on press and act on release. The armory buys or sells
	 * on press, and the continue and mode screens start the loading screen on press.
	 */
	@Override
	public void HUDPointerPressed(float x, float y, int pointer) {
		if (state == MEDALS) {
			// The medals screen shares the armory's back rectangle, armoryArea[0].
			if (armoryArea[0].contains(x, y)) {
				backSelected = true;
				playBtn();
			}
			if (showMedalId == -1) {
				for (int i = 0; i < medalArea.length; i++) {
					if (medalArea[i].contains(x, y)) {
						playBtn();
						return;
					}
				}
				return;
			}
			if (showMedalId != -1) {
				if (medalInfoArea[1].contains(x, y)) {
					medalInfoPressed = true;
					playBtn();
					return;
				}
				if (medalInfoArea[6].contains(x, y)) {
					return;
				}
			}

		} else if (state == ARMORY) {
			if (armoryArea[0].contains(x, y)) {
				backSelected = true;
				playBtn();
			} else if (armoryArea[5].contains(x, y)) {
				buyButtonPressed = true;
				playBtn();
			}
			// Presses inside one of the first armoryAvailable tiles pick that tile, and the pair
			// of stats shown then follows selectedShopItem.
			for (int i = 0; i < armoryAvailable; i++) {
				if (armoryArea[7 + i].contains(x, y)) {
					selectedShopItem = i;
					playBtn();
				}
			}
			// areas 19/21 sell a level, everything else counts as an upgrade attempt
			boolean upgrade = true;
			int ind = -1;
			if (armoryArea[20].contains(x, y)) {
				ind = selectedShopItem * 2;
			} else if (armoryArea[22].contains(x, y)) {
				ind = selectedShopItem * 2 + 1;
			}

			if (armoryArea[19].contains(x, y)) {
				upgrade = false;
				ind = selectedShopItem * 2;
			} else if (armoryArea[21].contains(x, y)) {
				upgrade = false;
				ind = selectedShopItem * 2 + 1;
			}
			if (upgrade) {
				if (ind != -1) {
					// For example, index 0 at level 2 costs shopItemPt[0][2] = 400. With 500
					// points that leaves 100, raises the level to 3 and saves the shop record.
					// With fewer points the handler shows the buy-more dialog. At the maximum
					// level nothing changes.
					int value = shopItemsLevel[ind];
					if (value < shopItemPt[ind].length) {
						if (value < shopItemPt[ind].length) {
							if (getPts() >= shopItemPt[ind][value]) {
								subPts(shopItemPt[ind][value]);
								shopItemsLevel[ind]++;
								LSDefenseMain.instance.handler.notifyEvents("buy_weapon", Lan.shopItemName0[ind]);
								saveShopRMS();
								playBtn();
								return;
							} else {
								if (getPts() < shopItemPt[ind][value]) {
									LSDefenseMain.instance.handler.showEnterShopDialog(Lan.getMorePoint);
								}
							}
						}
					}
					playBtn();
					return;
				}
			} else {
				if (ind != -1) {
					// Selling refunds half the price paid for the current level. For example,
					// level 3 of index 0 returns 400 / 2 = 200 and drops to level 2. Level 0
					// cannot be sold.
					int value = shopItemsLevel[ind] - 1;
					if (value >= 0) {
						point.addValue(shopItemPt[ind][value] / 2);
						if (--shopItemsLevel[ind] < 0) {
							shopItemsLevel[ind] = 0;
						}
						saveShopRMS();
					}
					playBtn();
					return;
				}
			}
		} else if (state == MAIN_MENU) {
			// Item 0 can be selected only when couldContinue is true. Pressing it at once turns on
			// the loading screen, and the release then sees showLoading and calls continueGame.
			for (int i = 0; i < 12; i++) {
				if (menuArea[i].inside(x, y)) {
					if (i != 0 || (i == 0 && couldContinue)) {
						selectedMenu = i;
						playBtn();
					}
					if (selectedMenu == 0) {
						continueTempGameStart();
					}
					return;
				}
			}
		} else if (state == LEVEL_SELECT) {
			if (levelArea[6].contains(x, y)) {
				playBtn();
				return;
			}
			if (levelArea[0].contains(x, y)) {
				playBtn();
				return;
			}
			if (levelArea[1].contains(x, y)) {
				playBtn();
				return;
			}
			if (levelArea[2].contains(x, y)) {
				playBtn();
				return;
			}
			if (levelArea[3].contains(x, y)) {
				startGamePressed = true;
				playBtn();
				return;
			}
			if (levelArea[9].contains(x, y)) {
				upgradeButtonPressed = true;
				playBtn();
				return;
			}
			if (levelArea[11].contains(x, y)) {
				preLevelPressed = true;
				playBtn();
				return;
			}
			if (levelArea[12].contains(x, y)) {
				nextLevelPressed = true;
				playBtn();
				return;
			}

		} else if (state == CONTINUE_LAST) {
			// Choice 1 asks to start over, and its action happens on release. Choice 2 starts the
			// loading screen now, and the release then loads the temporary save.
			if (continueArea[0].contains(x, y)) {
				choiceSelect = 1;
				playBtn();
				return;
			} else if (continueArea[1].contains(x, y)) {
				choiceSelect = 2;
				continueTempGameStart();
				playBtn();
				return;
			}
		} else if (state == SETTING) {
			if (settingArea[8].contains(x, y)) {
				settingSelected = true;
				playBtn();
				return;
			}
		} else if (state == CREDIT) {
			if (settingArea[8].contains(x, y)) {
				settingSelected = true;
				playBtn();
				return;
			}
		} else if (state == BUY_POINT_DIALOG) {
			for (int i = 0; i < 6; i++) {
				if (buyArea[i].contains(x, y)) {
					buySelected = i;
					playBtn();
					break;
				}
			}

			if (buyArea[6].contains(x, y)) {
				buyPointButtonPressed = true;
				playBtn();
				return;
			}
		} else if (state == MODE_SELECT) {
			// A press on a mode tile records the mode. When canStartGame allows the selected
			// level, the loading screen starts and the flag tells the release to call startGame.
			if (modeCloseArea.contains(x, y)) {
				playBtn();
			}
			for (int i = 0; i < modeArea.length; i++) {
				if (modeArea[i].contains(x, y)) {
					selectedMode = i;
					playBtn();
				}
			}
			if (selectedMode != -1) {
				if (canStartGame(selectedLevel)) {
					SimpleGame.showLoading = true;
					SimpleGame.loadingProgress = 0;
					SimpleGame.loadingStop = 10;
					canStartGame = true;
				}
			}
		} else if (state == HELP) {

			if (helpArea[0].contains(x, y)) {
				helpLeftPresed = true;
				playBtn();
				return;
			} else if (helpArea[1].contains(x, y)) {
				helpRightPresed = true;
				playBtn();
				return;
			} else if (helpArea[3].contains(x, y)) {
				helpBackPressed = true;
				playBtn();
				return;
			}
		} else if (state == PROMOTE_LC2) {
			if (PromoLC2Area[0].contains(x, y)) {
				okPressed = true;
				return;
			} else if (PromoLC2Area[1].contains(x, y)) {
				closePressed = true;
				return;
			}
		} else if (state == PACKAGE) {
			// packageArea[6] is the close button. The card hit test uses the same slot packing as
			// drawPackage.
			if (packageArea[6].contains(x, y)) {
				okPressed = true;
				return;
			}
			int offset = 0;
			if (!package0Purchased) {
				if (packageArea[offset].contains(x, y)) {
					selectedPackage = 0;
				}
				offset++;
			}
			if (!package1Purchased) {
				if (packageArea[offset].contains(x, y)) {
					selectedPackage = 1;
				}
				offset++;
			}
			if (!package2Purchased) {
				if (packageArea[offset].contains(x, y)) {
					selectedPackage = 2;
				}
			}
		}
	}

	/**
	 * Requires the level to be open and enough total stars: 20 for levels 15 and above, 60 for 30
	 * and above, 100 for 45 and above, 150 for 60 and above. For example, 35 stars and level 32
	 * passes the first check and fails the second. The thresholds read selectedLevel, which is
	 * what the only caller here passes.
	 */
	public boolean canStartGame(int level) {
		if (!levelOpen[level]) {
			return false;
		}
		int stars = 0;
		for (int i = 0; i < Statics.LV_SUM; i++) {
			stars += this.stars[i];
		}
		System.out.println("stars=" + stars + " selectedLevel=" + selectedLevel);
		if (stars < 20 && selectedLevel >= 15) {
			handler.showToast(Lan.need20stars);
			return false;
		}

		if (stars < 60 && selectedLevel >= 30) {
			handler.showToast(Lan.need60stars);
			System.out.println("LSDefenseCover.startGame()");
			return false;
		}

		if (stars < 100 && selectedLevel >= 45) {
			handler.showToast(Lan.need100stars);
			System.out.println("LSDefenseCover.startGame()");
			return false;
		}

		if (stars < 150 && selectedLevel >= 60) {
			handler.showToast(Lan.need150stars);
			System.out.println("LSDefenseCover.startGame()");
			return false;
		}

		return true;
	}

	@Override
	public void HUDPointerDragged(float x, float y, int pointer) {

	}

	private int getSelectedSum() {
		int sum = 0;
		for (int i = 0; i < selectedTowers.length; i++) {
			if (selectedTowers[i]) {
				sum++;
			}
		}
		return sum;
	}

	/**
	 * Carries out the action for the current state. Every branch falls through to the reset block
	 * at the end, which clears all press flags and selections.
	 */
	@Override
	public void HUDPointerReleased(float x, float y, int pointer) {
		if (state == MEDALS) {
			if (armoryArea[0].contains(x, y)) {
				popState();
			}
			// A tap on a medal opens its panel. Inside the panel, area 1 closes it, and area 6
			// shows a toast when none of the medal's three tiers is unlocked.
			if (showMedalId == -1) {
				for (int i = 0; i < medalArea.length; i++) {
					if (medalArea[i].contains(x, y)) {
						showMedalId = i;
						break;
					}
				}
			} else if (showMedalId != -1) {

				if (medalInfoArea[1].contains(x, y)) {
					showMedalId = -1;
				} else if (medalInfoArea[6].contains(x, y)) {
					if (!achieveUnlock[showMedalId * 3 + 2] && !achieveUnlock[showMedalId * 3 + 1] && !achieveUnlock[showMedalId * 3]) {
						handler.showToast("Please get the medal first!");
					}
				}
			}
		} else if (state == ARMORY) {
			if (armoryArea[0].contains(x, y)) {
				popState();
			} else {
				if (buyButtonPressed && armoryArea[5].contains(x, y)) {
					setState(BUY_POINT_DIALOG);
				}
			}
		} else if (state == MAIN_MENU) {
			// showLoading is on here only after a press on item 0, so this release resumes the
			// main save even if the finger has moved.
			if (SimpleGame.showLoading) {
				selectedMenu = -1;
				continueGame();
				return;
			} else {
				for (int i = 0; i < 12; i++) {
					// An action runs only when the release lands on the same item that was
					// pressed.
					if (menuArea[i].inside(x, y) && selectedMenu == i) {
						switch (selectedMenu) {
						case 0:
							selectedMenu = -1;
							continueGame();
							return;
						case 1:
							mode = 0;
							// Reads the first short of the temporary save as its level. A read
							// error gives -1 and goes straight to level select. Any other value
							// opens the continue-or-restart dialog.
							DataBasePhone db = new DataBasePhone("brivavan/littlesoldier/", Statics.levelRecNameTemp);
							if (db.exists()) {
								try {
									DataInputStream dis = db.getDataInputStream();
									selectedLevel = dis.readShort();
									dis.close();
								} catch (IOException e) {
									selectedLevel = -1;
									e.printStackTrace();
								}
								if (selectedLevel == -1) {
									setState(LEVEL_SELECT);
									// Called after setState, because setLevelSettings only acts
									// while the state is LEVEL_SELECT.
									setLevelSettings();
								} else {
									setState(CONTINUE_LAST);
								}
							} else {
								setState(LEVEL_SELECT);
								setLevelSettings();
							}

							break;
						case 2:
							setState(ARMORY);
							break;
						case 3:
							setState(SETTING);
							break;
						case 4:
							LSDefenseMain.instance.handler.shareGame();
							break;
						case 5:
							handler.showDetails(handler.getPackageName());
							break;
						case 6:
							showMedalId = -1;
							setState(MEDALS);
							break;
						case 7:
							helpPage = 0;
							setState(HELP);
							break;
						case 8:
							LSDefenseMain.instance.handler.showDetails("http://games.example/list_android.htm");
							break;
						case 9:
							if (LSDefenseMain.instance.handler.isRewardedAdLoaded()) {
								LSDefenseMain.instance.handler.enterTapJoyOffers();
							}
							break;
						case 10:
							break;
						case 11:
							// Resetting to 0 makes drawPackage slide the pop-up in from the top
							// again.
							menuOffsetIndex = 0;
							setState(PACKAGE);
							break;
						}
						break;
					}
				}
				selectedMenu = -1;
			}
		} else if (state == CONTINUE_LAST) {
			if (choiceSelect == 1) {
				// Restarting deletes the temporary save and opens level select without pushing
				// CONTINUE_LAST, so back skips the dialog.
				if (continueArea[0].contains(x, y)) {
					game.mm.deleteTemplate();
					setState(LEVEL_SELECT, false);
				}
			}
			// The loading screen started by the choice 2 press: the cover returns to MAIN_MENU
			// without stacking, and the temporary save loads if it still exists.
			if (SimpleGame.showLoading) {
				setState(MAIN_MENU, false);
				if (new DataBasePhone("brivavan/littlesoldier/", Statics.levelRecNameTemp).exists()) {
					LSDefenseMain.instance.game.cover.continueTempGame();
				}
			}
		} else if (state == SETTING) {
			// Each option takes effect at once, but the user record is saved only when the panel
			// is closed through settingArea[8].
			if (settingArea[0].contains(x, y)) {
				Statics.GRAPHICS_LEVEL = Statics.LOW;
			} else if (settingArea[1].contains(x, y)) {
				Statics.GRAPHICS_LEVEL = Statics.HIGH;
			} else if (settingArea[2].contains(x, y)) {
				Global.enableSound = true;
				playBGM();
			} else if (settingArea[3].contains(x, y)) {
				Global.enableSound = false;
				stopBGM();
			} else if (settingArea[4].contains(x, y)) {
				Statics.showTile = !Statics.showTile;
			} else if (settingArea[6].contains(x, y)) {
				Statics.bigControl = true;
			} else if (settingArea[7].contains(x, y)) {
				Statics.bigControl = false;
			} else if (settingArea[8].contains(x, y)) {
				saveUserRMS();
				setState(MAIN_MENU);
			}
		} else if (state == CREDIT) {
			if (settingArea[8].contains(x, y)) {
				setState(MAIN_MENU);
			}
		} else if (state == HELP) {
			if (helpArea[0].contains(x, y)) {
				// Adding helpPageSum - 1 instead of subtracting 1 keeps the result non-negative.
				// For example, from page 0, (0 + 16) % 17 gives 16.
				helpPage = (helpPage + helpPageSum - 1) % helpPageSum;
			} else if (helpArea[1].contains(x, y)) {
				helpPage = (helpPage + 1) % helpPageSum;
			} else if (helpArea[3].contains(x, y)) {
				setState(MAIN_MENU);
			}
		} else if (state == BUY_POINT_DIALOG) {
			if (buyPointButtonPressed && buyArea[6].contains(x, y)) {
				popState();
			} else {
				for (int i = 0; i < 6; i++) {
					if (buyArea[i].contains(x, y)) {
						// Pack i uses skus[i]. The event label uses the localized price, not the
						// store price.
						LSDefenseMain.instance.handler.buy(i);
						LSDefenseMain.instance.handler.notifyEvents("buy_points", Lan.buyPoints[i] + "(" + Lan.buyPointsPrice[i] + ")");
						break;
					}
				}
			}
		} else if (state == MODE_SELECT) {
			if (modeCloseArea.contains(x, y)) {
				popState();
			} else if (canStartGame) {
				startGame();
			}
		} else if (state == LEVEL_SELECT) {
			CollisionArea[] areas = null;
			if (page == 0) {
				areas = storyLevelArea;
			} else if (page == 1) {
				areas = storyLevelArea1;
			} else if (page == 2) {
				areas = storyLevelArea2;
			} else if (page == 3) {
				areas = storyLevelArea3;
			} else if (page == 4) {
				areas = storyLevelArea4;
			}
			for (int i = 0; i < areas.length; i++) {
				if (areas[i].contains(x, y)) {
					// A closed tile only shows a toast. An open one becomes selectedLevel, which
					// moves the highlight and the info panel.
					if (levelOpen[i + page * 15]) {
						selectedLevel = i + page * 15;
					} else {
						handler.showToast("Please finish level " + (i + page * 15) + " first.");
					}
					break;
				}
			}
			if (levelArea[6].contains(x, y)) {
				setState(MAIN_MENU);
			} else if (levelArea[0].contains(x, y)) {
				diff = 0;
			} else if (levelArea[1].contains(x, y)) {
				diff = 1;
			} else if (levelArea[2].contains(x, y)) {
				diff = 2;
			} else if (levelArea[9].contains(x, y)) {
				setState(ARMORY);
			} else if (levelArea[3].contains(x, y)) {
				startGamePressed = false;
				setState(MODE_SELECT);
			} else if (levelArea[11].contains(x, y)) {
				// Previous and next move 15 levels, which is one page. Next is allowed only while
				// selectedLevel is below Statics.OPEN_LV - 15.
				if (selectedLevel >= 15) {
					selectedLevel -= 15;
				}
			} else if (levelArea[12].contains(x, y)) {
				if (selectedLevel < Statics.OPEN_LV - 15) {
					selectedLevel += 15;
				}
			}
		} else if (state == PROMOTE_LC2) {
			if (PromoLC2Area[0].contains(x, y)) {
				this.handler.showDetails("com.brivavan.littlesoldiers2");
				menuIn = false;
			} else if (PromoLC2Area[1].contains(x, y)) {
				menuIn = false;
			}
		} else if (state == PACKAGE) {
			if (packageArea[6].contains(x, y)) {
				setState(MAIN_MENU);
			} else {
				// Each bought package leaves offset unchanged because of the matching -- and ++,
				// which reproduces the slot packing of drawPackage. Buy ids 6, 7 and 8 are skus
				// package0, package1 and package2.
				int offset = 0;
				if (!package0Purchased) {
					if (packageArea[offset].contains(x, y)) {
						LSDefenseMain.instance.handler.buy(6);
					}
				} else {
					offset--;
				}
				offset++;
				if (!package1Purchased) {
					if (packageArea[offset].contains(x, y)) {
						LSDefenseMain.instance.handler.buy(7);
					}
				} else {
					offset--;
				}
				offset++;
				if (!package2Purchased) {
					if (packageArea[offset].contains(x, y)) {
						LSDefenseMain.instance.handler.buy(8);
					}
				}
			}
		}
		// Runs after every branch, so highlights last only while a finger is down.
		buySelected = -1;
		medalInfoPressed = false;
		helpLeftPresed = false;
		helpRightPresed = false;
		helpBackPressed = false;
		preLevelPressed = false;
		nextLevelPressed = false;
		selectedMode = -1;
		canStartGame = false;
		buyPointButtonPressed = false;
		buyButtonPressed = false;
		upgradeButtonPressed = false;
		settingSelected = false;
		backSelected = false;
		closePressed = false;
		okPressed = false;
		choiceSelect = 0;
		selectedPackage = -1;
	}

	/**
	 * Selects the last open level, which is the highest index whose flag is true. It does nothing
	 * unless the state is already LEVEL_SELECT.
	 */
	public void setLevelSettings() {
		if (state == LEVEL_SELECT) {
			for (int i = 0; i < levelOpen.length; i++) {
				if (levelOpen[i]) {
					selectedLevel = i;
				}
			}
		}
	}

	/**
	 * Resumes the main save, together with its tower record.
	 */
	private void continueGame() {
		loadGame(Statics.levelRecName, Statics.levelTowerRecName, "continue_game");
	}

	/**
	 * Only starts the loading screen. The next release in MAIN_MENU or CONTINUE_LAST does the
	 * actual load.
	 */
	public void continueTempGameStart() {
		SimpleGame.showLoading = true;
		SimpleGame.loadingProgress = 0;
		SimpleGame.loadingStop = 10;
	}

	public void continueTempGame() {
		loadGame(Statics.levelRecNameTemp, Statics.levelTowerRecNameTemp, "continue_temp_game");
	}

	/**
	 * Reads the first three shorts (level, mode, difficulty) and checks them: the level must index
	 * Level.datas, and mode and difficulty must be 0 to 2. Then it prepares the game, loads the
	 * optional tower record and loads the level record again from a fresh stream. Any failure goes
	 * to handleSavedGameLoadFailure.
	 */
	private void loadGame(String levelRecordName, String towerRecordName, String notificationName) {
		SimpleGame.showLoading = true;
		SimpleGame.loadingProgress = 0;
		SimpleGame.loadingStop = 10;
		DataBasePhone dataBasePhone = new DataBasePhone("brivavan/littlesoldier/", levelRecordName);
		try {
			short savedLevel;
			short savedMode;
			short savedDiff;
			try (DataInputStream input = requireSavedGameInput(dataBasePhone, levelRecordName)) {
				savedLevel = input.readShort();
				savedMode = input.readShort();
				savedDiff = input.readShort();
			}
			if (Level.datas == null || savedLevel < 0 || savedLevel >= Level.datas.length) {
				throw new IOException("Invalid saved level: " + savedLevel);
			}
			if (savedMode < 0 || savedMode > 2) {
				throw new IOException("Invalid saved mode: " + savedMode);
			}
			if (savedDiff < 0 || savedDiff > 2) {
				throw new IOException("Invalid saved difficulty: " + savedDiff);
			}

			selectedLevel = savedLevel;
			mode = savedMode;
			diff = savedDiff;
			// Default start runs before the tower ids and the full record are loaded, so the
			// loaded data is applied over fresh defaults.
			game.mm.initDefaultStart();

			DataBasePhone defensePhone = new DataBasePhone("brivavan/littlesoldier/", towerRecordName);
			DataInputStream towerInput = defensePhone.getDataInputStream();
			// A missing tower record is allowed. The level record is required and throws through
			// requireSavedGameInput.
			if (towerInput != null) {
				try {
					game.mm.loadTowerIds(towerInput, savedMode);
				} finally {
					if (towerInput != null) {
						towerInput.close();
					}
				}
			}

			try (DataInputStream fullInput = requireSavedGameInput(dataBasePhone, levelRecordName)) {
				game.mm.load(fullInput);
			}
			// Fields are taken back from game.mm because the full load may set them itself.
			selectedLevel = game.mm.level;
			mode = game.mm.mode;
			diff = game.mm.diff;
			LSDefenseMain.instance.handler.notifyEvents(notificationName, "level " + (selectedLevel + 1));
		} catch (Exception e) {
			handleSavedGameLoadFailure(levelRecordName, towerRecordName, e);
		}
	}

	/**
	 * Turns a missing record into an IOException, so loadGame has a single failure path.
	 */
	private DataInputStream requireSavedGameInput(DataBasePhone dataBasePhone, String recordName) throws IOException {
		DataInputStream input = dataBasePhone.getDataInputStream();
		if (input == null) {
			throw new IOException("Missing saved game: " + recordName);
		}
		return input;
	}

	/**
	 * Deletes both records so the same load is not tried again. It stops the loading screen,
	 * switches the game back to the cover if another subsystem is active, returns to the main menu
	 * and recomputes couldContinue from the main record.
	 */
	private void handleSavedGameLoadFailure(String levelRecordName, String towerRecordName, Exception e) {
		e.printStackTrace();
		new DataBasePhone("brivavan/littlesoldier/", levelRecordName).delete();
		new DataBasePhone("brivavan/littlesoldier/", towerRecordName).delete();
		SimpleGame.showLoading = false;
		SimpleGame.loadingProgress = 100;
		SimpleGame.loadingStop = 0;
		if (game.currSubSys != this) {
			game.setCurrSys(this, -1, true, true, false);
		}
		setState(MAIN_MENU, false);
		couldContinue = new DataBasePhone("brivavan/littlesoldier/", Statics.levelRecName).exists();
		selectedMenu = -1;
		handler.showToast("Can't load saved game.");
	}

	private void playBtn() {
		SoundPlayer.play("btn");
	}

	/**
	 * Entering MAIN_MENU empties the stack, so it is always the bottom state, and popState from a
	 * deeper screen can return to it at most.
	 */
	public void setState(int state) {
		stateStack.push(this.state);
		this.state = state;
		if (state == MAIN_MENU) {
			stateStack.clear();
		}
	}

	/**
	 * With isStack false, the previous state is dropped, so back will not return to it.
	 */
	public void setState(int state, boolean isStack) {
		if (isStack) {
			stateStack.push(this.state);
		}
		this.state = state;
	}

	/**
	 * An empty stack falls back to MAIN_MENU.
	 */
	public void popState() {
		if (stateStack.empty()) {
			state = MAIN_MENU;
		} else {
			state = stateStack.pop();
		}
	}

	/**
	 * Runs from the MODE_SELECT release before the reset block, so selectedMode still holds the
	 * tile pressed. -1 would keep the previous mode. Tower ids are always 0 to 5.
	 */
	private void startGame() {
		LSDefenseMain.instance.handler.notifyEvents("start_game", "level " + (selectedLevel + 1));
		((UMGameHandler) handler).startLevel("" + selectedLevel);
		int towerIds[] = new int[6];
		for (int i = 0; i < 6; i++) {
			towerIds[i] = i;
		}
		if (selectedMode == 0) {
			mode = 0;
		} else if (selectedMode == 1) {
			mode = 1;
		} else if (selectedMode == 2) {
			mode = 2;
		}
		// Releases the menu sprites and stops the music before game.mm sets up the level, loads
		// its map and runs the pre-init, in that order.
		clear();
		game.mm.setLevel(selectedLevel, mode, diff, towerIds);
		game.mm.initDefaultStart();
		game.mm.map.loadMap(Level.datas[selectedLevel].mapName, -1, -1, false, true);
		game.mm.gamePreInit();
	}

	private void drawSelectTower(Graphics g) {
	}

	private void checkDailyReward() {
	}

	/**
	 * Day number computed in the constructor with the same formula as firstPlayDate.
	 */
	public int today;

	private void showDailyReward(int day) {

	}

}
