/*
 * Loads a sprite file into images, modules, frames and actions, in that order because each part
 * refers to the ones read before it. Images are shared across groups through a static cache of
 * three parallel vectors holding path, image and use count at the same index: getTextureFromBuffer
 * adds or increments an entry, clear decrements this group's entries and recycles images whose
 * count reaches zero, and clearAll drops everything. Each group also keeps a growable array of
 * registered players.
 */
package com.brivavan.engine.animation.normal;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.GdxRuntimeException;
import com.brivavan.android.resource.CatFileReader;
import com.brivavan.engine.Sys;
import com.brivavan.j2me.lcdui.Image;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Vector;

public class ActionGroup {
	public static final String DEF_ENABLE_AVATAR = "enableAvatar";
	public static final String DEF_ENABLE_FREE_ROTATE = "enableFreeRotate";
	public static final String DEF_ENABLE_ACTION_OFFSET = "enableActionOffset";

	public String path;

	public String[] imgPath;
	public Image[] imgSource;

	public Module[] modules;
	public Frame[] frames;
	public Action[] actions;

	/**
	 * Current capacity of players; addPlayer doubles it when the array is full.
	 */
	public int PLAYER_BUFF_SIZE = 16;
	public Playerr[] players = new Playerr[PLAYER_BUFF_SIZE];
	/**
	 * Next unused slot at the end of players; it only grows, so slots freed by removePlayer are
	 * refilled only once the end is reached.
	 */
	public int playerBuffIndex = 0;

	public boolean enableAvatar;
	public boolean enableFreeRotate;
	public boolean isLinkFile;
	public boolean enableActionOffset;

	public byte[] paletIndex = null;

	public ActionGroup(String path, boolean enableFreeRotate) {
		this.path = path;
		this.enableFreeRotate = enableFreeRotate;
		try (DataInputStream sprite = new DataInputStream(CatFileReader.read(path).read())) {
			read(sprite, enableFreeRotate);

		} catch (Exception e) {
			throw new GdxRuntimeException("Couldn't load sprite " + path, e);
		}

	}

	/**
	 * The two loading flags are not told apart here: every group is read whole and shared
	 * through Playerr's cache.
	 */
	public ActionGroup(String path, boolean onlyOneCopy, boolean onlyAllUpload) {
		this(path, false);
	}

	/**
	 * Appends at playerBuffIndex; once that reaches capacity, reuses the first null slot, else
	 * doubles the array and puts the player at the old capacity, e.g. 16 full slots become 32 with
	 * the player at index 16 and playerBuffIndex 17.
	 */
	public void addPlayer(Playerr player) {
		if (playerBuffIndex == PLAYER_BUFF_SIZE) {
			for (int i = 0; i < players.length; i++) {
				if (players[i] == null) {
					players[i] = player;
					return;
				}
			}
			PLAYER_BUFF_SIZE <<= 1;

			Playerr[] temp = new Playerr[PLAYER_BUFF_SIZE];
			System.arraycopy(players, 0, temp, 0, players.length);

			players = temp;

			players[(PLAYER_BUFF_SIZE >> 1)] = player;

			playerBuffIndex++;
		} else {

			players[playerBuffIndex++] = player;
		}

	}

	/**
	 * Nulls only the first slot equal to player and leaves playerBuffIndex unchanged.
	 */
	public void removePlayer(Playerr player) {
		for (int i = 0; i < players.length; i++) {
			if (players[i] != null && players[i].equals(player)) {
				players[i] = null;
				return;
			}
		}
	}

	public static void printMemoryUse() {
		Gdx.app.debug("cat-engine", "================MEMORY USE(ActionGroup)===================");
		Gdx.app.debug("cat-engine",
				"Auth datas with:" + textureKeys.size() + " " + textureBuffers.size() + " " + textureSums.size());
		for (int i = 0; i < textureKeys.size(); i++) {
			Gdx.app.debug("cat-engine", "name: [" + textureKeys.get(i) + "], instance = " + textureSums.get(i));
		}
		Gdx.app.debug("cat-engine", "=======================END OF PRINT==========================");
	}

	private boolean cleared;

	private void read(DataInputStream vdin, boolean enableFreeRotate) {
		try {
			// Each image path is loaded through the shared cache; a repeated path is only logged
			// and raises its count twice, matching the two decrements clear makes for it.
			int imgCount = vdin.readByte();
			imgPath = new String[imgCount];
			imgSource = new Image[imgCount];
			for (int i = 0; i < imgCount; i++) {
				imgPath[i] = Sys.spriteRoot + vdin.readUTF() + ".png";
				for (int j = 0; j < i; j++) {
					if (imgPath[i].equals(imgPath[j])) {
						Gdx.app.error("cat-engine", "Sprite Image Error " + path);
					}
				}
				imgSource[i] = getTextureFromBuffer(imgPath[i]);

			}

			int mSize = vdin.readShort();
			modules = new Module[mSize];
			for (int i = 0; i < mSize; i++) {
				modules[i] = new Module();
				modules[i].read(i, vdin, this);

				// Each module becomes a sprite cut from its image at the module's x, y, width and
				// height, so modules must be read after all images.
				TextureRegion region = new TextureRegion(imgSource[modules[i].imgIndex].texture, modules[i].x, modules[i].y, modules[i].width, modules[i].height);
				modules[i].setTextureRegion(new Sprite(region));

			}

			int fSize = vdin.readShort();
			frames = new Frame[fSize];
			for (int i = 0; i < fSize; i++) {
				frames[i] = new Frame();
				frames[i].read(i, vdin, this);
			}

			int aSize = vdin.readShort();
			actions = new Action[aSize];
			for (int i = 0; i < aSize; i++) {
				actions[i] = new Action();
				actions[i].read(i, vdin, this);
			}
		} catch (Exception e) {
			throw new GdxRuntimeException(e);
		}

	}

	public synchronized void clear() {

		// The cleared flag keeps a second call from decrementing shared counts again.
		if (cleared)
			return;

		cleared = true;

		Vector delKey = new Vector();
		Vector delBuffer = new Vector();
		Vector delIndex = new Vector();

		Gdx.app.debug("cat-engine", "clear " + path + " - " + textureKeys.size() + " " + textureBuffers.size() + " " + textureSums.size());

		for (int i = 0; i < imgPath.length; i++) {
			for (int j = 0; j < textureKeys.size(); j++) {
				if (textureKeys.get(j).equals(imgPath[i])) {

					// A count of 1 means this group is the last user: the entry is queued for
					// removal, its count set to 0 as a marker and the image recycled; larger
					// counts are just decremented.
					if (textureSums.size() > j) {

						int textureSum = textureSums.get(j);

						if (textureSum == 1) {
							delKey.add(textureKeys.get(j));
							delBuffer.add(textureBuffers.get(j));
							delIndex.add(j);
							textureSums.set(j, 0);

							imgSource[i].recycle();
						} else if (textureSum > 1) {
							textureSums.set(j, textureSum - 1);
						}
					} else {
						Gdx.app.error("cat-engine", "===========================================================Clear Image Error " + path);
					}
					break;
				}
			}
		}

		// Removal waits until after the scan so index j stays aligned across the three vectors
		// while searching; keys and images are removed by value and counts by the zero marker.
		textureKeys.removeAll(delKey);
		textureBuffers.removeAll(delBuffer);

		for (int i = 0; i < textureSums.size(); i++) {
			if (textureSums.get(i) == 0) {
				textureSums.removeElementAt(i);
				// Steps back because removeElementAt shifts the next element into index i.
				i--;
			}
		}

		for (int i = 0; i < this.imgSource.length; i++) {
			imgSource[i] = null;
		}
		this.imgSource = null;
	}

	/**
	 * Recycles every cached image and empties all three vectors regardless of counts, without
	 * touching any group's cleared flag or imgSource.
	 */
	public static void clearAll() {
		textureKeys.clear();
		for (int i = 0; i < textureBuffers.size(); i++) {
			Image buff = textureBuffers.get(i);
			buff.recycle();
		}
		textureBuffers.clear();
		textureSums.clear();
	}

	private static Vector<String> textureKeys = new Vector<String>();
	private static Vector<Image> textureBuffers = new Vector<Image>();
	private static Vector<Integer> textureSums = new Vector<Integer>();

	/**
	 * Returns the cached image for a path and bumps its count, or loads it and caches it with
	 * count 1. A failed load returns null and caches nothing.
	 */
	public Image getTextureFromBuffer(String imgPath) {
		Image texture = null;
		int index = -1;
		for (int i = 0; i < textureKeys.size(); i++) {
			if (textureKeys.get(i).equals(imgPath)) {
				index = i;
				break;
			}

		}
		if (index != -1) {
			texture = textureBuffers.get(index);

			textureSums.set(index, textureSums.get(index) + 1);

			// loadedIndex records the cache index of a hit, or -1 when the image was freshly
			// loaded or failed to load.
			loadedIndex = index;

		} else {

			try {
				texture = Image.createImage(imgPath);
			} catch (IOException e) {
				e.printStackTrace();
			}
			if (texture != null) {
				textureKeys.add(imgPath);
				textureBuffers.add(texture);
				textureSums.add(1);
			}
			loadedIndex = -1;
		}
		return texture;
	}

	@Override
	public String toString() {
		return "frames=" + (frames == null ? "null" : "" + frames.length) + " action=" + (actions == null ? "null" : "" + actions.length);
	}

	private int loadedIndex;
}
