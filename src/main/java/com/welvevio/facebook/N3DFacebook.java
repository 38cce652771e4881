/*
 * Java side of a native object identified by nativeId. It forwards login, logout, session checks
 * and dialogs to a lazily created instance of b, and reports each result to native code through
 * JNIManager with the same id. Login and dialog calls run on the wrapper activity's UI thread and
 * set the shared listener's action first, so their results reach the right callback.
 */
package com.welvevio.facebook;

import android.os.Bundle;
import android.util.Log;

import com.facebook.dialog.b;
import com.welvevio.ActivityWrapper;
import com.welvevio.JNIManager;

public class N3DFacebook
{
	private final int nativeId;
	b facebook;
	N3DDialogListener dialogListener;
	private Bundle parameters;
	
    public N3DFacebook(int nativeId)
    {
        this.nativeId = nativeId;
        this.dialogListener = new N3DDialogListener(this);
        this.parameters = new Bundle();
    }
    
    /**
     * Creates the instance on first use from the application ID held by native code. When that ID
     * is null it logs and returns false, leaving the field null so the next call tries again.
     */
    private boolean ensureInitialized()
    {
    	// Already created.
    	if (this.facebook != null)
    		return true;
    	
    	String applicationId = JNIManager.N3DFacebookGetApplicationID(this.nativeId);
    	if (applicationId != null)
    	{
    		this.facebook = new b(applicationId);
    	}
    	else
    	{
    		Log.e(this.getClass().getSimpleName(), "Facebook SDK could not be initialized. Please set an application ID");
    	}
    	return (this.facebook != null);
    }
    
    public void addParameter(String key, String value)
    {
    	this.parameters.putString(key, value);
    }
    
    public void authorize()
    {
    	if (!this.ensureInitialized())
    		return;
    	
    	ActivityWrapper.getInstance().getActivity().runOnUiThread(new Runnable()
    	{
    		@Override
    		public void run()
    		{
    			// No extra permissions are requested.
    			String[] permissions = {};
    			dialogListener.setAction(N3DDialogListener.Action.LOGIN);
    			facebook.a(ActivityWrapper.getInstance().getActivity(), permissions, dialogListener);
    		}
    	});
    }
    
    public void dialogDidComplete()
    {
    	JNIManager.N3DFacebookDialogDidComplete(this.nativeId);
    }
    
    public void dialogDidFail(String errorMessage)
    {
    	JNIManager.N3DFacebookDialogDidFail(this.nativeId, errorMessage);
    }
    
    public void dialogDidNotComplete()
    {
    	JNIManager.N3DFacebookDialogDidNotComplete(this.nativeId);
    }
    
    public void didLogin()
    {
    	JNIManager.N3DFacebookDidLogin(this.nativeId);
    }
    
    public void didLogout()
    {
    	JNIManager.N3DFacebookDidLogout(this.nativeId);
    }
    
    public void didNotLogin(boolean cancelled)
    {
    	JNIManager.N3DFacebookDidNotLogin(this.nativeId, cancelled);
    }
    
    public boolean isSessionValid()
    {
    	if (!this.ensureInitialized())
    		return false;
    	
    	return this.facebook.a();
    }
    
    public void logout()
    {
    	if (!this.ensureInitialized())
    		return;
    	
    	try
    	{
			this.facebook.a(ActivityWrapper.getInstance().getActivity());
			// Logout is reported to native code only when the call above does not throw; an
			// exception is printed and nothing is reported.
			this.didLogout();
		}
    	catch (Exception e)
    	{
			e.printStackTrace();
		}
    }
    
    public void showDialog(final String action)
    {
    	if (!this.ensureInitialized())
    		return;
    	
    	// The dialog is opened on the UI thread, as the login dialog is.
    	ActivityWrapper.getInstance().getActivity().runOnUiThread(new Runnable()
    	{
    		@Override
    		public void run()
    		{
    			dialogListener.setAction(N3DDialogListener.Action.DIALOG);
    			facebook.a(ActivityWrapper.getInstance().getActivity(), action, parameters, dialogListener);
    			// Parameters are cleared after each dialog, so they apply to one dialog only. For
    			// example, two addParameter calls followed by showDialog send both, and a second
    			// showDialog sends none unless new ones are added.
    			parameters.clear();
    		}
    	});
    }
}
