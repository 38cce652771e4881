package com.welvevio;

import static org.junit.Assert.assertTrue;

import android.opengl.GLSurfaceView;

import com.dalvolor.battlesmash.MainActivity;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * Starts the game as the host does and reads what reached the stand-in engine, which prints one
 * "engine: ..." line through System.out per call. All test classes share one sandbox, so the
 * static state that one test leaves is reset here.
 */
public abstract class GameTestCase {
	/**
	 * The real console is kept so that test output still shows after System.out is replaced.
	 */
	private static final PrintStream console = System.out;
	/**
	 * Guarded by its own lock because engine lines may be printed from other threads, as in the
	 * HTTP tests.
	 */
	private static final ByteArrayOutputStream said = new ByteArrayOutputStream();

	@Before
	public void resetGame() throws Exception {
		synchronized (said) {
			said.reset();
		}
		// A fresh tee is set for each test, and autoflush sends each println into said at once.
		System.setOut(new PrintStream(new OutputStream() {
			@Override
			public void write(int b) {
				// Single bytes go through the array path so that both sinks see them.
				write(new byte[] {(byte) b}, 0, 1);
			}

			@Override
			public void write(byte[] b, int off, int len) {
				console.write(b, off, len);
				synchronized (said) {
					said.write(b, off, len);
				}
			}
		}, true));
		// Statics left by an earlier test are reset so startGame builds a new game instead of
		// meeting an old instance.
		ClearRenderer.state = ClearRenderer.ActivityState.Uninit;
		ActivityWrapper.instance = null;
		// isFirstLaunch is private, so reflection is needed to make the next activity count as the
		// first launch.
		java.lang.reflect.Field firstLaunch = MainActivity.class.getDeclaredField("isFirstLaunch");
		firstLaunch.setAccessible(true);
		firstLaunch.set(null, true);
		N3DSpinnerAndroid.progressBar = null;
		N3DWebViewAndroid.webView = null;
		N3DWebViewAndroid.spinner = null;
		N3DWebViewAndroid.visible = false;
		N3DVideoPlayerAndroid.videoView = null;
		N3DVideoPlayerAndroid.active = false;
	}

	/** Creates MainActivity as the host does, then gives it its first surface and one frame. */
	protected static ActivityController<MainActivity> startGame() {
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		GLSurfaceView.Renderer renderer = ActivityWrapper.getInstance().getRenderer();
		// The tests assert this 480 by 320 size as the window size.
		renderer.onSurfaceChanged(null, 480, 320);
		renderer.onDrawFrame(null);
		return controller;
	}

	/** The lines that reached the engine so far, without their "engine: " mark. */
	protected static List<String> engine() {
		List<String> lines = new ArrayList<String>();
		String text;
		synchronized (said) {
			text = said.toString();
		}
		// Lines are split on \n only, and trim then drops any trailing \r.
		for (String line : text.split("\n")) {
			if (line.startsWith("engine: ")) {
				lines.add(line.substring("engine: ".length()).trim());
			}
		}
		return lines;
	}

	/** The lines that reached the engine after the first {@code before} ones. */
	protected static List<String> engineSince(int before) {
		List<String> lines = engine();
		// Returns a view of a freshly built list; a before larger than the size throws.
		return lines.subList(before, lines.size());
	}

	/** Waits up to five seconds for a line to reach the engine from another thread. */
	protected static void awaitEngine(String line) throws InterruptedException {
		for (int i = 0; i < 100 && !engine().contains(line); i++) {
			Thread.sleep(50);
		}
		assertTrue(line + " not in " + engine(), engine().contains(line));
	}
}
