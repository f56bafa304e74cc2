/*
 * Holds the current maintenance state. process starts from NoRuleState when none is set, then lets
 * that state pick its successor through the package-private setState.
 */
package com.zenvitor.pb.android.authorize.maintenance;

import com.zenvitor.android.common.serialization.models.MaintenanceRule;

public class MaintenanceContext {
	private MaintenanceState state;
	
	public MaintenanceState getState(){
		return state;
	}
	
	void setState(MaintenanceState state) {
		this.state = state;
	}
	
	public void process(MaintenanceRule rule) {
		if (state == null)
			state = new NoRuleState();
		state.apply(this, rule);
	}
	
	public boolean isStateEmpty() {
		return state == null;
	}
	
}
