package com.facebook.dialog;

/**
 * Stand-in for the sign-in SDK's dialog error: an exception that carries a message.
 */
@SuppressWarnings("serial")
public class a extends Exception {
	public a(String message) {
		super(message);
	}
}
