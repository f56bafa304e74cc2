package com.zenvitor.pb.android.storage;

import android.database.sqlite.SQLiteStatement;

import com.zenvitor.android.common.data_access_layer.connection.Binder;
import com.zenvitor.android.common.entities.products.IProduct;

/**
 * Binds a product to the table's insert SQL. Parameters 1 to 10 must match the column order in
 * getSql.
 */
class ProductBinder<T extends IProduct> extends Binder<T> {
	// Методы

	@Override
	public String getSql() { return ProductProvider.productTable.getInsertSql(); }

	@Override
	public void bind(T item, SQLiteStatement statement) {
		// The row id is not bound; the database assigns it and onInserted passes it back.
		statement.bindString(1, item.getProductId());
		statement.bindString(2, item.getTitle());
		statement.bindString(3, item.getDescription());
		statement.bindString(4, item.getRelativeIconUrl());
		statement.bindString(5, item.getRelativeFileUrl());

		statement.bindLong(6, item.getVersion());
		statement.bindLong(7, item.getState());
		statement.bindLong(8, item.getType());

		statement.bindLong(9, item.getDownloadSize());
		statement.bindString(10, item.getData());
	}

	/**
	 * The new row id is stored through setId, the same field readProduct fills from the id
	 * column, and through setState: a stored product is installed, its code its row id.
	 */
	@Override
	public void onInserted(T item, int id) { item.setId(id); item.setState(id); }
}
