/*
 * Describes where a database lives: its file name and directory path.
 */
package com.zenvitor.android.common.data_access_layer.connection;

public interface IDbContext {
	String getPath();
	String getName();
}
