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

/**
 * Reads sets, which are linked to a parent through the link table. In the queries, parent type 2
 * selects set links.
 */
public class SetProvider extends EntityProvider<ItemBase> {

	private static final SetTable setTable = SetTable.create("TSets", "ts");
	private static final LinkTable linkTable = LinkTableDefs.linkTable;
	private static final SetEntryBuilder entryBuilder = new SetEntryBuilder();
	private static final GenericEntryBuilder<WordItem> wordBuilder = new GenericEntryBuilder<WordItem>();
	private static final GenericEntryBuilder<GameItem> audioBuilder = new GenericEntryBuilder<GameItem>();

	private static final String selectByIdSql = String.format("SELECT %s FROM %s WHERE _id=?", setTable.getColumns(), setTable.getName());
	private static final String baseSelectSql = buildSelectSql(setTable, linkTable);
	private static final String selectWithKeysSql = buildSelectInSql(setTable, linkTable);
	/**
	 * Link type 1 only, ordered by sort key and then link id, so rows with equal sort keys keep
	 * their insertion order. The sort key and parameters are returned under fixed aliases.
	 */
	private static final String selectWithSortKeySql
		= String.format("SELECT %s,%s AS tl_sort_key,%s AS tl_parameters FROM %s JOIN %s ON %s=? AND %s=2 AND %s=%s AND %s=1 ORDER BY %s,%s"
		, setTable.getAliasedColumns()
		, linkTable.sortKeyColumn.fullName, linkTable.parametersColumn.fullName
		, setTable.getAliasedName(), linkTable.getAliasedName()
		, linkTable.parentIdColumn.fullName, linkTable.parentTypeColumn.fullName, linkTable.childIdColumn.fullName
		, setTable.idColumn.fullName, linkTable.linkTypeColumn.fullName
		, linkTable.sortKeyColumn.fullName, linkTable.idColumn.fullName);
	/**
	 * Accepts link types 1 and -1.
	 */
	private static final String selectAudioSql = String.format("SELECT %s FROM %s JOIN %s ON %s=? AND %s=2 AND %s=%s AND (%s=1 OR %s=-1) ORDER BY %s,%s"
			, setTable.getAliasedColumns()
			, setTable.getAliasedName()
			, linkTable.getAliasedName()
			, linkTable.parentIdColumn.fullName, linkTable.parentTypeColumn.fullName, linkTable.childIdColumn.fullName
			, setTable.idColumn.fullName, linkTable.linkTypeColumn.fullName
			, linkTable.linkTypeColumn.fullName
			, linkTable.sortKeyColumn.fullName, linkTable.idColumn.fullName);
	/**
	 * Keeps only links whose type equals the AUDIO ordinal. Reordering ContentType changes which
	 * rows match. This query has no ORDER BY.
	 */
	private static final String selectAudioTypeSql = String.format("SELECT %s FROM %s JOIN %s ON %s=? AND %s=2 AND %s=%s AND (%s=%s) "
			, setTable.getAliasedColumns()
			, setTable.getAliasedName()
			, linkTable.getAliasedName()
			, linkTable.parentIdColumn.fullName, linkTable.parentTypeColumn.fullName, linkTable.childIdColumn.fullName
			, setTable.idColumn.fullName, linkTable.linkTypeColumn.fullName
			, Integer.valueOf(ContentType.AUDIO.ordinal()));
	/**
	 * Same filter as selectAudioSql, plus the link parameters exposed as linkparam, ordered by
	 * sort key only.
	 */
	private static final String selectLinkSql = String.format("SELECT %s,%s AS linkparam FROM %s JOIN %s ON %s=? AND %s=2 AND %s=%s AND (%s=1 OR %s=-1) ORDER BY %s ASC"
			, setTable.getAliasedColumns(), linkTable.parametersColumn.fullName
			, setTable.getAliasedName()
			, linkTable.getAliasedName()
			, linkTable.parentIdColumn.fullName, linkTable.parentTypeColumn.fullName, linkTable.childIdColumn.fullName
			, setTable.idColumn.fullName, linkTable.linkTypeColumn.fullName
			, linkTable.linkTypeColumn.fullName
			, linkTable.sortKeyColumn.fullName);
	
	/**
	 * The WORD ordinal is written into the SQL text when the class loads.
	 */
	private static final String wordSetsSql = String.format("SELECT %s FROM %s WHERE %s=%s"
			, setTable
			, setTable.getName()
			, setTable.typeColumn
			, String.valueOf(ContentType.WORD.ordinal()));

	private static String buildSelectSql(Table itemTable, LinkTable linkTable) {
		String sql = String.format("SELECT %s FROM %s JOIN %s ON %s=? AND %s=2 AND %s=%s"
				, itemTable.getColumns()
				, itemTable.getName()
				, linkTable.getName()
				, linkTable.parentIdColumn
				, linkTable.parentTypeColumn
				, linkTable.childIdColumn
				, itemTable.idColumn);

		return sql;
	}
	
	private static String buildSelectInSql(Table itemTable, LinkTable linkTable) {
		// A single ? inside IN matches exactly one value, not a list.
		String sql = String.format("SELECT %s FROM %s JOIN %s ON %s=? AND %s=2 AND %s=%s AND %s IN (?) ORDER BY %s ASC"
				, itemTable.getColumns()
				, itemTable.getName()
				, linkTable.getName()
				, linkTable.parentIdColumn
				, linkTable.parentTypeColumn
				, linkTable.childIdColumn
				, itemTable.idColumn
				, linkTable.linkTypeColumn
				, linkTable.sortKeyColumn);

		return sql;
	}
	
	@Override
	protected Table getTable()	{ return setTable; }
	
	/**
	 * Chooses the item class from the type column. Types other than WORD, AUDIO and TITLE return
	 * null.
	 */
	static Publication readSet(Cursor c, IDbContext extra) {
		Publication entry = null;
		int type = c.getInt(setTable.typeColumn.index);
		if (type == ContentType.WORD.ordinal()) {
			entry = new WordItem(c.getInt(setTable.ownerIdColumn.index), c.getInt(setTable.idColumn.index), c.getInt(setTable.languageColumn.index), c.getInt(setTable.targetLanguageColumn.index)
				, c.getInt(setTable.typeColumn.index), c.getInt(setTable.stateColumn.index), c.getString(setTable.keyColumn.index), c.getString(setTable.titleColumn.index)
				, c.getString(setTable.descriptionColumn.index), c.getString(setTable.imageColumn.index), c.getString(setTable.audioColumn.index), c.getString(setTable.dataColumn.index)
				, c.getInt(setTable.versionColumn.index), c.getString(setTable.dateColumn.index), c.getString(setTable.localeColumn.index), c.getString(setTable.meaningColumn.index));
		} else if (type == ContentType.AUDIO.ordinal()) {
			entry = new GameItem(c.getInt(setTable.ownerIdColumn.index), c.getInt(setTable.idColumn.index), c.getInt(setTable.languageColumn.index), c.getInt(setTable.targetLanguageColumn.index)
					, c.getInt(setTable.typeColumn.index), c.getInt(setTable.stateColumn.index), c.getString(setTable.keyColumn.index), c.getString(setTable.titleColumn.index)
					, c.getString(setTable.descriptionColumn.index), c.getString(setTable.imageColumn.index), c.getString(setTable.audioColumn.index), c.getString(setTable.dataColumn.index)
					, c.getInt(setTable.versionColumn.index), c.getString(setTable.dateColumn.index), c.getString(setTable.localeColumn.index), c.getString(setTable.meaningColumn.index));
		} else if (type == ContentType.TITLE.ordinal()) {
			entry = new DefaultItem(c.getInt(setTable.ownerIdColumn.index), c.getInt(setTable.idColumn.index), c.getInt(setTable.languageColumn.index), c.getInt(setTable.targetLanguageColumn.index)
					, c.getInt(setTable.typeColumn.index), c.getInt(setTable.stateColumn.index), c.getString(setTable.keyColumn.index), c.getString(setTable.titleColumn.index)
					, c.getString(setTable.descriptionColumn.index), c.getString(setTable.imageColumn.index), c.getString(setTable.audioColumn.index), c.getString(setTable.dataColumn.index)
					, c.getInt(setTable.versionColumn.index), c.getString(setTable.dateColumn.index), c.getString(setTable.localeColumn.index), c.getString(setTable.meaningColumn.index));
		}
		return entry;
	}

	/**
	 * mainUnit is used as the connection handle, not as a filter. The SQL has no parameters.
	 */
	public List<WordItem> getWordSets(int mainUnit) {
		return queryList(wordSetsSql, null, mainUnit, wordBuilder);
	}
}
