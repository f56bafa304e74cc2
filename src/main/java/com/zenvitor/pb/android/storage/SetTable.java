/*
 * Describes the sets table: it adds title, locale and meaning columns at cursor positions 13, 14
 * and 15, the positions readSet reads. Instances can only be made through create, which registers
 * each one.
 */
package com.zenvitor.pb.android.storage;

import com.zenvitor.android.common.data_access_layer.providers.Column;

public class SetTable extends CommonTable {
	public Column titleColumn = new Column("title", 13);
	public Column localeColumn = new Column("locale", 14);
	public Column meaningColumn = new Column("meaning", 15);
	

	private SetTable(String name, String alias) {
		super(name, alias);
	}

	static SetTable create(String name, String alias) {
		SetTable table = new SetTable(name, alias);
		register(table);
		return table;
	}
}
