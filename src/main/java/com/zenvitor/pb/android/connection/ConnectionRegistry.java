/*
 * Process-wide cache of repository connections keyed by an integer id. acquireConnection creates a
 * connection through a factory on first use, and getConnection only looks one up. closeAll closes
 * every cached connection, clears the entity caches and empties the map.
 */
package com.zenvitor.pb.android.connection;

import com.zenvitor.android.common.data_access_layer.connection.IConnectionFactory;
import com.zenvitor.android.common.data_access_layer.connection.IEntityCache;
import com.zenvitor.android.common.data_access_layer.connection.IRepositoryConnection;
import com.zenvitor.pb.android.logging.AppLogger;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ConnectionRegistry {
	private final static Map<Integer, IRepositoryConnection> connections = new ConcurrentHashMap<Integer, IRepositoryConnection>();
	private final static List<IEntityCache> entityCaches = new ArrayList<IEntityCache>();

	public static IRepositoryConnection getConnection(int connectionId) {
		return connections.get(connectionId);
	}
	
	private static synchronized void putConnection(int connectionId, IRepositoryConnection connection) {
		connections.put(connectionId, connection);
	}
	
	/**
	 * Synchronized so two threads asking for the same id cannot both build a connection. If the
	 * factory throws, or returns null, which makes ConcurrentHashMap.put throw, the error is
	 * logged, nothing is stored and null is returned, so the next call tries again.
	 */
	public static synchronized IRepositoryConnection acquireConnection(int connectionId, IConnectionFactory factory) {
		IRepositoryConnection connection = getConnection(connectionId);
		if (connection == null) {
			try {
				connection = factory.createConnection();
				putConnection(connectionId, connection);
			} catch (Exception e) {
				AppLogger.logException(e);
			}
		}
		return connection;
	}
	
	/**
	 * A connection whose close throws is logged and skipped, so the rest still get closed.
	 */
	public static synchronized void closeAll() {
		for(IRepositoryConnection connection : connections.values())
			try {
				connection.close();
			} catch (Exception e) {
				AppLogger.logException(e);
			}
		
		for(IEntityCache cache : entityCaches)
			cache.clear();
		
		// Cleared last, so connections that failed to close are still dropped, and the next
		// acquire builds fresh ones.
		connections.clear();
	}
}
