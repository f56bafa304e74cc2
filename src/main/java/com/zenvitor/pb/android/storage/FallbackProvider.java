/*
 * Provider base for one fixed connection, id -10, with no table of its own. getConnection reuses
 * the registered connection or acquires one from a ContentConnectionFactory.
 */
package com.zenvitor.pb.android.storage;

import com.zenvitor.android.common.data_access_layer.connection.IRepositoryConnection;
import com.zenvitor.android.common.data_access_layer.providers.AbstractProvider;
import com.zenvitor.android.common.data_access_layer.providers.Table;
import com.zenvitor.pb.android.connection.ConnectionRegistry;
import com.zenvitor.pb.android.connection.ContentConnectionFactory;

public abstract class FallbackProvider extends AbstractProvider {
	@Override
	protected Table getTable() {
		return null;
	}

	/**
	 * Fixed id used as the registry key for the content connection.
	 */
	protected int getConnectionId() {
		return -10;
	}

	@Override
	protected IRepositoryConnection getConnection(int connectionId) {
		IRepositoryConnection connection = ConnectionRegistry.getConnection(connectionId);
		if (connection == null)
			connection = ConnectionRegistry.acquireConnection(connectionId, new ContentConnectionFactory());
		return connection;
	}
}
