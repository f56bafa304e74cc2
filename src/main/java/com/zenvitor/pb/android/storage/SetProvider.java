/*
 * Reads sets from TSets, either alone or joined to the link table that attaches children to a
 * parent. Every join keeps links whose parent id is the bound parameter, whose parent type is 2
 * and whose child id is the set's id; the queries differ in which link types they accept and how
 * they order the rows. readSet turns each row into an object, and SetEntryBuilder and
 * GenericEntryBuilder both delegate to it. All SQL strings are built once, when the class loads.
 */
package com.zenvitor.pb.android.storage;

import android.database.Cursor;

import com.zenvitor.android.common.data_access_layer.connection.IDbContext;
import com.zenvitor.android.common.data_access_layer.providers.Table;
import com.zenvitor.pb.android.model.ContentType;
import com.zenvitor.pb.android.model.DefaultItem;
import com.zenvitor.pb.android.model.GameItem;
import com.zenvitor.pb.android.model.ItemBase;
import com.zenvitor.pb.android.model.Publication;
import com.zenvitor.pb.android.model.WordItem;

import java.util.List;

public class SetProvider extends EntityProvider<ItemBase> {

	/**
	 * Static fields initialize in the order they are written, so setTable and linkTable must stay
	 * above the SQL strings that read them. Moved below, the format calls would see null and class
	 * loading would fail.
	 */
	private static final SetTable setTable = SetTable.create("TSets", "ts");
	private static final LinkTable linkTable = LinkTableDefs.linkTable;
	private static final SetEntryBuilder entryBuilder = new SetEntryBuilder();
	/**
	 * Casts every row to WordItem, which holds for wordSetsSql because that query keeps only rows
	 * whose type is WORD.
	 */
	private static final GenericEntryBuilder<WordItem> wordBuilder = new GenericEntryBuilder<WordItem>();
	private static final GenericEntryBuilder<GameItem> audioBuilder = new GenericEntryBuilder<GameItem>();

	private static final String selectByIdSql = String.format("SELECT %s FROM %s WHERE _id=?", setTable.getColumnList(), setTable.getTableName());
	private static final String baseSelectSql = buildSelectSql(setTable, linkTable);
	private static final String selectWithKeysSql = buildSelectInSql(setTable, linkTable);
	/**
	 * Adds the link's sort key and parameters as tl_sort_key and tl_parameters and accepts link
	 * type 1 only. Rows with equal sort keys fall back to link id, so their order is fixed.
	 */
	private static final String selectWithSortKeySql
		= String.format("SELECT %s,%s AS tl_sort_key,%s AS tl_parameters FROM %s JOIN %s ON %s=? AND %s=2 AND %s=%s AND %s=1 ORDER BY %s,%s"
		, setTable.getQualifiedColumnList()
		, linkTable.sortKeyColumn.qualifiedName, linkTable.parametersColumn.qualifiedName
		, setTable.getAliasedName(), linkTable.getAliasedName()
		, linkTable.parentIdColumn.qualifiedName, linkTable.parentTypeColumn.qualifiedName, linkTable.childIdColumn.qualifiedName
		, setTable.id.qualifiedName, linkTable.linkTypeColumn.qualifiedName
		, linkTable.sortKeyColumn.qualifiedName, linkTable.id.qualifiedName);
	/**
	 * Accepts link type 1 or -1 and orders like the query above, but returns only the set columns.
	 */
	private static final String selectAudioSql = String.format("SELECT %s FROM %s JOIN %s ON %s=? AND %s=2 AND %s=%s AND (%s=1 OR %s=-1) ORDER BY %s,%s"
			, setTable.getQualifiedColumnList()
			, setTable.getAliasedName()
			, linkTable.getAliasedName()
			, linkTable.parentIdColumn.qualifiedName, linkTable.parentTypeColumn.qualifiedName, linkTable.childIdColumn.qualifiedName
			, setTable.id.qualifiedName, linkTable.linkTypeColumn.qualifiedName
			, linkTable.linkTypeColumn.qualifiedName
			, linkTable.sortKeyColumn.qualifiedName, linkTable.id.qualifiedName);
	/**
	 * Here the link type must equal the AUDIO ordinal, written into the SQL as a literal, and
	 * there is no ORDER BY, so the row order is not fixed.
	 */
	private static final String selectAudioTypeSql = String.format("SELECT %s FROM %s JOIN %s ON %s=? AND %s=2 AND %s=%s AND (%s=%s) "
			, setTable.getQualifiedColumnList()
			, setTable.getAliasedName()
			, linkTable.getAliasedName()
			, linkTable.parentIdColumn.qualifiedName, linkTable.parentTypeColumn.qualifiedName, linkTable.childIdColumn.qualifiedName
			, setTable.id.qualifiedName, linkTable.linkTypeColumn.qualifiedName
			, Integer.valueOf(ContentType.AUDIO.ordinal()));
	/**
	 * Returns the link parameters as linkparam and orders by sort key alone, so rows with equal
	 * sort keys have no fixed order.
	 */
	private static final String selectLinkSql = String.format("SELECT %s,%s AS linkparam FROM %s JOIN %s ON %s=? AND %s=2 AND %s=%s AND (%s=1 OR %s=-1) ORDER BY %s ASC"
			, setTable.getQualifiedColumnList(), linkTable.parametersColumn.qualifiedName
			, setTable.getAliasedName()
			, linkTable.getAliasedName()
			, linkTable.parentIdColumn.qualifiedName, linkTable.parentTypeColumn.qualifiedName, linkTable.childIdColumn.qualifiedName
			, setTable.id.qualifiedName, linkTable.linkTypeColumn.qualifiedName
			, linkTable.linkTypeColumn.qualifiedName
			, linkTable.sortKeyColumn.qualifiedName);
	
	/**
	 * The WORD ordinal is written into the SQL as a literal, so reordering the ContentType
	 * constants changes which stored rows match.
	 */
	private static final String wordSetsSql = String.format("SELECT %s FROM %s WHERE %s=%s"
			, setTable
			, setTable.getTableName()
			, setTable.type
			, String.valueOf(ContentType.WORD.ordinal()));

	/**
	 * Unlike the strings above, this uses plain table names and adds no link-type filter or
	 * ordering.
	 */
	private static String buildSelectSql(Table itemTable, LinkTable linkTable) {
		String sql = String.format("SELECT %s FROM %s JOIN %s ON %s=? AND %s=2 AND %s=%s"
				, itemTable.getColumnList()
				, itemTable.getTableName()
				, linkTable.getTableName()
				, linkTable.parentIdColumn
				, linkTable.parentTypeColumn
				, linkTable.childIdColumn
				, itemTable.id);

		return sql;
	}
	
	/**
	 * Binds two parameters, first the parent id and then one link-type value for the IN list; rows
	 * come in ascending sort-key order.
	 */
	private static String buildSelectInSql(Table itemTable, LinkTable linkTable) {
		String sql = String.format("SELECT %s FROM %s JOIN %s ON %s=? AND %s=2 AND %s=%s AND %s IN (?) ORDER BY %s ASC"
				, itemTable.getColumnList()
				, itemTable.getTableName()
				, linkTable.getTableName()
				, linkTable.parentIdColumn
				, linkTable.parentTypeColumn
				, linkTable.childIdColumn
				, itemTable.id
				, linkTable.linkTypeColumn
				, linkTable.sortKeyColumn);

		return sql;
	}
	
	@Override
	protected Table getTable()	{ return setTable; }
	
	/**
	 * Chooses the class by comparing the type column with ContentType ordinals: WORD gives
	 * WordItem, AUDIO gives GameItem and TITLE gives DefaultItem, all built from the same sixteen
	 * columns; any other value returns null.
	 */
	static Publication readSet(Cursor c, IDbContext extra) {
		Publication entry = null;
		int type = c.getInt(setTable.type.index);
		// By position: id becomes the index (getId), title the value, parameters the params
		// stream and locale the subtitle.
		if (type == ContentType.WORD.ordinal()) {
			entry = new WordItem(c.getInt(setTable.globalType.index), c.getInt(setTable.id.index), c.getInt(setTable.parentId.index), c.getInt(setTable.sortKey.index)
				, c.getInt(setTable.type.index), c.getInt(setTable.state.index), c.getString(setTable.name.index), c.getString(setTable.titleColumn.index)
				, c.getString(setTable.parameters.index), c.getString(setTable.localeColumn.index), c.getString(setTable.tag.index), c.getString(setTable.creationDate.index)
				, c.getInt(setTable.version.index), c.getString(setTable.lastModified.index), c.getString(setTable.statistics.index), c.getString(setTable.meaningColumn.index));
		} else if (type == ContentType.AUDIO.ordinal()) {
			entry = new GameItem(c.getInt(setTable.globalType.index), c.getInt(setTable.id.index), c.getInt(setTable.parentId.index), c.getInt(setTable.sortKey.index)
				, c.getInt(setTable.type.index), c.getInt(setTable.state.index), c.getString(setTable.name.index), c.getString(setTable.titleColumn.index)
				, c.getString(setTable.parameters.index), c.getString(setTable.localeColumn.index), c.getString(setTable.tag.index), c.getString(setTable.creationDate.index)
				, c.getInt(setTable.version.index), c.getString(setTable.lastModified.index), c.getString(setTable.statistics.index), c.getString(setTable.meaningColumn.index));
		} else if (type == ContentType.TITLE.ordinal()) {
			entry = new DefaultItem(c.getInt(setTable.globalType.index), c.getInt(setTable.id.index), c.getInt(setTable.parentId.index), c.getInt(setTable.sortKey.index)
				, c.getInt(setTable.type.index), c.getInt(setTable.state.index), c.getString(setTable.name.index), c.getString(setTable.titleColumn.index)
				, c.getString(setTable.parameters.index), c.getString(setTable.localeColumn.index), c.getString(setTable.tag.index), c.getString(setTable.creationDate.index)
				, c.getInt(setTable.version.index), c.getString(setTable.lastModified.index), c.getString(setTable.statistics.index), c.getString(setTable.meaningColumn.index));
		}
		return entry;
	}

	/**
	 * mainUnit goes in the position that the other providers' calls fill with getConnectionId().
	 */
	public List<WordItem> getWordSets(int mainUnit) {
		return selectList(wordSetsSql, null, mainUnit, wordBuilder);
	}
}
