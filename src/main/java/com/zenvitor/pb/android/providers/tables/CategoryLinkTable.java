/*
 * Schema of a category link table: parent id, category id, sort key and two icon columns at
 * positions 1 to 5, plus a columns array supplied by the caller. create builds the table and
 * registers it under a storage kind. normalizeName turns names into a lower-case form with
 * underscores.
 */
package com.zenvitor.pb.android.providers.tables;

import com.zenvitor.android.common.data_access_layer.providers.Column;
import com.zenvitor.pb.android.storage.BaseTable;

public class CategoryLinkTable  extends BaseTable {
	
	/**
	 * Registers under storage kind 0.
	 */
	public static CategoryLinkTable create(String tableName, String alias, Column[] columns) {
		return create(tableName, alias, 0 , columns);
	}
	
	/**
	 * register runs after the constructor, so the columns array is set by the time it sees the
	 * table.
	 */
	public static CategoryLinkTable create(String tableName, String alias, int storageKind, Column[] columns) {
		CategoryLinkTable table = new CategoryLinkTable(tableName, alias, columns);
		register(table, storageKind);		
		return table;
	}
	
	/**
	 * The field initialisers below run after the BaseTable constructor returns, so the superclass
	 * constructor cannot see these columns.
	 */
	public CategoryLinkTable(String tableName, String alias, Column[] columns) {
		super(tableName, alias);
		this.columns = columns;
	}
	
	public Column parentId = new Column("parent_id", 1);		
	public Column catId = new Column("cat_id", 2);
	public Column sortKey = new Column("sort_key", 3);
	public Column ico = new Column("ico", 4);
	public Column ico2x = new Column("ico2x", 5);
	public Column[] columns;
	
	/**
	 * Replaces hyphens with underscores and lower-cases the name: "pt-BR" becomes "pt_br".
	 */
	public static String normalizeName(String name) {
		return name.replace("-", "_").toLowerCase(); 
	}	
}
