package com.brivavan.engine.storage;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;

/**
 * The same record kept in the device's own storage (the app's local files), where the game saves.
 */
public class DataBasePhone extends DataBase {

	public DataBasePhone(String folder, String name) {
		super(folder, name);
	}

	@Override
	protected FileHandle file() {
		return Gdx.files.local(folder + name);
	}
}
