/*
 * Schema of a localized text table with a language column at 1 and a text column at 2. create
 * builds the table and registers it under a storage kind, 0 by default.
 */
package com.zenvitor.pb.android.providers.tables;

import com.zenvitor.android.common.data_access_layer.providers.Column;
import com.zenvitor.pb.android.storage.BaseTable;

public class LocalizedTextTable extends BaseTable {
	
	/**
	 * Registers under storage kind 0.
	 */
	public static LocalizedTextTable create(String tableName, String alias) {
		return create(tableName, alias, 0 );
	}
	
	
	/**
	 * register runs on the table after it has been fully built.
	 */
	public static LocalizedTextTable create(String tableName, String alias, int storageKind) {
		LocalizedTextTable table = new LocalizedTextTable(tableName, alias);
		register(table, storageKind);		
		return table;
	}
	
	
	/**
	 * The columns come from field initialisers, not from arguments.
	 */
	public LocalizedTextTable(String tableName, String alias) {
		super(tableName, alias);
	}
	
	public Column lng = new Column("lng", 1);
	public Column txt = new Column("txt", 2);
}
