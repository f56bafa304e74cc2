/*
 * Schema of a reference text table with parent id, parent reference name, meaning, language and
 * text at positions 1 to 5. create builds the table and registers it under a storage kind, 0 by
 * default.
 */
package com.zenvitor.pb.android.providers.tables;

import com.zenvitor.android.common.data_access_layer.providers.Column;
import com.zenvitor.pb.android.storage.BaseTable;

public class ReferenceTextTable extends BaseTable {
	
	/**
	 * Registers under storage kind 0.
	 */
	public static ReferenceTextTable create(String tableName, String alias) {
		return create(tableName, alias, 0 );
	}
	
	
	/**
	 * register runs on the table after construction.
	 */
	public static ReferenceTextTable create(String tableName, String alias, int storageKind) {
		ReferenceTextTable table = new ReferenceTextTable(tableName, alias);
		register(table, storageKind);		
		return table;
	}
	
	
	/**
	 * The columns come from field initialisers, not from arguments.
	 */
	public ReferenceTextTable(String tableName, String alias) {
		super(tableName, alias);
	}
	
	public Column parentId = new Column("parent_id", 1);
	public Column parentRefName = new Column("parent_ref_name", 2);
	public Column meaning = new Column("meaning", 3);
	public Column lng = new Column("lng", 4);
	public Column txt = new Column("txt", 5);
}
