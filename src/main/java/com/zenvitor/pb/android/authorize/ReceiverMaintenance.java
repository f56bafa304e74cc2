/*
 * Base receiver for "ActionMaintenance" broadcasts. It parses the "Maintenance" string extra into
 * a MaintenanceRule and hands it to the subclass's onRule. Another action, a missing or empty
 * extra, or a string the rule constructor rejects calls nothing, and parse errors are logged.
 */
package com.zenvitor.pb.android.authorize;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import com.zenvitor.android.common.serialization.models.MaintenanceRule;
import com.zenvitor.pb.android.logging.AppLogger;

public abstract class ReceiverMaintenance extends BroadcastReceiver {

	public ReceiverMaintenance() {
	}
	
	public static IntentFilter createFilter() {
		// Matches the same action that onReceive checks.
		IntentFilter oFilter = new IntentFilter("ActionMaintenance");
		return oFilter;
	}
	

	@Override
	public void onReceive(Context context, Intent intent) {
		String sAction = intent.getAction();
		if ("ActionMaintenance".equals(sAction)){
			MaintenanceRule oRule = parseRule(intent);
			if (oRule != null)
				onRule(oRule);
		}
	}
	
	public abstract void onRule(MaintenanceRule oRule);
	
	private static MaintenanceRule parseRule(Intent inIntent) {
		MaintenanceRule oRule = null;
		try {
			String sMaintenance = inIntent.getStringExtra("Maintenance");
			if (!TextUtils.isEmpty(sMaintenance))
				oRule = new MaintenanceRule(sMaintenance);
		} catch (Exception e) {
			AppLogger.logException(e);
		}
		return oRule;
	}
}
