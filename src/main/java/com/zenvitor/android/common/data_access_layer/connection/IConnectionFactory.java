/*
 * Single-method factory for DbConnection instances.
 */
package com.zenvitor.android.common.data_access_layer.connection;

public interface IConnectionFactory {
	DbConnection createConnection();
}
