/*
 * Opens master.db through ConnectionFactory with the app context and no path segments. Each
 * connection it builds is a MasterConnection, so a new database gets the master script from that
 * class's onCreate.
 */
package com.zenvitor.pb.android.connection;

import android.content.Context;

import com.zenvitor.android.common.data_access_layer.connection.ConnectionFactory;
import com.zenvitor.android.common.data_access_layer.connection.CustomDbContext;
import com.zenvitor.android.common.data_access_layer.connection.DbConnection;
import com.zenvitor.android.common.data_access_layer.connection.IDbContext;
import com.zenvitor.pb.android.help_classes.AppHelper;

public class MasterConnectionFactory extends ConnectionFactory {
	
	@Override
	protected Context getContext() {
		return AppHelper.getAppContext();
	}
	
	@Override
	protected String[] getPathSegments() {
		return null;
	}
	
	@Override
	protected String getDatabaseName() {
		return "master.db";
	}

	@Override
	protected DbConnection newConnection(CustomDbContext context, IDbContext factory, int version) {
		return new MasterConnection(context, factory, version);
	}
}
