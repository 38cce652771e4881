/*
 * Checks that N3DFacebook reports login, dialog completion and logout to the engine as lines
 * tagged with its native id. It also checks that the dialog listener chooses a cancel or error
 * message by the last action it was given. When the facebook.app_id system property is absent, no
 * such line may reach the engine and an error must be logged.
 */
package com.welvevio.facebook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.util.Log;

import com.facebook.dialog.a;
import com.facebook.dialog.e;
import com.welvevio.GameTestCase;

import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class N3DFacebookTest extends GameTestCase {

	/**
	 * Clearing the property keeps an id set by one test from reaching the test that needs it
	 * unset.
	 */
	@After
	public void clearApplicationId() {
		System.clearProperty("facebook.app_id");
	}

	@Test
	public void loginDialogAndLogoutReachTheEngineWithTheNativeId() throws InterruptedException {
		System.setProperty("facebook.app_id", "123");
		startGame();
		// The engine log's size is recorded first so that engineSince returns only lines written
		// by this test.
		int before = engine().size();
		N3DFacebook facebook = new N3DFacebook(9);
		facebook.authorize();
		assertTrue(facebook.isSessionValid());

		facebook.addParameter("message", "hi");
		// The dialog is shown from a separate thread and joined before checking. At that point
		// exactly one engine line is expected, and the parameter bundle is checked only after the
		// main looper has been idled.
		Thread engineThread = new Thread(() -> facebook.showDialog("feed"));
		engineThread.start();
		engineThread.join();
		assertEquals(1, engineSince(before).size());
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(((Bundle) ReflectionHelpers.getField(facebook, "parameters")).isEmpty());
		facebook.logout();
		assertFalse(facebook.isSessionValid());
		assertEquals(Arrays.asList("N3DFacebookDidLogin 9",
				"N3DFacebookDialogDidComplete 9", "N3DFacebookDidLogout 9"), engineSince(before));
	}

	@Test
	public void cancelAndErrorsRouteByTheLastAction() {
		int before = engine().size();
		N3DDialogListener listener = new N3DDialogListener(new N3DFacebook(9));
		// No action has been set yet, so this cancel must produce no engine line.
		listener.onCancel();
		listener.setAction(N3DDialogListener.Action.LOGIN);
		// For LOGIN, a cancel ends its line with true and an error ends it with false.
		listener.onCancel();
		listener.onError(new a("lost"));
		listener.setAction(N3DDialogListener.Action.DIALOG);
		listener.onCancel();
		// Both error kinds produce a DialogDidFail line that carries the exception's message.
		listener.onFacebookError(new e("refused"));
		listener.onError(new a("lost"));
		assertEquals(Arrays.asList("N3DFacebookDidNotLogin 9 true", "N3DFacebookDidNotLogin 9 false",
				"N3DFacebookDialogDidNotComplete 9", "N3DFacebookDialogDidFail 9 refused",
				"N3DFacebookDialogDidFail 9 lost"), engineSince(before));
	}

	@Test
	public void withoutApplicationIdNothingHappensAndTheErrorIsLogged() {
		startGame();
		N3DFacebook facebook = new N3DFacebook(9);
		facebook.authorize();
		facebook.showDialog("feed");
		facebook.logout();
		assertFalse(facebook.isSessionValid());
		for (String line : engine()) {
			assertFalse(line, line.startsWith("N3DFacebookDid") || line.startsWith("N3DFacebookDialog"));
		}
		// The first log entry under the N3DFacebook tag must be at ERROR level.
		assertEquals(Log.ERROR, ShadowLog.getLogsForTag("N3DFacebook").get(0).type);
	}
}
