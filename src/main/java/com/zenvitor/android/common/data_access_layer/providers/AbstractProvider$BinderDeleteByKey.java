package com.zenvitor.android.common.data_access_layer.providers;

import android.database.sqlite.SQLiteStatement;

import com.zenvitor.android.common.data_access_layer.connection.Binder;

public class AbstractProvider$BinderDeleteByKey extends Binder<Integer> {
	
	private String tableName;
	private String columnName;

	@Override
	public String getInsertSql() {
		return String.format("DELETE FROM %s WHERE %s=?", tableName, columnName);
	}

	@Override
	public void bind(Integer item, SQLiteStatement stmt) {
		stmt.bindLong(1, item);
	}

}
