/*
 * An installer step that turns a product's word sets into lookup records and inserts them in one
 * batch: prepare builds the records, save writes them, and process and rollback do nothing.
 */
package com.zenvitor.pb.android.install;

import android.text.TextUtils;

import com.zenvitor.android.common.exceptions.DBaseException;
import com.zenvitor.android.common.installation.EntitiesInstaller;
import com.zenvitor.android.common.installation.HandlersConnector;
import com.zenvitor.pb.android.storage.LookupType;
import com.zenvitor.pb.android.storage.SetProvider;
import com.zenvitor.pb.android.storage.WordLookup;
import com.zenvitor.pb.android.model.WordItem;
import com.zenvitor.pb.android.entries.EntryRecord;

import java.util.ArrayList;
import java.util.List;

public class WordsInstaller extends EntitiesInstaller{
	private List<EntryRecord> words; 
	
	public WordsInstaller(final int productId, final HandlersConnector<EntitiesInstaller> handlersConnector) {
		super(productId, handlersConnector);
	}

	public void prepare() {
		// installId comes from EntitiesInstaller; items whose value is null or empty are skipped,
		// so the list can end up shorter than the source.
		List<WordItem> preWords = new SetProvider().getWordSets(installId);
		words = new ArrayList<EntryRecord>(preWords.size());
		for (WordItem entry : preWords) {
			if (TextUtils.isEmpty(entry.getValue()))
				continue;
			
			// The fields are mapped as they stand: the item id becomes the rank and the word
			// lookup type value goes into count.
			EntryRecord record = new EntryRecord();
			record.setGroupId(installId);
			record.setRank(entry.getId());
			record.setCount(LookupType.WORD.value);
			record.setTitle(entry.getValue());
			record.setSubtitle(entry.getSubtitle());
			record.setFlags(entry.getFlags());
			words.add(record);
		}
	}

	public void process() {}

	/**
	 * Nothing is written when prepare was not called or found no non-empty words.
	 */
	public void save() throws DBaseException {
		if (words != null && words.size() > 0)
			new WordLookup().insertEntries(words);
	}
	
	public void rollback() {
		
	}    
}
