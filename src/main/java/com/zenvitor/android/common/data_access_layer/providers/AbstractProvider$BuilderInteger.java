package com.zenvitor.android.common.data_access_layer.providers;

import android.database.Cursor;

import com.zenvitor.android.common.data_access_layer.connection.IDbContext;

public class AbstractProvider$BuilderInteger implements IEntryBuilder<Integer>
{
	@Override
	public Integer build(Cursor cursor, IDbContext context) {
		return readInteger(cursor, context);
	}

	public Integer readInteger(Cursor cursor, IDbContext context) {
		return cursor.getInt(0);
	}
}
