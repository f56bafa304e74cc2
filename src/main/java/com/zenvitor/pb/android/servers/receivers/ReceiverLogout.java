/*
 * Broadcast receiver for the "ActionLogout" action. createFilter builds the matching IntentFilter
 * for registration, and onReceive passes the intent's extras to the subclass's onLogout.
 */
package com.zenvitor.pb.android.servers.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

public abstract class ReceiverLogout extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		// getExtras returns null when the broadcast carries no extras, and that null is passed on
		// to onLogout.
		Bundle bundle = intent.getExtras();
		onLogout(bundle);
	}

	public static IntentFilter createFilter() {
		IntentFilter filter = new IntentFilter("ActionLogout");
		return filter;
	}

	public abstract void onLogout(Bundle bundle);
}
