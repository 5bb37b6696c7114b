/*
 * Checks how SoundPlayer picks and throttles sounds. It covers lookup by full path or bare name,
 * the minimum gap between two starts, forced replay, the per-sound and total limits on sounds
 * playing at once, and the global sound switch. It also checks that with no audio device no sound
 * is loaded, yet plays are still recorded. A lastPlay timestamp that changed shows that a start
 * went through.
 */
package com.brivavan.android.resource;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Audio;
import com.badlogic.gdx.Gdx;
import com.brivavan.engine.Global;
import com.brivavan.test.GdxTest;

import org.junit.Test;

public class SoundPlayerTest {
	private static final String ROOT = "ls/rpg/sound/";

	/**
	 * Three sounds, each with a length of 1000 and each allowed two copies playing at once.
	 */
	private static void init() {
		SoundPlayer.setSuffix(".ogg");
		SoundPlayer.init(new String[] { ROOT + "airmissile0", ROOT + "btn", ROOT + "missile0" });
		SoundPlayer.setSndLength(new long[] { 1000, 1000, 1000 });
		for (int i = 0; i < 3; i++) {
			SoundPlayer.setMultiSum(i, 2);
		}
	}

	@Test
	public void playsByNameOrPathWithinItsLimits() throws Throwable {
		GdxTest.run(() -> {
			init();
			// A full path picks its own sound, not the one whose name merely ends the same way.
			SoundPlayer.play(ROOT + "missile0");
			// Sound 0 has not been played yet, so its value is the untouched start value that
			// later asserts compare against.
			long never = SoundPlayer.lastPlay[0];
			long t = SoundPlayer.lastPlay[2];
			assertEquals(never, SoundPlayer.lastPlay[1]);
			SoundPlayer.play("btn");
			long b = SoundPlayer.lastPlay[1];
			assertEquals(never, SoundPlayer.lastPlay[0]);

			// Within minDivide a second start is dropped unless forced.
			SoundPlayer.minDivide[1] = 100000;
			// The sleep makes any later start record a larger timestamp, so a dropped start shows
			// as an unchanged value.
			Thread.sleep(5);
			SoundPlayer.play("btn");
			assertEquals(b, SoundPlayer.lastPlay[1]);
			SoundPlayer.play("btn", true, true);
			long forced = SoundPlayer.lastPlay[1];
			assertTrue(forced > b);

			// Two copies of missile0 may play at once, a third waits; the total limit counts all.
			Thread.sleep(5);
			SoundPlayer.play(ROOT + "missile0");
			long second = SoundPlayer.lastPlay[2];
			assertTrue(second > t);
			Thread.sleep(5);
			SoundPlayer.play(ROOT + "missile0");
			assertEquals(second, SoundPlayer.lastPlay[2]);
			// Two btn starts and two missile0 starts are still within their length of 1000, so a
			// total limit of 4 leaves no room for airmissile0.
			SoundPlayer.setMaxSndSum(4);
			SoundPlayer.play(ROOT + "airmissile0");
			assertEquals(never, SoundPlayer.lastPlay[0]);
			SoundPlayer.setMaxSndSum(Integer.MAX_VALUE);

			Global.enableSound = false;
			try {
				SoundPlayer.play(ROOT + "airmissile0");
				assertEquals(never, SoundPlayer.lastPlay[0]);
			} finally {
				Global.enableSound = true;
			}
		});
	}

	@Test
	public void noAudioDeviceLeavesSoundsSilent() throws Throwable {
		GdxTest.run(() -> {
			Audio audio = Gdx.audio;
			// Gdx.audio is null only while init runs, and it is restored before play is called.
			Gdx.audio = null;
			try {
				init();
			} finally {
				Gdx.audio = audio;
			}
			assertNull(SoundPlayer.sounds[1]);
			SoundPlayer.play("btn");
			// Even with no sound loaded for btn, play still records the time it started.
			assertTrue(SoundPlayer.lastPlay[1] > 0);
		});
	}
}
