/*
 * Turns a Google authorization failure into a recovery step when run: a Play services availability
 * problem shows the platform's error dialog, and a recoverable auth error launches the intent it
 * carries. Both paths use request code 1001, so the outcome returns to the activity's
 * onActivityResult under that code.
 */
package com.zenvitor.pb.android.authorize;

import android.app.Activity;

import com.google.android.gms.auth.GooglePlayServicesAvailabilityException;
import com.google.android.gms.auth.UserRecoverableAuthException;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.zenvitor.android.common.ui.dialogs.DialogContainer;

class AuthErrorHandler implements Runnable {
	final GoogleAuthorize owner;
	final Exception error;
	final Activity activity;

	AuthErrorHandler(GoogleAuthorize owner, Exception error,
			Activity activity) {
		this.owner = owner;
		this.error = error;
		this.activity = activity;
	}

	@Override
	public void run() {
		// Any other exception type matches neither branch, and nothing is shown.
		if (error instanceof GooglePlayServicesAvailabilityException) {
			GooglePlayServicesAvailabilityException playEx = (GooglePlayServicesAvailabilityException) this.error;
			DialogContainer dialog = new DialogContainer(
					GooglePlayServicesUtil.getErrorDialog(
							playEx.getConnectionStatusCode(), activity,
							1001));
			dialog.show();
		} else if (error instanceof UserRecoverableAuthException) {
			activity.startActivityForResult(
					((UserRecoverableAuthException) error).getIntent(),
					1001);
		}
	}
}
