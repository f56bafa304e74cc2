/*
 * Connection for the downloads database: on creation it runs the downloads raw SQL script, and
 * upgrades go straight to DbConnection.
 */
package com.zenvitor.pb.android.connection;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.zenvitor.android.common.data_access_layer.connection.DbConnection;
import com.zenvitor.android.common.data_access_layer.connection.IDbContext;
import com.zenvitor.android.pbapp.es.R;
import com.zenvitor.pb.android.logging.AppLogger;

public class DownloadsConnection extends DbConnection {

	public DownloadsConnection(Context context, IDbContext cursorFactory, int version) {
		super(context, cursorFactory, version);
	}
	
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		super.onUpgrade(db, oldVersion, newVersion);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// A failing script is only logged, so this callback throws nothing even if the tables were
		// not made.
		try {
			executeRawScript(db, R.raw.downloads);
		} catch (Exception e) {
			AppLogger.logException(e);
		}
	}

}
