/*
 * Checked exception that carries an IMaintenanceRule, returned by getRule; it sets no message and
 * no cause.
 */
package com.zenvitor.android.common.exceptions;

import com.zenvitor.android.common.rest.IMaintenanceRule;

public class MaintenanceException extends Exception {
	
	public MaintenanceException(IMaintenanceRule rule){
		this.rule = rule;
	}

	public IMaintenanceRule getRule() {
		return rule;
	}

	private IMaintenanceRule rule;
}
