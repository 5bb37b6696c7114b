/*
 * Loads a sprite file into images, modules, frames and actions, and shares decoded images between
 * all groups through three static parallel lists keyed by path with a reference count. The
 * constructor streams the file through read, which takes each image from the shared cache before
 * modules cut texture regions from it. clear gives back this group's references and recycles an
 * image when its last one goes, while clearAll empties the whole cache. Players attached to the
 * group are kept in a growable array.
 */
package com.brivavan.engine.animation.skeleton;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.GdxRuntimeException;
import com.brivavan.android.resource.CatFileReader;
import com.brivavan.engine.Sys;
import com.brivavan.j2me.lcdui.Image;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

public class SkeActionGroup {
	public static final String DEF_ENABLE_ACTION_OFFSET = "enableActionOffset"; // 是否允许优化动作原点
	public static final String DEF_ENABLE_AVATAR = "enableAvatar"; // 是否允许载入头像框架
	public static final String DEF_ENABLE_FREE_ROTATE = "enableFreeRotate"; // 是否允许自由旋转

	/**
	 * 播放器缓存，初始容量16，容满时扩容
	 */

	public int PLAYER_BUFF_SIZE = 16;

	public SkePlayerr[] players = new SkePlayerr[PLAYER_BUFF_SIZE];

	// 当前索引
	public int playerBuffIndex = 0;

	/**
	 * Slots fill in order until playerBuffIndex reaches capacity; after that the first null slot
	 * is reused, and only with none free is the array doubled, e.g. 16 to 32 with p stored at
	 * index 16 and the index moved to 17.
	 */
	public void addPlayer(SkePlayerr p) {

		// 播放器长度已经到达了容纳的上限，需要扩容
		if (playerBuffIndex == PLAYER_BUFF_SIZE) {

			// 先检查是否有空余位置，有则直接插入
			for (int i = 0; i < players.length; i++) {

				if (players[i] == null) {
					players[i] = p;
					return;
				}
			}

			// 扩容代码
			PLAYER_BUFF_SIZE = PLAYER_BUFF_SIZE << 1;
			SkePlayerr[] newPlayers = new SkePlayerr[PLAYER_BUFF_SIZE];
			System.arraycopy(players, 0, newPlayers, 0, players.length);
			players = newPlayers;

			// 新播放器放在扩容后的第一个空位
			players[PLAYER_BUFF_SIZE >> 1] = p;

			playerBuffIndex++;
		} else {
			players[playerBuffIndex++] = p;
		}

	}

	/**
	 * Clears only the first slot holding p and leaves playerBuffIndex unchanged, so addPlayer
	 * reuses the freed slot only once the index has reached capacity.
	 */
	public void removePlayer(SkePlayerr p) {
		for (int i = 0; i < players.length; i++) {
			if (players[i] != null && players[i].equals(p)) {
				players[i] = null;
				break;
			}
		}
	}

	public boolean enableActionOffset;
	public boolean enableAvatar;
	public boolean enableFreeRotate;

	/**
	 * Parallel lists shared by all groups: entry j holds an image path, its decoded image and how
	 * many group references it has, so the three must keep the same length and order.
	 */
	private static Vector<String> textureKeys = new Vector<String>();
	private static Vector<Image> textureBuffers = new Vector<Image>();
	private static Vector<Integer> textureSums = new Vector<Integer>();
	public String[] imgPath;
	public Image[] imgSource;
	public SkeModule[] modules;
	public SkeFrame[] frames;
	public SkeAction[] actions;

	private int loadedIndex;

	public byte[] paletIndex = null;
	public String path;
	private boolean cleared;
	public boolean isLinkFile;

	public static void printMemoryUse() {
		Gdx.app.debug("cat-engine", "================MEMORY USE(ActionGroup)===================");
		Gdx.app.debug("cat-engine", "Auth datas with:" + textureKeys.size() + " " + textureBuffers.size() + " " + textureSums.size());
		for (int i = 0; i < textureKeys.size(); i++) {
			Gdx.app.debug("cat-engine", "name: [" + textureKeys.get(i) + "], instance = " + textureSums.get(i));
		}
		Gdx.app.debug("cat-engine", "=======================END OF PRINT==========================");
	}

	public SkeActionGroup(String filename, boolean enableFreeRotate) {

		path = filename;
		this.enableFreeRotate = enableFreeRotate;

		try (InputStream is = CatFileReader.read(filename).read()) {
			read(new DataInputStream(is), enableFreeRotate);

		} catch (Exception e) {
			throw new GdxRuntimeException("Couldn't load sprite " + filename, e);
		}
	}

	private void read(DataInputStream dis, boolean enableFreeRotate) {
		try {

			// read Images
			int n = dis.readByte();
			imgPath = new String[n];
			imgSource = new Image[n];
			int i, j;
			for (i = 0; i < n; i++) {
				imgPath[i] = Sys.spriteRoot + dis.readUTF() + ".png";
				for (j = 0; j < i; j++) {
					if (imgPath[i].equals(imgPath[j])) {
						// A repeated path only logs an error; loading carries on and the cached
						// image gets one more reference.
						Gdx.app.error("cat-engine", "Sprite Image Error " + path);
					}
				}
				imgSource[i] = getTextureFromBuffer(imgPath[i]);
			}

			// read Modules
			n = dis.readShort();
			modules = new SkeModule[n];
			for (i = 0; i < n; i++) {
				modules[i] = new SkeModule();
				modules[i].read(i, dis, this);
				// Modules are read after all images are loaded because each cuts its region from
				// imgSource by index.
				modules[i].setTextureRegion(new TextureRegion(imgSource[modules[i].imgIndex].texture, modules[i].x, modules[i].y, modules[i].width, modules[i].height));
			}

			// read Frames
			n = dis.readShort();
			frames = new SkeFrame[n];
			for (i = 0; i < n; i++) {
				frames[i] = new SkeFrame();
				frames[i].read(i, dis, this);
			}

			// read Actions
			n = dis.readShort();
			actions = new SkeAction[n];
			for (i = 0; i < n; i++) {

				actions[i] = new SkeAction();
				actions[i].read(i, dis, this);
			}

		} catch (Exception e) {
			throw new GdxRuntimeException(e);
		}
	}

	public synchronized void clear() {
		if (cleared)
			return;
		// Set before releasing so a second call cannot decrement the shared counts again.
		cleared = true;
		Vector<String> releaseKeys = new Vector<String>();
		Vector<Image> releaseTextures = new Vector<Image>();
		Vector<Integer> releaseIndex = new Vector<Integer>();
		Gdx.app.debug("cat-engine", "clear " + path + " - " + textureKeys.size() + " " + textureBuffers.size() + " " + textureSums.size());
		int i, count;
		for (i = 0; i < this.imgPath.length; i++) {
			for (int j = 0; j < textureKeys.size(); j++) {
				if (textureKeys.get(j).equals(imgPath[i])) {
					if (textureSums.size() <= j) {
						Gdx.app.error("cat-engine", "===========================================================Clear Image Error " + path);
						break;
					}
					count = textureSums.get(j);
					// This is the last reference: the count is zeroed and the image recycled, and
					// the key and image are queued so all three lists can be pruned together
					// below.
					if (count == 1) {
						releaseKeys.add(textureKeys.get(j));
						releaseTextures.add(textureBuffers.get(j));
						releaseIndex.add(j);

						textureSums.set(j, 0);

						this.imgSource[i].recycle();
					} else if (count > 1) {
						count--;
						textureSums.set(j, count);
					}
					break;
				}
			}

		}
		// use to release count=0 - imgs
		textureKeys.removeAll(releaseKeys);
		textureBuffers.removeAll(releaseTextures);

		// use to release needless
		for (i = 0; i < textureSums.size(); i++) {
			if (textureSums.get(i) == 0) {
				textureSums.removeElementAt(i);
				i--;
			}
		}

		for (i = 0; i < imgSource.length; i++) {
			imgSource[i] = null;
		}
		imgSource = null;
	}

	/**
	 * Recycles every cached image and empties all three lists whatever their counts.
	 */
	public static void clearAll() {
		textureKeys.clear();
		for (int i = 0; i < textureBuffers.size(); i++) {
			textureBuffers.get(i).recycle();
		}
		textureBuffers.clear();
		textureSums.clear();
	}

	/**
	 * Returns the cached image for the path and raises its count, or loads it and adds it with a
	 * count of 1; a failed load is only printed and null is returned.
	 */
	public Image getTextureFromBuffer(String nameKey) {

		int index = -1;

		for (int i = 0; i < textureKeys.size(); i++) {
			if (textureKeys.get(i).equals(nameKey)) {
				index = i;
				break;
			}

		}

		if (index != -1) {
			textureSums.set(index, textureSums.get(index) + 1);
			loadedIndex = index;
			return textureBuffers.get(index);
		}

		Image texture = null;
		try {
			texture = Image.createImage(nameKey);
		} catch (IOException e) {
			e.printStackTrace();
		}
		// A failed load caches nothing, so no null image is counted, set up or recycled later.
		if (texture != null) {
			textureKeys.add(nameKey);
			textureBuffers.add(texture);
			textureSums.add(1);
		}
		loadedIndex = -1;
		return texture;
	}

	@Override
	public String toString() {
		return "frames=" + (frames == null ? "null" : "" + frames.length) + " action=" + (actions != null ? "" + actions.length : "null");
	}

}
