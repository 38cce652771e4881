package com.welvevio;

import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnPreparedListener;
import android.media.SoundPool;
import android.os.SystemClock;

import java.io.IOException;
import java.util.HashMap;

/**
 * Short sounds play through a SoundPool; music plays through MediaPlayer. activeSounds maps a
 * sample id to the Slot of its last play. A Slot's time is in seconds.
 */
public class N3DSoundAndroid implements OnPreparedListener {
	private static AssetManager assetManager;
	private static SoundPool soundPool;
	private static HashMap activeSounds;
	private boolean prepared = false;
	
	public static void initManager(AssetManager am) {
		assetManager = am;
		// Up to 4 sounds can play at once.
		soundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 0);
		activeSounds = new HashMap(4); 
	}

	public static boolean isPlayingMusic(MediaPlayer mp) {
		return mp.isPlaying();
	}

	public static boolean isPlayingSound(Object resource) {
		Anchor anchor = (Anchor) resource;
		if (activeSounds.containsKey(anchor.soundId)) {
			Slot slot = (Slot) activeSounds.get(anchor.soundId);
			// ajusting the time to start at zero (based on time sounds started)
			float ajustedTime = SystemClock.uptimeMillis() * 0.001f - slot.time;
			// Within duration the sound counts as playing. After that, non-looping entries are
			// dropped, and looping entries report playing unless paused.
			if ( ajustedTime < slot.anchor.duration){
				return true;
			}
			else if ( slot.loop == false ){
				activeSounds.remove(anchor.soundId);
			}
			else if ( !slot.paused){
				return true;
			}
		}
		return false;
	}

	public static boolean isSoundInStreamMap(Object resource) {
		Anchor anchor = (Anchor) resource;
		return activeSounds.containsKey(anchor.soundId);
	}

	public static MediaPlayer loadMusic(String fileName) {
		MediaPlayer mp = new MediaPlayer();
		try {
			AssetFileDescriptor assFD = assetManager.openFd(fileName);
			mp.setDataSource(assFD.getFileDescriptor(), assFD.getStartOffset(), assFD.getLength());
			assFD.close();
			mp.prepare();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return mp;
	}
	
	public static Object loadSound(String fileName) {
		Anchor anchor = new Anchor();
		try {
			AssetFileDescriptor assFD = assetManager.openFd(fileName);
			MediaPlayer mp = new MediaPlayer();
			mp.setDataSource(assFD.getFileDescriptor(), assFD.getStartOffset(), assFD.getLength());
			mp.prepare();
			// The MediaPlayer only measures the duration. SoundPool loads from the same
			// descriptor, so the load must come before assFD.close.
			anchor.soundId = soundPool.load(assFD, 1);
			// The duration is in seconds; for example, 3000 ms gives 3.
			anchor.duration = mp.getDuration() * 0.001f;
			anchor.volume = 1.0f;
			assFD.close();
			mp.reset();
			mp.release();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return anchor;
	}

	public static void pauseMusic(MediaPlayer mp, boolean pause) {
		if (pause) {
			if (mp.isPlaying()) {
				mp.pause();
			}
		} else {
			mp.start();
		}
	}

	public static void pauseSound(Object resource, boolean pause) {
		Anchor anchor = (Anchor) resource;
		if (pause) {
			if (activeSounds.containsKey(anchor.soundId)) {
				Slot slot = (Slot) activeSounds.get(anchor.soundId);
				slot.paused = pause;
				// keep at time how much time elapsed so it can resume 
				slot.time = SystemClock.uptimeMillis() * 0.001f - slot.time;
				soundPool.pause(slot.streamId);
			}
		} else {
			if (activeSounds.containsKey(anchor.soundId)) {
				Slot slot = (Slot) activeSounds.get(anchor.soundId);
				// stores at time when it was resumed
				slot.time = SystemClock.uptimeMillis() * 0.001f - slot.time;
				slot.paused = false;
				soundPool.resume(slot.streamId);
			}
		}
	}

	public static void playMusic(MediaPlayer mp, boolean loop) {
		mp.setLooping(loop);
		mp.start();
	}
	
	public static void playSound(Object resource, boolean loop) {
		Slot slot;
		Anchor anchor = (Anchor) resource;
		
		// check to see whether this sound has been played recently
		// so that it can be re-use without the need to create a new object 
		if ( activeSounds.containsKey(anchor.soundId)){
			slot = (Slot) activeSounds.get(anchor.soundId);
		}
		else{
			slot = new Slot();
		}
			
		slot.anchor = anchor;
		slot.loop = loop;
		// set through times elapsed (the time the sound began)
		slot.time = SystemClock.uptimeMillis() * 0.001f;
		
		////////////////////////////////////////////////////////////////////////////////////////////////////////
		
		// duration is used for checking if a sound id is being played
		
			try{
				if ( loop == true){
					slot.streamId = soundPool.play(anchor.soundId, anchor.volume, anchor.volume, 0, -1, 1.0f);
				}
				// it will be played only once in the case is loop is false
				else{
					slot.streamId = soundPool.play(anchor.soundId, anchor.volume, anchor.volume, 0, 0, 1.0f);					
				}
			
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// play returns 0 on failure, so a new slot is recorded only for a nonzero stream id.
		if (slot.streamId > 0 ){
			// If there is already a sound playing in that same stream, the old one can be neglected
			activeSounds.put(anchor.soundId, slot);
		}
	}
	
	public static void setPitchSound(Object resource, float pitch) {
		Anchor anchor = (Anchor) resource;
		if (activeSounds.containsKey(anchor.soundId)) {
			Slot slot = (Slot) activeSounds.get(anchor.soundId);
			soundPool.setRate(slot.streamId, pitch);
		}
		
	}
	
	public static void setVolumeMusic(MediaPlayer mp, float volume) {
		mp.setVolume(volume, volume);
	}
	
	public static void setVolumeSound(Object resource, float volume) {
		Anchor anchor = (Anchor) resource;
		// store the volume at the anchor which stores the resource in Android
		// since the anchor is also store at the Slot, it does not need updated sequentially if a new one is obtained
		anchor.volume = volume;
		
		// if a sound object is being played at the time, a new volume can be set to it 
		if (activeSounds.containsKey(anchor.soundId)) {
			Slot slot = (Slot) activeSounds.get(anchor.soundId);
			soundPool.setVolume(slot.streamId, volume, volume);
		}
	}
	
	public static void stopMusic(MediaPlayer mp) {
		try {
			mp.stop();
			// stop leaves the player in the stopped state, and prepare is required before start
			// can be called again.
			mp.prepare();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	public static void stopSound(Object resource) {
		Anchor anchor = (Anchor) resource;
		if (activeSounds.containsKey(anchor.soundId)) {
			Slot slot = (Slot) activeSounds.get(anchor.soundId);
			activeSounds.remove(anchor.soundId);
			soundPool.stop(slot.streamId);
		}
	}

	public static void unloadMusic(MediaPlayer mp) {
		mp.reset();
		mp.release();
	}
	
	
	public static void unloadSound(Object resource) {
		Anchor anchor = (Anchor) resource;
		// If it is being played at a particular time, it must be removed from there as well.
		if (activeSounds.containsKey(anchor.soundId)) {
			activeSounds.remove(anchor.soundId);
		}
		// pause, resume, stop, etc. only work with the stream ID 
		// the load and unload of new samples requires their unique ID number
		soundPool.unload(anchor.soundId);
	}

	public boolean isPreparedMusic() {
		return prepared;
	}
	
	/**
	 * Returns before preparation finishes; isPreparedMusic reports when onPrepared has fired. The
	 * prepared flag is shared by every load on this instance.
	 */
	public MediaPlayer loadMediaAsync(String fileName) {
		MediaPlayer mp = new MediaPlayer();
		try {
			AssetFileDescriptor assFD = assetManager.openFd(fileName);
			mp.setDataSource(assFD.getFileDescriptor(), assFD.getStartOffset(), assFD.getLength());
			assFD.close();
			prepared = false;
			mp.prepareAsync();
			mp.setOnPreparedListener(this);
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return mp;
	}
	
	public void onPrepared(MediaPlayer mp) {
		prepared = true;
	}
}
