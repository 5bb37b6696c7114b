package com.brivavan.engine.script;

import com.brivavan.engine.Global;
import com.brivavan.engine.SimpleGame;
import com.brivavan.engine.script.bean.Const;

/**
 * Functions shared by scripts and game code.
 */
public class ScFuncLib {

	/**
	 * Shakes the screen for the given number of frames, moving displace pixels a frame.
	 */
	public static void shock(int displace, int frames) {
		SimpleGame.shock_displace = displace;
		SimpleGame.shockRemain = frames;
	}

	/**
	 * The constant of that name; one not yet set starts at 0.
	 */
	public static Const getConst(String name) {
		Const c = (Const) Global.sconst.get(name);
		if (c == null) {
			c = new Const(0);
			Global.sconst.put(name, c);
		}
		return c;
	}

	public static void loadMap(SimpleGame game, String map, int x, int y) {
		game.mm.map.loadMap(map, x, y, false, true);
	}
}
