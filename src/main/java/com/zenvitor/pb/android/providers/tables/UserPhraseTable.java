/*
 * Schema of a user phrase table with user id, phrasebook, category and phrase columns at positions
 * 1 to 4. It extends Table directly. Its columns are final, so they cannot be reassigned after
 * construction.
 */
package com.zenvitor.pb.android.providers.tables;

import com.zenvitor.android.common.data_access_layer.providers.Column;
import com.zenvitor.android.common.data_access_layer.providers.Table;

public class UserPhraseTable extends Table {
	
	/**
	 * Registers under storage kind 0.
	 */
	public static UserPhraseTable create(String tableName, String alias) {
		return create(tableName, alias, 0 );
	}
	
	
	/**
	 * register runs on the table after construction.
	 */
	public static UserPhraseTable create(String tableName, String alias, int storageKind) {
		UserPhraseTable table = new UserPhraseTable(tableName, alias);
		register(table, storageKind);		
		return table;
	}
	
	
	/**
	 * The final columns are set by their initialisers after the Table constructor returns.
	 */
	public UserPhraseTable(String tableName, String alias) {
		super(tableName, alias);
	}
	
	public final Column userId = new Column("user_id", 1);
	public final Column phrasebook = new Column("phrasebook", 2);
	public final Column category = new Column("category", 3);
	public final Column phrase = new Column("phrase", 4);
}
