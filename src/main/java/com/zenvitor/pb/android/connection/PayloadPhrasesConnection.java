/*
 * Connection for the payload_phrases database. Its only behavior is running the payload_phrases
 * raw script in onCreate, with any failure logged and not rethrown.
 */
package com.zenvitor.pb.android.connection;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.zenvitor.android.common.data_access_layer.connection.DbConnection;
import com.zenvitor.android.common.data_access_layer.connection.IDbContext;
import com.zenvitor.android.pbapp.es.R;
import com.zenvitor.pb.android.logging.AppLogger;

public class PayloadPhrasesConnection extends DbConnection {
	
	public PayloadPhrasesConnection(Context context, IDbContext cursorFactory, int version) {
		super(context, cursorFactory, version);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		try {
			executeRawScript(db, R.raw.payload_phrases);
		} catch (Exception e) {
			AppLogger.logException(e);
		}
	}
}
