/*
 * A concrete Table subclass that passes its name and alias straight to Table.
 */
package com.zenvitor.pb.android.storage;

import com.zenvitor.android.common.data_access_layer.providers.Table;

public class BaseTable extends Table {
	
	protected BaseTable(String tableName, String tableAlias) {
		super(tableName, tableAlias);
	}

}
