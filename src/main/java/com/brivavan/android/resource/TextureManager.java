package com.brivavan.android.resource;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.utils.GdxRuntimeException;

import java.util.HashMap;

/**
 * Textures shared by path: each loadTexture of a path returns the same Texture and counts one
 * user more; unloadTexture counts one less and disposes the texture when nobody uses it.
 */
public class TextureManager {
	/** When set, sprites look for their language's files first (see Playerr). */
	public static boolean localizeImage;

	private static final HashMap<String, Texture> textures = new HashMap<String, Texture>();
	private static final HashMap<String, Integer> users = new HashMap<String, Integer>();

	public static synchronized Texture loadTexture(String path) {
		Texture texture = textures.get(path);
		if (texture == null) {
			FileHandle fh = CatFileReader.read(path);
			if (fh == null) {
				throw new GdxRuntimeException("Texture not found: " + path);
			}
			texture = new Texture(fh);
			textures.put(path, texture);
			users.put(path, 0);
		}
		users.put(path, users.get(path) + 1);
		return texture;
	}

	public static synchronized void unloadTexture(String path) {
		Integer count = users.get(path);
		if (count == null) {
			return;
		}
		if (count > 1) {
			users.put(path, count - 1);
		} else {
			users.remove(path);
			textures.remove(path).dispose();
		}
	}
}
