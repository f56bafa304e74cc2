/*
 * Runs SQL against an IRepositoryConnection's database and wraps any failure in DBaseException.
 * query returns an open cursor that the caller must close, and execute runs a statement with no
 * result. insertAll and updateAll compile the binder's SQL once and run it for each item inside
 * one transaction, so a failure undoes the whole batch.
 */
package com.zenvitor.android.common.data_access_layer.connection;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.zenvitor.android.common.exceptions.DBaseException;

import java.util.Collection;

public class DbRepository {
	
	public Cursor query(String sql, String[] args, IRepositoryConnection connection) throws DBaseException {
		Cursor result = null;
		try {
			SQLiteDatabase database = connection.getDatabase();
			result = database.rawQuery(sql, args);
		} catch (Exception e) {
			// Turns any runtime or SQLite error into the checked DBaseException.
			throw new DBaseException(e);
		}
		return result;
	}

	public void execute(String sql, String[] args, IRepositoryConnection connection) throws DBaseException {
		try {
			SQLiteDatabase database = connection.getDatabase();
			database.execSQL(sql, args);
		}
		catch (Exception e) {
			throw new DBaseException(e);
		}
	}
	
	public <T> void insertAll(Iterable<T> items, Binder<T> binder, SQLiteDatabase database) throws DBaseException {
		database.beginTransaction();
		try {
			SQLiteStatement insertStmt = database.compileStatement(binder.getSql());
			// Returning here still runs endTransaction in finally, closing the transaction without
			// marking it successful.
			if (insertStmt == null)
				return;

			for (T item : items) {
				binder.bind(item, insertStmt);
				// executeInsert returns a long row id, -1 on failure, narrowed to int before it
				// reaches the binder.
				binder.onInserted(item, (int) insertStmt.executeInsert());

			}
			insertStmt.close();
			// Reached only after every item succeeded; an exception skips it, so endTransaction
			// rolls back all rows.
			database.setTransactionSuccessful();
		} catch (Exception e) {
			throw new DBaseException(e);
		} finally {
			database.endTransaction();
		}
	}

	public <T> void insertAll(Iterable<T> items, Binder<T> binder, IRepositoryConnection connection) throws DBaseException {
		// Convenience form that takes the writable database from the connection.
		insertAll(items, binder, connection.getDatabase());
	}
	/**
	 * Uses the binder's SQL and passes the affected row count to onInserted instead of a
	 * row id.
	 */
	public <T> void updateAll(Collection<T> items, Binder<T> binder, IRepositoryConnection connection) throws DBaseException {
		// The transaction is opened on the connection's database, so all updates commit or roll
		// back together.
		SQLiteDatabase database = connection.getDatabase();
		database.beginTransaction();
		try {
			SQLiteStatement updateStmt = database.compileStatement(binder.getSql());
			if (updateStmt == null)
				return;

			for (T item : items) {
				binder.bind(item, updateStmt);
				binder.onInserted(item, updateStmt.executeUpdateDelete());
			}
			updateStmt.close();
			database.setTransactionSuccessful();
		} catch (Exception e) {
			throw new DBaseException(e);
		} finally {
			database.endTransaction();
		}
	}
}
