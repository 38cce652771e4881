package com.welvevio;

/**
 * Plain mutable holder; anchor may be shared with other slots.
 */
final class Slot {
	public boolean enabled;
	public int index;
	public float weight;
	public Anchor anchor;
	public boolean visible;
}
