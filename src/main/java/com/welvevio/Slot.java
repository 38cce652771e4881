package com.welvevio;

/**
 * The last play of a sound; anchor may be shared with other slots.
 */
final class Slot {
	public boolean paused;
	public int streamId;
	public float time;
	public Anchor anchor;
	public boolean loop;
}
