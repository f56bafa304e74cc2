/*
 * SQLiteOpenHelper that serves as the repository connection. It keeps the IDbContext whose name
 * selects the database file, and always opens the database writable. Schema upgrades apply the
 * patch list from getPatches in order, and subclasses can also run SQL from raw resources.
 * Database corruption is only logged with the file path.
 */
package com.zenvitor.android.common.data_access_layer.connection;

import android.content.Context;
import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.zenvitor.android.common.data_access_layer.pathes.AbstractPatch;
import com.zenvitor.android.common.log.LogWriter;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class DbConnection extends SQLiteOpenHelper implements IRepositoryConnection {
	
	private final IDbContext dbContext;
	private Context context;

	public DbConnection(Context context, IDbContext dbContext, int version) {
		// The name comes from the IDbContext, while the context passed in decides where that name
		// resolves on disk.
		super(context, dbContext.getName(), null, version, new DatabaseErrorHandler() {
			@Override
			public void onCorruption(SQLiteDatabase dbObj) {
				LogWriter.logMessage(dbObj.getPath());
			}
		});
		this.dbContext = dbContext;
		this.context = context;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
	}


	/**
	 * Returns an empty list by default, so an upgrade applies nothing unless a subclass overrides
	 * this.
	 */
	protected List<AbstractPatch> getPatches() {
		List<AbstractPatch> migrations = new ArrayList<AbstractPatch>();
		return migrations;
	}
	
	@Override // upgrade all tables in DB
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Patch i upgrades from version i+1. For example, going from 2 to 4 with three patches
		// starts at index 1 and applies indices 1 and 2. The loop runs to the end of the list, not
		// to newVersion.
		int startVersion = oldVersion - 1;
		List<AbstractPatch> migrations = getPatches();
		for(int i=startVersion; i<migrations.size(); ++i)
			migrations.get(i).apply(db);
	}
	
	@Override
	public SQLiteDatabase getDatabase() {
		return getWritableDatabase();
	}
	
	@Override
	public IDbContext getDbContext() {
		return dbContext;
	}

	/**
	 * Each line of the resource is run as one statement, so a statement can't span lines. The
	 * first failing line is logged and ends the script, leaving earlier lines applied.
	 */
	protected synchronized void executeRawScript(SQLiteDatabase db, int resource) {
		String line;
		BufferedReader reader = null;

		try {
			reader = new BufferedReader(new InputStreamReader(context.getResources().openRawResource(resource)));
			while ((line = reader.readLine()) != null) {
				db.execSQL(line);
			}
		} catch(Exception ex) {
			LogWriter.logException(ex);
		} finally {
			if(reader != null) {
				try {
					reader.close();
				} catch (IOException e) {
				}
			}
		}
	}
	

}
