/*
 * Checked exception with an optional message, so callers must catch or declare it.
 */
package com.zenvitor.android.common.authorize;

@SuppressWarnings("serial")
public class EnvironmentException extends Exception {
	public EnvironmentException(){}
	public EnvironmentException(String message) {
		super(message);
	}
}
