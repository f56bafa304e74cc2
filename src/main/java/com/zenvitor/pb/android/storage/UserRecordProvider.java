/*
 * Stores audio records as AudioTrack rows in TUserRecords. Every query is built once as a static
 * string and read through ItemEntryBuilder, or through BuilderInteger for plain ids. Each keyed
 * query also matches rows with an empty userId, because it binds "" as its last parameter, and
 * lists the newest rows first by the strftime value of the date column. addRecord inserts through
 * ItemBinder, removeRecord deletes by row id, and syncRecords deletes by key, all on
 * getConnectionId().
 */
package com.zenvitor.pb.android.storage;

import com.zenvitor.android.common.data_access_layer.providers.AbstractProvider;
import com.zenvitor.android.common.data_access_layer.providers.Table;
import com.zenvitor.android.common.exceptions.DBaseException;
import com.zenvitor.android.common.servers.central.User;
import com.zenvitor.pb.android.model.AudioTrack;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class UserRecordProvider extends ConnectionProvider<User> {
	
	/**
	 * Must stay above entryBuilder and the SQL strings, which read it while the class initializes;
	 * the delete binders read it too.
	 */
	static final FileTable userRecordsTable = FileTable.create("TUserRecords", "tu");
	private static final ItemEntryBuilder entryBuilder = new ItemEntryBuilder(userRecordsTable);
	
	private static final String allSql =  String.format("SELECT %s FROM %s", userRecordsTable, userRecordsTable.getTableName());
	/**
	 * The strftime format is passed as an argument, not as part of the pattern, so String.format
	 * does not treat its % signs as its own specifiers. In SQLite, dates strftime cannot parse
	 * give NULL, which sorts last under DESC.
	 */
	private static final String selectByKeySql = String.format("SELECT %s FROM %s WHERE %s=? AND (%s=? OR %s=?) ORDER BY strftime(%s, %s) DESC"
			, userRecordsTable
			, userRecordsTable.getTableName()
			, userRecordsTable.meaning
			, userRecordsTable.userId
			, userRecordsTable.userId
			, "'%Y-%m-%d %H:%M:%f'"
			, userRecordsTable.date);
	private static final String selectByKeyAndTypeSql = String.format("SELECT %s FROM %s WHERE %s=? AND %s=CAST( ? AS INTEGER) AND (%s=? OR %s=?) ORDER BY strftime(%s, %s) DESC"
			, userRecordsTable
			, userRecordsTable.getTableName()
			, userRecordsTable.meaning
			, userRecordsTable.typeTwo
			, userRecordsTable.userId
			, userRecordsTable.userId
			, "'%Y-%m-%d %H:%M:%f'"
			, userRecordsTable.date);
	/**
	 * Returns distinct parent ids rather than whole rows; both ints are bound as strings and
	 * turned back into integers by the CASTs.
	 */
	private static final String selectDistinctSql = String.format("SELECT DISTINCT %s FROM %s WHERE %s=CAST( ? AS INTEGER) AND %s=CAST( ? AS INTEGER) AND (%s=? OR %s=?) ORDER BY strftime(%s, %s) DESC"
			, userRecordsTable.parentId
			, userRecordsTable.getTableName()
			, userRecordsTable.typeTwo
			, userRecordsTable.type
			, userRecordsTable.userId
			, userRecordsTable.userId
			, "'%Y-%m-%d %H:%M:%f'"
			, userRecordsTable.date);
	private static final String selectByKeyPairSql = String.format("SELECT %s FROM %s WHERE %s=? AND %s=? AND (%s=? OR %s=?) ORDER BY strftime(%s, %s) DESC"
			, userRecordsTable
			, userRecordsTable.getTableName()
			, userRecordsTable.meaning
			, userRecordsTable.lng
			, userRecordsTable.userId
			, userRecordsTable.userId
			, "'%Y-%m-%d %H:%M:%f'"
			, userRecordsTable.date);

	/**
	 * Goes through getUserTable, so a subclass that overrides that method also changes the table
	 * the base class operates on.
	 */
	@Override
	protected Table getTable() { return getUserTable(); }
	
	protected BaseTable getUserTable() { return userRecordsTable; }

	// Методы

	public List<AudioTrack> getAllRecords() {
		return selectList(allSql, getConnectionId(), entryBuilder);
	}

	/**
	 * langTo is matched against the meaning column, type against typeTwo and setKey against
	 * userId.
	 */
	public List<AudioTrack> getRecords(String langTo, int type, String setKey) {
		return selectList(
			selectByKeyAndTypeSql
			, new String[]{ langTo, String.valueOf(type), setKey, ""}
			, getConnectionId()
			, entryBuilder);
	}
	
	/**
	 * viewType is matched against typeTwo and playType against type; each parent id appears once.
	 */
	public List<Integer> getUserRecordIds(int viewType, int playType, String setKey) {
		return selectList(
				selectDistinctSql
				, new String[]{ String.valueOf(viewType), String.valueOf(playType), setKey, ""}
				, getConnectionId()
				, new AbstractProvider.BuilderInteger());
	}

	/**
	 * langFrom is matched against meaning, langTo against lng and phraseKey against userId.
	 */
	public List<AudioTrack> getRecords(String langFrom, String langTo, String phraseKey) {
		return selectList(
			selectByKeyPairSql
			, new String[]{ langFrom, langTo, phraseKey, ""}
			, getConnectionId()
			, entryBuilder);
	}
	
	public void addRecord(AudioTrack track) throws DBaseException {
		List<AudioTrack> tracks = new ArrayList<AudioTrack>();
		tracks.add(track);
		// Inserts a one-element list through ItemBinder on this provider's connection.
		insertAll(tracks, new ItemBinder<AudioTrack>(), getConnectionId());
	}
	
	public void removeRecord(AudioTrack track) throws DBaseException {
		List<AudioTrack> tracks = new ArrayList<AudioTrack>();
		tracks.add(track);
		// updateAll executes the binder's DELETE once for the track, matching on its id.
		updateAll(tracks, new UserRecordDeleteBinder<AudioTrack>(), getConnectionId());
	}
	
	public void syncRecords(String... phraseKeys) throws DBaseException {
		// Each key is bound against the userId column, so every row stored under any of these
		// keys, and every row with an empty userId, is deleted.
		updateAll(Arrays.asList(phraseKeys), new UserRecordKeyDeleteBinder<String>(), getConnectionId());
	}
}
