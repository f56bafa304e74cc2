/*
 * Robolectric test of Dialogs.showDialog called with a title, a message and only a positive label.
 * The dialog must show on the activity with the negative button hidden, and it must close when the
 * positive button is clicked, even though no listener is attached to that button.
 */
package com.zenvitor.android.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;

import com.zenvitor.android.common.ui.dialogs.Dialogs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DialogsTest {

	@Test
	public void alertShowsOnActivityAndButtonWithoutListenerCloses() {
		// setup() takes the activity through create, start and resume, so the dialog has a window
		// to attach to.
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		Dialogs.showDialog(activity, "Aviso", "Sin conexión", "OK", null, null, null, null, null);

		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertEquals("Aviso", shadowOf(dialog).getTitle().toString());
		assertEquals("Sin conexión", shadowOf(dialog).getMessage().toString());
		// No negative label was passed, so that button is GONE.
		assertEquals(View.GONE, dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());

		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The dismissal from the click goes through the main looper's queue. Idling the looper
		// runs it before isShowing is checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
	}
}
