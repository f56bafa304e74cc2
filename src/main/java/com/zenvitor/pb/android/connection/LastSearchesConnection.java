/*
 * Connection for the recent-searches database. On creation it runs the last_searches raw script,
 * logging rather than throwing if that fails, so a broken script shows up only in the log.
 */
package com.zenvitor.pb.android.connection;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.zenvitor.android.common.data_access_layer.connection.DbConnection;
import com.zenvitor.android.common.data_access_layer.connection.IDbContext;
import com.zenvitor.android.pbapp.es.R;
import com.zenvitor.pb.android.logging.AppLogger;

public class LastSearchesConnection extends DbConnection {

	public LastSearchesConnection(Context context, IDbContext cursorFactory, int version) {
		super(context, cursorFactory, version);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		try {
			executeRawScript(db, R.raw.last_searches);
		} catch (Exception e) {
			AppLogger.logException(e);
		}
	}
}
