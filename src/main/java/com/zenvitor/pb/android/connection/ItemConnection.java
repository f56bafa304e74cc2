/*
 * Connection for a per-item database. Its onCreate is empty, so, unlike the other connections, it
 * creates no tables itself, and upgrades go to DbConnection.
 */
package com.zenvitor.pb.android.connection;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.zenvitor.android.common.data_access_layer.connection.DbConnection;
import com.zenvitor.android.common.data_access_layer.connection.IDbContext;

public class ItemConnection extends DbConnection {
	private final Context context;

	public ItemConnection(Context context, IDbContext cursorFactory, int version) {
		super(context, cursorFactory, version);
		this.context = context;
	}
	
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		super.onUpgrade(db, oldVersion, newVersion);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		
	}

}
