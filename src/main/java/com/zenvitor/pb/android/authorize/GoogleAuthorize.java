/*
 * Google sign-in in two steps. setListener reports start and opens the Google account picker with
 * request code 1000. Its result arrives in handleActivityResult, which fetches a token for the
 * chosen account in GoogleTokenTask.
 */
package com.zenvitor.pb.android.authorize;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.common.AccountPicker;
import com.zenvitor.android.common.authorize.IAuthorize;
import com.zenvitor.android.common.authorize.IAuthorizeListener;
import com.zenvitor.pb.android.logging.AppLogger;

public class GoogleAuthorize implements IAuthorize {

	IAuthorizeListener listener;

	@Override
	public void setListener(IAuthorizeListener listener) {
		if (listener != null) {
			this.listener = listener;
			pickAccount();
		}
	}
	
	private void pickAccount() {
		reportStarted();
		try {
			Activity oActivity = listener.getActivity();
			// Limits the picker to "com.google" accounts.
			Intent oIntent = AccountPicker.newChooseAccountIntent(null, null, new String[] { "com.google" }, false, null, null, null, null);
			oActivity.startActivityForResult(oIntent, 1000);
		} catch (Exception e) {
			AppLogger.logException(e);
			reportFailed();
		}
	}

	private void fetchToken(final String accountName) {
		new GoogleTokenTask(this, accountName).execute();
	}

	@Override
	public void handleActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled picker reports failure, while other result codes for 1000 do nothing.
		// RESULT_OK for 1001 opens the picker again, and any other request code or a non-OK 1001
		// reports failure.
		if (requestCode == 1000) {
			if (resultCode == Activity.RESULT_OK) {
				String accountName = data.getStringExtra("authAccount");
				fetchToken(accountName);
			} else if (resultCode == Activity.RESULT_CANCELED) {
				reportFailed();
			}
		} else if (requestCode == 1001 && resultCode == Activity.RESULT_OK) {
			pickAccount();
		} else {
			reportFailed();
		}
	}

	/**
	 * Called from the token task's background thread, so the handler is posted to the UI thread.
	 */
	public void reportError(Exception e) {
		Activity activity = listener.getActivity();
		activity.runOnUiThread(new AuthErrorHandler(this, e, activity));
	}

	private void reportStarted() {
		listener.onResult(GoogleAuthorize.class, 2, 1);
	}

	final void reportFailed() {
		listener.onResult(GoogleAuthorize.class, 2, 0);
	}
	
}
