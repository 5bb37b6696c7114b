/*
 * Runs the wave flow of one defence level. request turns the level's wave table into parallel
 * per-enemy arrays: id, spawn frame, entrance, bonus money and hp. logic is called once per frame
 * and spawns each entry when its frame arrives. It also settles kills and enemies that escape,
 * then moves on to the next wave or ends the level. getSum previews the coming wave for the map
 * manager before request builds it, and testPath and requestNewPath check and redo ground routes
 * when the map changes. The fields wave, total, alive, freshStep, counter and start carry state
 * between these calls, and save and load keep them in one fixed order.
 */
package com.brivavan.littlesoldiers;

import com.badlogic.gdx.math.Vector2;
import com.brivavan.android.StageApplicationAdapter;
import com.brivavan.android.resource.SoundPlayer;
import com.brivavan.engine.Global;
import com.brivavan.engine.Sys;
import com.brivavan.engine.map.perspective.PMap;
import com.brivavan.engine.map.sprite.Role;
import com.brivavan.engine.map.sprite.ai.AI;
import com.brivavan.engine.storage.DataBase;
import com.brivavan.engine.storage.DataBasePhone;
import com.brivavan.engine.util.Rectangle;
import com.brivavan.engine.util.Tool;
import com.brivavan.littlesoldiers.bullet.Explo;
import com.brivavan.littlesoldiers.bullet.Pickable;
import com.brivavan.littlesoldiers.def.Enemys;
import com.brivavan.littlesoldiers.def.Level;
import com.brivavan.littlesoldiers.def.LevelData;
import com.brivavan.littlesoldiers.def.LevelWaveBean;
import com.brivavan.littlesoldiers.def.Paths;
import com.brivavan.littlesoldiers.enemy.BaseEnemy;
import com.brivavan.littlesoldiers.enemy.TestPathEnemy;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Vector;

/**
 * 管理关卡流程
 */
public class EnemyHandler {

	public boolean nextTypeWalk, nextTypeFly = false;
	/**
	 * Number of frames logic waits after a wave is cleared before it requests the next one;
	 * counter counts those frames.
	 */
	private int counterLimit = 20;
	/**
	 * start counts the frames up to startDelay before a wave's spawning begins, and request resets
	 * it to 0.
	 */
	private int counter, startDelay = 90, start;
	/**
	 * reportWave is the unfolded wave index of the last getSum preview; getSum resets reportMoney
	 * to 0.
	 */
	public int reportWave, reportMoney;
	/**
	 * Holds one wave-table entry for each distinct pair of enemyId and entrance in the previewed
	 * wave.
	 */
	private Vector<LevelWaveBean> nextEnemiesInfo = new Vector<LevelWaveBean>();

	public LSDefenseMapManager mm;

	/**
	 * Level layout: spawn and target tiles per entrance, plus the wave count. request or load sets
	 * it, and testPath and requestNewPath need it.
	 */
	private Level.LevelBean bean;
	/**
	 * Zero-based; it is printed as wave + 1.
	 */
	public int wave;
	// 敌人id数组
	public int[] ids;
	// 入口出生点
	public int[] entrance;
	// 等待帧
	public int[] delays;
	/**
	 * alive drops by one for each kill and each escape; when it reaches 0, the countdown to the
	 * next wave starts.
	 */
	public int total, alive;
	/**
	 * hp, money, ids, entrance and delays are parallel arrays that share the same index.
	 */
	public float[] hp;
	public int[] money;
	private int level, mode;
	/**
	 * Frames since spawning began in this wave; it is compared against delays to decide which
	 * entries spawn.
	 */
	private int freshStep;

	/**
	 * Does not build a wave, so firstRequest or load must run before logic, which reads delays and
	 * bean.
	 */
	public EnemyHandler(LSDefenseMapManager mm, int level, int mode) {
		this.mm = mm;
		this.level = level;
		this.mode = mode;
		wave = 0;
		start = 0;
		init();
	}

	public void firstRequest() {
		getSum(level, wave);
		request(level, wave);
	}

	public void request(int level, int wave) {
		// this.wave keeps the unfolded index; only the local parameter is folded below.
		this.wave = wave;
		mm.checkWaveAward(wave);
		bean = Level.datas[level];
		start = 0;
		float addPercent = 1;
		// Endless mode folds waves past the table back by half the wave count and multiplies hp on
		// each fold. With 10 waves, wave 12 becomes 7 with one multiplier, and wave 10 becomes 5.
		if (mm.mode == LSDefenseMapManager.MODE_ENDLESS) {
			while (wave >= bean.waves) {
				wave -= bean.waves / 2;
				addPercent *= LevelData.unlimitAddPercent[mm.diff];
			}
		}
		Vector<LevelWaveBean> requestVec = new Vector<LevelWaveBean>();
		LevelWaveBean[] levels = LevelData.levels[level];
		LevelWaveBean son = null;
		int sum = 0;
		// Assumes entries are sorted by ascending wave: the loop stops at the first entry of a
		// later wave.
		for (int i = 0; i < levels.length; i++) {
			son = levels[i];
			if (son.wave == wave) {
				requestVec.add(son);
				sum += son.sum;
			} else if (son.wave > wave) {
				break;
			}
		}
		System.out.println("request wave " + (wave + 1) + " with " + sum);
		ids = new int[sum];
		delays = new int[sum];
		entrance = new int[sum];
		money = new int[sum];
		hp = new float[sum];

		// Expands each group into sum enemies spawned at delay + 1 + divide * j. With delay 30,
		// divide 20 and sum 3, the spawn frames are 31, 51 and 71. The +1 lets a delay of 0 match
		// the first freshStep, which is 1.
		for (int i = 0, n = 0; i < requestVec.size(); i++) {
			son = requestVec.get(i);
			for (int j = 0; j < son.sum; j++, n++) {
				ids[n] = son.enemyId;
				delays[n] = son.delay + 1 + son.divide * j;
				entrance[n] = son.entrance;
				money[n] = son.money;
				// Raw hp is hpPercent times the fold multiplier times base hp with a random
				// offset, times the flyer factor for sky units. logic later applies the level and
				// difficulty percent.
				hp[n] = son.hpPercent * addPercent * (Enemys.datas[son.enemyId].hp + Tool.getRandomIn(Enemys.datas[son.enemyId].offsethp, -Enemys.datas[son.enemyId].offsethp))
						* (Enemys.datas[son.enemyId].walkType == BaseEnemy.WALK_SKY ? LevelData.diffFlyHpPercent[mm.diff] : 1);
			}
		}
		total = sum;
		alive = total;
		System.out.println("wave " + (wave + 1) + " total " + total);
		// The template is saved from the second wave onwards.
		if (wave >= 1) {
			mm.saveTemplate();
		}
	}

	public void clear() {
	}

	public void init() {
	}

	public void logic() {
		// The first startDelay frames of a wave do nothing. At start == startDelay the start sound
		// plays once and freshStep resets; start then passes the limit, so this branch does not
		// run again until request resets it.
		if (start < startDelay) {
			start++;
			return;
		} else if (start == startDelay) {
			if (Global.enableSound) {
				SoundPlayer.play(Sys.soundRoot + "start");
			}
			start++;
			freshStep = 0;
		}
		freshStep++;
		for (int i = 0; i < delays.length; i++) {
			if (delays[i] != freshStep) {
				continue;
			}
			// Marks the entry as spawned so it can never match the positive freshStep again.
			delays[i] = -1;
			int e = entrance[i];
			int pointX = bean.bornX[e];
			int pointY = bean.bornY[e];
			int targetX = bean.targetX[e];
			int targetY = bean.targetY[e];
			BaseEnemy enemy = new BaseEnemy(ids[i], mm.entity, mm.map);

			enemy.setExtraMoney(money[i]);
			if (Global.enableSound) {
				// Entry sound by enemy id. For id 0 it depends on the map name's terrain group,
				// and maps not listed play nothing.
				switch (ids[i]) {
				case 0:
					if (mm.map.mapName.equals("Map00.map") || mm.map.mapName.equals("Map01.map") || mm.map.mapName.equals("Map03.map") || mm.map.mapName.equals("Map15.map")
							|| mm.map.mapName.equals("Map16.map") || mm.map.mapName.equals("Map17.map")) {
						SoundPlayer.play(Sys.soundRoot + "enter_run_grass");
					} else if (mm.map.mapName.equals("Map06.map") || mm.map.mapName.equals("Map08.map") || mm.map.mapName.equals("Map09.map") || mm.map.mapName.equals("Map11.map")
							|| mm.map.mapName.equals("Map13.map") || mm.map.mapName.equals("Map18.map") || mm.map.mapName.equals("Map19.map") || mm.map.mapName.equals("Map20.map")) {
						SoundPlayer.play(Sys.soundRoot + "enter_run_snow");
					} else if (mm.map.mapName.equals("Map02.map") || mm.map.mapName.equals("Map04.map") || mm.map.mapName.equals("Map05.map") || mm.map.mapName.equals("Map07.map")
							|| mm.map.mapName.equals("Map10.map") || mm.map.mapName.equals("Map12.map") || mm.map.mapName.equals("Map14.map") || mm.map.mapName.equals("Map21.map")
							|| mm.map.mapName.equals("Map22.map") || mm.map.mapName.equals("Map23.map")) {
						SoundPlayer.play(Sys.soundRoot + "enter_run_city");
					}
					break;
				case 1:
					SoundPlayer.play(Sys.soundRoot + "enter_moto");
					break;
				case 2:
					SoundPlayer.play(Sys.soundRoot + "enter_jeep");
					break;
				case 3:
					SoundPlayer.play(Sys.soundRoot + "enter_truck");
					break;
				case 4:
					SoundPlayer.play(Sys.soundRoot + "enter_tank0");
					break;
				case 5:
					SoundPlayer.play(Sys.soundRoot + "enter_tank1");
					break;
				case 6:
					SoundPlayer.play(Sys.soundRoot + "enter_tank2");
					break;
				case 7:
					SoundPlayer.play(Sys.soundRoot + "enter_plane0");
					break;
				case 8:
					SoundPlayer.play(Sys.soundRoot + "enter_plane1");
					break;
				case 9:
					SoundPlayer.play(Sys.soundRoot + "enter_kirov");
					break;
				}
			}
			enemy.setEntrance(e);

			enemy.wave = wave;
			// Final hp is the raw hp scaled by the per-level difficulty percentage divided by 100.
			enemy.initHp(hp[i] * LevelData.diffHpPercent[this.level][mm.diff] / 100);

			// Places the enemy at the centre pixel of its spawn tile.
			enemy.setLocation(pointX * PMap.tileWH + PMap.tileWH / 2, pointY * PMap.tileWH + PMap.tileWH / 2);

			enemy.setMoveStyle(AI.PATH);
			// Ground units either path-find to the entrance's target tile or take the fixed path
			// table when the level has firmPath set. They then make two move steps right away.
			if (enemy.bean.walkType == BaseEnemy.WALK_GROUND) {
				if (!LevelData.firmPath[this.level]) {
					enemy.walkTo(targetX * PMap.tileWH, targetY * PMap.tileWH);
				} else {
					enemy.setPath(Paths.getPaths(this.level, e));
				}
				enemy.move(mm.map);
				enemy.move(mm.map);
			} else if (enemy.bean.walkType == BaseEnemy.WALK_SKY) {
				// flyers cross the map through a band around the centre line; harder levels widen the band
				int widthSplit, heightSplit;
				if (mm.diff == 2) {
					widthSplit = heightSplit = 4;
				} else if (mm.diff == 1) {
					widthSplit = heightSplit = 8;
				} else {
					widthSplit = heightSplit = 16;
				}
				// Example: a map 1600 pixels wide at diff 1 gives xr = 200, so a vertical flight
				// runs within 200 pixels either side of x = 800.
				int dx = mm.map.mapRealWidth / 2;
				int dy = mm.map.mapRealHeight / 2;
				int xr = mm.map.mapRealWidth / widthSplit;
				int yr = mm.map.mapRealHeight / heightSplit;
				// horizontal per entrance: 0 flies left to right, 1 right to left, 2 top to bottom
				// and 3 bottom to top. Each flight starts half a sprite outside one edge and aims
				// past the opposite edge. Any other value leaves the flyer at its spawn tile with
				// no fly target.
				if (LevelData.horizontal[this.level][e] == 0) {
					int yOffset = Tool.getRandomIn(-yr, yr);
					enemy.setLocation(-enemy.width / 2, yOffset + dy);
					enemy.setFlyTarget(dx * 2 + enemy.width, yOffset + dy);
				} else if (LevelData.horizontal[this.level][e] == 1) {
					int yOffset = Tool.getRandomIn(-yr, yr);
					enemy.setLocation(dx * 2 + enemy.width / 2, yOffset + dy);
					enemy.setFlyTarget(-enemy.width, yOffset + dy);
				} else if (LevelData.horizontal[this.level][e] == 2) {
					int xOffset = Tool.getRandomIn(-xr, xr);
					enemy.setLocation(xOffset + dx, -enemy.height / 2);
					enemy.setFlyTarget(xOffset + dx, dy * 2 + enemy.height);
				} else if (LevelData.horizontal[this.level][e] == 3) {
					int xOffset = Tool.getRandomIn(-xr, xr);
					enemy.setLocation(xOffset + dx, dy * 2 + enemy.height / 2);
					enemy.setFlyTarget(xOffset + dx, -enemy.height);
				}
			}

			mm.map.addRole(enemy);
		}
		// Collects enemies whose hp has just hit 0 but are not yet marked dead, and queues
		// explosions by id: one for ids 1–3, two for 4–8 and four for 9. Id 0 only flags the death
		// sound.
		Vector<BaseEnemy> vec = new Vector<BaseEnemy>();
		Role role = mm.map.roleList.start;
		boolean exploSound = false;
		boolean dieSound = false;
		BaseEnemy enemy;
		while (role != null) {
			if (role instanceof BaseEnemy) {
				enemy = (BaseEnemy) role;
				if (!enemy.die && enemy.hp <= 0) {
					vec.addElement(enemy);
					if(enemy.bean.id==1||enemy.bean.id==2||enemy.bean.id==3){
						LSDefenseMapManager.addExplo(Explo.newObject(Sys.spriteRoot + "Explo_vehicle", 0, role.x, role.y, true));	
						exploSound = true;
					}else if(enemy.bean.id==4||enemy.bean.id==5||enemy.bean.id==6||enemy.bean.id==7||enemy.bean.id==8){
						enemy.anim.getCurrFrame().getRectangle();
						// Addition binds tighter than >>, so this halves (random + x), exactly
						// like the bracketed form used for id 9.
						int offx = Tool.getRandom((int) enemy.rect.width) + (int) enemy.rect.x >> 1;
						int offy = Tool.getRandom((int) enemy.rect.height) + (int) enemy.rect.y >> 1;
						LSDefenseMapManager.addExplo(Explo.newObject(Sys.spriteRoot + "Explo_vehicle", 0, role.x + offx, role.y + offy, true));
						offx = Tool.getRandom((int) enemy.rect.width) + (int) enemy.rect.x >> 1;
						offy = Tool.getRandom((int) enemy.rect.height) + (int) enemy.rect.y >> 1;
						LSDefenseMapManager.addExplo(Explo.newObject(Sys.spriteRoot + "Explo_vehicle", 0, role.x + offx, role.y + offy, true));	
						exploSound = true;
					}else if(enemy.bean.id==9){
						Rectangle rect = enemy.anim.getCurrFrame().getRectangle();
						int offx = (Tool.getRandom((int) rect.width) + (int) rect.x) >> 1;
						int offy = (Tool.getRandom((int) rect.height) + (int) rect.y) >> 1;
						LSDefenseMapManager.addExplo(Explo.newObject(Sys.spriteRoot + "Explo_vehicle", 0, role.x + offx, role.y + offy, true));
						offx = (Tool.getRandom((int) rect.width) + (int) rect.x) >> 1;
						offy = (Tool.getRandom((int) rect.height) + (int) rect.y) >> 1;
						LSDefenseMapManager.addExplo(Explo.newObject(Sys.spriteRoot + "Explo_vehicle", 0, role.x + offx, role.y + offy, true));
						offx = (Tool.getRandom((int) rect.width) + (int) rect.x) >> 1;
						offy = (Tool.getRandom((int) rect.height) + (int) rect.y) >> 1;
						LSDefenseMapManager.addExplo(Explo.newObject(Sys.spriteRoot + "Explo_vehicle", 0, role.x + offx, role.y + offy, true));	
						offx = (Tool.getRandom((int) rect.width) + (int) rect.x) >> 1;
						offy = (Tool.getRandom((int) rect.height) + (int) rect.y) >> 1;
						LSDefenseMapManager.addExplo(Explo.newObject(Sys.spriteRoot + "Explo_vehicle", 0, role.x + offx, role.y + offy, true));	
						exploSound = true;
					} else if (enemy.bean.id == 0) {
						dieSound = true;
					}
				} else if (enemy.isStand() && !enemy.inPath()) {
					System.out.println("EnemyHandler.logic() sub enemy life");
					enemy.setVisible(false);
					mm.map.roleList.remove(enemy);
					enemy.hp = 0;
					alive--;
					mm.subLife(enemy.bean.life);
					if (Global.enableSound) {
						SoundPlayer.play(Sys.soundRoot + "pass");
					}
					if (mm.life <= 0) {
						break;
					}
				}
			}
			role = role.next;
		}
		// No matter how many died, at most one death sound and one explosion sound play per frame.
		if (vec.size() > 0 && Global.enableSound) {
			enemy = vec.get(0);
			if (dieSound) {
				if (Tool.getRandomBoolean()) {
					SoundPlayer.play(Sys.soundRoot + "die0");
				} else {
					SoundPlayer.play(Sys.soundRoot + "die1");
				}
			}
			if (exploSound) {
				SoundPlayer.play(Sys.soundRoot + "explo0");
			}
		}
		// Deaths are applied after the scan. Each one gives base money, a pickable for any extra
		// money that is collected automatically at its HUD position, and score, and lowers alive.
		for (int i = 0; i < vec.size(); i++) {
			enemy = vec.elementAt(i);
			enemy.die();
			mm.addMoney(enemy.bean.money);
			if (enemy.extraMoney > 0) {
				Pickable pick = new Pickable(Sys.spriteRoot + "Pickable", 0, enemy.x, enemy.y, enemy.extraMoney);
				LSDefenseMapManager.pickable.add(pick);
				Vector2 p = StageApplicationAdapter.instance.convertPt2HUD(enemy.x, enemy.y);
				pick.autoPick(p.x, p.y);
			}
			mm.addScore(enemy.enemyId, enemy.getScore());
			alive--;
		}
		// Runs only when the wave is cleared and the player still has life. At counter 0 the next
		// wave is previewed, and after counterLimit frames request builds it. Outside endless
		// mode, the last wave (waves - 1) instead ends the game once, guarded by mm.finished.
		if (alive <= 0 && mm.life > 0) {
			if (mm.mode == LSDefenseMapManager.MODE_ENDLESS) {
				if (counter < counterLimit) {
					if (counter == 0) {
						getSum(level, wave + 1);
					}
					counter++;
				} else {
					counter = 0;
					wave++;
					request(level, wave);
				}
			} else {
				if (wave >= Level.datas[level].waves - 1) {
					if (!mm.finished) {
						// Unlocks the next level only if it lies within the first Statics.OPEN_LV
						// levels and is still locked, then saves the unlock.
						if (level < Statics.OPEN_LV - 1 && !mm.game.cover.levelOpen[level + 1]) {
							mm.game.cover.levelOpen[level + 1] = true;

							mm.game.cover.saveUserRMS();

							LSDefenseMain.instance.handler.showToast("Level " + (level + 2) + " unlock!");
						}
						mm.finishGame(true);
						// stars keeps the best difficulty cleared plus one; clearing at diff 2
						// stores 3.
						if (mm.game.cover.stars[level] < mm.diff + 1) {
							mm.game.cover.stars[level] = mm.diff + 1;
						}
						mm.game.cover.saveStarRMS();
						checkAllLvlAward();
					}
				} else {
					if (counter < counterLimit) {
						if (counter == 0) {
							getSum(level, wave + 1);
							if (Global.enableSound) {
								SoundPlayer.play(Sys.soundRoot + "preparestart");
							}
						}
						counter++;
					} else {
						counter = 0;
						wave++;
						request(level, wave);
					}
				}
			}
		}
	}

	/**
	 * Counts the first OPEN_LV levels that have 0, 1 or 2 stars. Achievement 6 needs no level at
	 * 0, 7 needs none below 2, and 8 needs no value in 0–2 at all.
	 */
	public void checkAllLvlAward() {
		int count0 = 0;
		int count1 = 0;
		int count2 = 0;
		for (int i = 0; i < Statics.OPEN_LV; i++) {
			if (mm.game.cover.stars[i] == 0) {
				count0++;
			} else if (mm.game.cover.stars[i] == 1) {
				count1++;
			} else if (mm.game.cover.stars[i] == 2) {
				count2++;
			}
		}
		if (count0 == 0 && count1 == 0 && count2 == 0) {
			mm.getAchieve(8);
		}
		if (count0 == 0 && count1 == 0) {
			mm.getAchieve(7);
		}
		if (count0 == 0) {
			mm.getAchieve(6);
		}
	}

	/**
	 * Folds endless waves the same way request does but builds no arrays. It keeps the first table
	 * entry for each enemyId and entrance pair and hands that list to mm.prepare.
	 */
	public void getSum(int level, int wave) {
		nextEnemiesInfo.clear();
		reportWave = wave;
		reportMoney = 0;
		nextTypeWalk = false;
		nextTypeFly = false;
		Level.LevelBean bean = Level.datas[level];
		float addPercent = 1;
		if (mm.mode == LSDefenseMapManager.MODE_ENDLESS) {
			while (wave >= bean.waves) {
				wave -= bean.waves / 2;
				addPercent *= LevelData.unlimitAddPercent[mm.diff];
			}
		}
		Vector<LevelWaveBean> requestVec = new Vector<LevelWaveBean>();
		LevelWaveBean[] levels = LevelData.levels[level];
		LevelWaveBean son = null;
		int sum = 0;
		for (int i = 0; i < levels.length; i++) {
			son = levels[i];
			if (son.wave == wave) {
				requestVec.add(son);
				sum += son.sum;
				int j = 0;
				while (j < nextEnemiesInfo.size()) {
					if (nextEnemiesInfo.get(j).enemyId == son.enemyId && nextEnemiesInfo.get(j).entrance == son.entrance) {
						break;
					}
					j++;
				}
				if (j >= nextEnemiesInfo.size()) {
					nextEnemiesInfo.add(son);
				}
			} else if (son.wave > wave) {
				break;
			}
		}
		mm.prepare(nextEnemiesInfo);
	}

	/**
	 * Tests whether blocking tile (x, y) keeps every route open, returning false at the first
	 * failure. Spawn and target tiles are refused outright. Each living ground enemy whose path
	 * crosses the tile is re-routed when setRealPath is set, or only tested otherwise. Then a
	 * throwaway TestPathEnemy must reach the target from every entrance. With setRealPath set,
	 * enemies already re-routed keep their new paths even if a later check fails.
	 */
	public boolean testPath(int x, int y, boolean setRealPath) {
		for (int i = 0; i < bean.bornX.length; i++) {
			if ((bean.bornX[i] == x && bean.bornY[i] == y) || (bean.targetX[i] == x && bean.targetY[i] == y)) {
				return false;
			}
		}
		BaseEnemy enemy = null;
		Role role = mm.map.roleList.start;
		while (role != null) {
			if (role instanceof BaseEnemy) {
				enemy = (BaseEnemy) role;
				if (enemy.hp > 0 && enemy.bean.walkType == BaseEnemy.WALK_GROUND && enemy.pathInTile(x, y)) {
					int targetX = bean.targetX[enemy.entrance];
					int targetY = bean.targetY[enemy.entrance];
					if (setRealPath) {
						if (!enemy.walkTo(targetX * PMap.tileWH, targetY * PMap.tileWH)) {
							return false;
						}
					} else if (!enemy.canWalkTo(targetX * PMap.tileWH, targetY * PMap.tileWH)) {
						return false;
					}
				}
			}
			role = role.next;
		}
		for (int i = 0; i < bean.bornX.length; i++) {
			TestPathEnemy testPathEnemy = new TestPathEnemy();
			testPathEnemy.entity = mm.entity;
			testPathEnemy.setLocation(bean.bornX[i] * PMap.tileWH, bean.bornY[i] * PMap.tileWH);
			if (!testPathEnemy.walkTo(bean.targetX[i] * PMap.tileWH, bean.targetY[i] * PMap.tileWH)) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Re-routes every living ground enemy to its entrance's target and ignores whether a route was
	 * found.
	 */
	public void requestNewPath() {
		BaseEnemy enemy = null;
		Role role = mm.map.roleList.start;
		while (role != null) {
			if (role instanceof BaseEnemy) {
				enemy = (BaseEnemy) role;
				if (enemy.hp > 0 && enemy.bean.walkType == BaseEnemy.WALK_GROUND) {
					int targetX = bean.targetX[enemy.entrance];
					int targetY = bean.targetY[enemy.entrance];
					enemy.walkTo(targetX * PMap.tileWH, targetY * PMap.tileWH);
				}
			}
			role = role.next;
		}
	}

	/**
	 * Writes seven shorts in the exact order load reads them, so both overloads and load must
	 * change together.
	 */
	public void save(DataBasePhone db) {
		db.putShort(level);
		db.putShort(wave);
		db.putShort(total);
		db.putShort(alive);
		db.putShort(freshStep);
		db.putShort(counter);
		db.putShort(start);
	}

	public void save(DataBase db) {
		db.putShort(level);
		db.putShort(wave);
		db.putShort(total);
		db.putShort(alive);
		db.putShort(freshStep);
		db.putShort(counter);
		db.putShort(start);
	}

	/**
	 * request rebuilds the arrays with new random hp, runs the wave award and template save again,
	 * and resets start. The saved counters then overwrite that state. Entries whose spawn frame is
	 * below the restored freshStep never match again, so only later spawns still happen.
	 */
	public void load(DataInputStream dis) throws IOException {
		level = dis.readShort();
		wave = dis.readShort();
		getSum(level, wave);
		request(level, wave);
		total = dis.readShort();
		alive = dis.readShort();
		freshStep = dis.readShort();
		counter = dis.readShort();
		start = dis.readShort();
		bean = Level.datas[level];
	}
}
