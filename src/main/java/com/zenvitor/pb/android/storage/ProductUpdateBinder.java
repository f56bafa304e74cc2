package com.zenvitor.pb.android.storage;

import android.database.sqlite.SQLiteStatement;

import com.zenvitor.android.common.entities.products.IProduct;

/**
 * Rewrites a stored product by its row id. The values are bound as for an insert, and the id
 * follows them as the last parameter.
 */
class ProductUpdateBinder<T extends IProduct> extends ProductBinder<T> {

	@Override
	public String getSql() { return ProductProvider.productTable.getUpdateSql(); }

	@Override
	public void bind(T item, SQLiteStatement statement) {
		super.bind(item, statement);
		// The id is bound at index getColumnCount(), after every value that super.bind sets, so
		// the update SQL must end with the id placeholder.
		statement.bindLong(ProductProvider.productTable.getColumnCount(), item.getId());
	}

	/**
	 * An update reports the affected row count, not an id, so the product keeps its id.
	 */
	@Override
	public void onInserted(T item, int id) { }
}
