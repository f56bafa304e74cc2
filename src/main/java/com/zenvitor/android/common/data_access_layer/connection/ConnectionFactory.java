/*
 * Template for building a DbConnection. createConnection wraps the subclass's Context in a
 * CustomDbContext with the given path segments. It builds an IDbContext from the database name and
 * subdirectory, and passes both, with the version, to newConnection. By default the version is 1,
 * the subdirectory is empty and the IDbContext is a LocalDbContext.
 */
package com.zenvitor.android.common.data_access_layer.connection;

import android.content.Context;

public abstract class ConnectionFactory implements IConnectionFactory {

	@Override
	public DbConnection createConnection() {
		// The no-argument form takes its path segments from the subclass.
		return createConnection(getPathSegments());
	}
	
	public DbConnection createConnection(String... pathSegments) {
		CustomDbContext context = new CustomDbContext(getContext(), pathSegments);
		IDbContext dbContext = createDbContext(getDatabaseName(), getSubdirectory());
		int version = getVersion();
		return newConnection(context, dbContext, version);
	}
	
	protected int getVersion() {
		return 1;
	}
	
	protected String getSubdirectory() {
		return "";
	}
	
	/**
	 * Override to supply another IDbContext; the default LocalDbContext creates its directory
	 * during construction.
	 */
	protected IDbContext createDbContext(String dbName, String dbSubDirectory) {
		return new LocalDbContext(dbName, dbSubDirectory);
	}
	
	protected abstract DbConnection newConnection(CustomDbContext context, IDbContext dbContext, int version);
	protected abstract Context getContext();
	protected abstract String[] getPathSegments();
	protected abstract String getDatabaseName();
}
