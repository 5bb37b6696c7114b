package com.brivavan.j2me.lcdui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import java.io.IOException;

/**
 * An image: a texture, and region, the whole texture turned upright for the y-down Graphics.
 */
public class Image {
	public Texture texture;
	public TextureRegion region;

	public Image(Texture texture) {
		this.texture = texture;
		region = new TextureRegion(texture);
		region.flip(false, true);
	}

	/** Loads the image file at an internal path. */
	public static Image createImage(String path) throws IOException {
		FileHandle file = Gdx.files.internal(path);
		if (!file.exists())
			throw new IOException("no image " + path);
		return new Image(new Texture(file));
	}

	public int getWidth() {
		return texture.getWidth();
	}

	public int getHeight() {
		return texture.getHeight();
	}

	/** Frees the texture; the image is not drawn after this. */
	public void recycle() {
		texture.dispose();
	}
}
