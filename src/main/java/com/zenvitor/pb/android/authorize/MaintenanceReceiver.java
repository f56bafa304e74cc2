/*
 * Forwards each maintenance rule received by broadcast to its manager's synchronized applyRule.
 */
package com.zenvitor.pb.android.authorize;

import com.zenvitor.android.common.serialization.models.MaintenanceRule;

class MaintenanceReceiver extends ReceiverMaintenance {

	final MaintenanceManager manager;
	
	MaintenanceReceiver(MaintenanceManager manager) {
		this.manager = manager;
	}

	@Override
	public void onRule(MaintenanceRule oRule) {
		manager.applyRule(oRule);
	}
	
}
