/*
 * Opens an item.db for one named item. Each instance carries a file name, which ConnectionFactory
 * receives both as the second path segment, after the account key, and as a subdirectory under the
 * session's media directory.
 */
package com.zenvitor.pb.android.connection;

import android.content.Context;

import com.zenvitor.android.common.data_access_layer.connection.ConnectionFactory;
import com.zenvitor.android.common.data_access_layer.connection.CustomDbContext;
import com.zenvitor.android.common.data_access_layer.connection.DbConnection;
import com.zenvitor.android.common.data_access_layer.connection.IDbContext;
import com.zenvitor.android.common.exceptions.DBaseConfigException;
import com.zenvitor.pb.android.authorize.AppSession;
import com.zenvitor.pb.android.help_classes.AppHelper;

import java.io.File;

public class ItemConnectionFactory extends ConnectionFactory {
	private final String fileName;
	
	public ItemConnectionFactory(String fileName) {
		this.fileName = fileName;
	}
	
	@Override
	protected String getDatabaseName() {
		return "item.db";
	}

	@Override
	protected DbConnection newConnection(CustomDbContext context, IDbContext factory, int version) {
		return new ItemConnection(context, factory, version);
	}
	
	@Override
	protected String[] getPathSegments() {
		// The account key is read on every call, so the path follows whichever account is active
		// at that moment.
		return new String[] {AppSession.getAccountKey(), fileName};
	}
	
	@Override
	protected Context getContext() {
		return AppHelper.getAppContext();
	}
	
	@Override
	protected String getSubdirectory() {
		// Builds the absolute path of fileName inside AppSession.getMediaDir(); a media dir
		// /data/media and file name book1 give /data/media/book1. Any failure is rethrown as
		// DBaseConfigException.
		try {
			return new File(AppSession.getMediaDir(), fileName).getAbsolutePath();
		} catch(Exception ex) {
			throw new DBaseConfigException(ex);
		}
	}
}
