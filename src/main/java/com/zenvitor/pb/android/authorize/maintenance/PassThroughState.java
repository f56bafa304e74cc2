/*
 * State for rules that need no action; like NoRuleState, it hands over to whatever state the next
 * rule's code selects.
 */
package com.zenvitor.pb.android.authorize.maintenance;

import com.zenvitor.android.common.serialization.models.MaintenanceRule;

public class PassThroughState extends MaintenanceState {

	public PassThroughState(MaintenanceRule rule) {
		super(rule);
	}

	@Override
	public void apply(MaintenanceContext context, MaintenanceRule rule) {
		context.setState(createState(rule));
	}
}
