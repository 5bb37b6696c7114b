/*
 * Runs two headless checks of the perspective map. The first loads a map through a fresh game and
 * checks that the map manager takes over, with the expected size and passability. The second
 * checks that roles stay in a list ordered by y, and that removing a role twice leaves the links
 * intact. Both run inside GdxTest.run, and the first sets the static loading fields back to a
 * finished-load state at the end.
 */
package com.brivavan.engine.map.perspective;

import static org.junit.Assert.*;

import com.brivavan.engine.SimpleGame;
import com.brivavan.engine.Sys;
import com.brivavan.engine.map.sprite.Role;
import com.brivavan.test.GdxTest;
import org.junit.Test;

public class PMapTest {

	@Test
	public void loadingAMapHandsPlayToTheMapManager() throws Throwable {
		GdxTest.run(() -> {
			// mapRoot is static and is set before the game is made, so loadMap looks for Test.map
			// under it.
			Sys.mapRoot = "ls/rpg/map/";
			SimpleGame game = new SimpleGame();
			SimpleGame.showLoading = true;
			SimpleGame.loadingProgress = 0;
			SimpleGame.loadingStop = 10;
			PMap map = game.mm.map;
			// Loading is expected to raise loadingStop to 100 and make the map manager currSubSys;
			// the size checks assume Test.map is 5 tiles wide and 3 rows high.
			map.loadMap("Test.map", -1, -1, false, true);
			assertSame(game.mm, game.currSubSys);
			assertEquals(100, SimpleGame.loadingStop);
			assertEquals(5 * PMap.tileWH, map.mapRealWidth);
			assertEquals(3, map.getRows());
			assertTrue(map.isPassType(0, 1, 2));
			assertFalse(map.getPassable(2, 1));
			// (5, 1) lies outside the 5 x 3 map whichever argument is the column, so it must read
			// as blocked rather than throw.
			assertFalse(map.getPassable(5, 1));
			SimpleGame.showLoading = false;
			SimpleGame.loadingProgress = 100;
			SimpleGame.loadingStop = 0;
		});
	}

	@Test
	public void rolesStayInDrawingOrderAndSurviveADoubleRemove() throws Throwable {
		GdxTest.run(() -> {
			PMap map = new PMap(null);
			Role a = new Role(-1, null, null, map), b = new Role(-1, null, null, map), c = new Role(-1, null, null, map);
			a.y = 100;
			b.y = 50;
			c.y = 150;
			map.addRole(a);
			map.addRole(b);
			map.addRole(c);
			// addRole inserts by y, so y values 100, 50 and 150 give the order b (50), a (100), c
			// (150).
			assertSame(b, map.roleList.start);
			assertSame(a, b.next);
			assertSame(c, a.next);
			b.y = 200;
			// With b moved to y 200, sortSpr and the next logic step must leave the order a, c, b.
			map.sortSpr(b, true);
			map.logic();
			assertSame(a, map.roleList.start);
			assertSame(b, c.next);
			// The second remove of c must change nothing: the list ends a, b, and b keeps a as its
			// pre.
			map.roleList.remove(c);
			map.roleList.remove(c);
			assertSame(b, a.next);
			assertNull(b.next);
			assertSame(a, b.pre);
		});
	}
}
