package com.brivavan.engine.cover;

import com.brivavan.engine.BaseSystem;
import com.brivavan.engine.SimpleGame;

/**
 * The engine's own title screen. It shows nothing; a game puts its own cover in its place.
 */
public class CoverManager extends BaseSystem {
	public SimpleGame game;

	public CoverManager(SimpleGame game) {
		this.game = game;
	}
}
