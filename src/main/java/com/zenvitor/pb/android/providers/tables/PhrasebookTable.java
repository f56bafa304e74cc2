/*
 * Schema of a phrasebook table: id, sort key, main locale, state, two icon columns, data and
 * params at positions 1 to 8, plus a columns array supplied by the caller. create builds the table
 * and registers it under a storage kind. normalizeName lower-cases names and turns hyphens into
 * underscores.
 */
package com.zenvitor.pb.android.providers.tables;

import com.zenvitor.android.common.data_access_layer.providers.Column;
import com.zenvitor.pb.android.storage.BaseTable;

public class PhrasebookTable extends BaseTable {
	
	/**
	 * Registers under storage kind 0.
	 */
	public static PhrasebookTable create(String tableName, String alias, Column[] columns) {
		return create(tableName, alias, 0 , columns);
	}
	
	/**
	 * register runs only after the constructor has stored the columns array.
	 */
	public static PhrasebookTable create(String tableName, String alias, int storageKind, Column[] columns) {
		PhrasebookTable table = new PhrasebookTable(tableName, alias, columns);
		register(table, storageKind);		
		return table;
	}
	
	public PhrasebookTable(String tableName, String alias, Column[] columns) {
		super(tableName, alias);
		this.columns = columns;
	}
	
	public Column pbId = new Column("pb_id", 1);
	public Column sortKey = new Column("sort_key", 2);
	public Column mainLocale = new Column("main_locale", 3);
	public Column state = new Column("state", 4);
	public Column ico = new Column("ico", 5);
	public Column ico2x = new Column("ico2x", 6);
	public Column data = new Column("data", 7);
	public Column params = new Column("params", 8);
	public Column[] columns;
	
	/**
	 * Replaces hyphens with underscores and lower-cases the name: "zh-Hans" becomes "zh_hans".
	 */
	public static String normalizeName(String name) {
		return name.replace("-", "_").toLowerCase(); 
	}	
}
