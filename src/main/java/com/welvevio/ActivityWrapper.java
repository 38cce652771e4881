/*
 * Builds the game's Android window around a native engine and forwards activity events to it. The
 * constructor sets up resource lookup, publishes itself as the static instance, and records the
 * display orientation in ClearRenderer.orientation. It then holds the ClearRenderer.class lock: on
 * the first start it gives the native subsystems the activity, builds the GL view and starts the
 * engine, and otherwise it only rebuilds the view. Focus changes pause or resume the engine, its
 * sounds and the GL view together.
 */
package com.welvevio;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class ActivityWrapper
{
	public Activity activity;
	/**
	 * Assigned by createGL, which the constructor always calls; getRenderer, onWindowFocusChanged
	 * and onStop need it set.
	 */
	private ClearGLSurfaceView glView;
	/**
	 * While false, onResume shows the splash view, and ClearRenderer restores the device and hides
	 * the splash when resuming from Pause.
	 */
	public boolean splashDone = false;
	public boolean paused = false;
	/**
	 * One-shot flag: the onResume runnable clears it, so forceNoSplash hides the splash for one
	 * resume only.
	 */
	boolean noSplash = false;
	
	/**
	 * Written by ClearRenderer.onSurfaceChanged, and only for surfaces reported in the startup
	 * orientation.
	 */
	public int width, height;
	
	//Spinner Management
	private boolean usingSpinner = false;
	
	/**
	 * Holds the most recently constructed wrapper; ClearRenderer reaches the activity through it.
	 */
	public static ActivityWrapper instance = null;

	public ActivityWrapper(Activity activity, Bundle savedInstanceState, String packageName)
	{
        // Runs before any getId lookup below.
        RessourceWrapper.init(packageName);
		this.activity = activity;

        // Set before the GL view exists, so renderer callbacks on the GL thread can reach this
        // wrapper.
        instance = this;

        WindowManager window = (WindowManager) this.activity.getSystemService(Context.WINDOW_SERVICE);
        // Surface changes reported under any other orientation are ignored by
        // ClearRenderer.onSurfaceChanged.
        ClearRenderer.orientation = window.getDefaultDisplay().getOrientation();

            synchronized (ClearRenderer.class)
            {
                // State leaves Uninit only when the renderer's first matching surface change sets
                // Play. Any wrapper built before that also runs this setup.
                if(ClearRenderer.state == ClearRenderer.ActivityState.Uninit)
                {
                    //Init Code
                    N3DTextInput.setContext(this.activity);
                    N3DCoreSystem.setContext(this.activity);
                    N3DFileSystemAndroid.initManager(this.activity.getAssets(),this.activity);
                    N3DSoundAndroid.initManager(this.activity.getAssets());
                    // The view is built before JNIManager.main, so the engine starts with a
                    // surface already attached.
                    createGL();
                    JNIManager.main();
                }
                else
                {
                    createGL();
                }
            }
	}

	public void createGL()
	{
		glView = null;
		// requestWindowFeature must be called before setContentView, or Android throws.
		activity.requestWindowFeature(Window.FEATURE_NO_TITLE);
		activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

		activity.setContentView(RessourceWrapper.getId("layout", "main"));
		// The main layout must contain a ClearGLSurfaceView with id gl_view, or this cast fails.
		glView = (ClearGLSurfaceView) activity
				.findViewById(RessourceWrapper.getId("id", "gl_view"));

		glView.setKeepScreenOn(true);
	}

    public void forceNoSplash(boolean noSplash)
    {
        this.noSplash = noSplash;
    }

	public void onPause() {	}

    public static ActivityWrapper getInstance()
    {
        return instance;
    }

    public Activity getActivity()
    {
        return activity;
    }

    public ClearRenderer getRenderer()
    {
        return glView.getRenderer();
    }

    /**
     * Only the first back press counts, so holding the key does not resend it. Returning true
     * marks the key as consumed; other keys return false.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        boolean handled = false;
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0)
        {
            JNIManager.becomeInactive();
            handled = true;
        }
        return handled;
    }

    /**
     * Losing focus pauses the sounds, deactivates the engine and pauses the view, which turns Play
     * into Pause. Gaining focus undoes each step.
     */
    public void onWindowFocusChanged (boolean hasFocus)
    {
        if(!hasFocus)
        {
            JNIManager.pauseAllSounds();
            JNIManager.becomeInactive();
            glView.onPause();
        } else
        {
            JNIManager.resumeAllSounds();
            JNIManager.becomeActive();
            glView.onResume();
        }
    }

    public void onDestroy()
    {
    }

    public void onResume()
    {
        // View changes must run on the UI thread.
        getInstance().getActivity().runOnUiThread(new Runnable()
        {
            public void run()
            {
                if(!splashDone && !noSplash)
                {
                    getInstance().getActivity().findViewById(RessourceWrapper.getId("id", "splash_screen")).setVisibility(View.VISIBLE);
                }
                // Cleared even when no splash was shown.
                noSplash = false;
            }
        });
    }

    /**
     * Only the GL view is paused here; sound and engine activity follow focus changes.
     */
    public void onStop()
    {
        glView.onPause();
    }

    public void useSpinner(boolean use)
    {
        // ClearRenderer reads this to decide whether to show a spinner around the device restore.
        this.usingSpinner = use;
    }

    public boolean isUsingSpinner()
    {
        return this.usingSpinner;
    }
}
