/*
 * Checked exception that is created either empty or wrapping a cause.
 */
package com.zenvitor.android.common.exceptions;

public class DBaseException extends Exception {

	public DBaseException(Throwable t) {
		super(t);
	}

	public DBaseException() {
		super();
	}

}
