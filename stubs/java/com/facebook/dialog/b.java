package com.facebook.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

/**
 * Plain stand-in for the sign-in SDK's client, which is not rebuilt: authorizing opens a session
 * at once, a dialog completes at once with a copy of its parameters, and logging out closes the
 * session. No server is reached.
 */
public class b {
	private boolean sessionOpen = false;

	public b(String applicationId) {
	}

	/** Authorizes: opens a session and reports it complete. */
	public void a(Activity activity, String[] permissions, d listener) {
		sessionOpen = true;
		listener.onComplete(new Bundle());
	}

	/** Whether a session is open. */
	public boolean a() {
		return sessionOpen;
	}

	/** Logs out: closes the session. */
	public void a(Context context) {
		sessionOpen = false;
	}

	/** Shows a dialog, which completes with a copy of the parameters. */
	public void a(Context context, String action, Bundle parameters, d listener) {
		listener.onComplete(new Bundle(parameters));
	}
}
