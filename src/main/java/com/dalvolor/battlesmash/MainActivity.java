/*
 * Android activity that hosts the game and passes each lifecycle callback and key press to a
 * static ActivityWrapper. The wrapper is created in onCreate, so every later callback relies on
 * onCreate having run first. The back key is handled here: it goes to the in-app web view when one
 * is visible, and otherwise to native code through JNIManager. A static first-launch flag survives
 * activity recreation within the process and decides whether the wrapper's spinner is turned on.
 */
package com.dalvolor.battlesmash;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.WindowManager;

import com.welvevio.ActivityWrapper;
import com.welvevio.JNIManager;
import com.welvevio.N3DWebViewAndroid;

public class MainActivity extends Activity
{
	/**
	 * Each onCreate replaces this, and because it is static it is shared through the class rather
	 * than owned by one activity instance.
	 */
	public static ActivityWrapper activityWrapper;
	
	/** If this is the very first time the game was initiated.*/
	private static boolean isFirstLaunch = true;
	
	private ScreenOffReceiver screenOffReceiver;
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
	    super.onCreate(savedInstanceState);
	    
	    // Initialize the ActivityWrapper with some basic information.
	    MainActivity.activityWrapper = new ActivityWrapper(this, savedInstanceState, this.getPackageName());
	    
	    // Volume keys control the music stream.
	    this.setVolumeControlStream(AudioManager.STREAM_MUSIC);
	    
	    // Keep the screen awake.
	    this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	    
	    IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_OFF);
	    
        // The flag is static, so a recreated activity sees false and turns the spinner on.
        // onResume checks the same flag, so on the very first start onCreate clears it and the
        // onResume that follows already takes the spinner branch.
        if (isFirstLaunch == false)
        {
        	ActivityWrapper.getInstance().useSpinner(true);
        }
        else
        {
        	isFirstLaunch = false;
        }
	    
	    // Listen for the ACTION_SCREEN_OFF intent sent when the screen is locked.
	    this.screenOffReceiver = new ScreenOffReceiver(this);
	    this.registerReceiver(this.screenOffReceiver, filter);
	}
	
	@Override
	protected void onDestroy()
	{
		// Undoes the registration made in onCreate before the wrapper and the platform are torn
		// down.
		this.unregisterReceiver(this.screenOffReceiver);
		MainActivity.activityWrapper.onDestroy();
	    super.onDestroy();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// The back key is always reported as handled, whichever branch it takes.
		boolean result = true;
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			// Special dealing with WebView.
			if (N3DWebViewAndroid.visible == true)
			{
				if (N3DWebViewAndroid.isPresentAndReady())
				{
					N3DWebViewAndroid.goBack();
				}
				else
				{
					N3DWebViewAndroid.close();
				}
			}
			else
			{
				ActivityWrapper.getInstance().forceNoSplash(false);
				JNIManager.systemKeyBack();
			}
		}
		else
		{
			// Other keys go to the wrapper first, and the platform default runs only when the
			// wrapper returns false.
			result = MainActivity.activityWrapper.onKeyDown(keyCode, event);
			if (result == false)
			{
				result = super.onKeyDown(keyCode, event);
			}
		}
		
		return result;
	}
	
	@Override
	public void onNewIntent(Intent intent)
	{
		super.onNewIntent(intent);
	}
	
	@Override
	protected void onPause()
	{
		MainActivity.activityWrapper.onPause();
		super.onPause();
	}
	
	@Override
	protected void onResume()
	{
		if (isFirstLaunch == false)
        {
        	ActivityWrapper.getInstance().useSpinner(true);
        }
        else
        {
        	isFirstLaunch = false;
        }
    	
		MainActivity.activityWrapper.onResume();
		
		super.onResume();
	}
	
	@Override
	protected void onStop()
	{
		MainActivity.activityWrapper.onStop();
		
		ActivityWrapper.getInstance().forceNoSplash(true);
		super.onStop();
	}
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus)
	{
		MainActivity.activityWrapper.onWindowFocusChanged(hasFocus);
		super.onWindowFocusChanged(hasFocus);
	}
}
