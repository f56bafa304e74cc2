/*
 * Receives in-process "ChatStateChanged" broadcasts through one shared instance and routes each by
 * its integer "What" extra: when hasFlag(2) holds, the extras go to the account-change dialog, and
 * when hasFlag(1) holds, they are queued for the message dialogs. Broadcasts reach it only after
 * register has been called.
 */
package com.zenvitor.pb.android.help_classes;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

public class ChatNotificationHandler extends BroadcastReceiver {

	public final static ChatNotificationHandler INSTANCE = new ChatNotificationHandler();
	
	private final OtfMessageDialogs messageHandler = new OtfMessageDialogs();
	private final AccountChangedDialog stateHandler = new AccountChangedDialog();
	
	public void register() {
		android.support.v4.content.LocalBroadcastManager
				.getInstance(AppHelper.getProgramController())
				.registerReceiver(this, new IntentFilter("ChatStateChanged"));
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle data = intent.getExtras();
		// Broadcasts without extras are ignored, and a missing "What" reads as 0.
		if (data != null) {
			ActionFlags flags = new ActionFlags(data.getInt("What", 0));
			
			// When both checks pass, the account change is handled before the message is queued.
			if (flags.hasFlag(2))
				stateHandler.onAccountChanged(data);
			
			if (flags.hasFlag(1))
				messageHandler.enqueueFromBundle(data);
		}
	}
	
	public void unregister() {
		stateHandler.refresh();
		messageHandler.showNextDialog();
	}
	
	
}
