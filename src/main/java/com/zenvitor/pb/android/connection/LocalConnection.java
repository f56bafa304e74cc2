/*
 * Connection for the local database: onCreate runs the localdb raw script and logs any failure
 * instead of throwing.
 */
package com.zenvitor.pb.android.connection;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.zenvitor.android.common.data_access_layer.connection.DbConnection;
import com.zenvitor.android.common.data_access_layer.connection.IDbContext;
import com.zenvitor.android.common.data_access_layer.pathes.AbstractPatch;
import com.zenvitor.android.pbapp.es.R;
import com.zenvitor.pb.android.logging.AppLogger;

import java.util.ArrayList;
import java.util.List;

public class LocalConnection extends DbConnection {

	public LocalConnection(Context context, IDbContext cursorFactory, int version) {
		super(context, cursorFactory, version);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		try {
			executeRawScript(db, R.raw.localdb);
		} catch (Exception e) {
			AppLogger.logException(e);
		}
	}
	
	@Override
	protected List<AbstractPatch> getPatches() {
		List<AbstractPatch> patches = new ArrayList<AbstractPatch>();
		return patches;
	}
}
