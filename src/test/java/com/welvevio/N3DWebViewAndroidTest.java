/*
 * Checks the web view overlay's whole life in one run: it is added to the activity's content view,
 * loads a URL while a spinner shows, goes back through its history, hides on close and is shown
 * again without a second view being added. The overlay's state is static, so every step depends on
 * the ones before it.
 */
package com.welvevio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;

import com.dalvolor.battlesmash.MainActivity;
import com.dalvolor.battlesmash.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class N3DWebViewAndroidTest extends GameTestCase {

	@Test
	public void webViewShowsLoadsWithSpinnerGoesBackClosesAndIsReused() {
		MainActivity activity = startGame().get();
		ViewGroup content = activity.findViewById(android.R.id.content);
		int children = content.getChildCount();
		// goBack runs before any web view has been shown, and the test goes on only if that call
		// returns normally.
		N3DWebViewAndroid.goBack();
		N3DWebViewAndroid.show();
		// Showing adds exactly one child, and it is placed after the views that were already
		// there.
		assertEquals(children + 1, content.getChildCount());
		assertSame(N3DWebViewAndroid.webView, content.getChildAt(children));
		assertTrue(N3DWebViewAndroid.visible);

		N3DWebViewAndroid.goToURL("http://127.0.0.1/page");
		View spinner = activity.findViewById(R.id.spinner);
		assertEquals(View.VISIBLE, spinner.getVisibility());
		assertEquals("http://127.0.0.1/page", shadowOf(N3DWebViewAndroid.webView).getLastLoadedUrl());
		N3DWebViewAndroid.stopSpinner();
		assertEquals(View.GONE, spinner.getVisibility());

		// With no back history the view reports not ready; after the two pushed entries it reports
		// ready.
		assertFalse(N3DWebViewAndroid.isPresentAndReady());
		shadowOf(N3DWebViewAndroid.webView).pushEntryToHistory("http://127.0.0.1/page");
		shadowOf(N3DWebViewAndroid.webView).pushEntryToHistory("http://127.0.0.1/next");
		assertTrue(N3DWebViewAndroid.isPresentAndReady());
		N3DWebViewAndroid.goBack();
		assertEquals(1, shadowOf(N3DWebViewAndroid.webView).getGoBackInvocations());

		N3DWebViewAndroid.close();
		assertEquals(View.GONE, N3DWebViewAndroid.webView.getVisibility());
		assertFalse(N3DWebViewAndroid.visible);
		N3DWebViewAndroid.show();
		// The child count is unchanged, so the second show reuses the hidden view instead of
		// adding another.
		assertEquals(children + 1, content.getChildCount());
		assertEquals(View.VISIBLE, N3DWebViewAndroid.webView.getVisibility());
	}
}
