/*
 * Connection contract that DbRepository uses to reach the SQLiteDatabase and its IDbContext, and
 * to close it.
 */
package com.zenvitor.android.common.data_access_layer.connection;

import android.database.sqlite.SQLiteDatabase;

public interface IRepositoryConnection {
	SQLiteDatabase getDatabase();
	IDbContext getDbContext();
	void close();
}
