/*
 * Drives the cover's menus by tapping the centres of its touch areas through LSDefenseMain's HUD
 * input, then painting one frame. One program is built on first use and shared; each test first
 * sets it back to the main menu. Audio is replaced by proxies that only track playing state. The
 * handler records toasts, shop dialogs, sharing, details and events in calls, and the tests
 * compare that list as a string. Areas are found through reflection by field name and index, so
 * renaming a cover field or reordering an area array changes what the tests press.
 */
package com.brivavan.littlesoldiers;

import static com.brivavan.littlesoldiers.LSDefenseCover.*;
import static org.junit.Assert.*;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;

import com.badlogic.gdx.Audio;
import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Color;
import com.brivavan.engine.Global;
import com.brivavan.engine.SimpleGame;
import com.brivavan.engine.animation.normal.CollisionArea;
import com.brivavan.engine.storage.DataBasePhone;
import com.brivavan.j2me.lcdui.Graphics;
import com.brivavan.littlesoldiers.lan.Lan;
import com.brivavan.test.GdxTest;

/** Drives the cover's menus as the desktop program joins them, headless; saves go under target/. */
public class MenusTest {
	/**
	 * Handler calls in order, each a short tag such as "toast <text>", or the event name; cleared
	 * by boot and by the first test.
	 */
	static final List<String> calls = new ArrayList<>();
	/**
	 * Playing state keyed by music name; all fake sounds share the key "sound".
	 */
	static final Map<String, Boolean> playing = new HashMap<>();
	/**
	 * Static, so every test after the first works on the same program and its saves until start
	 * makes a new one.
	 */
	static LSDefenseMain main;
	static LSDefenseCover cover;

	/** Stands in for the audio device: music and sounds that only remember whether they play. */
	static <T> T fake(Class<T> type, String name) {
		// Every Audio, Music or Sound call lands here. newMusic and newSound make further fakes;
		// play, stop and pause record state under the name, and isPlaying reads it back. Every
		// other method returns a zero of its return type, or null.
		return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] { type }, (p, m, a) -> {
			String n = m.getName();
			// Music is keyed by its file name without extension, so tests look up the theme as
			// "main".
			if (n.equals("newMusic"))
				return fake(Music.class, ((FileHandle) a[0]).nameWithoutExtension());
			if (n.equals("newSound"))
				return fake(Sound.class, "sound");
			if (n.equals("play") || n.equals("stop") || n.equals("pause"))
				playing.put(name, n.equals("play"));
			if (n.equals("isPlaying"))
				return playing.getOrDefault(name, false);
			Class<?> r = m.getReturnType();
			if (r == long.class)
				return 0L;
			if (r == float.class)
				return 0f;
			return r == boolean.class ? (Object) false : r == int.class ? (Object) 0 : null;
		}));
	}

	/** A new desktop program over the saves in target/menu-saves, stepped to its main menu. */
	static void start() {
		// The desktop program with its user-facing calls replaced by recorders; notifyEvents keeps
		// only its first argument.
		main = new LSDefenseMain(new LittleSoldierDefenseDesktop() {
			public void showToast(String s) { calls.add("toast " + s); }
			public void showEnterShopDialog(String s) { calls.add("shop " + s); }
			public void shareGame() { calls.add("share"); }
			public void showDetails(String s) { calls.add("details " + s); }
			public void hideSplash() { calls.add("hideSplash"); }
			public void laterInit() { calls.add("laterInit"); }
			public void notifyEvents(String... s) { calls.add(s[0]); }
		});
		main.create();
		cover = main.game.cover;
		// A new program starts on the logo and must reach the main menu within 100 frames.
		assertEquals(LOGO, cover.state);
		for (int i = 0; i < 100 && cover.state == LOGO; i++)
			step();
		assertEquals(MAIN_MENU, cover.state);
	}

	/** Each test starts on the main menu of one program, made on first use. */
	static void boot() {
		// fresh and start run only while main is null; later tests reuse the program and only
		// reset the menu state.
		if (main == null) {
			fresh();
			start();
		}
		// setState rather than a tap, so a test that ends on another screen does not affect the
		// next one.
		cover.setState(MAIN_MENU);
		calls.clear();
	}

	/** No saves yet, storage redirected under target/ and an audio stand-in. */
	static void fresh() {
		File dir = new File("target/menu-saves");
		// Old saves are wiped, so the first boot sees no profile.
		new FileHandle(dir).deleteDirectory();
		Files files = Gdx.files;
		// Local and external paths are mapped to files under dir; every other Files call goes to
		// the real backend.
		Gdx.files = (Files) Proxy.newProxyInstance(Files.class.getClassLoader(), new Class<?>[] { Files.class }, (p, m, a) ->
				m.getName().equals("local") || m.getName().equals("external") ? files.absolute(new File(dir, (String) a[0]).getAbsolutePath()) : m.invoke(files, a));
		Gdx.audio = fake(Audio.class, "");
	}

	static void step() {
		// One frame is a scene render followed by a HUD render.
		main.render(main.g);
		main.renderHUD(main.hudG);
	}

	static CollisionArea area(String name, int i) throws Exception {
		Field f = LSDefenseCover.class.getDeclaredField(name);
		f.setAccessible(true);
		Object v = f.get(cover);
		// A field may hold one area or an array of them; for a single area, i is ignored.
		return v instanceof CollisionArea ? (CollisionArea) v : ((CollisionArea[]) v)[i];
	}

	/** Presses, releases and paints once, at the centre of the cover's area, through LSDefenseMain's HUD input. */
	static void tap(String name, int i) throws Exception {
		CollisionArea a = area(name, i);
		// Down then up at the same point makes a tap; the step after release paints once, so the
		// state the tap set is in place for the asserts.
		main.pHUDToucDown(a.centerX(), a.centerY(), 0);
		main.pHUDTouchUp(a.centerX(), a.centerY(), 0);
		step();
	}

	@Test
	public void logoThenMainMenuWithMusic() throws Throwable {
		GdxTest.run(() -> {
			fresh();
			calls.clear();
			start();
			// Leaving the logo must call hideSplash and then laterInit, with nothing else.
			assertEquals("[hideSplash, laterInit]", calls.toString());
			assertTrue(playing.get("main"));
		});
	}

	@Test
	public void levelSelectDifficultyPagingAndLockedLevels() throws Throwable {
		GdxTest.run(() -> {
			boot();
			tap("menuArea", 1);
			assertEquals(LEVEL_SELECT, cover.state);
			assertEquals(0, cover.selectedLevel);
			// levelArea 2 sets difficulty 2; storyLevelArea 1 points at a level that is still
			// locked, so a toast refuses it and the selection stays at 0.
			tap("levelArea", 2);
			assertEquals(2, cover.diff);
			tap("storyLevelArea", 1);
			assertEquals("[toast Please finish level 1 first.]", calls.toString());
			assertEquals(0, cover.selectedLevel);
			// Paging moves selectedLevel by whole pages: six forward turns must end on 60, and one
			// back turn must then give 45.
			for (int i = 0; i < 6; i++)
				tap("levelArea", 12);
			assertEquals(60, cover.selectedLevel);
			tap("levelArea", 11);
			assertEquals(45, cover.selectedLevel);
			// levelArea 9 opens the armory from level select, and armoryArea 0 returns to the
			// screen it came from, here level select.
			tap("levelArea", 9);
			assertEquals(ARMORY, cover.state);
			tap("armoryArea", 0);
			assertEquals(LEVEL_SELECT, cover.state);
			// levelArea 6 goes back to the main menu.
			tap("levelArea", 6);
			assertEquals(MAIN_MENU, cover.state);
		});
	}

	@Test
	public void modeSelectOpensAndClosesAndKeepsLockedLevelsShut() throws Throwable {
		GdxTest.run(() -> {
			boot();
			tap("menuArea", 1);
			// After one page turn the selection is a level not yet open, and levelArea 3 opens
			// mode select on it; choosing a mode must neither leave mode select nor start loading.
			tap("levelArea", 12);
			tap("levelArea", 3);
			assertEquals(MODE_SELECT, cover.state);
			tap("modeArea", 0);
			assertEquals(MODE_SELECT, cover.state);
			assertFalse(SimpleGame.showLoading);
			tap("modeCloseArea", 0);
			assertEquals(LEVEL_SELECT, cover.state);
		});
	}

	@Test
	public void armoryUpgradesAndSellsWithPoints() throws Throwable {
		GdxTest.run(() -> {
			boot();
			tap("menuArea", 2);
			assertEquals(ARMORY, cover.state);
			// With 1500 points, armoryArea 14 picks the extra-life item and 20 buys one level for
			// 1000, leaving 500, which must already be in the shop record.
			cover.point.setValue(1500);
			tap("armoryArea", 14);
			tap("armoryArea", 20);
			assertEquals(1, cover.shopItemsLevel[MORE_LIFE]);
			assertEquals(500, cover.getPts());
			assertEquals(500, new DataBasePhone(LSDefenseMain.REC_PATH, "littlesoldier_shop").getDataInputStream().readInt());
			// A second upgrade with only 500 fails: the handler gets the buy_weapon event and the
			// shop dialog with the getMorePoint text, and the level stays 1.
			tap("armoryArea", 20);
			assertEquals("[buy_weapon, shop " + Lan.getMorePoint + "]", calls.toString());
			assertEquals(1, cover.shopItemsLevel[MORE_LIFE]);
			// armoryArea 19 sells one level back for 500, half the 1000 paid; selling again at
			// level 0 changes nothing.
			tap("armoryArea", 19);
			assertEquals(0, cover.shopItemsLevel[MORE_LIFE]);
			assertEquals(1000, cover.getPts());
			tap("armoryArea", 19);
			assertEquals(1000, cover.getPts());
			tap("armoryArea", 0);
			assertEquals(MAIN_MENU, cover.state);
		});
	}

	@Test
	public void buyPointsFromTheArmory() throws Throwable {
		GdxTest.run(() -> {
			boot();
			tap("menuArea", 2);
			int pts = cover.getPts();
			// armoryArea 5 opens the point dialog; on the desktop, buyArea 1 grants 10000 at once
			// and reports buy_points.
			tap("armoryArea", 5);
			assertEquals(BUY_POINT_DIALOG, cover.state);
			tap("buyArea", 1);
			assertEquals(pts + 10000, cover.getPts());
			assertEquals("[buy_points]", calls.toString());
			// buyArea 6 closes the dialog back to the armory.
			tap("buyArea", 6);
			assertEquals(ARMORY, cover.state);
		});
	}

	@Test
	public void packagesAreBoughtAndLeaveTheirSlot() throws Throwable {
		GdxTest.run(() -> {
			boot();
			tap("menuArea", 11);
			assertEquals(PACKAGE, cover.state);
			int bombers = cover.bomberSum.getValue();
			// A bought package leaves its slot, so the second tap on slot 0 must act on the
			// package that took its place, adding 130 bombers.
			tap("packageArea", 0);
			assertTrue(cover.package0Purchased);
			tap("packageArea", 0);
			assertEquals(bombers + 130, cover.bomberSum.getValue());
			// Package 2 sets the machine gun power item to level 30.
			tap("packageArea", 1);
			assertTrue(cover.package2Purchased);
			assertEquals(30, cover.shopItemsLevel[POWER_MACHINEGUN]);
			tap("packageArea", 6);
			assertEquals(MAIN_MENU, cover.state);
		});
	}

	@Test
	public void settingsAreKeptAfterRestartOnlyWithOk() throws Throwable {
		GdxTest.run(() -> {
			boot();
			tap("menuArea", 3);
			assertEquals(SETTING, cover.state);
			// Only this first visit ends with settingArea 8; tapping settingArea 3 must stop the
			// main music.
			tap("settingArea", 0);
			tap("settingArea", 3);
			assertFalse(playing.get("main"));
			tap("settingArea", 4);
			tap("settingArea", 6);
			tap("settingArea", 8);
			assertEquals(MAIN_MENU, cover.state);
			tap("menuArea", 3);
			// This second visit restarts the music with settingArea 2 and then leaves with
			// settingArea 1 without confirming, so after the restart the values of the first visit
			// must come back.
			tap("settingArea", 2);
			assertTrue(playing.get("main"));
			tap("settingArea", 1);
			// The statics are changed before start, so the expected values can only come from the
			// saved settings.
			Statics.GRAPHICS_LEVEL = 0;
			Statics.showTile = Statics.bigControl = false;
			start();
			assertEquals(1, Statics.GRAPHICS_LEVEL);
			assertFalse(Global.enableSound);
			assertTrue(Statics.showTile && Statics.bigControl);
			// A third visit with different areas, confirmed with 8, leaves graphics level 0.
			for (int i : new int[] { 3, 1, 2, 4, 7, 8 })
				tap(i == 3 ? "menuArea" : "settingArea", i);
			assertEquals(0, Statics.GRAPHICS_LEVEL);
		});
	}

	@Test
	public void helpTurnsThroughSeventeenPages() throws Throwable {
		GdxTest.run(() -> {
			boot();
			// helpArea 0 steps back from page 0 and wraps to 16. From 16, 17 forward steps come
			// round to 16 again and one more gives 0, so the 17 pages wrap both ways.
			tap("menuArea", 7);
			assertEquals(HELP, cover.state);
			tap("helpArea", 0);
			assertEquals(16, get("helpPage"));
			for (int i = 0; i < 17; i++)
				tap("helpArea", 1);
			assertEquals(16, get("helpPage"));
			tap("helpArea", 1);
			assertEquals(0, get("helpPage"));
			tap("helpArea", 3);
			assertEquals(MAIN_MENU, cover.state);
		});
	}

	/**
	 * Reads a private cover field by name.
	 */
	static Object get(String name) throws Exception {
		Field f = LSDefenseCover.class.getDeclaredField(name);
		f.setAccessible(true);
		return f.get(cover);
	}

	@Test
	public void medalsShowTheirInfoAndRank() throws Throwable {
		GdxTest.run(() -> {
			boot();
			cover.allScore = 3000000;
			tap("menuArea", 6);
			assertEquals(MEDALS, cover.state);
			// medalArea 4 opens the card for medal 4. medalInfoArea 6 on a medal not yet earned
			// only shows a toast, and medalInfoArea 1 closes the card, setting showMedalId to -1.
			tap("medalArea", 4);
			assertEquals(4, get("showMedalId"));
			tap("medalInfoArea", 6);
			assertEquals("[toast Please get the medal first!]", calls.toString());
			tap("medalInfoArea", 1);
			assertEquals(-1, get("showMedalId"));
			// The medal screen is left through armoryArea 0, the same back area the armory uses.
			tap("armoryArea", 0);
			assertEquals(MAIN_MENU, cover.state);
		});
	}

	@Test
	public void shareRateAndMoreGamesReachTheHandler() throws Throwable {
		GdxTest.run(() -> {
			boot();
			// Menu areas 4, 5 and 8 only call the handler: share, then details with the package
			// name and with a list page; the cover stays on the main menu.
			tap("menuArea", 4);
			tap("menuArea", 5);
			tap("menuArea", 8);
			assertEquals("[share, details com.brivavan.littlesoldiers, details http://games.example/list_android.htm]", calls.toString());
			assertEquals(MAIN_MENU, cover.state);
		});
	}

	/** The star gates of the later pages, counted over all levels, with the toast that refuses. */
	@Test
	public void starGatesRefuseLaterPages() throws Throwable {
		GdxTest.run(() -> {
			boot();
			// 19 stars must refuse level 20 with the need20stars toast; one more star on level 70
			// makes 20, and canStartGame allows it. The fields are put back afterwards because the
			// shared program carries them into later tests.
			cover.levelOpen[20] = true;
			cover.selectedLevel = 20;
			cover.stars[3] = 19;
			assertFalse(cover.canStartGame(20));
			assertEquals("[toast " + Lan.need20stars + "]", calls.toString());
			cover.stars[70] = 1;
			assertTrue(cover.canStartGame(20));
			cover.stars[3] = cover.stars[70] = 0;
			cover.levelOpen[20] = false;
		});
	}

	/** Dialogs paint their frames over a dimmed screen: shapes and text take the 2D colour, images keep the batch colour. */
	@Test
	public void shapesAndTextDoNotTintImages() throws Throwable {
		GdxTest.run(() -> {
			Graphics g = new Graphics();
			g.begin();
			// 0x88000000 is ARGB, alpha 0x88 over black; fillRect and drawLine must leave the
			// batch colour white.
			g.setColor2D(0x88000000);
			g.fillRect(0, 0, 800, 480);
			g.drawLine(0, 0, 10, 10);
			assertEquals(Color.WHITE, g.getColor());
			// setColor's alpha of 0.5 is expected to scale the 2D colour's alpha as well, while
			// leaving its rgb black.
			g.setColor(1, 1, 1, 0.5f);
			assertEquals(new Color(0, 0, 0, 0x88 / 255f * 0.5f), g.getColor2D());
			g.end();
			g.dispose();
		});
	}
}
