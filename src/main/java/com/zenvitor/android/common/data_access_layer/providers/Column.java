/*
 * Describes one table column: its name, a position used both to bind parameters and to order
 * columns inside Table, and an optional alias-qualified name that Table.register fills in.
 */
package com.zenvitor.android.common.data_access_layer.providers;

import android.database.sqlite.SQLiteStatement;

public class Column {
	
	public Column(String name, int index) {
		this.name = name;
		this.index = index;
	}
	
	public int index;
	public String name;
	public String qualifiedName;
	
	@Override
	public String toString() {
		return name;
	}
	
	public String getEqualsClause() {
		return name + "=?";
	}
	
	/**
	 * Binds at this column's index, so index must match the parameter's position in the statement
	 * being bound.
	 */
	public void bind(SQLiteStatement stmt, String val) {
		stmt.bindString(index, val);
	}
	
	public void bind(SQLiteStatement stmt, byte[] val) {
		stmt.bindBlob(index, val);
	}
	
	public void bind(SQLiteStatement stmt, int val) {
		stmt.bindLong(index, val);
	}
	
	public void bind(SQLiteStatement stmt, long val) {
		stmt.bindLong(index, val);
	}
}
