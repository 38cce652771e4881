/*
 * Shows or hides one centered spinner over the current activity. Both methods post their work to
 * the UI thread. The ProgressBar is created and added on the first show, then only switched
 * between visible and gone.
 */
package com.welvevio;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

public class N3DSpinnerAndroid {
	
	static ProgressBar progressBar = null;

	public static void hide() {
		ActivityWrapper.getInstance().getActivity().runOnUiThread(new Runnable() {
			public void run() {
				// A hide before any show finds no view and does nothing.
				if (progressBar != null)
					progressBar.setVisibility(View.GONE);
			}
		});
	}
	
	public static void show() {
		final Activity activity = ActivityWrapper.getInstance().getActivity();
		activity.runOnUiThread(new Runnable() {
			public void run() {
				if (progressBar == null) {
					progressBar = new ProgressBar(activity);
					FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
							ViewGroup.LayoutParams.WRAP_CONTENT,
							ViewGroup.LayoutParams.WRAP_CONTENT);
					params.gravity = Gravity.CENTER;
					activity.addContentView(progressBar, params);
				}
				progressBar.setVisibility(View.VISIBLE);
			}
		});
	}
}
