/*
 * Holds the forced-update state and records the active rule in AppConfig until an incoming rule
 * ends it.
 */
package com.zenvitor.pb.android.authorize.maintenance;

import com.zenvitor.android.common.serialization.models.MaintenanceRule;
import com.zenvitor.pb.android.authorize.MaintenanceManager;
import com.zenvitor.pb.android.help_classes.url.AppConfig;

public class ForceUpdateState extends MaintenanceState {

	public ForceUpdateState(MaintenanceRule rule) {
		super(rule);
	}

	@Override
	public void apply(MaintenanceContext context, MaintenanceRule rule) {
		MaintenanceState state = null;
		if (rule.isEnabled()) {
			state = new ForceUpdateState(rule);
			AppConfig.DEFAULT.setMaintenance(rule.toString());
		} else if (rule.isFinished() || rule.getCode() == -11 && !rule.isValid()) {
			if (MaintenanceManager.isInitialized()) {
				state = new NoRuleState();
				AppConfig.DEFAULT.setMaintenance("");
			}
		}
		
		if (state != null)
			context.setState(state);
	}
}
