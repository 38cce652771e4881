/*
 * Drives MainActivity's key handling and the screen-off broadcast under Robolectric, then checks
 * the lines that reached the engine and the state of the views. Back goes first to a shown web
 * view, which steps back through its history and then hides; only when no web view is shown does
 * back reach the engine. Any other key comes back unhandled. The screen-off broadcast is queued on
 * the main looper, so that looper must be idled before the engine lines are read.
 */
package com.dalvolor.battlesmash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.welvevio.ActivityWrapper;
import com.welvevio.GameTestCase;
import com.welvevio.N3DWebViewAndroid;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class KeysAndScreenLockTest extends GameTestCase {

	/**
	 * Sends a key-down event straight to the activity and returns whether the activity handled it.
	 */
	private static boolean press(MainActivity activity, int keyCode) {
		return activity.onKeyDown(keyCode, new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
	}

	@Test
	public void backWithoutWebViewReachesTheEngineAndClearsTheSkippedSplash() {
		ActivityController<MainActivity> controller = startGame();
		View splash = controller.get().findViewById(R.id.splash_screen);
		// Hides the splash and forces the no-splash flag, so the next pause and resume can show
		// whether the splash comes back.
		splash.setVisibility(View.GONE);
		ActivityWrapper.getInstance().forceNoSplash(true);

		assertTrue(press(controller.get(), KeyEvent.KEYCODE_BACK));
		assertTrue(engine().contains("systemKeyBack"));
		// After back reached the engine, a pause and resume with no stop between them makes the
		// splash visible again, even though no-splash was forced above.
		controller.pause().resume();
		assertEquals(View.VISIBLE, splash.getVisibility());
	}

	@Test
	public void backWithWebViewGoesBackThenCloses() {
		MainActivity activity = startGame().get();
		N3DWebViewAndroid.show();
		ViewGroup content = activity.findViewById(android.R.id.content);
		// Takes the web view as the last child of the content frame.
		WebView webView = (WebView) content.getChildAt(content.getChildCount() - 1);
		// Two history entries let the first back press go back once instead of closing the view.
		shadowOf(webView).pushEntryToHistory("http://127.0.0.1/a");
		shadowOf(webView).pushEntryToHistory("http://127.0.0.1/b");

		assertTrue(press(activity, KeyEvent.KEYCODE_BACK));
		assertEquals(1, shadowOf(webView).getGoBackInvocations());
		// With one entry left, this press hides the view and clears visible, and neither press
		// reaches the engine.
		assertTrue(press(activity, KeyEvent.KEYCODE_BACK));
		assertEquals(View.GONE, webView.getVisibility());
		assertFalse(N3DWebViewAndroid.visible);
		assertFalse(engine().contains("systemKeyBack"));
	}

	@Test
	public void otherKeysGoToTheWrapperThenThePlatform() {
		// False means the key was not consumed, so the platform's default handling applies.
		assertFalse(press(startGame().get(), KeyEvent.KEYCODE_A));
	}

	@Test
	public void screenOffPausesTheGame() {
		MainActivity activity = startGame().get();
		activity.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
		// Idling runs onReceive, which treats screen-off as lost focus and so pauses the sounds
		// and the engine.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(engine().containsAll(Arrays.asList("pauseAllSounds", "becomeInactive")));
	}
}
