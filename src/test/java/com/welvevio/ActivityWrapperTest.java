/*
 * Tests how the activity wrapper follows focus and the lifecycle. Losing focus sets the renderer
 * state to Pause and pauses the sounds and the engine. Regaining focus resumes both. The next
 * surface change restores the device, hides the progress spinner and the splash, and leaves the
 * state at Play. An activity that was stopped keeps the splash hidden on resume, while a pause and
 * resume alone shows it again.
 */
package com.welvevio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.dalvolor.battlesmash.MainActivity;
import com.dalvolor.battlesmash.R;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Pause and resume: focus, the surface change after a pause, and the splash on resume. */
@RunWith(RobolectricTestRunner.class)
public class ActivityWrapperTest extends GameTestCase {

	@Test
	public void focusLossPausesAndTheNextSurfaceRestoresBehindTheSpinner() {
		ActivityController<MainActivity> controller = startGame();
		controller.windowFocusChanged(false);
		assertEquals(ClearRenderer.ActivityState.Pause, ClearRenderer.state);
		assertTrue(engine().containsAll(Arrays.asList("pauseAllSounds", "becomeInactive")));

		controller.windowFocusChanged(true);
		assertTrue(engine().containsAll(Arrays.asList("resumeAllSounds", "becomeActive")));

		// This surface change comes after the pause, and it is the step that sends deviceRestore
		// and clears both overlays.
		ActivityWrapper.getInstance().getRenderer().onSurfaceChanged(null, 480, 320);
		assertTrue(engine().contains("deviceRestore"));
		assertEquals(View.GONE, N3DSpinnerAndroid.progressBar.getVisibility());
		assertEquals(View.GONE, controller.get().findViewById(R.id.splash_screen).getVisibility());
		assertEquals(ClearRenderer.ActivityState.Play, ClearRenderer.state);
	}

	@Test
	public void resumeShowsTheSplashUnlessAStopSkippedIt() {
		ActivityController<MainActivity> controller = startGame();
		View splash = controller.get().findViewById(R.id.splash_screen);
		splash.setVisibility(View.GONE);

		// A full stop and restart keeps the splash hidden, unlike the plain pause and resume
		// below.
		controller.pause().stop().restart().start().resume();
		assertEquals(View.GONE, splash.getVisibility());

		controller.pause().resume();
		assertEquals(View.VISIBLE, splash.getVisibility());
	}
}
