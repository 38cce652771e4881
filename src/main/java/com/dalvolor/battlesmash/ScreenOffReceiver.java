package com.dalvolor.battlesmash;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Pauses the game when the screen goes off, the way a lost window focus does.
 */
public class ScreenOffReceiver extends BroadcastReceiver
{
	private MainActivity activity;
	
	public ScreenOffReceiver(MainActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onReceive(Context context, Intent intent)
	{
		// Any other action is ignored; screen-off pauses exactly as a lost window focus does.
		if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction()))
		{
			activity.onWindowFocusChanged(false);
		}
	}
}
