package com.welvevio;

/**
 * Exception class for Base64 decoding errors.
 *
 */
@SuppressWarnings({"serial", "UnusedDeclaration"})
public class Base64DecoderException extends Exception {

    /**
	 * Constructs a {@code Base64DecoderException} with {@code null}
	 * as its error detail message.
	 */
	public Base64DecoderException() {
		// The detail message stays null.
		super();
	}

	/**
	 * Constructs a {@code Base64DecoderException} with the specified detail
	 * message.
	 *
	 * @param msg The detail message (which is saved for later retrieval
	 * by the {@link #getMessage()} method)
	 */
	public Base64DecoderException(String msg) {
		super(msg);
	}
}
