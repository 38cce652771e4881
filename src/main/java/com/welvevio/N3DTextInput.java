/*
 * Opens a text input dialog on the UI thread with the context stored by setContext. It passes the
 * length limit, input mode, texts and default value to AlertTextInput.
 */
package com.welvevio;

import android.content.Context;

public class N3DTextInput {

	// Android-specific member
	static Context context = null;
	
	static public void launchTextInput(
		final int maxLength,
		final int inputMode,
		final String title,
		final String message,
		final String acceptButtonTitle,
		final String rejectButtonTitle,
		final String defaultValue )
	{
		ActivityWrapper.getInstance().getActivity().runOnUiThread(new Runnable() {
			public void run() {
				// defaultValue comes before the two button titles here, unlike in launchTextInput.
				new AlertTextInput(
						context,
						maxLength,
						inputMode,
						title,
						message,
						defaultValue,
						acceptButtonTitle,
						rejectButtonTitle
					);
			}});
	}
	
	// Android-only method
	static public void setContext ( Context pContext ) {
		context = pContext;
	}

}
