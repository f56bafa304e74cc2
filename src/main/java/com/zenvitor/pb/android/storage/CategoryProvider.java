/*
 * Reads the categories under one parent of one phrasebook from TCatContentCategories, a table
 * whose title column depends on the locale. getCategories chooses the locale, has getCategoryTable
 * build a table description holding that locale's title column, then selects the rows matching
 * pbId and parentId in sort-key order. An EntryBuilder bound to that same description turns each
 * row into a MutableCategory, so the query and the row reader always agree on the columns.
 */
package com.zenvitor.pb.android.storage;

import com.zenvitor.android.common.data_access_layer.providers.Column;
import com.zenvitor.pb.android.authorize.AppSession;
import com.zenvitor.pb.android.providers.tables.CategoryTable;
import com.zenvitor.pb.android.entities.phrases.MutableCategory;

import java.util.List;

/**
 * Таблица категории отличается от стандартной: таблица и сами колонки завязаны на локали.
 */
public class CategoryProvider extends FallbackProvider {
	public List<MutableCategory> getCategories(int pbId, int parentId, String locale) {
		// Для неподдерживаемой локали берутся колонки "en"
		CategoryTable table = getCategoryTable(new String[] { !AppSession.getAppCore().isLocaleSupported(locale) ? "en" : locale });
		String sql = String.format("SELECT %s FROM %s WHERE %s=CAST( ? AS INTEGER) AND %s=CAST( ? AS INTEGER) ORDER BY %s"
			, table.getColumnList()
			, table.getTableName()
			, table.pbId
			, table.parentId
			, table.sortKey.name);
		// Both ids travel as strings; the CAST in the SQL turns them back into integers before
		// they are compared with the columns.
		String[] params = new String[]{ String.valueOf(pbId), String.valueOf(parentId) };
		return selectList(sql, params, getConnectionId(), new EntryBuilder(table));
	}

	// Методы

	/**
	 * @param fields поля локалей
	 * @return Информация о таблице
	 */
	private CategoryTable getCategoryTable(String... fields) {
		Column[] catColumns = new Column[fields.length];
		for (int i = 0; i < fields.length; i++) {
			String localeName = fields[i];
			// Each locale gets one column named title_ plus the normalized locale name, at
			// position i + 7: with fields {"en"} that column is read at index 7, and a second
			// locale would sit at 8.
			catColumns[i] = new LanguageColumn(localeName
				, String.format("title_%s", CategoryTable.normalizeName(localeName))
				, i + 6 + 1);
		}
		// A new table description is built on every call, so the column list always reflects the
		// locale just passed in.
		return CategoryTable.create("TCatContentCategories", null, catColumns);
	}
}
