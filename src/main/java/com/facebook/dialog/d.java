package com.facebook.dialog;

import android.os.Bundle;

/**
 * Callback for a dialog's outcome: success with values, two error kinds, or cancel.
 */
public interface d {
    /**
     * Called when the dialog has completed successfully
     */
    void onComplete(Bundle values);

    void onFacebookError(e error);

    void onError(a error);

    void onCancel();

}
