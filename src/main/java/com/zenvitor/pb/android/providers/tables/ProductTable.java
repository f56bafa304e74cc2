/*
 * Schema of a product table with ten fixed columns at positions 1 to 10, from product id to data.
 * It extends Table directly rather than BaseTable. create builds the table and registers it under
 * a storage kind, 0 when none is given.
 */
package com.zenvitor.pb.android.providers.tables;

import com.zenvitor.android.common.data_access_layer.providers.Column;
import com.zenvitor.android.common.data_access_layer.providers.Table;

public class ProductTable extends Table {
	
	/**
	 * Registers under storage kind 0.
	 */
	public static ProductTable create(String tableName, String alias) {
		return create(tableName, alias, 0 );
	}
	
	/**
	 * register runs on the table after it has been fully built.
	 */
	public static ProductTable create(String tableName, String alias, int storageKind) {
		ProductTable table = new ProductTable(tableName, alias);
		register(table, storageKind);		
		return table;
	}

	public ProductTable(String tableName, String alias) {
		super(tableName, alias);
	}
	
	/**
	 * The field initialisers run after the Table constructor returns, so that constructor cannot
	 * see these columns.
	 */
	public Column productId = new Column("product_id", 1);
	public Column title =  new Column("title", 2);
	public Column description =  new Column("description", 3);
	public Column image = new Column("image", 4);
	public Column location = new Column("location", 5);
	public Column version = new Column("version", 6);
	public Column state = new Column("state", 7);
	public Column type = new Column("type", 8);
	public Column size = new Column("size", 9);
	public Column data = new Column("data", 10);
}
