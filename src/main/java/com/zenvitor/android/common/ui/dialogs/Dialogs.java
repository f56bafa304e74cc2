package com.zenvitor.android.common.ui.dialogs;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.text.InputFilter;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;

import com.zenvitor.android.common.R;
import com.zenvitor.android.common.help_classes.ProgressStyleArgs;
import com.zenvitor.android.common.ui.controls.ControlSpriteAnimator;

/**
 * Shows the app's dialogs; each method shows its dialog at once and returns its container.
 */
public class Dialogs {

	/**
	 * Gets the text typed in an input dialog when its positive button is pressed.
	 */
	public interface IInputTextDialogListener {
		/**
		 * Gets the field's text as typed, which may be empty.
		 */
		void onEmailEntered(String text);
	}

	/**
	 * Alert with up to three buttons. A null title or message is left out, and so is a button
	 * with no text; a null listener just closes the dialog.
	 */
	public static DialogContainer showDialog(Activity activity, String title, String message,
			String positiveText, DialogInterface.OnClickListener positiveListener,
			String negativeText, DialogInterface.OnClickListener negativeListener,
			String neutralText, DialogInterface.OnClickListener neutralListener) {
		return new DialogContainer(new AlertDialog.Builder(activity)
				.setTitle(title)
				.setMessage(message)
				.setPositiveButton(positiveText, positiveListener)
				.setNegativeButton(negativeText, negativeListener)
				.setNeutralButton(neutralText, neutralListener)
				.show());
	}

	/**
	 * Shows the view in a dialog of style dialogBackDark.
	 */
	public static DialogContainer show(Activity activity, DialogView view) {
		return showDialog(activity, view, R.style.dialogBackDark);
	}

	/**
	 * Shows the view in a dialog of the given style, which should have no title bar.
	 */
	public static DialogContainer showDialog(Activity activity, DialogView view, int style) {
		Dialog dialog = new Dialog(activity, style);
		// A window feature must be requested before setContentView, or Android throws.
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(view.getView());
		// Set before show, so the view's buttons can close the dialog from the first click.
		view.dialog = dialog;
		dialog.show();
		return new DialogContainer(dialog);
	}

	/**
	 * Alert around the caller's input field; the listeners read the field themselves.
	 */
	public static DialogContainer showInput(Activity activity, EditText input, String title,
			String positiveText, DialogInterface.OnClickListener positiveListener,
			String negativeText, DialogInterface.OnClickListener negativeListener) {
		// Alert buttons close the dialog after their listener runs, so a listener must read the
		// field itself.
		return new DialogContainer(new AlertDialog.Builder(activity)
				.setTitle(title)
				.setView(input)
				.setPositiveButton(positiveText, positiveListener)
				.setNegativeButton(negativeText, negativeListener)
				.show());
	}

	/**
	 * Alert with a text field of the given input type and maximum length, filled with text. The
	 * positive button hands the typed text to the listener.
	 */
	public static DialogContainer show(Activity activity, String title, String message, String text,
			String positiveText, final IInputTextDialogListener listener,
			String negativeText, DialogInterface.OnClickListener negativeListener,
			int inputType, int maxLength) {
		// A new field for each dialog.
		final EditText input = new EditText(activity);
		input.setInputType(inputType);
		// The filter is set before the text, so a longer starting text is cut to maxLength.
		input.setFilters(new InputFilter[] { new InputFilter.LengthFilter(maxLength) });
		input.setText(text);
		return new DialogContainer(new AlertDialog.Builder(activity)
				.setTitle(title)
				.setMessage(message)
				.setView(input)
				.setPositiveButton(positiveText, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Read at click time, so the listener gets what the user typed, not the
						// starting text.
						if (listener != null)
							listener.onEmailEntered(input.getText().toString());
					}
				})
				.setNegativeButton(negativeText, negativeListener)
				.show());
	}

	/**
	 * Shows the content in a borderless popup whose top left corner is the anchor's bottom left
	 * corner moved by the offsets (pixels). A touch outside closes it.
	 */
	public static DialogContainer showPopup(Activity activity, View anchor, View content, int xOffset, int yOffset) {
		// A content view kept from an earlier popup is still in that popup's window.
		if (content.getParent() != null)
			((ViewGroup) content.getParent()).removeView(content);
		Dialog dialog = new Dialog(activity, R.style.dialogCustomPositionStyle);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(content);
		dialog.setCanceledOnTouchOutside(true);

		int[] location = new int[2];
		// Read now. An anchor not yet laid out gives location and height 0, which puts the popup
		// at the top left.
		anchor.getLocationOnScreen(location);
		Window window = dialog.getWindow();
		// Laid out in screen coordinates, like the anchor's location.
		window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
		WindowManager.LayoutParams params = window.getAttributes();
		// x and y count from the screen's top left corner: an anchor at (100, 400), 48 pixels
		// high, with offsets 0 and 8, puts the popup at (100, 456).
		params.gravity = Gravity.TOP | Gravity.LEFT;
		params.x = location[0] + xOffset;
		params.y = location[1] + anchor.getHeight() + yOffset;
		// Set before show, so the first layout already uses this position.
		window.setAttributes(params);
		dialog.show();
		return new DialogContainer(dialog);
	}

	/**
	 * Covers the screen with the animated progress (layout layout_progress_sprite) in the given
	 * style. It cannot be cancelled; the listener, if any, gets the keys first.
	 */
	public static DialogContainer showFullScreen(Activity activity, int style, final DialogExtended.IOnKeyDownListener listener) {
		Dialog dialog = new Dialog(activity, style);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.layout_progress_sprite);
		// Back does not close it; only the key listener or the caller can dismiss it.
		dialog.setCancelable(false);
		if (listener != null)
			dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
				@Override
				public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
					// Only key-down events reach the listener. Returning false lets the dialog
					// handle the key as usual.
					return event.getAction() == KeyEvent.ACTION_DOWN && listener.onKeyEvent(keyCode, event);
				}
			});
		// findViewById finds the view only because setContentView has already run.
		ControlSpriteAnimator progress = (ControlSpriteAnimator) dialog.findViewById(R.id.progress);
		progress.setProgressStyle(ProgressStyleArgs.createDefault());
		// Starting before show loses nothing: a started animator resumes when it is attached to
		// the window.
		progress.start();
		dialog.show();
		// Makes the shown window fill the screen, whatever size the style gives.
		dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		return new DialogContainer(dialog);
	}
}
