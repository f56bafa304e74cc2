package com.zenvitor.pb.android.providers.tables;

import com.zenvitor.android.common.data_access_layer.providers.Column;
import com.zenvitor.pb.android.storage.BaseTable;

public class PhraseTable extends BaseTable {
	
	/**
	 * The short overload uses storage kind 0, with the four column arrays passed through in the
	 * same order.
	 */
	public static PhraseTable create(String locale, String basename, Column[] columnsA, Column[] columnsB, Column[] columnsC, Column[] columnsD){
		return create(locale, basename, 0, columnsA, columnsB, columnsC, columnsD);
	}
	
	/**
	 * register runs after the constructor, so all four column arrays are already set when it
	 * sees the table.
	 */
	public static PhraseTable create(String locale, String basename, int storageKind, Column[] columnsA, Column[] columnsB, Column[] columnsC, Column[] columnsD){
		PhraseTable table = new PhraseTable(locale, basename, columnsA, columnsB, columnsC, columnsD);
		register(table, storageKind);		
		return table;
	}
	
	/**
	 * The arrays are stored by reference, so later changes a caller makes to them show up in this
	 * table.
	 */
	public PhraseTable(String locale, String basename, Column[] columnsA, Column[] columnsB, Column[] columnsC, Column[] columnsD){
		super(locale, basename);		
		this.columnsA = columnsA;
		this.columnsB = columnsB;
		this.columnsC = columnsC;
		this.columnsD = columnsD;
	}
	
	/**
	 * Positions run from 1 to 8 in declared order; changing a number moves the column it names.
	 */
	public Column pbId = new Column("pb_id", 1);
	public Column parentId = new Column("parent_id", 2);
	public Column phraseId = new Column("phrase_id", 3);
	public Column sortKey = new Column("sort_key", 4);
	public Column mainLocale = new Column("main_locale", 5);
	public Column meaning = new Column("meaning", 6);
	public Column aTag = new Column("a_tag", 7);
	public Column aTagDict = new Column("a_tag_dict", 8);
	public Column[] columnsA;
	public Column[] columnsB;
	public Column[] columnsC;
	public Column[] columnsD;
}
