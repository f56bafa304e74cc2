/*
 * Supplies the SQL for a batch statement and binds one item into it. onInserted receives each
 * item's result and does nothing by default.
 */
package com.zenvitor.android.common.data_access_layer.connection;

import android.database.sqlite.SQLiteStatement;

public abstract class Binder<T> {
	public abstract String getSql();

	public abstract void bind(T item, SQLiteStatement statement);

	public void onInserted(T item, int id) {
	}
}
