/*
 * Supplies a provider with a repository connection for a given type. It reuses the connection
 * already registered under that type and otherwise acquires one built by a new local connection
 * factory.
 */
package com.zenvitor.pb.android.storage;

import com.zenvitor.android.common.data_access_layer.connection.IRepositoryConnection;
import com.zenvitor.android.common.data_access_layer.providers.AbstractProvider;
import com.zenvitor.android.common.data_access_layer.providers.IEntry;
import com.zenvitor.pb.android.connection.ConnectionRegistry;
import com.zenvitor.pb.android.connection.LocalConnectionFactory;

public abstract class ConnectionProvider<T extends IEntry> extends AbstractProvider {

    @Override
    protected IRepositoryConnection getConnection(int connectionType) {
        IRepositoryConnection connection = ConnectionRegistry.getConnection(connectionType);
        // A null lookup means nothing is registered for this type yet, so a connection is acquired
        // with a fresh LocalConnectionFactory.
        if (null == connection)
            connection = ConnectionRegistry.acquireConnection(connectionType, new LocalConnectionFactory());
        return connection;
    }

    protected int getConnectionId() {
        // Returns the fixed id -2; a subclass can override this to use another connection.
        return -2;
    }
}
