/*
 * Unchecked exception that wraps a cause, so callers need not declare it.
 */
package com.zenvitor.android.common.exceptions;

public class DBaseConfigException extends RuntimeException {
	
	public DBaseConfigException(Throwable t) {
		super(t);
	}

}
