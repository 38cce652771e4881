package com.welvevio;

/**
 * A loaded sound: its SoundPool sample id, its duration in seconds and its volume.
 */
final class Anchor {
	public int soundId;
	public float duration;
	public float volume;
}
