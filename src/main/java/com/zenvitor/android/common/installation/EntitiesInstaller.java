/*
 * Abstract base that holds an install id and a shared handlers connector, both fixed at
 * construction for subclasses to use.
 */
package com.zenvitor.android.common.installation;

public abstract class EntitiesInstaller {
	protected final int installId;
	protected final HandlersConnector<EntitiesInstaller> handlers;

	protected EntitiesInstaller(int installId, HandlersConnector<EntitiesInstaller> handlers) {
		this.installId = installId;
		this.handlers = handlers;
	}
}
