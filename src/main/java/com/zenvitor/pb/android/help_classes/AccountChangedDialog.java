package com.zenvitor.pb.android.help_classes;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.zenvitor.android.pbapp.es.R;
import com.zenvitor.pb.android.authorize.AppSession;
import com.zenvitor.pb.android.ui.activities.ActivityBase;
import com.zenvitor.pb.android.ui.activities.ActivityFacadeNew;

/**
 * When the chat server drops the account's connection, asks the user to sign back in, through
 * the sign-in screen, as soon as an activity is in front.
 */
class AccountChangedDialog {
	/**
	 * Set by onAccountChanged and cleared just before the sign-in screen starts, so one account
	 * change opens it at most once.
	 */
	private boolean pending;

	void onAccountChanged(Bundle data) {
		// Only a signed-in session can be lost: a guest's chat poll is refused too.
		pending = AppSession.isReady();
		refresh();
	}

	/**
	 * While no activity is in front, or the one in front is a skipped class, pending stays set for
	 * a later call.
	 */
	void refresh() {
		Activity activity = AppHelper.getCurrentActivity();
		if (!pending || activity == null || ActivityBase.skipActivityClasses.contains(activity.getClass()))
			return;
		pending = false;
		Intent intent = new Intent(activity, ActivityFacadeNew.class);
		intent.putExtra("What", activity.getString(R.string.connection_lost));
		intent.putExtra("Error", 1);
		// The token and user id are read before resetUserConfig below, which ends the session they
		// come from.
		intent.putExtra("token", AppSession.getStatus().getValue());
		intent.putExtra("userId", AppSession.getProfileId());
		// The server no longer takes this session: it ends here, and the sign-in screen signs back
		// in with the token and user id it was given, or the app goes on as a guest.
		AppSession.resetUserConfig();
		activity.startActivity(intent);
	}
}
