/*
 * Runs the map screen: each logic() call updates the PMap, then runs either the normal state
 * (camera focus, role movement, event checks and walk-hero actions) or the dead state, which waits
 * for a fire press. paint() draws the map, at most one nearby role name, the current weather,
 * optional debug events and the place name. The heroes array is filled by initHero();
 * setMainHeroId() makes one hero the visible leader and chains the rest behind it. Weather arrays
 * are built by setEffect() and moved forward inside the render methods, so every drawn frame also
 * advances the animation.
 */
package com.brivavan.engine.map;

import com.badlogic.gdx.Gdx;
import com.brivavan.engine.BaseSystem;
import com.brivavan.engine.Global;
import com.brivavan.engine.SimpleGame;
import com.brivavan.engine.Sys;
import com.brivavan.engine.entity.Entity;
import com.brivavan.engine.map.event.Event;
import com.brivavan.engine.map.perspective.PMap;
import com.brivavan.engine.map.sprite.Role;
import com.brivavan.engine.map.sprite.RoleList;
import com.brivavan.engine.map.sprite.ai.AI;
import com.brivavan.engine.notifier.InfoNotify;
import com.brivavan.engine.script.ScFuncLib;
import com.brivavan.engine.script.ScInterPreter;
import com.brivavan.engine.storage.DataBase;
import com.brivavan.engine.util.Painter;
import com.brivavan.engine.util.Tool;
import com.brivavan.j2me.lcdui.Graphics;
import com.brivavan.j2me.lcdui.Image;

import java.io.DataInputStream;
import java.io.IOException;

public class MapManager extends BaseSystem {

	private static final String heroScript = "hero";

	public SimpleGame game;

	public PMap map;
	public Role[] heroes;
	public Entity entity;
	/**
	 * Not read or written elsewhere in this class.
	 */
	public int blur = -1;
	public int blurIndex;
	/**
	 * Index into heroes; it keeps its value across resetSettings(), so a new game starts with the
	 * same main hero.
	 */
	private int mainHeroId;
	/**
	 * Read by initHero(), so it must be set before initHero() runs to change the party size.
	 */
	public int heroSum = 1;
	/**
	 * Chooses the branch in both logic() and paint(); caseDead() returns it to NORMAL.
	 */
	public int state;
	public static final int NORMAL = 0;
	public static final int DEAD = 1;

	/**
	 * Heroes are not created here, so getMainHero() returns null until initHero() has run.
	 */
	public MapManager(SimpleGame game) {
		this.game = game;
		entity = new Entity(this);
		initMap();
		state = NORMAL;
	}

	protected void initMap() {
		map = new PMap(this);
	}

	/**
	 * Every hero starts hidden on PATH movement. walkHero points at slot 0 until setMainHeroId()
	 * moves it.
	 */
	protected void initHero() {
		heroes = new Role[heroSum];
		for (int i = 0; i < heroSum; i++) {
			heroes[i] = new Role(i, null, entity, map);
			heroes[i].setMoveStyle(AI.PATH);
			heroes[i].setVisible(false);
			heroes[i].type = 1;
		}
		Global.walkHero = heroes[0];
	}

	public Role getMainHero() {
		if (heroes == null)
			return null;
		return heroes[mainHeroId];
	}

	public void setMainHeroId(int id) {
		Gdx.app.debug("cat-engine", "==================setMainHero " + id);
		mainHeroId = id;
		// target starts at the main hero and moves to each hero once it has been linked. With 3
		// heroes and id 1, hero 0 follows hero 1 and hero 2 follows hero 0.
		Role mainRole = heroes[id];
		Role target = mainRole;
		mainRole.setVisible(true);
		mainRole.setMoveStyle(AI.PATH);
		mainRole.setTarget(null);
		for (int i = 0; i < heroes.length; i++) {
			if (id != i) {
				Gdx.app.debug("cat-engine", heroes[i].id + " follow " + target.id);
				heroes[i].setMoveStyle(AI.FOLLOW);
				heroes[i].setTarget(target);
				target = heroes[i];
			}
		}
		Global.focusNpc = id;
		Global.walkHero = heroes[id];
	}

	/**
	 * Only the globals are updated here; the follow targets set by setMainHeroId() are left as
	 * they were.
	 */
	public void setHero(Role npc, int id) {
		heroes[id] = npc;
		if (id == mainHeroId) {
			Global.focusNpc = id;
			Global.walkHero = npc;
		}
	}

	@Override
	public void logic() {
		map.logic();
		switch (state) {
		case NORMAL:
			caseNormal();
			break;
		case DEAD:
			caseDead();
			break;
		}
	}

	/**
	 * Roles keep moving and the camera keeps following in this state, but events and walk-hero
	 * logic do not run.
	 */
	private void caseDead() {
		if (Global.focusMoveX == 0 && Global.focusMoveY == 0)
			map.setFocusByRole();
		roleMove();
		if (Global.Fire()) {
			state = NORMAL;
			Global.notify.addElement(new InfoNotify("需要回主界面！", true));
		}
	}

	protected void caseNormal() {
		// The camera is snapped to the role only when both focus move values are zero.
		if (Global.focusMoveX == 0 && Global.focusMoveY == 0)
			map.setFocusByRole();
		roleMove();
		if (Global.noneActiveScript) {
			// isStand() is tested first, so no event is checked while the main hero is moving. The
			// loop stops at the first event whose check returns true.
			for (int i = 0; i < map.evtList.size(); i++) {
				Event ev = (Event) map.evtList.elementAt(i);
				if (getMainHero().isStand() && ev.checkEvent(this))
					break;
			}
			Role walkHero = Global.walkHero;
			if (walkHero.notifyChangedTile)
				map.checkJump(walkHero.x, walkHero.y);
			// The walk hero acts only when it is unlocked, has no step in progress on either axis
			// and is not following a path.
			if (!walkHero.isLocked() && walkHero.moveX == 0 && walkHero.moveY == 0) {
				if (!walkHero.inPath()) {
					walkHero.logic();
				}
			}
		}

	}

	public void roleMove() {
		// When NPC actions are paused, only the main hero moves. Otherwise every role in the
		// linked list moves, taken in order from start through next.
		if (map.pauseNpcAction) {
			getMainHero().move(map);
			return;
		} else {
			Role role = map.roleList.start;
			while (role != null) {
				role.move(map);
				role = role.next;
			}
		}
	}

	@Override
	public void paint(Graphics g, float ox, float oy) {
		switch (state) {
		case NORMAL:
			drawNormal(g, ox, oy);
			break;
		case DEAD:
			// The scene is still drawn under the two messages. The large font is used for the
			// first message and Sys.font is put back for the second.
			drawNormal(g, ox, oy);
			g.setFont(Sys.fontLarge);
			Painter.drawString(g, "英雄请重新来过！", Global.scrWidth / 2, Global.scrHeight / 2, Graphics.HCENTER | Graphics.BASELINE,
					0xff000000, 0xffff0000);
			g.setFont(Sys.font);
			Painter.drawString(g, "按5键退出", Global.scrWidth / 2, Global.scrHeight - 10, Graphics.HCENTER | Graphics.BASELINE,
					0xff000000, 0xffff0000);
			break;
		}
	}

	protected void drawNormal(Graphics g, float ox, float oy) {

		map.paint(g, ox, oy, true);

		Role role = map.roleList.start;
		while (role != null) {
			// Draws at most one name: the first visible role, other than the main hero, that the
			// main hero is closeTo().
			if ((role.id != getMainHero().id) && role.isVisible()) {
				if (getMainHero().closeTo(role)) {
					role.drawName(g);
					break;
				}
			}
			role = role.next;
		}

		// A weatherType of 0 draws nothing, so NORMAL doubles as "no weather".
		if (weatherType > 0)
			drawWeatherEffect(g);

		if (Sys.DEBUG_DRAW_ON) {
			for (int i = 0; i < map.evtList.size(); i++) {
				((Event) map.evtList.elementAt(i)).paint(g, map.viewX, map.viewY);
			}
		}

		Painter.drawString(g, map.mapPlace, 0, 0, Graphics.TOP | Graphics.LEFT, 0, 0xffffff);

	}

	public int[] amount = { 100, 103, 106, 109, 112, 114, 116 };

	// ---------------------------------------------------------------------------------------

	public int weatherType;
	public static final int RAIN = 1;
	public static final int SNOW = 2;
	public static final int FOG = 3;

	public int wLevel, wWind;

	/**
	 * releaseEffect() must run before weatherType is overwritten, because it picks what to release
	 * from the field and not from its argument.
	 */
	public void setEffect(int type, int wLevel, int wWind) {
		releaseEffect(weatherType);
		this.weatherType = type;
		this.wLevel = wLevel;
		this.wWind = wWind;
		switch (weatherType) {
		case RAIN:
			initRain();
			break;
		case SNOW:
			initSnow();
			break;
		case FOG:
			initFog();
			break;
		}
	}

	private void releaseEffect(int type) {
		switch (weatherType) {
		case RAIN:
			releaseRain();
			break;
		case SNOW:
			releaseSnow();
			break;
		case FOG:
			releaseFog();
			break;
		}
	}

	private void releaseRain() {
		dotx = null;
		doty = null;
		dotr = null;
	}

	private void initRain() {
		// With wLevel 3 this gives 30 drops. With wWind 2, ranLen = 30 - 10 = 20, so stronger wind
		// gives shorter random lengths.
		sum = wLevel * 10; // 雨滴数量
		min = 10;
		ranLen = 30 - Math.abs(wWind) * 5; // 随机长度
		slope = wWind; // 斜率
		dotx = new int[sum];
		doty = new int[sum];
		dotr = new int[sum];
		for (int i = 0; i < sum; i++)
			dotr[i] = Tool.getRandom() % 3;
	}

	private void releaseSnow() {
		snowx = null;
		snowy = null;
		speed = null;
		speedy = null;
		size = null;
	}

	private void initSnow() {

		// wLevel 2 gives 128 flakes. The horizontal speed is a random 0 or 1 plus wWind, and the
		// vertical speed is 1 or 2.
		sum = wLevel * 64; // 雪花数量
		snowx = new int[sum];
		snowy = new int[sum];
		left = new boolean[sum];
		speed = new int[sum];
		speedy = new int[sum];
		size = new int[sum];

		for (int i = 0; i < snowx.length; i++) {
			snowx[i] = Tool.getRandom() % Global.scrWidth;
			snowy[i] = Tool.getRandom() % Global.scrHeight;
			left[i] = (Tool.random.nextInt()) % 2 == 0 ? true : false;
			speed[i] = Tool.getRandom() % 2 + wWind;
			speedy[i] = Tool.getRandom() % 2 + 1;
			size[i] = (Tool.getRandom() % 3 < 1) ? 1 : 0;
		}
	}

	private int[] fogx, fogy;
	private int fogSpeed;
	private boolean[] fogType;
	private Image imgFog, imgFog1, imgFog2;

	private void releaseFog() {
		fogx = null;
		fogy = null;
		fogType = null;
		imgFog = null;
		imgFog1 = null;
		imgFog2 = null;
	}

	private void initFog() {
		imgFog = Tool.getImage(Sys.addPngRoot + "fog.png");
		imgFog1 = Tool.getImage(Sys.addPngRoot + "fog01.png");
		imgFog2 = Tool.getImage(Sys.addPngRoot + "fog02.png");
		// Each level adds two drifting fog patches, and wWind becomes their horizontal speed per
		// frame.
		sum = wLevel * 2;
		fogSpeed = wWind;

		fogx = new int[sum];
		fogy = new int[sum];
		fogType = new boolean[sum];

		for (int i = 0; i < sum; i++) {
			fogx[i] = Tool.getRandom(Global.scrWidth);
			fogy[i] = Tool.getRandom(Global.scrHeight);
			fogType[i] = Tool.getRandomBoolean();
		}
	}

	public void drawWeatherEffect(Graphics g) {
		switch (weatherType) {
		case NORMAL:
			break;
		case RAIN:
			renderRain(g);
			break;
		case SNOW:
			renderSnow(g);
			break;
		case FOG:
			renderFog(g);
			break;
		}
	}

	private void renderFog(Graphics g) {
		// Adding 1 to the tile count covers any remainder. A 480-wide screen with 100-wide tiles
		// gives 5 columns, reaching 500.
		for (int i = 0; i < (Global.scrWidth / imgFog.getWidth()) + 1; i++) {
			for (int j = 0; j < (Global.scrHeight / imgFog.getHeight()) + 1; j++) {
				g.drawImage(imgFog, i * imgFog.getWidth(), j
						* imgFog.getHeight(), Graphics.TOP | Graphics.LEFT);
			}
		}
		for (int i = 0; i < sum; i++) {
			g.drawImage((fogType[i] ? imgFog1 : imgFog2), fogx[i], fogy[i],
					Graphics.TOP | Graphics.LEFT);

			fogx[i] += fogSpeed;
			// A patch that passes the right edge restarts just off the left, and one that is fully
			// past the left restarts at the right edge, so both wind signs work. Each restart
			// picks a new random y.
			if (fogx[i] > Global.scrWidth) {
				fogx[i] = -(fogType[i] ? imgFog1 : imgFog2).getWidth();
				fogy[i] = Tool.getRandom(Global.scrHeight);
			} else if (fogx[i] + (fogType[i] ? imgFog1 : imgFog2).getWidth() < 0) {
				fogx[i] = Global.scrWidth;
				fogy[i] = Tool.getRandom(Global.scrHeight);
			}
		}
	}

	private void renderSnow(Graphics g) {
		// During a gust of 120 frames, every flake shifts one pixel per frame: direct 0 moves
		// down, 1 up, 2 left and 3 right.
		if (randomWind > 0) {
			randomWind--;
			if (direct == 0)
				for (int i = 0; i < snowy.length; i++)
					snowy[i]++;
			else if (direct == 1)
				for (int i = 0; i < snowy.length; i++)
					snowy[i]--;
			else if (direct == 2)
				for (int i = 0; i < snowx.length; i++)
					snowx[i]--;
			else if (direct == 3)
				for (int i = 0; i < snowx.length; i++)
					snowx[i]++;
		} else {
			randomWind = Tool.getProb(1, 100) ? 120 : 0;
			if (randomWind > 0)
				direct = Tool.getRandom() % 4;
		}

		g.setColor2D(0xffffffff);
		for (int i = 0; i < snowx.length; i++) {
			float tx = snowx[i];
			float ty = snowy[i];
			int size2 = size[i];
			g.drawRect(tx, ty, size2, size2);
		}
		// Since 20 mod 19 is 1, this adds one each call, so cycle reaches 0 every 19th frame.
		cycle = (cycle + 20) % 19;
		if (cycle == 0) {
			// 修改部分点的方向
			int start = Tool.getRandom() % 10;
			int step = Tool.getRandom() % 10 + 1;
			// This re-rolls only some flakes: with start 4 and step 3 it changes flakes 4, 7, 10
			// and so on.
			for (int i = start; i < snowx.length; i += step) {
				left[i] = Tool.getRandom() % 2 == 0 ? true : false;
				speed[i] = Tool.getRandom() % 2 + wWind;
				speedy[i] = Tool.getRandom() % 2 + 1;
			}
		}

		for (int i = 0; i < snowx.length; i++) {
			snowy[i] += speedy[i];
			snowx[i] = (left[i] ? (snowx[i] - speed[i]) : (snowx[i] + speed[i]));
			// Wraps both ways: a flake drifting off the left edge comes back on the right.
			snowx[i] = (snowx[i] % Global.scrWidth + Global.scrWidth) % Global.scrWidth;
			// A flake that falls past the bottom respawns at the top with a new x, direction,
			// speeds and size.
			if (snowy[i] >= Global.scrHeight) {
				snowy[i] = 0;
				snowx[i] = Tool.getRandom() % Global.scrWidth;
				left[i] = Tool.getRandom() % 2 == 0 ? true : false;
				speed[i] = Tool.getRandom() % 2 + wWind;
				speedy[i] = Tool.getRandom() % 2 + 1;
				size[i] = (Tool.getRandom() % 3 < 1) ? 1 : 0;
			}
		}
	}

	private void renderRain(Graphics g) {
		g.setColor2D(0xffffffff);
		for (int i = 0; i < sum; i++) {
			int x = Tool.getRandom() % Global.scrWidth;
			int y = Tool.getRandom() % Global.scrHeight;
			// If the random value is 25 and ranLen is 20, dy = 5 + 10 = 15. With slope 2 the top
			// end is x - 30 / 10 = x - 3.
			int dy = Tool.getRandom() % ranLen + min;

			float sx = x - (slope * dy / 10);
			int ty = y + dy;
			g.drawLine(sx, y, x, ty);

			int r = dotr[i];
			// dotr counts down each frame. At 0 the splash moves to this drop's lower end and the
			// count goes back to 3.
			if (r == 0) { // 记录水花位置
				dotx[i] = x;
				doty[i] = ty;
				dotr[i] = 3;
			} else
				dotr[i] = --r;
		}

		for (int i = 0; i < sum; i++) {
			int r = dotr[i];
			if (r > 1) {
				int tx = dotx[i];
				int ty = doty[i];
				// Both ends of this line are the same point, so it draws a single dot. The two
				// dots spread by r on each side of the splash.
				g.drawLine(tx - 3 - r, ty - 3, tx - 3 - r, ty - 3);
				tx = dotx[i];
				r = dotr[i];
				ty = doty[i];
				g.drawLine(tx + 3 + r, ty - 3, tx + 3 + r, ty - 3);
			}

			int tx = dotx[i];
			int r2 = dotr[i];
			int ty = doty[i];
			// The ring grows as r2 counts down: r2 = 3 gives a 10 by 6 arc at (tx - 3, ty + 3),
			// and r2 = 2 gives 7 by 4 at (tx - 2, ty + 4).
			g.drawArc(tx - r2, ty + (6 - r2), 10 - (3 - r2) * 3, 6 - (3 - r2)
					* 2, 0, 360);
		}
	}

	int[] dotx, doty, dotr;
	int min, ranLen, slope, sum;

	int cycle;

	int[] snowx, snowy;
	boolean[] left;
	int[] speed, speedy;
	int[] size;
	private int direct;
	private int randomWind;

	// ---------------------------------------------------------------------------------------

	@Override
	public void pointerPressed(float rx, float ry, int pointer) {

	}

	@Override
	public void pointerDragged(float rx, float ry, int pointer) {
	}

	@Override
	public void pointerReleased(float rx, float ry, int pointer) {
	}

	@Override
	public void HUDPointerDragged(float rx, float ry, int pointer) {

	}

	@Override
	public void HUDPointerPressed(float rx, float ry, int pointer) {

	}

	@Override
	public void HUDPointerReleased(float rx, float ry, int pointer) {

	}

	@Override
	public void resume() {

	}

	@Override
	public void pause() {

	}

	// ---------------------------------------------------------------------------------------

	public void initDefaultStart() {
		Gdx.app.debug("cat-engine", "MapManager.initDefaultStart()");
		resetSettings();
		// The init script is loaded with the main hero from the fresh heroes array that
		// resetSettings() has just built.
		ScInterPreter.regScript(ScInterPreter.LoadScript(Sys.scriptRoot + Sys.initScript, heroes[mainHeroId], true));
	}

	public void resetSettings() {
		resetItems();
		resetMission();
		Global.sconst.clear();
		game.parser.loadDefaultVars();
		// initHero() replaces the heroes array, so setMainHeroId() must come after it to link the
		// new Role objects.
		initHero();
		for (int i = 0; i < heroes.length; i++) {
			heroes[i].setVisible(false);
		}
		setMainHeroId(mainHeroId);
		Global.money = 0;
	}

	private void resetMission() {
		for (int i = 0; i < Global.missions.length; i++)
			Global.missions[i].state = 0;
	}

	private void resetItems() {
		for (int i = 0; i < Global.itemList.length; i++)
			Global.itemList[i].setValue(0);
	}

	public void loadDefaultMap() {
		ScFuncLib.loadMap(game, Sys.initMap, Sys.initX, Sys.initY);
	}

	@Override
	public void save(DataBase db) {
		// The write order must match load(): the main hero id, one visibility flag per hero, then
		// the map.
		db.putInt(mainHeroId);
		for (int i = 0; i < heroes.length; i++)
			db.putBool(heroes[i].isVisible());
		map.save(db);
	}

	@Override
	public void load(DataInputStream is) throws IOException {
		mainHeroId = is.readInt();
		// Expects the heroes array to already exist with the same length it had when saved.
		// setMainHeroId() then shows the main hero whatever its saved flag was.
		for (int i = 0; i < heroes.length; i++)
			heroes[i].setVisible(is.readBoolean());
		setMainHeroId(mainHeroId);
		map.load(is);
	}

	public void addHeroes(RoleList rl) {
		// All links are cleared before any hero is added, so rl builds its links from scratch.
		for (int i = 0; heroes != null && i < heroes.length; i++) {
			heroes[i].pre = null;
			heroes[i].next = null;
		}

		for (int i = 0; heroes != null && i < heroes.length; i++) {
			heroes[i].reload();
			rl.add(heroes[i]);
		}
	}

	public void setHeroesLoc(int x, int y) {
		for (int i = 0; i < heroes.length; i++) {
			heroes[i].setLocation(x, y);
		}
	}

	@Override
	public void clear() {
		game.resetRect();
		map.clear();
		// Emptying the list head makes roleMove() and drawNormal() see no roles.
		map.roleList.start = null;

	}

	@Override
	public void init() {
		map.reload();
	}

	public void clearFollowPath() {
		if (heroes != null)
			for (int i = 0; i < heroes.length; i++) {
				heroes[i].clearFollowPath();
			}
	}

	@Override
	public void paintHUD(Graphics g) {

	}

}
