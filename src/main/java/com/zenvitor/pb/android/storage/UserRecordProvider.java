package com.zenvitor.pb.android.storage;

import com.zenvitor.android.common.data_access_layer.providers.AbstractProvider;
import com.zenvitor.android.common.data_access_layer.providers.Table;
import com.zenvitor.android.common.exceptions.DBaseException;
import com.zenvitor.android.common.servers.central.User;
import com.zenvitor.pb.android.model.AudioTrack;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Stores user recordings. Every keyed query also matches rows with an empty set key.
 */
public class UserRecordProvider extends ConnectionProvider<User> {
	
	static final FileTable userRecordsTable = FileTable.create("TUserRecords", "tu");
	private static final ItemEntryBuilder entryBuilder = new ItemEntryBuilder(userRecordsTable);
	
	private static final String allSql =  String.format("SELECT %s FROM %s", userRecordsTable, userRecordsTable.getName());
	/**
	 * Ordered newest first by parsing the date column with fractional seconds; dates in other
	 * formats parse to NULL.
	 */
	private static final String selectByKeySql = String.format("SELECT %s FROM %s WHERE %s=? AND (%s=? OR %s=?) ORDER BY strftime(%s, %s) DESC"
			, userRecordsTable
			, userRecordsTable.getName()
			, userRecordsTable.languageColumn
			, userRecordsTable.setKeyColumn
			, userRecordsTable.setKeyColumn
			, "'%Y-%m-%d %H:%M:%f'"
			, userRecordsTable.dateColumn);
	private static final String selectByKeyAndTypeSql = String.format("SELECT %s FROM %s WHERE %s=? AND %s=CAST( ? AS INTEGER) AND (%s=? OR %s=?) ORDER BY strftime(%s, %s) DESC"
			, userRecordsTable
			, userRecordsTable.getName()
			, userRecordsTable.languageColumn
			, userRecordsTable.viewTypeColumn
			, userRecordsTable.setKeyColumn
			, userRecordsTable.setKeyColumn
			, "'%Y-%m-%d %H:%M:%f'"
			, userRecordsTable.dateColumn);
	private static final String selectDistinctSql = String.format("SELECT DISTINCT %s FROM %s WHERE %s=CAST( ? AS INTEGER) AND %s=CAST( ? AS INTEGER) AND (%s=? OR %s=?) ORDER BY strftime(%s, %s) DESC"
			, userRecordsTable.phraseIdColumn
			, userRecordsTable.getName()
			, userRecordsTable.viewTypeColumn
			, userRecordsTable.playTypeColumn
			, userRecordsTable.setKeyColumn
			, userRecordsTable.setKeyColumn
			, "'%Y-%m-%d %H:%M:%f'"
			, userRecordsTable.dateColumn);
	private static final String selectByKeyPairSql = String.format("SELECT %s FROM %s WHERE %s=? AND %s=? AND (%s=? OR %s=?) ORDER BY strftime(%s, %s) DESC"
			, userRecordsTable
			, userRecordsTable.getName()
			, userRecordsTable.languageColumn
			, userRecordsTable.pairLanguageColumn
			, userRecordsTable.setKeyColumn
			, userRecordsTable.setKeyColumn
			, "'%Y-%m-%d %H:%M:%f'"
			, userRecordsTable.dateColumn);

	@Override
	protected Table getTable() { return getUserTable(); }
	
	protected BaseTable getUserTable() { return userRecordsTable; }

	// Методы

	public List<AudioTrack> getAllUserRecords() {
		return queryList(allSql, getConnectionHandle(), entryBuilder);
	}

	public List<AudioTrack> getUserRecords(String langTo, int type, String setKey) {
		// The empty last parameter matches records that have no set key.
		return queryList(
			selectByKeyAndTypeSql
			, new String[]{ langTo, String.valueOf(type), setKey, ""}
			, openConnection(getConnectionHandle())
			, entryBuilder);
	}
	
	/**
	 * Returns distinct phrase ids only.
	 */
	public List<Integer> getUserRecordIds(int viewType, int playType, String setKey) {
		return queryList(
				selectDistinctSql
				, new String[]{ String.valueOf(viewType), String.valueOf(playType), setKey, ""}
				, openConnection(getConnectionHandle())
				, new AbstractProvider.BuilderInteger());
	}

	public List<AudioTrack> getUserRecordsByPair(String langFrom, String langTo, String phraseKey) {
		return queryList(
			selectByKeyPairSql
			, new String[]{ langFrom, langTo, phraseKey, ""}
			, openConnection(getConnectionHandle())
			, entryBuilder);
	}
	
	public void insertUserRecord(AudioTrack track) throws DBaseException {
		List<AudioTrack> tracks = new ArrayList<AudioTrack>();
		tracks.add(track);
		executeBatch((Iterable<AudioTrack>)tracks, new ItemBinder<AudioTrack>(), getConnectionHandle());
	}
	
	public void deleteUserRecord(AudioTrack track) throws DBaseException {
		List<AudioTrack> tracks = new ArrayList<AudioTrack>();
		tracks.add(track);
		executeBatch(tracks, new UserRecordDeleteBinder<AudioTrack>(), getConnectionHandle());
	}
	
	/**
	 * Each key deletes its own rows, and also all rows whose set key is empty.
	 */
	public void deleteUserRecordsByKeys(String... phraseKeys) throws DBaseException {
		executeBatch(Arrays.asList(phraseKeys), new UserRecordKeyDeleteBinder<String>(), getConnectionHandle());
	}
}
