package com.zenvitor.android.common.data_access_layer.connection;

import android.content.Context;
import android.content.ContextWrapper;
import android.database.DatabaseErrorHandler;
import android.database.DefaultDatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;

/**
 * Context wrapper that places database files under nested custom directories.
 */
public class CustomDbContext extends ContextWrapper {

	private final String[] pathSegments;
	
	public CustomDbContext(Context base, String... pathSegments) {
		super(base);
		this.pathSegments = pathSegments;
	}

	/** 
	 * Creates the database in a custom path.
	 * @param name Database name.
	 */ 
	@Override
	public File getDatabasePath(String name) {
		File result;
		if (pathSegments == null || pathSegments.length == 0)
			result = super.getDatabasePath(name);
		else {
	        // The first segment is resolved as a database path and the remaining segments nest
	        // under it. For example segments "a","b" and name "x.db" give <databases>/a/b/x.db.
	        File cur = super.getDatabasePath(pathSegments[0]);
	        for (int i = 1; i < pathSegments.length; ++i)
	        	cur = new File(cur, pathSegments[i]);
	        // Directories are created as a side effect of resolving the path.
	        if (!cur.exists())
	        	cur.mkdirs();
	        result = new File(cur, name);
		}
		return result;
	}

	/** 
	 * Creates (if necessary) and returns a SQLiteDatabase object for an app's database. 
	 */ 
	@Override 
	public SQLiteDatabase openOrCreateDatabase(String name,int mode, SQLiteDatabase.CursorFactory factory) {
		return openOrCreateDatabase(name, mode, factory, new DefaultDatabaseErrorHandler());
	}

	/** 
	 * Creates (if necessary) and returns a SQLiteDatabase object for an app's database. 
	 */ 
	@Override 
	public SQLiteDatabase openOrCreateDatabase(String name,int mode, SQLiteDatabase.CursorFactory factory, DatabaseErrorHandler errorHandler) {
		File databasePath = getDatabasePath(name);
		// The mode argument is not used; opening always goes through the custom path.
		return SQLiteDatabase.openOrCreateDatabase(databasePath.getAbsolutePath(), factory, errorHandler); 
	}

	/** 
	 * Deletes an existing database. 
	 */ 
	@Override 
	public boolean deleteDatabase(String name) {
		return super.deleteDatabase(getDatabasePath(name).getAbsolutePath());
	}

}
