/*
 * State with no active rule; any incoming rule replaces it with the state that createState picks
 * from that rule's code.
 */
package com.zenvitor.pb.android.authorize.maintenance;

import com.zenvitor.android.common.serialization.models.MaintenanceRule;

public class NoRuleState extends MaintenanceState {

	public NoRuleState() {
		super(MaintenanceRule.EMPTY);
	}

	@Override
	public void apply(MaintenanceContext context, MaintenanceRule rule) {
		context.setState(createState(rule));
	}
}
