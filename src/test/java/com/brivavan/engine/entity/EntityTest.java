/*
 * Walks a role over a small test map. One test checks that walkTo finds a tile-by-tile path around
 * the blocked tile, and that moving along it stays on passable tiles and ends on the target tile.
 * Another checks that a request fails and the old path is kept when every route is closed, and
 * that a blocked or off-map target is refused. The last checks that a press in a new direction
 * only turns the role, and that the facing survives an idle tick.
 */
package com.brivavan.engine.entity;

import static org.junit.Assert.*;

import com.brivavan.engine.Sys;
import com.brivavan.engine.map.MapManager;
import com.brivavan.engine.map.perspective.PMap;
import com.brivavan.engine.map.sprite.Direction;
import com.brivavan.engine.map.sprite.Role;
import com.brivavan.test.GdxTest;
import org.junit.Test;

public class EntityTest {

	/** Test.map: 5 x 3 tiles, a road along row 1 with a blocked tile at (2,1). */
	static MapManager loadTestMap() {
		// The map root must be set before Test.map is loaded.
		Sys.mapRoot = "ls/rpg/map/";
		MapManager mm = new MapManager(null);
		mm.map.loadMap("Test.map", -1, -1, false, true);
		return mm;
	}

	static Role walker(MapManager mm) {
		// playAniState is overridden to do nothing, so the role can move without an animation.
		return new Role(-1, null, mm.entity, mm.map) {
			@Override
			protected void playAniState(PMap map) {
			}
		};
	}

	@Test
	public void pathGoesRoundABlockedTileAndIsWalkedByAI0() throws Throwable {
		GdxTest.run(() -> {
			MapManager mm = loadTestMap();
			Role r = walker(mm);
			mm.map.addRole(r);
			r.setLocation(20, 60);
			r.setMoveStyle(0);
			assertTrue(r.walkTo(4 * PMap.tileWH, 1 * PMap.tileWH));
			int[] p = r.path;
			assertEquals(7, p.length);
			// Each path entry packs the row into the high 16 bits and the column into the low 16,
			// so (1 << 16) | 4 is column 4, row 1.
			assertEquals(1 << 16, p[0]);
			assertEquals((1 << 16) | 4, p[6]);
			// Every step changes the tile by a distance of exactly 1 and never enters (2,1). The
			// route therefore steps off row 1 to get past column 2 and comes back, giving 7 tiles
			// from column 0 to column 4.
			for (int i = 1; i < p.length; i++) {
				assertNotEquals((1 << 16) | 2, p[i]);
				int d = Math.abs((p[i] & 0xFFFF) - (p[i - 1] & 0xFFFF)) + Math.abs((p[i] >>> 16) - (p[i - 1] >>> 16));
				assertEquals(1, d);
			}
			// The loop stops after 200 moves, so a role that gets stuck fails the test instead of
			// hanging it.
			for (int i = 0; i < 200 && (r.inPath() || !r.isStand()); i++) {
				r.move(mm.map);
				assertTrue(mm.map.getPassable(r.xTile, r.yTile));
			}
			// The role ends 20 px past tile 4's origin, the same offset within a tile that it
			// started at.
			assertEquals(4 * PMap.tileWH + 20, r.x, 0);
			assertEquals(1 * PMap.tileWH + 20, r.y, 0);
		});
	}

	@Test
	public void requestIsRefusedWhenEveryRouteIsClosed() throws Throwable {
		GdxTest.run(() -> {
			MapManager mm = loadTestMap();
			Role r = walker(mm);
			r.setLocation(20, 60);
			int[] old = { 1 << 16 };
			r.setPath(old);
			assertNotNull(mm.entity.testRequest(r, 4 * PMap.tileWH, PMap.tileWH));
			// Here pass is indexed [row][column]. Blocking rows 0 and 2 of column 2, next to the
			// already blocked (2,1), closes column 2 in all three rows, so no route is left.
			mm.map.pass[0][2] = 1;
			mm.map.pass[2][2] = 1;
			assertNull(mm.entity.testRequest(r, 4 * PMap.tileWH, PMap.tileWH));
			assertFalse(r.walkTo(4 * PMap.tileWH, PMap.tileWH));
			// A refused walkTo keeps the same path array that was set before.
			assertSame(old, r.path);
			// a blocked or off-map target is no target
			mm.map.pass[0][2] = 0;
			assertNull(mm.entity.request(r, 2 * PMap.tileWH, PMap.tileWH));
			assertNull(mm.entity.request(r, 5 * PMap.tileWH, PMap.tileWH));
		});
	}

	/** A press in a new direction only turns the role; the idle tick after it keeps that facing. */
	@Test
	public void turnHoldsThroughAnIdleTickSoTheNextPressWalks() throws Throwable {
		GdxTest.run(() -> {
			MapManager mm = loadTestMap();
			Role r = walker(mm);
			mm.map.addRole(r);
			r.setLocation(20, 60);
			// The first press only turns the role to face right, and moveX stays 0. After the idle
			// move tick the facing holds, so the second press makes the role walk.
			r.moveRight(mm.map, true);
			assertEquals(Direction.DIR_RIGHT, r.direct);
			assertEquals(0, r.moveX, 0);
			r.move(mm.map);
			assertEquals(Direction.DIR_RIGHT, r.direct);
			r.moveRight(mm.map, true);
			assertTrue(r.moveX > 0);
		});
	}
}
