package com.brivavan.android.resource;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.utils.TimeUtils;
import com.brivavan.engine.Global;

/**
 * Sound effects addressed by index or by name. A sound plays only when its last start is at least
 * minDivide[id] ms ago, fewer than its multi sum of copies are still playing (a copy plays for its
 * sndLength ms) and fewer than maxSndSum sounds play in all. With no audio device the sounds stay
 * unloaded and play does nothing.
 */
public class SoundPlayer {
	public static Sound sounds[] = new Sound[0];
	public static String sndResStr[] = new String[0];
	public static String suffix = ".ogg";

	/** Length of each sound in ms. */
	public static long sndLength[] = new long[0];
	/** Least time in ms between two starts of a sound. */
	public static long minDivide[] = new long[0];
	/** When each sound last started. */
	public static long lastPlay[] = new long[0];
	/** Per sound, when each copy that may play at once ends. */
	private static long playEnd[][] = new long[0][];
	private static int maxSndSum = Integer.MAX_VALUE;

	public static void setSuffix(String suf) {
		suffix = suf;
	}

	/** Loads the sounds; a name without the suffix gets it appended. */
	public static void init(String names[]) {
		int n = names.length;
		sndResStr = new String[n];
		sounds = new Sound[n];
		sndLength = new long[n];
		minDivide = new long[n];
		lastPlay = new long[n];
		playEnd = new long[n][];
		for (int i = 0; i < n; i++) {
			sndResStr[i] = names[i].endsWith(suffix) ? names[i] : names[i] + suffix;
			playEnd[i] = new long[1];
			lastPlay[i] = Long.MIN_VALUE / 2;
			if (Gdx.audio == null) {
				continue;
			}
			try {
				sounds[i] = Gdx.audio.newSound(CatFileReader.read(sndResStr[i]));
			} catch (Exception e) {
				Gdx.app.error("cat-engine", "Unable to load sound " + sndResStr[i], e);
			}
		}
	}

	public static void setSndLength(long lengths[]) {
		for (int i = 0; i < lengths.length && i < sndLength.length; i++) {
			sndLength[i] = lengths[i];
		}
	}

	public static void setMaxSndSum(int max) {
		maxSndSum = max;
	}

	/** How many copies of sound index may play at once. */
	public static void setMultiSum(int index, int sum) {
		playEnd[index] = new long[sum];
	}

	public static void play(String name) {
		play(name, false, false);
	}

	/**
	 * ignoreDivide plays even within minDivide of the last start; ignoreSum plays even when the
	 * copy or total limit is reached.
	 */
	public static void play(String name, boolean ignoreDivide, boolean ignoreSum) {
		int id = findSoundId(name);
		if (id >= 0) {
			play(id, ignoreDivide, ignoreSum);
		}
	}

	public static void play(int id, boolean ignoreDivide, boolean ignoreSum) {
		if (!Global.enableSound) {
			return;
		}
		long now = TimeUtils.millis();
		if (!ignoreDivide && now - lastPlay[id] < minDivide[id]) {
			return;
		}
		// The copy slot that ends first is taken; it is free when it has ended already.
		long ends[] = playEnd[id];
		int slot = 0;
		for (int i = 1; i < ends.length; i++) {
			if (ends[i] < ends[slot]) {
				slot = i;
			}
		}
		if (!ignoreSum && (ends[slot] > now || playingSum(now) >= maxSndSum)) {
			return;
		}
		lastPlay[id] = now;
		ends[slot] = now + sndLength[id];
		if (sounds[id] != null) {
			sounds[id].play();
		}
	}

	private static int playingSum(long now) {
		int sum = 0;
		for (long ends[] : playEnd) {
			for (long end : ends) {
				if (end > now) {
					sum++;
				}
			}
		}
		return sum;
	}

	/**
	 * The first sound whose path ends with the name (suffix appended if missing), as
	 * MusicPlayer finds its tracks; -1 when none does.
	 */
	private static int findSoundId(String name) {
		if (!name.endsWith(suffix)) {
			name += suffix;
		}
		for (int i = 0; i < sndResStr.length; i++) {
			if (sndResStr[i].endsWith(name)) {
				return i;
			}
		}
		return -1;
	}
}
