package com.brivavan.engine.storage;

import com.brivavan.engine.SimpleGame;

import java.util.Vector;

/**
 * The game's save slots: SimpleGame registers in needStore the objects whose state a saved game
 * holds (the map manager and the script interpreter).
 */
public class SaveManager {
	public SimpleGame game;
	public Vector needStore = new Vector();

	public SaveManager(SimpleGame game) {
		this.game = game;
	}
}
