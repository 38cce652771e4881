package com.facebook.dialog;

/**
 * Stand-in for the sign-in SDK's error: an exception that carries a message.
 */
@SuppressWarnings("serial")
public class e extends Exception {
	public e(String message) {
		super(message);
	}
}
