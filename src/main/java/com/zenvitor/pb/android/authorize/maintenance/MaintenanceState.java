/*
 * Base for the maintenance states. Each keeps the rule it was built from and, in apply, chooses
 * the next state for an incoming rule, in most subclasses by mapping that rule's code through
 * createState.
 */
package com.zenvitor.pb.android.authorize.maintenance;

import com.zenvitor.android.common.serialization.models.MaintenanceRule;

public abstract class MaintenanceState {
	/********************************************************************
	 * Constructor
	 ********************************************************************/
	public MaintenanceState(MaintenanceRule rule) {
		this.rule = rule;
	}
	
	protected MaintenanceState createState(MaintenanceRule rule) {
		MaintenanceState state;
		// Code -1 gives NoRuleState, code 1 gives ForceUpdateState, and -11, -10 and every other
		// code give PassThroughState; for example, code 7 yields a pass-through.
		switch(rule.getCode()) {
		case -1:
			state = new NoRuleState();
			break;
		case -11:
		case -10:
			state = new PassThroughState(rule);
			break;
		case 1:
			state = new ForceUpdateState(rule);
			break;
		default:
			state = new PassThroughState(rule);
		}
		return state;
	}
	
	/********************************************************************
	 * Fields
	 ********************************************************************/
	private final MaintenanceRule rule;
	
	/********************************************************************
	 * Props
	 ********************************************************************/
	public MaintenanceRule getRule() {
		// Null or invalid rules read back as MaintenanceRule.EMPTY, so callers get EMPTY instead
		// of null or an invalid rule.
		if (rule == null || !rule.isValid())
			return MaintenanceRule.EMPTY;
		return rule;
	}
	
	/********************************************************************
	 * Methods
	 ********************************************************************/
	public abstract void apply(MaintenanceContext context, MaintenanceRule rule);
}
