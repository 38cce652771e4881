/*
 * Covers two spinners: a progress bar added over the content, and the layout's spinner view that
 * the window helper shows in place of the content. The progress bar is created on the first show
 * and reused after that, so two shows add one centred child, and hide turns it GONE. The window
 * reports the size that was last set.
 */
package com.welvevio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.dalvolor.battlesmash.MainActivity;
import com.dalvolor.battlesmash.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The progress spinner over the content, and the window's spinner and size. */
@RunWith(RobolectricTestRunner.class)
public class N3DSpinnerAndroidTest extends GameTestCase {

	@Test
	public void spinnerIsAddedOnceOverTheContentAndHidden() {
		MainActivity activity = startGame().get();
		ViewGroup content = activity.findViewById(android.R.id.content);
		int children = content.getChildCount();
		// Hiding before any show creates nothing, so the field stays null.
		N3DSpinnerAndroid.hide();
		assertNull(N3DSpinnerAndroid.progressBar);

		N3DSpinnerAndroid.show();
		// The second show reuses the existing bar, so only one child is added.
		N3DSpinnerAndroid.show();
		assertEquals(children + 1, content.getChildCount());
		assertSame(N3DSpinnerAndroid.progressBar, content.getChildAt(children));
		assertEquals(Gravity.CENTER, ((FrameLayout.LayoutParams) N3DSpinnerAndroid.progressBar.getLayoutParams()).gravity);
		assertEquals(View.VISIBLE, N3DSpinnerAndroid.progressBar.getVisibility());
		N3DSpinnerAndroid.hide();
		assertEquals(View.GONE, N3DSpinnerAndroid.progressBar.getVisibility());
	}

	@Test
	public void windowSpinnerReplacesTheContentAndWindowKeepsItsSize() {
		MainActivity activity = startGame().get();
		View spinner = activity.findViewById(R.id.spinner);
		// After startSpinner, the layout's spinner is the content's only child.
		N3DWindowAndroid.startSpinner();
		ViewGroup content = activity.findViewById(android.R.id.content);
		assertEquals(1, content.getChildCount());
		assertSame(spinner, content.getChildAt(0));
		assertEquals(View.VISIBLE, spinner.getVisibility());
		N3DWindowAndroid.stopSpinner();
		assertEquals(View.GONE, spinner.getVisibility());

		// setSize replaces the 480 by 320 size that startGame gave.
		N3DWindowAndroid.setSize(800, 600);
		assertEquals(800, N3DWindowAndroid.getWidth());
		assertEquals(600, N3DWindowAndroid.getHeight());
	}
}
