package com.welvevio;

/**
 * Plain mutable holder of an id and a 2D position.
 */
final class Anchor {
	public int id;
	public float x;
	public float y;
}
