/*
 * Wraps an Android Dialog so callers can show, dismiss and configure it, and carries one untyped
 * result slot that the dialog's handlers can set and read. The nested Builder passes each setting
 * to an AlertDialog.Builder and returns itself for chaining. Its create builds and shows the alert
 * in one step, so the returned container already wraps a visible dialog.
 */
package com.zenvitor.android.common.ui.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

/**
 * Holds a dialog and a result that its handlers can leave for each other.
 */
public class DialogContainer {
	private final Dialog dialog;
	/**
	 * Nothing here clears this on dismiss; a value stays until setResult replaces it.
	 */
	private Object result;

	public DialogContainer(Dialog dialog) {
		this.dialog = dialog;
	}

	public void show() {
		dialog.show();
	}

	public void dismiss() {
		dialog.dismiss();
	}

	public void setCancelable(boolean cancelable) {
		dialog.setCancelable(cancelable);
	}

	/**
	 * A Dialog keeps a single dismiss listener, so this replaces any set before.
	 */
	public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
		dialog.setOnDismissListener(listener);
	}

	/**
	 * Null until a handler sets one.
	 */
	public Object getResult() {
		return result;
	}

	public void setResult(Object result) {
		this.result = result;
	}

	/**
	 * Builds an alert dialog step by step; create shows it.
	 */
	public static class Builder {
		/**
		 * Each setter passes its value on unchanged, so null text or a null listener behaves as
		 * the platform builder defines.
		 */
		private final AlertDialog.Builder builder;

		public Builder(Context context) {
			builder = new AlertDialog.Builder(context);
		}

		public Builder setTitle(CharSequence title) {
			builder.setTitle(title);
			return this;
		}

		public Builder setTitle(int titleId) {
			builder.setTitle(titleId);
			return this;
		}

		public Builder setMessage(CharSequence message) {
			builder.setMessage(message);
			return this;
		}

		public Builder setView(View view) {
			builder.setView(view);
			return this;
		}

		public Builder setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
			builder.setPositiveButton(textId, listener);
			return this;
		}

		public Builder setNegativeButton(int textId, DialogInterface.OnClickListener listener) {
			builder.setNegativeButton(textId, listener);
			return this;
		}

		public Builder setCancelable(boolean cancelable) {
			builder.setCancelable(cancelable);
			return this;
		}

		public Builder setOnCancelListener(DialogInterface.OnCancelListener listener) {
			builder.setOnCancelListener(listener);
			return this;
		}

		public Builder setOnKeyListener(DialogInterface.OnKeyListener listener) {
			builder.setOnKeyListener(listener);
			return this;
		}

		/**
		 * Builds the dialog and shows it.
		 */
		public DialogContainer create() {
			// AlertDialog.Builder.show creates the dialog and shows it before it is wrapped, so
			// builder settings made after this do not reach it.
			return new DialogContainer(builder.show());
		}
	}
}
