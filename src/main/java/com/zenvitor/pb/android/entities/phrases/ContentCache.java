/*
 * Holds one phrasebook's phrase entries keyed by phrase id, together with a loaded flag and a
 * changed flag. putAll fills it from stored entries without marking it changed, while insert,
 * remove and increment mark it changed so a later sync can pick it up. resetChanged and clearAll
 * reset the flags.
 */
package com.zenvitor.pb.android.entities.phrases;

import com.zenvitor.pb.android.authorize.AppSession;
import com.zenvitor.pb.android.model.entries.PhraseEntry;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ContentCache {

	private Map<Integer, PhraseEntry> items = new HashMap<Integer, PhraseEntry>();
	private boolean loaded;
	private boolean changed;
	
	public boolean isLoaded() {
		return loaded;
	}
	
	public void putAll(List<PhraseEntry> list) {
		// Loaded is set even for an empty list, so an empty result still counts as loaded.
		loaded = true;
		for(PhraseEntry item : list)
			items.put(item.getPhraseId(), item);
	}
	
	public boolean contains(AudioPhrase phrase) {
		return items.get(phrase.getPhraseId()) != null;
	}
	
	public void insert(AudioPhrase phrase) {
		// The new entry is tied to the current profile; inserting a phrase id that is already
		// present replaces its entry.
		PhraseEntry item = new PhraseEntry(phrase, AppSession.getProfileId());
		items.put(phrase.getPhraseId(), item);
		changed = true;
	}
	
	public void remove(AudioPhrase phrase) {
		PhraseEntry item = items.get(phrase.getPhraseId());
		if (item != null) {
			items.remove(item.getPhraseId());
			changed = true;
		}
	}
	
	public void increment(AudioPhrase phrase) {
		// Phrases not in the cache are ignored and don't mark it changed.
		PhraseEntry item = items.get(phrase.getPhraseId());
		if (item != null) {
			item.setRank(item.getRank() + 1);
			changed = true;
		}		
	}
	
	public List<AudioPhrase> getItemList() {
		List<AudioPhrase> list = new ArrayList<AudioPhrase>();
		for(PhraseEntry entry : items.values())
			if (entry.getPhrase() != null)
				list.add((AudioPhrase) entry.getPhrase());
		return list;
	}
	
	public Map<Integer, PhraseEntry> getItemMap() {
		return items;
	}
	
	public boolean isChanged() {
		return changed;
	}	
	
	public void resetChanged() {
		changed = false;
	}
	
	public void clearAll() {
		changed = false;
		loaded = false;
		items.clear();
	}
	
}
