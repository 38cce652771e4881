/*
 * Opens the text input dialog and checks that each text goes where its parameter name says: title,
 * message, prefilled field and the two buttons. Only the positive button sends a
 * textInputOkResponse line, carrying the dialog id and the typed text; the negative button sends
 * nothing.
 */
package com.welvevio;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class N3DTextInputTest extends GameTestCase {

	@Test
	public void dialogShowsEachTextWhereItsNameSaysAndOnlyOkSendsTheText() {
		startGame();
		int before = engine().size();
		N3DTextInput.launchTextInput(3, 0, "Name", "Who are you?", "Accept", "Reject", "player");
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Name", shadowOf(dialog).getTitle());
		assertEquals("Who are you?", shadowOf(dialog).getMessage());
		EditText text = (EditText) shadowOf(dialog).getView();
		assertEquals("player", text.getText().toString());
		assertEquals("Accept", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText());
		assertEquals("Reject", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText());

		text.setText("hello");
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		N3DTextInput.launchTextInput(4, 0, "Name", "Again?", "Accept", "Reject", "");
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		// Runs the queued main-looper work, so any line from either button has reached the engine
		// before the lines are counted.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("textInputOkResponse 3 hello", engine().get(before));
		// Exactly one new line, so the reject on dialog 4 added none.
		assertEquals(before + 1, engine().size());
	}
}
