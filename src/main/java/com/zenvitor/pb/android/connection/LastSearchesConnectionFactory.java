/*
 * Opens last_searches.db through ConnectionFactory with the app context, building
 * LastSearchesConnection instances.
 */
package com.zenvitor.pb.android.connection;

import android.content.Context;

import com.zenvitor.android.common.data_access_layer.connection.ConnectionFactory;
import com.zenvitor.android.common.data_access_layer.connection.CustomDbContext;
import com.zenvitor.android.common.data_access_layer.connection.DbConnection;
import com.zenvitor.android.common.data_access_layer.connection.IDbContext;
import com.zenvitor.pb.android.authorize.AppSession;
import com.zenvitor.pb.android.help_classes.AppHelper;

public class LastSearchesConnectionFactory extends ConnectionFactory {

	@Override
	protected String getDatabaseName() {
		return "last_searches.db";
	}

	@Override
	protected DbConnection newConnection(CustomDbContext context, IDbContext factory, int version) {
		return new LastSearchesConnection(context, factory, version);
	}

	@Override
	protected Context getContext() {
		return AppHelper.getAppContext();
	}
	
	/**
	 * The single path segment is the current account key, read at each call, so its value depends
	 * on which account is active when ConnectionFactory asks.
	 */
	@Override
	protected String[] getPathSegments() {
		return new String[] {AppSession.getAccountKey()};
	}
}
