/*
 * Keeps a static table of libGDX Music tracks, addressed by their position in the name list passed
 * to init, and remembers the play state, looping flag and volume last requested for each track.
 * Loading runs either on the calling thread or on one daemon thread per track. Every init and
 * dispose bumps a generation counter, so a load that finishes after a newer init or dispose throws
 * its track away. A track that finishes loading takes on the requested settings, so play calls
 * made before then still take effect. All shared arrays are read and written under musicLock.
 */
package com.brivavan.android.resource;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.brivavan.engine.Global;

public class MusicPlayer {
	private static final int STATE_NONE = 0;
	private static final int STATE_PLAY = 1;
	private static final int STATE_PAUSE = 2;
	private static final int STATE_STOP = 3;

	/**
	 * Guards the generation counter and the track and desired-setting arrays, which loader threads
	 * and callers touch at the same time.
	 */
	private static final Object musicLock = new Object();
	private static int loadGeneration = 0;
	/**
	 * Indexed like musics and replaced together with it; a track left at STATE_NONE stays as it
	 * was loaded.
	 */
	private static int desiredStates[];
	private static boolean desiredLooping[];
	private static float desiredVolumes[];

	public static Music musics[];

	public static String replace[];
	public static String musicResStr[];

	public static String suffix = ".ogg";

	public static boolean enableMusic = true;
	
	public static void setSuffix(String suf) {
		synchronized (musicLock) {
			suffix = suf;
		}
	}  

	private static final class Initialization {
		final int generation;
		final String[] paths;
		final Music[] previousMusics;

		Initialization(int generation, String[] paths, Music[] previousMusics) {
			this.generation = generation;
			this.paths = paths;
			this.previousMusics = previousMusics;
		}
	}

	/**
	 * Stores names as given, without adding suffix, and makes every track loop.
	 */
	public static void init(String names[]) {
		boolean loops[] = new boolean[names == null ? 0 : names.length];
		for (int i = 0; i < loops.length; i++) {
			loops[i] = true;
		}
		final Initialization initialization = beginInitialization(names, loops, false);
		disposeMusics(initialization.previousMusics);
		for (int i = 0; i < initialization.paths.length; i++) {
			loadMusic(initialization, i);
		}
	}

	/**
	 * Appends suffix to names that lack it; a missing or short loop array leaves the remaining
	 * tracks looping.
	 */
	public static void init(String names[], boolean loop[]) {
		final Initialization initialization = beginInitialization(names, loop, true);
		disposeMusics(initialization.previousMusics);
		for (int i = 0; i < initialization.paths.length; i++) {
			loadMusic(initialization, i);
		}
	}

	/**
	 * Returns before any track is loaded. Ids are valid at once, and calls made in the meantime
	 * are recorded and then applied by loadMusic. The old tracks are disposed on their own thread.
	 */
	public static void initAsync(String names[], boolean loop[]) {
		final Initialization initialization = beginInitialization(names, loop, true);
		if (initialization.previousMusics != null) {
			startLoaderThread("MusicPlayer-dispose", new Runnable() {
				public void run() {
					disposeMusics(initialization.previousMusics);
				}
			});
		}

		for (int i = 0; i < initialization.paths.length; i++) {
			final int index = i;
			startLoaderThread("MusicPlayer-load-" + i, new Runnable() {
				public void run() {
					loadMusic(initialization, index);
				}
			});
		}
	}

	private static Initialization beginInitialization(String names[], boolean loop[], boolean appendExtension) {
		String normalizedNames[] = normalizeNames(names, appendExtension);
		int count = normalizedNames.length;
		boolean loopFlags[] = new boolean[count];
		for (int i = 0; i < count; i++) {
			loopFlags[i] = loop == null || i >= loop.length || loop[i];
		}

		// Hands the old array back instead of disposing it here, so disposal runs outside the
		// lock.
		synchronized (musicLock) {
			Music oldMusics[] = musics;
			int generation = ++loadGeneration;

			musicResStr = normalizedNames;
			musics = new Music[normalizedNames.length];

			desiredStates = new int[normalizedNames.length];
			desiredLooping = loopFlags;
			desiredVolumes = new float[normalizedNames.length];
			for (int i = 0; i < desiredVolumes.length; i++) {
				desiredVolumes[i] = 1.0f;
			}

			return new Initialization(generation, normalizedNames, oldMusics);
		}
	}

	private static String[] normalizeNames(String names[], boolean appendExtension) {
		if (names == null) {
			return new String[0];
		}

		String normalizedNames[] = new String[names.length];
		String currentSuffix;
		synchronized (musicLock) {
			currentSuffix = suffix;
		}

		for (int i = 0; i < names.length; i++) {
			// A null entry becomes an empty name. With appendExtension and the default suffix,
			// "bgm" becomes "bgm.ogg" while "bgm.ogg" is kept as is.
			String name = names[i] != null ? names[i] : "";
			if (appendExtension && !name.endsWith(currentSuffix)) {
				name += currentSuffix;
			}
			normalizedNames[i] = name;
		}
		return normalizedNames;
	}

	private static void loadMusic(Initialization initialization, int index) {
		Music music = null;
		try {
			// Creates the track outside the lock so a slow load does not hold musicLock.
			music = Gdx.audio.newMusic(CatFileReader.read(initialization.paths[index]));

			// a newer init or dispose may have replaced the arrays while loading
			boolean stale;
			synchronized (musicLock) {
				stale = initialization.generation != loadGeneration;
				if (!stale) {
					music.setLooping(desiredLooping[index]);
					music.setVolume(desiredVolumes[index]);
					musics[index] = music;
					applyDesiredState(music, desiredStates[index]);
				}
			}
			if (stale) {
				disposeMusic(music);
			}
		} catch (Exception e) {
			// Clears the slot only if this load still owns it, leaving a newer generation's arrays
			// alone.
			synchronized (musicLock) {
				if (initialization.generation == loadGeneration && musics != null && index < musics.length && musics[index] == music) {
					musics[index] = null;
				}
			}
			disposeMusic(music);
			logError("Unable to load music " + initialization.paths[index], e);
		}
	}

	/**
	 * STATE_NONE and unknown values change nothing.
	 */
	private static void applyDesiredState(Music music, int state) {
		switch (state) {
		case STATE_PLAY:
			music.play();
			break;
		case STATE_PAUSE:
			music.pause();
			break;
		case STATE_STOP:
			music.stop();
			break;
		default:
			break;
		}
	}

	/**
	 * Daemon threads do not keep the process alive if a load is still running at exit.
	 */
	private static void startLoaderThread(String name, Runnable runnable) {
		Thread thread = new Thread(runnable, name);
		thread.setDaemon(true);
		thread.start();
	}

	private static void disposeMusics(Music musics[]) {
		if (musics == null) {
			return;
		}
		for (Music music : musics) {
			disposeMusic(music);
		}
	}

	private static void disposeMusic(Music music) {
		if (music == null) {
			return;
		}
		try {
			music.dispose();
		} catch (Exception e) {
			logError("Unable to dispose music", e);
		}
	}

	public static void dispose() {
		Music oldMusics[];
		synchronized (musicLock) {
			// Bumping the generation makes loads still running discard their track instead of
			// storing it in the cleared table.
			loadGeneration++;
			oldMusics = musics;

			musicResStr = null;
			musics = null;

			desiredStates = null;
			desiredLooping = null;
			desiredVolumes = null;
		}
		disposeMusics(oldMusics);
	}

	public static void play(int id) {
		// Unlike the three-argument play and play(String), this path does not check
		// Global.enableSound.
		setDesiredState(id, STATE_PLAY);
	}

	public static void play(int id, float volume, boolean isLooping) {
		if (!Global.enableSound)
			return;
		synchronized (musicLock) {
			if (!isValidId(id)) {
				return;
			}

			desiredVolumes[id] = volume;
			desiredLooping[id] = isLooping;
			desiredStates[id] = STATE_PLAY;
			Music music = musics[id];
			if (music != null) {
				music.setVolume(volume);
				music.setLooping(isLooping);
				music.play();
			}
		}
	}

	public static void setLooping(String name, boolean isLooping) {
		int id = findMusicId(name);
		if (id < 0) {
			return;
		}
		synchronized (musicLock) {
			if (!isValidId(id)) {
				return;
			}
			desiredLooping[id] = isLooping;
			Music music = musics[id];
			if (music != null) {
				music.setLooping(isLooping);
			}
		}
	}

	public static void pause(int id) {
		setDesiredState(id, STATE_PAUSE);
	}

	public static void stop(int id) {
		setDesiredState(id, STATE_STOP);
	}

	public static void setReplace(String replaceFrom[]) {
		synchronized (musicLock) {
			replace = replaceFrom;
		}
	}

	/**
	 * 播放音乐
	 * 
	 * @param name
	 */
	public static void play(String name) {
		if (!Global.enableSound)
			return;
		int id = findMusicId(name);
		if (id < 0) {
			return;
		}
		play(id);
	}

	/**
	 * Same as play(String) but skips the Global.enableSound check.
	 */
	public static void forcePlay(String name) {
		int id = findMusicId(name);
		if (id < 0) {
			return;
		}
		play(id);
	}

	public static void pause(String name) {
		int id = findMusicId(name);
		if (id < 0) {
			return;
		}
		pause(id);
	}

	public static void stop(String name) {
		int id = findMusicId(name);
		if (id < 0) {
			return;
		}
		stop(id);
	}

	public static void setVolume(int id, float volume) {
		synchronized (musicLock) {
			if (!isValidId(id)) {
				return;
			}
			desiredVolumes[id] = volume;
			Music music = musics[id];
			if (music != null) {
				music.setVolume(volume);
			}
		}
	}

	private static void setDesiredState(int id, int state) {
		synchronized (musicLock) {
			if (!isValidId(id)) {
				return;
			}
			desiredStates[id] = state;
			Music music = musics[id];
			if (music != null) {
				applyDesiredState(music, state);
			}
		}
	}

	private static boolean isValidId(int id) {
		// desiredStates always has the same length as musics or is null with it, so checking the
		// bounds of musics covers both.
		return id >= 0 && musics != null && desiredStates != null && id < musics.length;
	}

	private static int findMusicId(String name) {
		if (name == null) {
			return -1;
		}
		synchronized (musicLock) {
			if (musicResStr == null) {
				return -1;
			}
			// Queries always end with suffix, so a stored name without it can only be matched
			// through a replace entry that maps to it.
			if (!name.endsWith(suffix)) {
				name += suffix;
			}

			// replace[i] is an alias for musicResStr[i]: a name equal to it is swapped for the
			// stored name.
			if (replace != null) {
				for (int i = 0; i < replace.length && i < musicResStr.length; i++) {
					if (name.equals(replace[i])) {
						name = musicResStr[i];
						break;
					}
				}
			}
			// Matching is by name ending and the first hit wins. With suffix .ogg, the query "a"
			// becomes "a.ogg" and matches "music/a.ogg", but it also matches an earlier "ba.ogg".
			for (int i = 0; i < musicResStr.length; i++) {
				if (musicResStr[i].endsWith(name)) {
					return i;
				}
			}
		}
		return -1;
	}

	private static void logError(String message, Exception e) {
		// Falls back to the stack trace when no libGDX application is running.
		if (Gdx.app != null) {
			Gdx.app.error("cat-engine", message, e);
		} else {
			e.printStackTrace();
		}
	}
}
