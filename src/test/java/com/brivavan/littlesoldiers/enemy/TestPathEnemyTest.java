/*
 * Builds a 5 by 3 tile map where nonzero tiles block, and checks that a walker from the top-left
 * tile reaches the far column while row 2 of column 2 stays open, then fails once that tile is
 * closed.
 */
package com.brivavan.littlesoldiers.enemy;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.brivavan.engine.map.MapManager;
import com.brivavan.engine.map.perspective.PMap;
import com.brivavan.test.GdxTest;

import org.junit.Test;

public class TestPathEnemyTest {

	/** As EnemyHandler.testPath does: a bare walker on the entrance, given only the entity. */
	private static boolean walks(MapManager mm) {
		TestPathEnemy walker = new TestPathEnemy();
		walker.entity = mm.entity;
		walker.setLocation(0, 0);
		// The target is tile column 4, row 0, given in pixels.
		return walker.walkTo(4 * PMap.tileWH, 0);
	}

	@Test
	public void routeIsRefusedOnceTurretsCloseTheLastGap() throws Throwable {
		GdxTest.run(() -> {
			MapManager mm = new MapManager(null);
			mm.map.tileXSum = 5;
			mm.map.tileYSum = 3;
			mm.map.pass = new byte[3][5];
			mm.map.pass[0][2] = 1;
			mm.map.pass[1][2] = 1;
			assertTrue(walks(mm));
			mm.map.pass[2][2] = 1;
			assertFalse(walks(mm));
		});
	}
}
