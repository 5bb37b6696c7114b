/*
 * Plays real levels headless through the desktop program. One shared LSDefenseMain is booted to
 * the main menu, and levels are started through the cover's mode select. Input is fed the way the
 * desktop passes it on: HUD point first, then the scene point under the camera. Reflection helpers
 * reach private fields and methods by name. The tests share the program, its saves under target
 * and whatever level is loaded, so their order matters.
 */
package com.brivavan.littlesoldiers;

import static org.junit.Assert.*;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import com.brivavan.engine.Sys;
import com.brivavan.engine.animation.normal.CollisionArea;
import com.brivavan.engine.storage.DataBasePhone;
import com.brivavan.littlesoldiers.bullet.AirMissile;
import com.brivavan.littlesoldiers.bullet.PickableHUD;
import com.brivavan.littlesoldiers.enemy.BaseEnemy;
import com.brivavan.test.GdxTest;

/**
 * Name order a_, b_, c_: c_ reuses the level that b_ leaves on screen, and starts level 0 only
 * when none is shown.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
/** Plays levels through the desktop program's own classes, headless; saves go under target/. */
public class PlayThroughTest {
	static LSDefenseMain main;
	static LSDefenseGame game;

	/**
	 * The field is looked up from the runtime class upward, so private fields of superclasses are
	 * found too.
	 */
	static Object get(Object o, String f) throws Exception {
		Field fd = field(o.getClass(), f);
		return fd.get(o);
	}

	static void set(Object o, String f, Object v) throws Exception {
		field(o.getClass(), f).set(o, v);
	}

	/**
	 * Walks from c to Object; NoSuchFieldException comes only after every class has been tried.
	 */
	static Field field(Class<?> c, String f) throws Exception {
		for (; c != null; c = c.getSuperclass())
			try {
				Field fd = c.getDeclaredField(f);
				fd.setAccessible(true);
				return fd;
			} catch (NoSuchFieldException e) {
			}
		throw new NoSuchFieldException(f);
	}

	/**
	 * Searches only the methods declared on the runtime class, by name and argument count; the
	 * first match wins, so overloads with the same count can't be told apart.
	 */
	static Object call(Object o, String m, Object... args) throws Exception {
		for (Method md : o.getClass().getDeclaredMethods())
			if (md.getName().equals(m) && md.getParameterCount() == args.length) {
				md.setAccessible(true);
				return md.invoke(o, args);
			}
		throw new NoSuchMethodException(m);
	}

	static void step(int n) {
		for (int i = 0; i < n; i++) {
			main.render(main.g);
			main.renderHUD(main.hudG);
		}
	}

	/** A touch as the desktop input hands it on: HUD coordinates first, then the scene point under them. */
	static void touch(int kind, float x, float y) {
		com.badlogic.gdx.graphics.OrthographicCamera c = main.camera;
		// Offset from the screen centre, scaled by zoom and added to the camera position. With the
		// camera at (400, 240), HUD (100, 50) maps to (100, 50) at zoom 1 and to (-200, -140) at
		// zoom 2.
		float wx = c.position.x + (x / 800 - 0.5f) * 800 * c.zoom, wy = c.position.y + (y / 480 - 0.5f) * 480 * c.zoom;
		// kind 0 is press, 1 is drag, and anything else is release.
		if (kind == 0) {
			game.HUDPointerPressed(x, y, 0);
			game.pointerPressed(wx, wy, 0);
		} else if (kind == 1) {
			game.HUDPointerDragged(x, y, 0);
			game.pointerDragged(wx, wy, 0);
		} else {
			game.HUDPointerReleased(x, y, 0);
			game.pointerReleased(wx, wy, 0);
		}
	}

	static void tap(CollisionArea a) {
		touch(0, a.centerX(), a.centerY());
		touch(2, a.centerX(), a.centerY());
		step(1);
	}

	/** Drags tower slot j from the tower bar to tile (tx, ty) of a map shown whole. */
	static void build(int j, int tx, int ty) throws Exception {
		CollisionArea a = ((CollisionArea[]) get(game.mm, "towerArea"))[j];
		touch(0, a.centerX(), a.centerY());
		// Tiles are 40 pixels square, so the centre of tile (5, 5) is at (220, 220).
		touch(1, tx * 40 + 20, ty * 40 + 20);
		touch(2, tx * 40 + 20, ty * 40 + 20);
		step(1);
	}

	static CollisionArea area(String name, int i) throws Exception {
		return ((CollisionArea[]) get(game.mm, name))[i];
	}

	static void boot() throws Exception {
		// Only the first test boots; later ones inherit the program, its saves and its current
		// screen.
		if (main != null)
			return;
		File dir = new File("target/play-saves");
		new com.badlogic.gdx.files.FileHandle(dir).deleteDirectory();
		Files files = Gdx.files;
		// Only Files.local is redirected under dir; every other call goes to the real backend.
		Gdx.files = (Files) Proxy.newProxyInstance(Files.class.getClassLoader(), new Class<?>[] { Files.class }, (p, m, a) ->
				m.getName().equals("local") ? files.absolute(new File(dir, (String) a[0]).getAbsolutePath()) : m.invoke(files, a));
		main = new LSDefenseMain(new LittleSoldierDefenseDesktop());
		main.create();
		game = main.game;
		// Up to 2000 frames for the logo to reach the main menu; cover may still be null early on.
		for (int i = 0; i < 2000 && (game.cover == null || game.cover.state != LSDefenseCover.MAIN_MENU); i++)
			step(1);
		assertEquals(LSDefenseCover.MAIN_MENU, game.cover.state);
	}

	static void start(int level, int mode) throws Exception {
		LSDefenseCover c = game.cover;
		// Levels start only from the cover, so a previous level must have been left first.
		assertSame(c, game.currSubSys);
		// Passes through level select into mode select, as the menus do, then taps the mode.
		c.setState(LSDefenseCover.LEVEL_SELECT);
		c.selectedLevel = level;
		c.setState(LSDefenseCover.MODE_SELECT);
		tap(((CollisionArea[]) get(c, "modeArea"))[mode]);
		// Loading is done once the map manager is current and loadingProgress reaches 100, within
		// 500 frames.
		for (int i = 0; i < 500 && !(game.currSubSys == game.mm && LSDefenseGame.loadingProgress == 100); i++)
			step(1);
		assertSame(game.mm, game.currSubSys);
	}

	static int turrets() {
		int n = 0;
		// Counts BaseTurret roles by following next links from the start of the role list.
		for (com.brivavan.engine.map.sprite.Role r = game.mm.map.roleList.start; r != null; r = r.next)
			n += r instanceof com.brivavan.littlesoldiers.tower.BaseTurret ? 1 : 0;
		return n;
	}

	/**
	 * Checks the state before each frame and returns on any match; after 30000 frames it fails,
	 * reporting the current state.
	 */
	static void runUntil(int... states) {
		for (int i = 0; i < 30000; i++) {
			for (int st : states)
				if (game.mm.state == st)
					return;
			step(1);
		}
		fail("state " + game.mm.state);
	}

	/** Level 1 won with turrets (stars, next level open, medal card), then level 2 lost in challenge mode. */
	@Test
	public void a_levelWonThenLevelLost() throws Throwable {
		GdxTest.run(() -> {
			boot();
			start(0, 0);
			LSDefenseMapManager mm = game.mm;
			// The first level opens in state 8, the tutorial; tutorialArea 2 ends it, and state 0
			// is play.
			assertEquals(8, mm.state);
			tap(area("tutorialArea", 2));
			assertEquals(0, mm.state);
			assertTrue(Statics.finishTutorial);
			float money = mm.money;
			// Two slot-0 turrets at 60 each and one slot-5 turret at 150 cost 270 in all.
			build(0, 5, 5);
			build(0, 8, 3);
			build(5, 10, 5);
			assertEquals(3, turrets());
			assertEquals(money - 60 - 60 - 150, mm.money, 0.01);
			// A win can show a medal card before FINISH; medalArea 3 closes it.
			runUntil(LSDefenseMapManager.SHOW_MEDAL, LSDefenseMapManager.FINISH);
			assertTrue(mm.score > 0);
			assertTrue(mm.money > money - 270);
			assertEquals(LSDefenseMapManager.SHOW_MEDAL, mm.state);
			tap(area("medalArea", 3));
			runUntil(LSDefenseMapManager.FINISH);
			// The win must give level 1 a star and open level 2; finishArea 2 returns to level
			// select with level index 1 selected.
			assertTrue(mm.win && mm.life > 0);
			assertTrue(game.cover.stars[0] >= 1 && game.cover.levelOpen[1]);
			tap(area("finishArea", 2));
			assertSame(game.cover, game.currSubSys);
			assertEquals(LSDefenseCover.LEVEL_SELECT, game.cover.state);
			assertEquals(1, game.cover.selectedLevel);

			// Mode 2 starts with one life and no tutorial, so with no turrets built the level is
			// lost.
			start(1, 2);
			assertEquals(0, mm.state);
			assertEquals(1, mm.life);
			runUntil(LSDefenseMapManager.FINISH, LSDefenseMapManager.SHOW_MEDAL);
			assertFalse(mm.win);
			assertEquals(0, mm.life);
			tap(area("finishArea", 2));
		});
	}

	static void tapMap(float x, float y) {
		touch(0, x, y);
		touch(2, x, y);
		step(1);
	}

	/** On a level whose walkers find their own way: a build that closes every route, upgrade, sell, bomber, save and continue. */
	@Test
	public void b_rulesOfPlay() throws Throwable {
		GdxTest.run(() -> {
			boot();
			Statics.finishTutorial = true;
			game.cover.levelOpen[4] = true;
			start(4, 0);
			LSDefenseMapManager mm = game.mm;
			// Level 4 has no fixed path, so placing turrets changes pass and the route walkers can
			// take.
			assertFalse(com.brivavan.littlesoldiers.def.LevelData.firmPath[4]);
			// pass is indexed [row][column]; in the checks below, 0 is free and 1 is blocked.
			byte[][] pass = mm.map.pass;
			build(0, 0, 3); // the born point (0, 4) of the open map keeps one way out, (0, 5)
			build(0, 1, 4);
			// This build would leave the born point no way out, so it is refused: two turrets
			// remain and tile (0, 5) stays free.
			build(0, 0, 5);
			assertEquals(2, turrets());
			assertEquals(0, pass[5][0]);
			// 180 is left after two turrets at 60, so the refused build cost nothing.
			assertEquals(180, mm.money, 0.01);
			build(0, 3, 3);
			assertEquals(3, turrets());
			assertEquals(1, pass[3][3]);
			tapMap(140, 140); // the turret (its anchor is its tile's corner)
			assertEquals(6, mm.state);
			// With the turret selected (state 6), a tap 60 pixels to its left upgrades it for 70,
			// taking 120 down to 50, and play resumes.
			tapMap(120 - 60, 120);
			assertEquals(0, mm.state);
			assertEquals(120 - 70, mm.money, 0.01);
			tapMap(140, 140);
			// A tap 60 pixels to its right sells it and frees tile (3, 3); the refund of 30 + 35
			// is half of the 60 build plus half of the 70 upgrade.
			tapMap(120 + 60, 120);
			assertEquals(2, turrets());
			assertEquals(0, pass[3][3]);
			assertEquals(50 + 30 + 35, mm.money, 0.01);

			// Waits for a live enemy, then drags the bomber from its HUD area to a point on row 5;
			// exactly one unit must be in overSky, and it must kill within 600 frames.
			runUntilAlive();
			CollisionArea bomber = (CollisionArea) get(mm, "stopWatchArea");
			touch(0, bomber.centerX(), bomber.centerY());
			touch(1, 200, 5 * 40 + 20);
			touch(2, 200, 5 * 40 + 20);
			assertEquals(1, LSDefenseMapManager.overSky.size());
			int killed = game.cover.bomberKilled;
			step(600);
			assertTrue(game.cover.bomberKilled > killed);

			// The turret is rebuilt, and once wave 1 is reached the temporary level record must
			// exist.
			build(0, 3, 3);
			for (int i = 0; i < 20000 && mm.handler.wave < 1; i++)
				step(1);
			File rec = new File("target/play-saves/brivavan/littlesoldier/");
			assertTrue(new File(rec, Statics.levelRecNameTemp).exists());
			// controlArea 2 and then menuArea 2 save: afterwards the kept record exists and the
			// temporary one is gone.
			tap(area("controlArea", 2));
			step(30);
			tap(area("menuArea", 2));
			assertTrue(new File(rec, Statics.levelRecName).exists() && !new File(rec, Statics.levelRecNameTemp).exists());
			float money = mm.money;
			int wave = mm.handler.wave;
			tap(area("menuArea", 4));
			assertEquals(LSDefenseCover.LEVEL_SELECT, game.cover.state);
			game.cover.setState(LSDefenseCover.MAIN_MENU);
			// Cover menu area 0 continues the saved game; level, money, wave and all three turrets
			// must come back.
			tap(((CollisionArea[]) get(game.cover, "menuArea"))[0]);
			for (int i = 0; i < 500 && !(game.currSubSys == mm && LSDefenseGame.loadingProgress == 100); i++)
				step(1);
			assertEquals(4, mm.level);
			assertEquals(money, mm.money, 0.01);
			assertEquals(wave, mm.handler.wave);
			assertEquals(3, turrets());
		});
	}

	/**
	 * Up to 3000 frames for an enemy to be alive, then 60 more frames.
	 */
	static void runUntilAlive() {
		for (int i = 0; i < 3000 && game.mm.handler.alive == 0; i++)
			step(1);
		step(60);
	}

	/** Rules under play, paused on a level: a bonus is paid once, a missile pool survives a graphics switch, a shield survives a save, a flier on its target stays put. */
	@Test
	public void c_rulesUnderPlay() throws Throwable {
		GdxTest.run(() -> {
			boot();
			if (game.currSubSys != game.mm) {
				Statics.finishTutorial = true;
				start(0, 0);
			}
			LSDefenseMapManager mm = game.mm;
			set(mm, "isPaused", true);

			// The manager is paused through reflection, yet the pickable still pays out: 10 times
			// moneyRate, and only once over 40 frames.
			float money = mm.money;
			new PickableHUD(Sys.spriteRoot + "Pickable", 0, 0, 0, 24, 12, 10).execute();
			step(40);
			assertEquals(money + 10 * (float) get(mm, "moneyRate"), mm.money, 0.01);

			BaseEnemy flier = new BaseEnemy(7, mm.entity, mm.map);
			int level = Statics.GRAPHICS_LEVEL;
			// Empties the pool so the next newObject makes a fresh missile under LOW graphics;
			// once it is cleared, newObject under HIGH must hand back the same object.
			AirMissile.releasePool();
			Statics.GRAPHICS_LEVEL = Statics.LOW;
			AirMissile m = AirMissile.newObject(mm.map, 0, 0, 100, 100, 4, 1, flier);
			m.clear();
			Statics.GRAPHICS_LEVEL = Statics.HIGH;
			assertSame(m, AirMissile.newObject(mm.map, 0, 0, 100, 100, 4, 1, flier));
			// The particle and the missile are cleared so nothing stays in the shared scene.
			LSDefenseMapManager.removeParticle(m.particle);
			m.clear();
			// GRAPHICS_LEVEL is static and is put back for later tests.
			Statics.GRAPHICS_LEVEL = level;

			flier.shield = flier.maxShield = 30;
			flier.setLocation(200, 200);
			flier.setFlyTarget(200, 200);
			DataBasePhone db = new DataBasePhone("brivavan/littlesoldier/", "shieldtest");
			flier.save(db);
			db.storeRec();
			BaseEnemy loaded = new BaseEnemy(mm.entity, mm.map);
			loaded.load(db.getDataInputStream());
			db.delete();
			// A ratio of 1 means the full shield of 30 came back through save and load.
			assertEquals(1, loaded.shield / loaded.maxShield, 0);
			mm.map.addRole(loaded);
			step(2);
			// A flier already on its target must get speed (0, 0), so it stays where it is.
			assertArrayEquals(new float[] { 0, 0 }, loaded.calcSpeed(200, 200, 200, 200, loaded.getSpeed()), 0);
			mm.map.roleList.remove(loaded);
			loaded.clear();
			flier.clear();
			set(mm, "isPaused", false);
		});
	}
}
