/*
 * Turns each cursor row into a Product by calling ProductProvider.readProduct, which reads columns
 * at the positions recorded in productTable; the IDbContext argument is not used.
 */
package com.zenvitor.pb.android.storage;

import android.database.Cursor;

import com.zenvitor.android.common.data_access_layer.connection.IDbContext;
import com.zenvitor.android.common.data_access_layer.providers.IEntryBuilder;
import com.zenvitor.pb.android.entities.products.Product;

class ProductEntryBuilder implements IEntryBuilder<Product> {
	@Override
	public Product build(Cursor c, IDbContext extra)	{ return buildProduct(c, extra); }
	
	public Product buildProduct(Cursor c, IDbContext extra) { return ProductProvider.readProduct(c); }
}
