package com.welvevio;

import android.content.Context;

/**
 * Holds the context for the engine's core system calls. setContext is called by ActivityWrapper at
 * first start.
 */
public class N3DCoreSystem {

	// Android-specific member
	static Context context = null;

	// Android-only method
	static public void setContext ( Context pContext ) {
		// Keeps the last context passed in; it stays null until this is called.
		context = pContext;
	}

}
