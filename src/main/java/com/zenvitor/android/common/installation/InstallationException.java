/*
 * IOException subclass that carries an EErrorCause, so installation failures travel through
 * ordinary IOException handling.
 */
package com.zenvitor.android.common.installation;

import java.io.IOException;

public class InstallationException extends IOException {
	private final EErrorCause cause;

	public InstallationException(EErrorCause cause) {
		this.cause = cause;
	}
}
