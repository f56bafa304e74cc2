package com.zenvitor.android.common.help_classes.spannable;

import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * Link movement method that skips the tap after a long press, so a long press does not also fire
 * the link.
 */
public class HPMovementMethod extends LinkMovementMethod implements View.OnLongClickListener {

	private static HPMovementMethod instance;
	private boolean longPressed;

	/**
	 * Lazy and not synchronized; meant to be used from the UI thread.
	 */
	public static HPMovementMethod getInstance() {
		if (instance == null)
			instance = new HPMovementMethod();
		return instance;
	}

	@Override
	public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
		// Dispatch the event to the super implementation unless LongClick was performed.
		if (event.getAction() == MotionEvent.ACTION_UP && longPressed) {
			// Reset so the next tap is handled normally.
			longPressed = false;
			return true;
		}
		return super.onTouchEvent(widget, buffer, event);
	}

	/**
	 * Called when the View has been clicked and held.
	 *
	 * @param v The view that was clicked and held.
	 * @return true if the callback consumed the long click, false otherwise.
	 */
	@Override
	public boolean onLongClick(View v) {
		// Returning false leaves the long click unconsumed for other handlers.
		longPressed = true;
		return false;
	}
}
