/*
 * Plays a video from the app's raw resources full screen in its own activity, driven by static
 * calls that other code can poll. loadVideo only records the file name and flags. playVideo starts
 * this activity, and onCreate points a VideoView at the resource and starts it once the player is
 * prepared. The static flags finished, loaded and playing report progress to callers. The
 * constructor stores the running activity in instance, which stopVideo needs. Playback ends
 * through stopVideo, which runs when the video completes (if stopOnCompletion), when a finger
 * lifts, or in onStop.
 */
package com.welvevio;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.VideoView;

public class N3DVideoPlayerAndroid extends Activity {
	static N3DVideoPlayerAndroid instance = null;
	static VideoView videoView = null;
	static String videoName;
	static boolean finished = true;
	static boolean loaded = false;
	static boolean playing = false;
	static boolean looping = false;
	static boolean stopOnCompletion = true;
	private static boolean showController = true;
	
	/**
	 * Each new activity replaces instance, so stopVideo always finishes the one created most
	 * recently.
	 */
	public N3DVideoPlayerAndroid() {
		instance = this;
	}
	
	public static boolean isVideoFinished() {
		return finished;
	}

	public static boolean isVideoLoaded() {
		return loaded;
	}
	
	public static boolean isVideoPlaying() {
		return playing;
	}
	
	/**
	 * Nothing is opened here: loaded and finished are set before any preparation, and the stored
	 * values are only read when playVideo brings up the activity.
	 */
	public static void loadVideo(String fileName, boolean loopin, boolean onCompletion, boolean hasController) {
		loaded = true;
		finished = false;
		
		looping = loopin;
		stopOnCompletion = onCompletion;
		showController = hasController;
	
		videoName = fileName;
	}
	
	public static void playVideo() {		
		// Posted to the UI thread so playVideo can be called from a non-UI thread.
		ActivityWrapper.getInstance().getActivity().runOnUiThread(new Runnable() {
		    public void run() {
		    	Intent videoActivity = new Intent(ActivityWrapper.getInstance().getActivity(), N3DVideoPlayerAndroid.class);
		    	// Together with overridePendingTransition(0, 0) in stopVideo, this switches into
		    	// and out of the video with no transition animation.
		    	videoActivity.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		    	
		    	ActivityWrapper.getInstance().getActivity().startActivity(videoActivity);
		    }
		});
	}
	
	/**
	 * True from the setup in onCreate until onStop; while it is false, stopVideo does nothing.
	 */
	public static boolean active = false;
	static private boolean ready = true;

	public static void stopVideo() {
		// A second call after the activity has stopped returns without touching instance or
		// videoView.
		if (active) {
			finished = true;
			ActivityWrapper.getInstance().forceNoSplash(true);
			instance.finish();
			instance.overridePendingTransition(0, 0);
			videoView.stopPlayback();
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		ActivityWrapper.getInstance().getActivity().runOnUiThread(new Runnable() {
		    public void run() {
		    	try {
					// onStop resets videoView to null, so each new activity builds a fresh view
					// and adds it to its own content.
					if (videoView == null) {
						videoView = new VideoView(instance);
						videoView.setKeepScreenOn(true);
						FrameLayout.LayoutParams layout = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
						layout.gravity = Gravity.CENTER_VERTICAL;
						addContentView(videoView, layout);
					}
					
					active = true;
					// Stays false until onPrepared actually starts playback.
					playing = false;
					
					// the video is played from the app's res/raw folder
					Uri path = Uri.parse("android.resource://"+ ActivityWrapper.getInstance().getActivity().getPackageName() +"/raw/" + videoName);
					
					videoView.setVideoURI(path);
					videoView.setMediaController(null);
					videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				        @Override
				        public void onCompletion(MediaPlayer mp) {
				        	finished = true;
				        	
				        	if (stopOnCompletion == true) {
				        		stopVideo();
				        	}
				        }
				    });
					videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
						public void onPrepared(MediaPlayer player) {
							// Looping is set on the MediaPlayer here because the player is only
							// handed over once it is prepared.
							player.setLooping(looping);
							player.setDisplay(videoView.getHolder());
							loaded = true;
							finished = false;
							videoView.start();
							playing = true;
						}
				    });
					
				} catch (Exception e) {
					e.printStackTrace();
				}
		    }
		});
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent Keyevent) {
		// Every key is reported as unhandled and super is not called, so the Activity's own
		// onKeyDown handling never runs.
		return false;
	}
	
	@Override
	public void onStop() {
		// Runs while active is still true, so leaving the activity any other way, such as pressing
		// Home, still marks the video finished and stops playback before the view is dropped.
		stopVideo();
		
		super.onStop();
		
		active = false;
		videoView = null;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean handled = false;
		// Masking strips the pointer index, so a second finger lifting arrives as
		// ACTION_POINTER_UP rather than an indexed value.
		int action = event.getAction() & MotionEvent.ACTION_MASK;
		// Any finger lifting ends the video; presses and moves are reported as not handled.
		if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_POINTER_UP) {
			stopVideo();
			handled = true;
		}
		
		return handled;
	}
}
