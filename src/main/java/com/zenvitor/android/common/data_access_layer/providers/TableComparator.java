/*
 * Orders Column objects by ascending index for Table.sortColumns. Columns with equal indexes keep
 * their registration order because Collections.sort is stable.
 */
package com.zenvitor.android.common.data_access_layer.providers;

import java.util.Comparator;

class TableComparator implements Comparator {

	final Table table;
	
	TableComparator(Table table) {
		this.table = table;
	}
	
	@Override
	public int compare(Object lhs, Object rhs) {
		return compareColumns((Column) lhs, (Column) rhs);
	}	
	
	public int compareColumns(Column lhs, Column rhs) {
		return lhs.index - rhs.index;
	}
}
