/*
 * Schema of a phrase table. Eight fixed columns cover phrasebook, parent and phrase ids, sort key,
 * main locale, meaning and two tag columns at positions 1 to 8. Four column arrays supplied by the
 * caller, for text, transcription, comment and overridden meaning, are kept as given. create
 * builds the table and registers it under a storage kind.
 */
package com.zenvitor.pb.android.providers.tables;

import com.zenvitor.android.common.data_access_layer.providers.Column;
import com.zenvitor.pb.android.storage.BaseTable;

public class PhraseTable extends BaseTable {
	
	/**
	 * Registers under storage kind 0 with the same four arrays.
	 */
	public static PhraseTable create(String tableName, String alias, Column[] textColumns, Column[] transcriptionColumns, Column[] commentColumns, Column[] overriddenMeaningColumns){
		return create(tableName, alias, 0, textColumns, transcriptionColumns, commentColumns, overriddenMeaningColumns);
	}
	
	/**
	 * register runs after the constructor, so all four column arrays are already set when it
	 * sees the table.
	 */
	public static PhraseTable create(String tableName, String alias, int storageKind, Column[] textColumns, Column[] transcriptionColumns, Column[] commentColumns, Column[] overriddenMeaningColumns){
		PhraseTable table = new PhraseTable(tableName, alias, textColumns, transcriptionColumns, commentColumns, overriddenMeaningColumns);
		register(table, storageKind);		
		return table;
	}
	
	/**
	 * The arrays are stored by reference, not copied, so later changes made by the caller to their
	 * elements show through this table.
	 */
	public PhraseTable(String tableName, String alias, Column[] textColumns, Column[] transcriptionColumns, Column[] commentColumns, Column[] overriddenMeaningColumns){
		super(tableName, alias);		
		this.textColumns = textColumns;
		this.transcriptionColumns = transcriptionColumns;
		this.commentColumns = commentColumns;
		this.overriddenMeaningColumns = overriddenMeaningColumns;
	}
	
	public Column pbId = new Column("pb_id", 1);
	public Column parentId = new Column("parent_id", 2);
	public Column phraseId = new Column("phrase_id", 3);
	public Column sortKey = new Column("sort_key", 4);
	public Column mainLocale = new Column("main_locale", 5);
	public Column meaning = new Column("meaning", 6);
	public Column aTag = new Column("a_tag", 7);
	public Column aTagDict = new Column("a_tag_dict", 8);
	public Column[] textColumns;
	public Column[] transcriptionColumns;
	public Column[] commentColumns;
	public Column[] overriddenMeaningColumns;
}
