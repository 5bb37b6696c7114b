/*
 * Holds engine-wide static state: screen and HUD sizes, touch coordinates, dialog, choice, story
 * and list UI flags, loaded game data tables, save-slot metadata and key-code helpers. When the
 * class loads, the static initializer sorts the device into a type by its screen resolution.
 * loadBin runs once: it calls Sys.loadSetting, reads the item, mission, NPC and enemy binary
 * tables from Sys.defRoot, then probes each save slot. The key helpers compare the shared
 * keyState, and resetKeyState clears it together with SimpleGame's pending keys.
 */
package com.brivavan.engine;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.brivavan.android.StageApplicationAdapter;
import com.brivavan.engine.beans.EnemyTemplate;
import com.brivavan.engine.beans.Item;
import com.brivavan.engine.beans.Mission;
import com.brivavan.engine.beans.Npc;
import com.brivavan.engine.map.sprite.Role;
import com.brivavan.engine.notifier.Notify;
import com.brivavan.engine.util.CatLog;
import com.brivavan.engine.util.Tool;

import java.io.DataInputStream;
import java.util.Hashtable;
import java.util.Vector;

public class Global extends Sys {
	/**
	 * 记录一次主循环的开始时间
	 */
	public static long MAIN_LOOP;

	public static int scrWidth = 800;
	public static int scrHeight = 480;

	public static int sceneWidth;
	public static int sceneHeight;

	public static int HUDWidth = 800;
	public static int HUDHeight = 480;

	/**
	 * Half sizes are kept precomputed with a right shift (800 >> 1 = 400); setScreenResolution and
	 * setHUDResolution recompute them, so change sizes only through those methods.
	 */
	public static int halfScrW = 800 >> 1;
	public static int halfScrH = 480 >> 1;
	public static int halfHUDW = 800 >> 1;
	public static int halfHUDH = 480 >> 1;

	public static int DEV_WIDTH;
	public static int DEV_HEIGHT;

	/**
	 * Every touch coordinate starts at -1 rather than 0.
	 */
	public static float currX = -1, currY = -1;
	public static float lastX = -1, lastY = -1;
	public static float pressX = -1, pressY = -1;
	public static float releaseX = -1, releaseY = -1;
	public static float HUDcurrX = -1, HUDcurrY = -1;
	public static float HUDlastX = -1, HUDlastY = -1;
	public static float HUDpressX = -1, HUDpressY = -1;
	public static float HUDReleasedX = -1, HUDReleasedY = -1;

	/**
	 * Ratios of device size to logical screen size, set by setDevSize; for example, a 1600x960
	 * device over an 800x480 screen gives 2.0 on both axes.
	 */
	public static float SCALE_WIDTH;
	public static float SCALE_HEIGHT;

	public static boolean dragged;
	public static boolean pointerPressed;

	public static Vector uiItem = new Vector();

	/**
	 * Guards loadBin so the binary tables are read only once per process.
	 */
	public static boolean loaded = false;

	/**
	 * 功能性提示
	 */
	public static boolean notifing;
	public static Vector notify = new Vector();
	public static Notify currNotify;

	public static long notifyStartTime; // 功能提示起动的时间

	/**
	 * -------------功能性剧情---------------
	 */
	public static boolean noneActiveScript; // 标识当前是否没有在播放剧情

	/**
	 * 对话框
	 */
	public static boolean isTextBoxActive = false; // 是否开始对话

	public static String[] textMsg;
	public static int textBoxNPC; // 设定对话的NPC

	/**
	 * 选择框
	 */
	public static boolean isChoiceActive = false; // 是否在选择状态

	public static String choiceSelect1 = null; // 选项1
	public static String choiceSelect2 = null; // 选项2

	/**
	 * 剧情框
	 */

	public static boolean isStoryScreenActive = false; // 是否在剧情画面中
	public static int storyX, storyY; // 剧情人物位置

	public static int focusNpc; // 主角观察的NPC
	public static int focusMoveX, focusMoveY;

	/**
	 * 列表框
	 */
	public static boolean isListBoxActive = false; // 是否在选择状态
	public static String[] listBoxMsg; // 列表内容

	/**
	 * -------------功能性剧情---------------
	 */

	/**
	 * 在地图上行走的英雄角色
	 */
	public static Role walkHero;

	/**
	 * 道具相关
	 */
	public static Item[] itemList;

	/**
	 * 任务相关
	 */
	public static Mission[] missions;

	/**
	 * npc定义
	 */
	public static Npc[] npcList;

	/**
	 * enemy
	 */
	public static EnemyTemplate[] enemys;

	public static boolean needBoldFont;

	public static boolean needItalicFont;

	public static boolean enableSound = true;

	public static boolean cacheFont;

	public static Hashtable sconst = new Hashtable();

	public static int[] colorArray;
	public static int[] colorLoc;

	public static String rmsPath = "/sdcard/BrivaVan/";
	public static String rmsName = "starwar";
	public static int maxRMSLoc = 1;

	/**
	 * These arrays are indexed by slot number in loadBin and rmsExists, so each must be at least
	 * maxRMSLoc long.
	 */
	public static boolean[] rmsExists = new boolean[1];
	public static String[] rmsDate = new String[1];
	public static String[] rmsTime = new String[1];

	public static final int ORG_KEY_NUM0 = 0x30; // Key codes are the same as the ASCII values
	public static final int ORG_KEY_NUM1 = 0x31;
	public static final int ORG_KEY_NUM2 = 0x32;
	public static final int ORG_KEY_NUM3 = 0x33;
	public static final int ORG_KEY_NUM4 = 0x34;
	public static final int ORG_KEY_NUM5 = 0x35;
	public static final int ORG_KEY_NUM6 = 0x36;
	public static final int ORG_KEY_NUM7 = 0x37;
	public static final int ORG_KEY_NUM8 = 0x38;
	public static final int ORG_KEY_NUM9 = 0x39;
	public static final int ORG_KEY_STAR = 0x2A; // *
	public static final int ORG_KEY_POUND = 0x23; // #
	
	/**
	 * Direction and soft keys use negative codes so they never clash with the positive ASCII codes
	 * of digit keys in keyState.
	 */
	public static final int ORG_KEY_UP = -1;
	public static final int ORG_KEY_DOWN = -2;
	public static final int ORG_KEY_LEFT = -3;
	public static final int ORG_KEY_RIGHT = -4;
	public static final int ORG_KEY_FIRE = -5;
	public static final int ORG_KEY_CMDLEFT = -6;
	public static final int ORG_KEY_CMDRIGHT = -7;
	
	/**
	 * Each KEY_ value equals its ORG_ value, so standardKey currently hands back the same code it
	 * receives.
	 */
	public static final int KEY_NUM0 = 0x30; // Key codes are the same as the ASCII values
	public static final int KEY_NUM1 = 0x31;
	public static final int KEY_NUM2 = 0x32;
	public static final int KEY_NUM3 = 0x33;
	public static final int KEY_NUM4 = 0x34;
	public static final int KEY_NUM5 = 0x35;
	public static final int KEY_NUM6 = 0x36;
	public static final int KEY_NUM7 = 0x37;
	public static final int KEY_NUM8 = 0x38;
	public static final int KEY_NUM9 = 0x39;
	public static final int KEY_STAR = 0x2A; // *
	public static final int KEY_POUND = 0x23; // #
	
	public static final int KEY_UP = -1;
	public static final int KEY_DOWN = -2;
	public static final int KEY_LEFT = -3;
	public static final int KEY_RIGHT = -4;
	public static final int KEY_FIRE = -5;
	public static final int KEY_CMDLEFT = -6;
	public static final int KEY_CMDRIGHT = -7;

	public static int deviceType;

	/**
	 * Device types are consecutive ints from 0 to 3.
	 */
	public final static int IP4S = 0;
	public final static int IP5 = IP4S + 1;
	public final static int IPAD = IP5 + 1;
	public final static int ANDROID = IPAD + 1;

	static {
		Gdx.app.debug("cat-engine", "==========================screen resolution "
				+ Gdx.graphics.getWidth() + "-" + Gdx.graphics.getHeight());
		// The first matching branch wins: 1136x640 gives IP5, 800x480 gives IP4S through the 480
		// height, 1024x768 gives IPAD, and 1280x720 falls through to ANDROID.
		if (Gdx.graphics.getWidth() == 1136
				|| Gdx.graphics.getHeight() == 1136) {
			deviceType = IP5;
		} else if (Gdx.graphics.getWidth() == 960
				|| Gdx.graphics.getHeight() == 960
				|| Gdx.graphics.getWidth() == 480
				|| Gdx.graphics.getHeight() == 480) {
			deviceType = IP4S;
		} else if (Gdx.graphics.getWidth() == 2048
				|| Gdx.graphics.getHeight() == 2048
				|| Gdx.graphics.getWidth() == 1024
				|| Gdx.graphics.getHeight() == 1024) {
			deviceType = IPAD;
		} else {
			deviceType = ANDROID;
		}
	}

	/**
	 * Layout: one UTF header that is skipped, an int count, then one UTF string per item, with the
	 * loop index passed as the item's id. On any exception the error is logged and itemList may be
	 * left null or partly filled.
	 */
	public static void loadItem() {
		try {
			DataInputStream dis = Tool.getDataInputStream(Sys.defRoot + Sys.defItem
					+ ".bin");
			dis.readUTF();
			int len = dis.readInt();
			itemList = new Item[len];
			for (int i = 0; i < len; i++) {
				itemList[i] = new Item(i, dis.readUTF());
			}
			dis.close();
		} catch (Exception e) {
			CatLog.printError(e);
		}

	}

	/**
	 * Each EnemyTemplate reads its own record from the shared stream, so the next record lines up
	 * only if read consumes exactly one record.
	 */
	public static void loadEnemy() {
		try {
			DataInputStream dis = Tool.getDataInputStream(Sys.defRoot + Sys.defEnemy
					+ ".bin");
			dis.readUTF();
			int len = dis.readInt();
			enemys = new EnemyTemplate[len];
			for (int i = 0; i < len; i++) {
				enemys[i] = new EnemyTemplate(i);
				enemys[i].read(dis);
			}
			dis.close();
		} catch (Exception e) {
			CatLog.printError(e);
		}
	}

	public static void loadNpc() {
		try {
			DataInputStream dis = Tool.getDataInputStream(Sys.defRoot + Sys.defNpc
					+ ".bin");
			dis.readUTF();
			int len = dis.readInt();
			npcList = new Npc[len];
			for (int i = 0; i < len; i++) {
				// Java evaluates arguments left to right, so the three UTF reads fill the Npc
				// constructor parameters in file order.
				npcList[i] = new Npc(dis.readUTF(), dis.readUTF(), dis
						.readUTF());
			}
			dis.close();
		} catch (Exception e) {
			CatLog.printError(e);
		}
	}

	public static void loadMission() {
		try {
			DataInputStream dis = Tool.getDataInputStream(Sys.defRoot + Sys.defMission
					+ ".bin");
			dis.readUTF();
			int len = dis.readInt();
			missions = new Mission[len];
			for (int i = 0; i < len; i++) {
				// Record layout is two ints followed by two UTF strings, read in argument order.
				missions[i] = new Mission(dis.readInt(), dis.readInt(), dis
						.readUTF(), dis.readUTF());
			}
			dis.close();
		} catch (Exception e) {
			CatLog.printError(e);
		}
	}

	/**
	 * The flag is set before loading, so a failed load is not retried on a later call.
	 */
	public static void loadBin() {
		if (!loaded) {
			loaded = true;
			Sys.loadSetting();
			loadItem(); // 道具
			loadMission(); // 任务
			loadNpc(); // NPC
			loadEnemy(); // 怪物
			for (int i = 0; i < maxRMSLoc; i++) {
				// The slot file name is the directory, base name and slot index, for example
				// "/sdcard/BrivaVan/starwar0".
				rmsExists[i] = rmsExists(i, rmsPath + rmsName + i);
			}
		}
	}

	/**
	 * Returns true only when the save file exists and its leading date and time strings can be
	 * read; those strings are stored in rmsDate[i] and rmsTime[i]. If the save directory is
	 * missing it is created and false is returned without checking the file. A missing file leaves
	 * the slot's strings untouched.
	 */
	public static boolean rmsExists(int i, String rms) {
		if (!Gdx.files.external(rmsPath).exists()) {
			Gdx.files.external(rmsPath).mkdirs();
			return false;
		}
		boolean result = false;
		try {
			FileHandle fh = Gdx.files.external(rms);
			if (fh.exists()) {
				// try-with-resources closes the stream even if a readUTF throws.
				try (DataInputStream dis = new DataInputStream(fh.read())) {
					rmsDate[i] = dis.readUTF();
					rmsTime[i] = dis.readUTF();
				}
				Gdx.app.debug("cat-engine", rms + " exists:" + rmsDate[i]);
				result = true;
			}
		} catch (Exception e) {
			CatLog.printError(e);
			// On a read failure the slot shows a placeholder date (meaning "no record") and an
			// empty time.
			rmsDate[i] = "无记录";
			rmsTime[i] = "";
			result = false;
		}
		return result;
	}

	public static void setFrameDuration(int duration) {
		FRAME_PER_MM = duration;
	}

	/**
	 * Each direction accepts its arrow key or the matching keypad digit: 2 up, 8 down, 4 left, 6
	 * right.
	 */
	public static final boolean Up() {
		return keyState == KEY_UP || keyState == KEY_NUM2;
	}

	public static final boolean Down() {
		return keyState == KEY_DOWN || keyState == KEY_NUM8;
	}

	public static final boolean Left() {
		return keyState == KEY_LEFT || keyState == KEY_NUM4;
	}

	public static final boolean Right() {
		return keyState == KEY_RIGHT || keyState == KEY_NUM6;
	}

	public static int keyState;

	public static final boolean Fire() {
		// While AUTO_FIRE is set, Fire is true whatever key is held.
		return AUTO_FIRE || keyState == KEY_FIRE || keyState == KEY_NUM5;
	}

	/**
	 * Unlike Fire, Confirm ignores AUTO_FIRE and also accepts the left soft key.
	 */
	public static final boolean Confirm() {
		return keyState == KEY_FIRE || keyState == KEY_NUM5
				|| keyState == KEY_CMDLEFT;
	}

	public static final boolean LeftCmd() {
		return keyState == KEY_CMDLEFT;
	}

	public static final boolean Cancel() {
		return keyState == KEY_CMDRIGHT;
	}

	// Magic Keys are game related

	public static final boolean Star() {
		return keyState == KEY_STAR;
	}

	public static final boolean Pound() {
		return keyState == KEY_POUND;
	}

	/**
	 * Returns 0 for key 1 and -1 for every other key.
	 */
	public static final int MagicKeys() {
		switch (keyState) {
		case KEY_NUM1:
			return 0;
		}

		return -1;
	}

	public static final boolean AnyKey() {
		// Zero means no key: resetKeyState stores 0, and standardKey returns 0 for unknown codes.
		return (keyState != 0);
	}

	public static final boolean isKeyDown(int value) {
		// Unlike the equality checks above, this tests a bit mask against BaseGame.curKeyCode, so
		// value is expected to be a bit flag.
		return (((value & BaseGame.curKeyCode) != 0));
	}

	public static void resetKeyState() {
		// SimpleGame's pressed flag and queued keys are cleared together with keyState, so no
		// queued key comes back after the reset.
		SimpleGame.keyPressed = false;
		SimpleGame.tempKey.removeAllElements();
		keyState = 0;
		pointerPressed = false;
	}

	public static void setScreenResolution(int width, int height) {
		scrWidth = width;
		scrHeight = height;
		halfScrW = scrWidth >> 1;
		halfScrH = scrHeight >> 1;
	}

	public static void setHUDResolution(int width, int height) {
		HUDWidth = width;
		HUDHeight = height;
		halfHUDW = HUDWidth >> 1;
		halfHUDH = HUDHeight >> 1;
	}

	public static void setDevSize(int width, int height) {
		DEV_WIDTH = width;
		DEV_HEIGHT = height;
		// The float casts stop integer division from truncating; device 1200 over screen 800 gives
		// 1.5, not 1.
		SCALE_WIDTH = ((float) DEV_WIDTH / (float) scrWidth);
		SCALE_HEIGHT = ((float) DEV_HEIGHT / (float) scrHeight);
	}

	public static void setFps(int fps) {
		StageApplicationAdapter.instance.setFps(fps);
		// DELTA is fps divided by 1000, so fps 30 gives 0.03.
		DELTA = ((float) fps) / 1000;
	}

	/**
	 * Maps a raw key code to the engine's code; any code not listed returns 0, which AnyKey treats
	 * as no key.
	 */
	public static int standardKey(int code) {
		switch (code) {
		case ORG_KEY_UP:
			return KEY_UP;
		case ORG_KEY_DOWN:
			return KEY_DOWN;
		case ORG_KEY_LEFT:
			return KEY_LEFT;
		case ORG_KEY_RIGHT:
			return KEY_RIGHT;
		case ORG_KEY_FIRE:
			return KEY_FIRE;
		case ORG_KEY_CMDLEFT:
			return KEY_CMDLEFT;
		case ORG_KEY_CMDRIGHT:
			return KEY_CMDRIGHT;
		case ORG_KEY_NUM0:
			return KEY_NUM0;
		case ORG_KEY_NUM1:
			return KEY_NUM1;
		case ORG_KEY_NUM2:
			return KEY_NUM2;
		case ORG_KEY_NUM3:
			return KEY_NUM3;
		case ORG_KEY_NUM4:
			return KEY_NUM4;
		case ORG_KEY_NUM5:
			return KEY_NUM5;
		case ORG_KEY_NUM6:
			return KEY_NUM6;
		case ORG_KEY_NUM7:
			return KEY_NUM7;
		case ORG_KEY_NUM8:
			return KEY_NUM8;
		case ORG_KEY_NUM9:
			return KEY_NUM9;
		case ORG_KEY_STAR:
			return KEY_STAR;
		case ORG_KEY_POUND:
			return KEY_POUND;
		}
		return 0;
	}
	
}
