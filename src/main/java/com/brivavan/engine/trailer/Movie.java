package com.brivavan.engine.trailer;

import com.brivavan.engine.BaseSystem;
import com.brivavan.engine.SimpleGame;

/**
 * The cut-scene subsystem. The game has no cut-scenes, so it plays nothing.
 */
public class Movie extends BaseSystem {
	public SimpleGame game;

	public Movie(SimpleGame game) {
		this.game = game;
	}
}
