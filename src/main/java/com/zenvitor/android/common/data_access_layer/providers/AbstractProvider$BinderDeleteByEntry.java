package com.zenvitor.android.common.data_access_layer.providers;

import android.database.sqlite.SQLiteStatement;

import com.zenvitor.android.common.data_access_layer.connection.Binder;

public class AbstractProvider$BinderDeleteByEntry<T extends IEntry> extends Binder<T> {

	private final String tableName;
	
	public AbstractProvider$BinderDeleteByEntry(String tableName) {
		this.tableName = tableName;
	}
	
	@Override
	public String getInsertSql() {
		return String.format("DELETE FROM %s WHERE %s=?", tableName, "_id");
	}

	@Override
	public void bind(T item, SQLiteStatement stmt) {
		stmt.bindLong(1, item.getId());
	}

}
