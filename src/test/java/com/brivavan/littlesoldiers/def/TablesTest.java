/*
 * Loads the turret, enemy, level and wave tables from the ls/rpg/ asset root through the game's
 * own loaders on the libGDX thread, and checks each table against fixed shapes and against the
 * others. Each turret must be affordable with level 0's starting money, and each wave row must
 * name a real enemy and entrance. Each open level's four routes must start and end where its level
 * row says, and cross only the tile kind its firmPath flag calls for. loadPass reads the map grid
 * for that last check.
 */
package com.brivavan.littlesoldiers.def;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.brivavan.engine.Sys;
import com.brivavan.littlesoldiers.Statics;
import com.brivavan.test.GdxTest;

import java.io.DataInputStream;

import org.junit.Test;

public class TablesTest {

	/** The shipped tables load through the game's readers and agree with each other, the maps and Paths. */
	@Test
	public void tablesLoadAndAgree() throws Throwable {
		GdxTest.run(() -> {
			Sys.setRootSuffix("ls/rpg/");
			TurretDef.load();
			Enemys.load();
			Level.load();
			LevelData.load();
			assertEquals(Statics.TOWER_SUM, TurretDef.datas.length);
			for (int i = 0; i < TurretDef.datas.length; i++) {
				TurretDef.TowerBean t = TurretDef.datas[i];
				// The name needs a '(' before a ')'; with no ')' indexOf gives -1 and the check
				// fails.
				assertTrue(t.name, t.name.indexOf('(') >= 0 && t.name.indexOf('(') < t.name.indexOf(')'));
				assertTrue(t.area == 1 || t.area == 2);
				assertEquals("T" + i, t.anim);
				assertTrue(t.buildMoney <= Level.datas[0].money);
			}
			assertEquals(10, Enemys.datas.length);
			for (Enemys.EnemysBean e : Enemys.datas) {
				assertEquals("E0" + e.id, e.anim);
				assertEquals(e.id >= 7 ? 1 : 0, e.walkType);
			}
			assertTrue(Level.datas.length >= Statics.OPEN_LV && LevelData.levels.length >= Statics.OPEN_LV);
			int lost = 0;
			for (int l = 0; l < Statics.OPEN_LV; l++) {
				Level.LevelBean bean = Level.datas[l];
				assertNotNull("level " + l, bean);
				byte[][] pass = loadPass(bean.mapName);
				for (int e = 0; e < 4; e++) {
					int[] p = Paths.paths[l][e];
					assertTrue(p.length >= 4);
					assertEquals(p[0], bean.bornX[e]);
					assertEquals(p[p.length - 1], bean.targetY[e]);
					int[] nodes = Paths.getPaths(l, e);
					// A path array holds x, y pairs; getPaths packs each node as y << 16 | x, so
					// the first node is built from p[1] and p[0].
					assertEquals((p[1] << 16) | p[0], nodes[0]);
					assertEquals((p[p.length - 1] << 16) | p[p.length - 2], nodes[nodes.length - 1]);
					// a fixed route keeps to the map's road (2); with firmPath false it runs over free ground (0),
					// so each born point reaches its target and a build can close the way
					for (int n : nodes) {
						assertEquals(bean.mapName + " " + e, LevelData.firmPath[l] ? 2 : 0, pass[n >>> 16][n & 0xffff]);
					}
				}
				// Starting from -1 forces the first row into wave 0; then each row stays in the
				// current wave or opens the next, so 0,0,1,2 passes and 0,2 fails.
				int wave = -1;
				for (LevelWaveBean row : LevelData.levels[l]) {
					assertTrue(row.enemyId >= 0 && row.enemyId < Enemys.datas.length);
					assertTrue(row.entrance >= 0 && row.entrance < 4);
					assertTrue("level " + l + " waves in order", row.wave == wave || row.wave == wave + 1);
					wave = row.wave;
					if (l == 0) {
						lost += row.sum * Enemys.datas[row.enemyId].life;
					}
				}
				assertEquals(bean.waves - 1, wave);
			}
			// level 0 is won even if every enemy gets through
			assertTrue(LevelData.firmPath[0] && lost < Level.datas[0].lives);
		});
	}

	private static byte[][] loadPass(String mapName) throws Exception {
		try (DataInputStream dis = new DataInputStream(Gdx.files.internal("ls/rpg/map/" + mapName).read())) {
			// The file starts with two shorts, columns then rows, and a UTF string skipped here;
			// the grid follows row by row, one byte per tile, indexed [row][column] as the node
			// unpacking expects.
			int cols = dis.readShort(), rows = dis.readShort();
			dis.readUTF();
			byte[][] pass = new byte[rows][cols];
			for (byte[] row : pass) {
				dis.readFully(row);
			}
			return pass;
		}
	}
}
