/*
 * Adds twelve shared columns to a Table whose name and alias come from the caller. The columns are
 * numbered 1 to 12 in declaration order. Being abstract with a protected constructor, it can only
 * be used through a subclass.
 */
package com.zenvitor.pb.android.storage;

import com.zenvitor.android.common.data_access_layer.providers.Column;
import com.zenvitor.android.common.data_access_layer.providers.Table;

public abstract class CommonTable extends Table {
	/**
	 * Each second argument is the column's number in this layout, and the numbers run from 1 to 12
	 * without gaps.
	 */
	public final Column globalType = new Column("global_type", 1);
	public final Column parentId = new Column("parent_id", 2);
	public final Column sortKey = new Column("sort_key", 3);
	public final Column type = new Column("type", 4);
	public final Column state = new Column("state", 5);
	public final Column name = new Column("name", 6);
	public final Column parameters = new Column("parameters", 7);
	public final Column statistics = new Column("statistics", 8);
	public final Column creationDate = new Column("creation_date", 9);
	public final Column lastModified = new Column("last_modified", 10);
	public final Column version = new Column("version", 11);
	public final Column tag = new Column("tag", 12);

	protected CommonTable(String tableName, String tableAlias) {
		super(tableName, tableAlias);
	}
}
