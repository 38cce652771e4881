/*
 * Exercises the sound helper: short sounds play through a SoundPool and music through a
 * MediaPlayer. Every loaded media reports a length of 3000 ms, so a loaded sound lasts 3 seconds.
 * A one-shot sound counts as playing, and stays in the stream map, only until that time has passed
 * on the system clock. A looping sound stays until it is stopped or unloaded. Music is checked
 * through its player's state. Async loading becomes prepared only after the main looper runs the
 * preparation.
 */
package com.welvevio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Looper;

import java.time.Duration;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.util.ReflectionHelpers;

/** Sound effects through SoundPool and music through MediaPlayer, on a 3-second asset. */
@RunWith(RobolectricTestRunner.class)
public class N3DSoundAndroidTest extends GameTestCase {

	@Before
	public void startWithMedia() {
		// Gives each data source a 3000 ms length and a 10 ms preparation delay, which the idleFor
		// of 10 ms in the last test covers.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 10));
		startGame();
	}

	/** The last play that reached the pool. */
	private static ShadowSoundPool.Playback lastPlay() {
		// Reads the pool and the shadow's list of plays by reflection.
		SoundPool pool = ReflectionHelpers.getStaticField(N3DSoundAndroid.class, "soundPool");
		List<ShadowSoundPool.Playback> plays = ReflectionHelpers.getField(shadowOf(pool), "playedSounds");
		// The list grows with each play, so its last entry is the most recent one; this fails if
		// nothing was played.
		return plays.get(plays.size() - 1);
	}

	@Test
	public void soundPlaysOnceAtItsVolumeAndLeavesTheStreamMapAfterItsDuration() {
		Anchor sound = (Anchor) N3DSoundAndroid.loadSound("sound.ogg");
		// The 3000 ms length becomes a duration of 3 seconds.
		assertEquals(3f, sound.duration, 1e-6);
		assertEquals(1f, sound.volume, 0);

		N3DSoundAndroid.setVolumeSound(sound, 0.5f);
		N3DSoundAndroid.playSound(sound, false);
		// A loop of 0 plays once, and the 0.5 volume set before playing reaches the pool.
		assertEquals(0, lastPlay().loop);
		assertEquals(0.5f, lastPlay().leftVolume, 0);
		assertTrue(N3DSoundAndroid.isSoundInStreamMap(sound));
		assertTrue(N3DSoundAndroid.isPlayingSound(sound));

		// After 2 of the 3 seconds the sound still plays; after 4 it is over and has left the
		// stream map.
		ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
		assertTrue(N3DSoundAndroid.isPlayingSound(sound));
		ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
		assertFalse(N3DSoundAndroid.isPlayingSound(sound));
		assertFalse(N3DSoundAndroid.isSoundInStreamMap(sound));
	}

	@Test
	public void loopingSoundPlaysPastItsDurationAndAfterResumeAndLeavesOnStopOrUnload() {
		Anchor sound = (Anchor) N3DSoundAndroid.loadSound("sound.ogg");
		N3DSoundAndroid.playSound(sound, true);
		// A loop of -1 is the pool's endless loop.
		assertEquals(-1, lastPlay().loop);

		// Four seconds is past the 3-second duration, yet a looping sound still plays.
		ShadowSystemClock.advanceBy(Duration.ofSeconds(4));
		assertTrue(N3DSoundAndroid.isPlayingSound(sound));
		// Pausing keeps the stream in the map, so the resume below can continue it.
		N3DSoundAndroid.pauseSound(sound, true);
		assertTrue(N3DSoundAndroid.isSoundInStreamMap(sound));
		N3DSoundAndroid.pauseSound(sound, false);
		assertTrue(N3DSoundAndroid.isPlayingSound(sound));
		N3DSoundAndroid.setPitchSound(sound, 1.5f);
		N3DSoundAndroid.stopSound(sound);
		assertFalse(N3DSoundAndroid.isSoundInStreamMap(sound));

		N3DSoundAndroid.playSound(sound, true);
		// Unloading a sound that is playing also removes its stream.
		N3DSoundAndroid.unloadSound(sound);
		assertFalse(N3DSoundAndroid.isSoundInStreamMap(sound));
	}

	@Test
	public void musicPlaysPausesStopsAndUnloads() {
		MediaPlayer music = N3DSoundAndroid.loadMusic("sound.ogg");
		N3DSoundAndroid.playMusic(music, true);
		assertTrue(N3DSoundAndroid.isPlayingMusic(music));
		assertTrue(music.isLooping());
		// true pauses the music and false resumes it.
		N3DSoundAndroid.pauseMusic(music, true);
		assertFalse(N3DSoundAndroid.isPlayingMusic(music));
		N3DSoundAndroid.pauseMusic(music, false);
		assertTrue(N3DSoundAndroid.isPlayingMusic(music));
		N3DSoundAndroid.setVolumeMusic(music, 0.25f);
		assertEquals(0.25f, shadowOf(music).getLeftVolume(), 0);

		N3DSoundAndroid.stopMusic(music);
		assertFalse(N3DSoundAndroid.isPlayingMusic(music));
		// After a stop, the same player can play again.
		N3DSoundAndroid.playMusic(music, false);
		assertTrue(N3DSoundAndroid.isPlayingMusic(music));
		N3DSoundAndroid.unloadMusic(music);
		// Unloading releases the player, which leaves it in the END state.
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(music).getState());
	}

	@Test
	public void asyncMusicIsPreparedOnlyOncePreparationFinishes() {
		N3DSoundAndroid sound = new N3DSoundAndroid();
		sound.loadMediaAsync("sound.ogg");
		assertFalse(sound.isPreparedMusic());
		// Idling 10 ms covers the preparation delay set in startWithMedia, so the prepared
		// callback runs.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
		assertTrue(sound.isPreparedMusic());
	}
}
