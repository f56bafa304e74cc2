package com.zenvitor.pb.android.entities.phrases;

import android.util.SparseArray;

import com.zenvitor.android.common.servers.phrasebook.PhrasebookArgs;
import com.zenvitor.pb.android.model.entries.PhraseEntry;
import com.zenvitor.pb.android.servers.sync.SyncResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One ContentCache per phrasebook id, kept in a SparseArray.
 */
public class PhrasebookCache {

	private SparseArray<ContentCache> caches = new SparseArray<ContentCache>();

	public ContentCache getCache(PhrasebookArgs args) {
		// Returns null for a phrasebook that has not been cached yet.
		return caches.get(args.getPhrasebookId());	
	}
	
	/**
	 * Pass the result of getCache; when it is null, a new cache is made and registered under the
	 * phrasebook id. The synced lists are merged in either way.
	 */
	public ContentCache getOrCreateCache(ContentCache cache, PhrasebookArgs args, SyncResult result) {
		if (cache == null) {
			cache = new ContentCache();
			caches.put(args.getPhrasebookId(), cache);
		}
		cache.putAll(result.favorites);
		return cache;
	}
	
	public void insert(AudioPhrase phrase) {
		// Phrases are looked up by their phrasebook id, which serves as the cache key.
		ContentCache cache = caches.get(phrase.getPhraseBookId());
		if (cache == null) {
			cache = new ContentCache();
			caches.put(phrase.getPhraseBookId(), cache);
		}
		cache.insert(phrase);
	}
	
	public void remove(AudioPhrase phrase) {
		// An empty cache is created even for a removal, so the phrasebook will show up in later
		// iterations.
		ContentCache cache = caches.get(phrase.getPhraseBookId());
		if (cache == null) {
			cache = new ContentCache();
			caches.put(phrase.getPhraseBookId(), cache);
		}
		cache.remove(phrase);
	}
	
	public void increment(AudioPhrase phrase) {
		ContentCache cache = caches.get(phrase.getPhraseBookId());
		if (cache == null) {
			cache = new ContentCache();
			caches.put(phrase.getPhraseBookId(), cache);
		}
		cache.increment(phrase);
	}
	
	public boolean contains(AudioPhrase phrase) {
		ContentCache cache = caches.get(phrase.getPhraseBookId());
		// Unknown phrasebooks report false and do not create a cache.
		return cache != null ? cache.contains(phrase) : false;
	}
	
	/**
	 * Only changed phrasebooks are included; each value is a new list made from that cache's
	 * entries.
	 */
	public Map<Integer, List<PhraseEntry>> getChangedLists() {
		Map<Integer, List<PhraseEntry>> list = new HashMap<Integer, List<PhraseEntry>>();
		for(int i = 0; i < caches.size(); i++) {
			int phrasebookId = caches.keyAt(i);
			ContentCache cache = caches.get(phrasebookId);
			if (cache.isChanged())
				list.put(phrasebookId, new ArrayList<PhraseEntry>(cache.getItemMap().values()));
		}
		return list;
	}
	/**
	 * Clears the change flags only and keeps the entries.
	 */
	public void resetChanged() {
		for(int i = 0; i < caches.size(); i++) {
			ContentCache cache = caches.valueAt(i);
			cache.resetChanged();
		}
	}
	/**
	 * Empties every cache but keeps them registered under their phrasebook ids.
	 */
	public void clearAll() {
		for(int i = 0; i < caches.size(); i++) {
			ContentCache cache = caches.valueAt(i);
			cache.clearAll();
		}
	}
	
	
}
