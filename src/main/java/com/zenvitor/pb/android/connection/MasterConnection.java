/*
 * Connection for the master database: onCreate runs the master raw script, logging instead of
 * throwing if it fails, and upgrades are left entirely to DbConnection.
 */
package com.zenvitor.pb.android.connection;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.zenvitor.android.common.data_access_layer.connection.DbConnection;
import com.zenvitor.android.common.data_access_layer.connection.IDbContext;
import com.zenvitor.android.pbapp.es.R;
import com.zenvitor.pb.android.logging.AppLogger;

public class MasterConnection extends DbConnection {

	public MasterConnection(Context context, IDbContext cursorFactory, int version) {
		super(context, cursorFactory, version);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		super.onUpgrade(db, oldVersion, newVersion);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		try {
			executeRawScript(db, R.raw.master);
		} catch (Exception e) {
			AppLogger.logException(e);
		}
	}
}
