/*
 * Shows a dialog at once, with a title, a message and an editable field prefilled with
 * textInitial. OK hands inputId and the typed text to native code. Cancel just closes the dialog.
 */
package com.welvevio;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.EditText;

class AlertTextInput {

	int inputId;
	int inputType;
	AlertDialog.Builder builder;
	EditText editText;
	
	public AlertTextInput(final Context context, final int inputId, final int inputType, String titre, String message, String textInitial, String ok, String cancel){
		this.inputId = inputId;
		this.inputType = inputType;
		
		builder = new AlertDialog.Builder(context);
		builder.setIcon(-1);
        builder.setTitle(titre);
        builder.setMessage(message);
 
        editText = new EditText(context);
        editText.setText(textInitial);
      
        builder.setView(editText);
        builder.setPositiveButton(ok, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // The text is read at click time, so it holds whatever the user typed.
                JNIManager.textInputOkResponse(inputId,editText.getText().toString());
            }
        });
        // Cancel reports nothing to native code.
        builder.setNegativeButton(cancel, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        
        // Back and outside touches cannot dismiss it, so only the two buttons end it.
        builder.setCancelable(false);
        builder.show();
	}
}
