/*
 * Schema of a category table: phrasebook id, parent id, category id, sort key and two icon columns
 * at positions 1 to 6, plus a columns array supplied by the caller. create builds the table and
 * registers it under a storage kind, 0 when none is given.
 */
package com.zenvitor.pb.android.providers.tables;

import com.zenvitor.android.common.data_access_layer.providers.Column;
import com.zenvitor.pb.android.storage.BaseTable;

public class CategoryTable extends BaseTable {
	
	/**
	 * Registers under storage kind 0.
	 */
	public static CategoryTable create(String tableName, String alias, Column[] columns) {
		return create(tableName, alias, 0 , columns);
	}
	
	/**
	 * The factory runs register only after the constructor, so the columns array is already set
	 * when register sees the table.
	 */
	public static CategoryTable create(String tableName, String alias, int storageKind, Column[] columns) {
		CategoryTable table = new CategoryTable(tableName, alias, columns);
		register(table, storageKind);		
		return table;
	}
	
	/**
	 * The field initialisers run after the BaseTable constructor returns, so that constructor
	 * cannot see these columns.
	 */
	public CategoryTable(String tableName, String alias, Column[] columns) {
		super(tableName, alias);
		this.columns = columns;
	}
	
	public Column pbId = new Column("pb_id", 1);
	public Column parentId = new Column("parent_id", 2);
	public Column catId = new Column("cat_id", 3);
	public Column sortKey = new Column("sort_key", 4);	
	public Column ico = new Column("ico", 5);
	public Column ico2x = new Column("ico2x", 6);	
	public Column[] columns;
	
	/**
	 * Replaces hyphens with underscores and lower-cases the name: "en-US" becomes "en_us".
	 */
	public static String normalizeName(String name) {
		return name.replace("-", "_").toLowerCase(); 
	}	
}
