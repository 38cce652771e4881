/*
 * Static bridge to the native engine library. Every method is native and is implemented in that
 * library. The static initializer loads the library the first time the class is used. Java code
 * calls in for lifecycle steps, per-frame runs, touches, sound and text-input results. Further
 * methods report dialog, login and in-app billing outcomes.
 */
package com.welvevio;

public class JNIManager
{
	//JNI metode
	public static native void main();
	/**
	 * Called from the GL thread once per Play frame, while the ClearRenderer.class lock is held.
	 */
	public static native void run();
	public static native void becomeActive();
	public static native void becomeInactive();
	public static native void systemKeyBack();
	/**
	 * Called once the state leaves Uninit, on the first surface change in the startup orientation.
	 */
	public static native void loadSystem();
	public static native void unloadSystem();
	/**
	 * The pointer id lets one touch be followed across down, move and up.
	 */
	public static native void onTouchMove(int pointerId, int x, int y);
	/**
	 * Coordinates are view pixels truncated to int.
	 */
	public static native void onTouchPressed(int pointerId, int x, int y);
	public static native void onTouchReleased(int pointerId, int x, int y);
	public static native void httpConnectionDidFinished(int id, byte[] data);
	public static native void httpConnectionDidFailed(int id, String error);
	/**
	 * The id is the inputId that was given to AlertTextInput.
	 */
	public static native void textInputOkResponse(int id, String value);
	public static native void textInputCancelResponse(int id, String value);
	public static native void N3DFacebookDialogDidComplete(int userData);
	public static native void N3DFacebookDialogDidNotComplete(int userData);
	public static native void N3DFacebookDialogDidFail(int userData, String error);
	public static native void N3DFacebookDidLogin(int userData);
	public static native void N3DFacebookDidNotLogin(int userData, boolean cancelled);
	public static native void N3DFacebookDidLogout(int userData);
	public static native void pauseAllSounds();
	public static native void resumeAllSounds();
	public static native String N3DFacebookGetApplicationID(int userData);
	/**
	 * Checked each frame; false makes the renderer end the process.
	 */
	public static native boolean isEngineStarted();
	/**
	 * Called when a surface comes back from Pause before the splash is done.
	 */
	public static native void deviceRestore();

	// Billing native methods
	public static native void inAppErrorPurchase(String productId, String errorCode);
	public static native void inAppCancelPurchase(String productId);
	public static native void inAppReceivePurchase(String productId, int quantity);
	public static native void inAppRefundPurchase(String productId, int quantity);

	//charger la lib C++
	static
	{
		// Runs when the class is first used. A missing library throws UnsatisfiedLinkError.
		System.loadLibrary("Application-jni");
	}
}
