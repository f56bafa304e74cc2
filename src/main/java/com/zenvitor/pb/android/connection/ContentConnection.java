/*
 * DbConnection for the content database that adds no behavior of its own; creation and upgrades
 * are whatever DbConnection does.
 */
package com.zenvitor.pb.android.connection;

import android.content.Context;

import com.zenvitor.android.common.data_access_layer.connection.DbConnection;
import com.zenvitor.android.common.data_access_layer.connection.IDbContext;

public class ContentConnection extends DbConnection {

	public ContentConnection(Context context, IDbContext cursorFactory, int version) {
		super(context, cursorFactory, version);
	}
}
