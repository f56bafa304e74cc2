package com.zenvitor.pb.android.storage;

import android.database.Cursor;

import com.zenvitor.android.common.data_access_layer.connection.IDbContext;
import com.zenvitor.android.common.data_access_layer.providers.IEntryBuilder;
import com.zenvitor.android.common.entities.phrasebook.IPhraseBook;
import com.zenvitor.pb.android.entities.phrases.EditablePhraseBook;
import com.zenvitor.pb.android.providers.tables.PhrasebookTable;

/**
 * Builds a phrasebook from a row of the phrasebook table; the title comes from the table's one
 * locale column.
 */
class PhrasebookEntryBuilder implements IEntryBuilder<IPhraseBook> {
	private final PhrasebookTable table;

	PhrasebookEntryBuilder(PhrasebookTable table) {
		this.table = table;
	}

	@Override
	public IPhraseBook build(Cursor cursor, IDbContext context) {
		EditablePhraseBook entry = new EditablePhraseBook();
		// Columns are read by the table's indexes, so the cursor must come from a query over
		// table.getColumnList().
		entry.setId(cursor.getInt(table.pbId.index));
		entry.setSortKey(cursor.getInt(table.sortKey.index));
		entry.setMainLocale(cursor.getString(table.mainLocale.index));
		entry.setState(cursor.getInt(table.state.index));
		entry.setIcon(cursor.getString(table.ico.index));
		entry.setIcon2x(cursor.getString(table.ico2x.index));
		entry.setData(cursor.getString(table.data.index));
		// params holds the content orders, the available languages and the products
		entry.loadFromJson(cursor.getString(table.params.index));
		// A table with no title column leaves the name unset.
		if (table.columns != null && table.columns.length > 0)
			entry.setName(cursor.getString(table.columns[0].index));
		return entry;
	}
}
