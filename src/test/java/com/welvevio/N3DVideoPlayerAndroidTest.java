/*
 * Plays a raw video resource the way the engine does: loading and playing start the player
 * activity through an intent, which the test then builds and prepares by hand. With stop on
 * completion set, a touch up finishes the player and marks the video done. Without it, completion
 * marks the video done while the player stays open.
 */
package com.welvevio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowVideoView;

@RunWith(RobolectricTestRunner.class)
public class N3DVideoPlayerAndroidTest extends GameTestCase {

	/** Loads and plays a video as the engine does, runs the started player and prepares it. */
	private static N3DVideoPlayerAndroid play(boolean stopOnCompletion) {
		startGame();
		N3DVideoPlayerAndroid.loadVideo("intro", false, stopOnCompletion, false);
		N3DVideoPlayerAndroid.playVideo();
		// Takes the intent that playVideo started and builds the player activity from it.
		Intent started = shadowOf(ActivityWrapper.getInstance().getActivity()).getNextStartedActivity();
		N3DVideoPlayerAndroid player = Robolectric.buildActivity(N3DVideoPlayerAndroid.class, started).setup().get();
		ShadowVideoView video = shadowOf(N3DVideoPlayerAndroid.videoView);
		// The name given to loadVideo becomes a raw resource URI under the app's package.
		assertEquals("android.resource://com.dalvolor.battlesmash/raw/intro", video.getVideoURIString());
		// Firing the prepared callback by hand is what makes the video count as playing.
		video.getOnPreparedListener().onPrepared(new MediaPlayer());
		assertTrue(N3DVideoPlayerAndroid.isVideoPlaying());
		return player;
	}

	@Test
	public void playedVideoStopsOnTouchUp() {
		N3DVideoPlayerAndroid player = play(true);
		assertFalse(N3DVideoPlayerAndroid.isVideoFinished());

		// With stopOnCompletion true, a touch up at 0,0 finishes the activity and marks the video
		// finished.
		player.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
		assertTrue(player.isFinishing());
		assertTrue(N3DVideoPlayerAndroid.isVideoFinished());
	}

	@Test
	public void completionWithoutStopLeavesThePlayerOpen() {
		N3DVideoPlayerAndroid player = play(false);
		// Completion is fired by hand; with stopOnCompletion false the video counts as finished,
		// but the activity is not finishing.
		shadowOf(N3DVideoPlayerAndroid.videoView).getOnCompletionListener().onCompletion(new MediaPlayer());
		assertTrue(N3DVideoPlayerAndroid.isVideoFinished());
		assertFalse(player.isFinishing());
	}
}
