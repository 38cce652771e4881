/*
 * Receives the results of calls made through N3DFacebook and forwards each one to the matching
 * N3DFacebook callback. The action set last with setAction chooses the callback. A cancel,
 * completion, error or Facebook error becomes a not-logged-in, logged-in or dialog outcome, and
 * under NONE every result is ignored.
 */
package com.welvevio.facebook;

import android.os.Bundle;

import com.facebook.dialog.a;
import com.facebook.dialog.d;
import com.facebook.dialog.e;

public class N3DDialogListener implements d
{
    public static enum Action
    {
        NONE,
        LOGIN,
        DIALOG
    }
	private N3DFacebook facebook;
	private Action action;
	
	public N3DDialogListener(N3DFacebook facebook)
	{
		this.facebook = facebook;
		// Until setAction is called, every callback falls to the default case and does nothing.
		this.action = Action.NONE;
	}

	@Override
	public void onCancel()
	{
		switch (this.action)
		{
		case LOGIN:
			this.facebook.didNotLogin(true);
			break;
			
		case DIALOG:
			this.facebook.dialogDidNotComplete();
			break;
			
		default:
			break;
		}
	}
	
	@Override
	public void onComplete(Bundle values)
	{
		switch (this.action)
		{
		case LOGIN:
			this.facebook.didLogin();
			break;
			
		case DIALOG:
			this.facebook.dialogDidComplete();
			break;
			
		default:
			break;
		}
	}
	
	@Override
	public void onError(a error)
	{
		switch (this.action)
		{
		case LOGIN:
			// Login errors pass false to didNotLogin while a cancel passes true, so native code
			// can tell the two apart.
			this.facebook.didNotLogin(false);
			break;
			
		case DIALOG:
			this.facebook.dialogDidFail(error.getLocalizedMessage());
			break;
			
		default:
			break;
		}
	}
	
	@Override
	public void onFacebookError(e error)
	{
		switch (this.action)
		{
		case LOGIN:
			this.facebook.didNotLogin(false);
			break;
			
		case DIALOG:
			this.facebook.dialogDidFail(error.getLocalizedMessage());
			break;
			
		default:
			break;
		}
	}
	
	public void setAction(Action action)
	{
		this.action = action;
	}
}
