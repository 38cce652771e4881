/*
 * Checks the first start: the views in the layout, one call each to main and loadSystem, and
 * frames running once the first surface arrives. The window takes the 480 by 320 size that
 * startGame passes to onSurfaceChanged. A second activity builds its views again without a second
 * call to main, because the first-launch flag is static and only GameTestCase resets it between
 * tests.
 */
package com.dalvolor.battlesmash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.opengl.GLSurfaceView;
import android.view.View;
import android.widget.Spinner;

import com.welvevio.ActivityWrapper;
import com.welvevio.GameTestCase;
import com.welvevio.N3DWindowAndroid;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The start: the host creates MainActivity, then the GL thread gives it a surface and frames. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends GameTestCase {

	@Test
	public void startShowsTheLayoutReachesTheEngineOnceAndRunsFrames() {
		MainActivity activity = startGame().get();
		GLSurfaceView.Renderer renderer = ActivityWrapper.getInstance().getRenderer();
		renderer.onDrawFrame(null);

		assertTrue(activity.findViewById(R.id.gl_view) instanceof GLSurfaceView);
		assertEquals(View.VISIBLE, activity.findViewById(R.id.splash_screen).getVisibility());
		assertTrue(activity.findViewById(R.id.spinner) instanceof Spinner);
		assertEquals(1, Collections.frequency(engine(), "main"));
		assertEquals(1, Collections.frequency(engine(), "loadSystem"));
		// One frame comes from startGame and one from the onDrawFrame call above.
		assertEquals(2, Collections.frequency(engine(), "run"));
		assertEquals(480, N3DWindowAndroid.getWidth());
		assertEquals(320, ActivityWrapper.getInstance().height);

		// A second activity only rebuilds the view.
		MainActivity second = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertTrue(second.findViewById(R.id.gl_view) instanceof GLSurfaceView);
		assertEquals(1, Collections.frequency(engine(), "main"));
	}
}
