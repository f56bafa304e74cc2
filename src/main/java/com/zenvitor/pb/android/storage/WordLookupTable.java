package com.zenvitor.pb.android.storage;

import com.zenvitor.android.common.data_access_layer.providers.Column;

/**
 * Words of the installed products: group_id is the product id, rank the set id in the product
 * database and count the lookup type.
 */
public class WordLookupTable extends BaseTable {
	/**
	 * Each index serves both as the bind position in WordInsertBinder and as the cursor position
	 * in WordEntryBuilder.
	 */
	public Column groupId = new Column("group_id", 1);
	public Column rank = new Column("rank", 2);
	public Column count = new Column("count", 3);
	public Column title = new Column("title", 4);
	public Column subtitle = new Column("subtitle", 5);
	public Column flags = new Column("flags", 6);

	static WordLookupTable create(String tableName) {
		WordLookupTable table = new WordLookupTable(tableName);
		// The constructor is private, so every instance goes through create and is registered.
		register(table);
		return table;
	}

	private WordLookupTable(String tableName) {
		super(tableName, null);
	}
}
