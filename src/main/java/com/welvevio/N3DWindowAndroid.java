/*
 * Stores a window size given by setSize and shows or hides the layout's loading spinner; the video
 * methods have empty bodies. The spinner calls touch views directly, so they belong on the UI
 * thread, and startSpinner must run before stopSpinner.
 */
package com.welvevio;

import android.view.View;
import android.widget.Spinner;

public class N3DWindowAndroid {
	public static int width = 0;
	public static int height = 0;
	private static Spinner spinner;

	public static int getHeight() {
		return height;
	}
	
	public static int getWidth() {
		return width;
	}
	
	public static void loadVideo() {
	}
	
	public static void playVideo() {
	}
	
	public static void setSize(int w, int h) {
		width = w;
		height = h;
	}
	
	public static void startSpinner() {
		spinner = (Spinner) ActivityWrapper.getInstance().getActivity().findViewById(RessourceWrapper.getId("id", "spinner"));

        spinner.setVisibility(View.VISIBLE);
        
        // The spinner is set as the activity's content view, replacing the activity's current
        // content.
        ActivityWrapper.getInstance().getActivity().setContentView(spinner);
	}
	
	public static void stopSpinner() {
		spinner.setVisibility(View.GONE);
	}
	
	public static void stopVideo() {
	}
}
