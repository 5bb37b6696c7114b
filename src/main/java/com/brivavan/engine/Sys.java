package com.brivavan.engine;

import com.brivavan.j2me.lcdui.Font;

/**
 * Engine-wide settings: data roots, languages, fonts and timing. Global extends it, so every
 * member is also read as Global.X.
 */
public class Sys {
	/**
	 * Milliseconds per animation tick (Global.setFrameDuration), and seconds per logic frame
	 * (Global.setFps).
	 */
	public static int FRAME_PER_MM = 50;
	public static float DELTA = 0.05f;

	public static boolean AUTO_FIRE;
	public static boolean DEBUG_DRAW_ON;

	public static boolean NPC_SHOWNAME = true;
	public static boolean NPC_COLLIDABLE = true;
	public static float NPC_CLOSE_DISTANCE = 40;

	/**
	 * Data roots; every root ends with "/" because callers append the file name. setRootSuffix
	 * puts a common prefix in front of all of them.
	 */
	public static String defRoot = "def/";
	public static String spriteRoot = "sprite/";
	public static String soundRoot = "sound/";
	public static String particleRoot = "particle/";
	public static String addPngRoot = "png/";
	public static String scriptRoot = "script/";
	public static String mapRoot = "map/";
	public static String fontRoot = "font/";

	/**
	 * Base names of the RPG def tables under defRoot (".bin" is appended), set by loadSetting.
	 */
	public static String defItem;
	public static String defMission;
	public static String defNpc;
	public static String defEnemy;

	public static String initScript;
	public static String initMap;
	public static int initX, initY;

	/**
	 * 0 EN, 1 CN_ZH, 2 CN_TW, 3 JP, 4 KR. lanFolderSuffix[lan] is put before ".bin" for the
	 * localized sprite files.
	 */
	public static int lan;
	public static String[] lanFolderSuffix = { "", "_cn", "_tw", "_jp", "_kr" };
	private static int[] supportedLanguages = { 0 };

	/**
	 * Gdx.files does not exist yet when this class is loaded: a Font opens its TrueType file on
	 * first use. fontHeight is the size of font (Font's default size).
	 */
	public static Font font, fontLarge;
	public static float fontHeight = 16;
	public static Font fontFree, fontBoldFree, fontItalicFree;

	public static boolean antiAlias;
	public static int money;

	static {
		initFonts();
	}

	public static void setSupportedLanguage(int... languages) {
		supportedLanguages = languages;
	}

	public static boolean isSupported(int language) {
		for (int i = 0; i < supportedLanguages.length; i++) {
			if (supportedLanguages[i] == language) {
				return true;
			}
		}
		return false;
	}

	/**
	 * The first supported language.
	 */
	public static int getDefaultLanguage() {
		return supportedLanguages.length > 0 ? supportedLanguages[0] : 0;
	}

	/**
	 * Sets lan and rebuilds the fonts: Chinese, Japanese and Korean use the CJK font file.
	 */
	public static void setLanguage(int language) {
		lan = language;
		initFonts();
	}

	/**
	 * Every root becomes suffix + kind + "/", e.g. "ls/rpg/" gives defRoot "ls/rpg/def/". The
	 * fonts are rebuilt under the new fontRoot.
	 */
	public static void setRootSuffix(String suffix) {
		defRoot = suffix + "def/";
		spriteRoot = suffix + "sprite/";
		soundRoot = suffix + "sound/";
		particleRoot = suffix + "particle/";
		addPngRoot = suffix + "png/";
		scriptRoot = suffix + "script/";
		mapRoot = suffix + "map/";
		fontRoot = suffix + "font/";
		initFonts();
	}

	private static void initFonts() {
		boolean cjk = lan >= 1 && lan <= 4;
		String regular = fontRoot + (cjk ? "cjk.ttf" : "regular.ttf");
		font = new Font(regular);
		fontLarge = new Font(regular).setTrueTypeSize(24);
		fontFree = new Font(regular);
		fontBoldFree = new Font(fontRoot + (cjk ? "cjk.ttf" : "bold.ttf"));
		fontItalicFree = new Font(fontRoot + (cjk ? "cjk.ttf" : "italic.ttf"));
	}

	/**
	 * Names of the def tables and the start script; called by Global.loadBin.
	 */
	public static void loadSetting() {
		defItem = "item";
		defMission = "mission";
		defNpc = "npc";
		defEnemy = "enemy";
		initScript = "init.sc";
	}
}
