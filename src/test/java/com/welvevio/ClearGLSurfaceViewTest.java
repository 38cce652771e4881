/*
 * Feeds multi-touch motion events to the GL view and checks that each pointer reaches the engine
 * as a press, move or release, with its id and whole-number coordinates. A move reports every
 * pointer it carries, in index order. A pointer-down or pointer-up reports only the pointer at the
 * index encoded in the action.
 */
package com.welvevio;

import static org.junit.Assert.assertEquals;

import android.view.MotionEvent;

import com.dalvolor.battlesmash.R;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ClearGLSurfaceViewTest extends GameTestCase {

	/** An event whose pointers have the ids 0, 1, ... at the given x, y pairs. */
	private static MotionEvent event(int action, float... xy) {
		// Each pointer takes two values, so an odd trailing value is dropped; four values give two
		// pointers, ids 0 and 1.
		int count = xy.length / 2;
		MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
		for (int i = 0; i < count; i++) {
			properties[i] = new MotionEvent.PointerProperties();
			properties[i].id = i;
			coords[i] = new MotionEvent.PointerCoords();
			coords[i].x = xy[2 * i];
			coords[i].y = xy[2 * i + 1];
		}
		// Down time, event time, meta state and button state are zero, precision is 1 by 1, and
		// device id, edge flags, source and flags are zero.
		return MotionEvent.obtain(0, 0, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
	}

	@Test
	public void touchesReachTheEngineWithPointerIdsAndCoordinates() {
		ClearGLSurfaceView view = (ClearGLSurfaceView) startGame().get().findViewById(R.id.gl_view);
		int before = engine().size();
		// Index 1, shifted into the pointer-index bits of the action, marks the second pointer as
		// the one going down or up.
		int secondPointer = 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT;

		view.onTouchEvent(event(MotionEvent.ACTION_DOWN, 10, 20));
		view.onTouchEvent(event(MotionEvent.ACTION_POINTER_DOWN | secondPointer, 10, 20, 30, 40));
		view.onTouchEvent(event(MotionEvent.ACTION_MOVE, 11, 21, 31, 41));
		view.onTouchEvent(event(MotionEvent.ACTION_POINTER_UP | secondPointer, 11, 21, 31, 41));
		view.onTouchEvent(event(MotionEvent.ACTION_UP, 11, 21));

		// Coordinates arrive as whole numbers, so an x of 10.0 is reported as 10.
		assertEquals(Arrays.asList("onTouchPressed 0 10 20", "onTouchPressed 1 30 40", "onTouchMove 0 11 21",
				"onTouchMove 1 31 41", "onTouchReleased 1 31 41", "onTouchReleased 0 11 21"),
				engineSince(before));
	}
}
