/*
 * Stores one phrasebook's phrases keyed by phrase id, with the most recently added first. It also
 * keeps a list of phrases added since the last drain, which CategoryIndex collects for storage.
 * load merges fetched phrases into the map. addItem records a phrase in the map and in the pending
 * list. reset returns the buffer to its unloaded state.
 */
package com.zenvitor.pb.android.entities.phrases;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;

public class PhraseBuffer {
	/**
	 * Insertion order is the display order: getRecentItems returns the first entries.
	 */
	private Map<Integer, AudioPhrase> itemsById = new LinkedHashMap<Integer, AudioPhrase>();
	private List<AudioPhrase> pendingItems = new ArrayList<AudioPhrase>();
	/**
	 * Set only by load and cleared only by reset. PhraseCacheModule.load uses it to decide whether
	 * to fetch again.
	 */
	private boolean loaded;
	
	public boolean isLoaded() {
		return loaded;
	}
	
	public void load(List<AudioPhrase> phrases) {
		loaded = true;
		if(itemsById.size() == 0) {
			for(AudioPhrase p : phrases)
				itemsById.put(p.getPhraseId(), p);
		} else {
			// Loaded phrases come first in their given order, and existing phrases not among them
			// follow. For an id in both, the existing object wins but keeps the loaded position,
			// because putting an existing key again does not move it. Example: existing {5,7},
			// loaded [7,9] gives the order 7, 9, 5, with 7 still the existing object.
			Map<Integer, AudioPhrase> temp = new LinkedHashMap<Integer, AudioPhrase>();
			for(AudioPhrase p : phrases)
				temp.put(p.getPhraseId(), p);
			temp.putAll(itemsById);
			itemsById = temp;
		}
	}
	
	public void addItem(AudioPhrase p) {
		// A known id keeps its place and only its value changes. A new id goes to the front. The
		// phrase is added to pending either way, so the same phrase can be pending more than once.
		if(itemsById.containsKey(p.getPhraseId()))
			itemsById.put(p.getPhraseId(), p);
		else {
			// put in beginning
			LinkedHashMap<Integer, AudioPhrase> temp = new LinkedHashMap<Integer, AudioPhrase>();
			temp.put(p.getPhraseId(), p);
			temp.putAll(itemsById);
			itemsById = temp;
		}
		pendingItems.add(p);
	}

	public List<AudioPhrase> getRecentItems() {
		return getRecentItems(20);
	}

	public List<AudioPhrase> getRecentItems(int count) {
		return PhraseBuffer.firstItems(itemsById, count);
	}	
	
	/**
	 * Returns at most the last 20 pending items in insertion order, then clears the whole list, so
	 * older ones are lost. Example: with 25 pending, items 6 to 25 are returned.
	 */
	List<AudioPhrase> takePendingItems() {
		List<AudioPhrase> recentItems;
		if(pendingItems.size() > 0)
			recentItems = PhraseBuffer.lastItems(pendingItems, 20);
		else
			recentItems = new ArrayList<AudioPhrase>();
		pendingItems.clear();
		return recentItems;
	}

	private static <T> List<T> lastItems(List<T> values, int count) {
		List<T> buffer = new ArrayList<T>(20);
		
		// copy the last items
		ListIterator<T> iterator = values.listIterator(values.size());
		// Walks backwards from the end, then reverses to restore the original order.
		while(count > 0 && iterator.hasPrevious()) {
			--count;
			buffer.add(iterator.previous());
		}
		Collections.reverse(buffer);
		return buffer;
	}

	private static <T> List<T> firstItems(Map<Integer, T> values, int count) {
		List<T> buffer = new ArrayList<T>(Math.min(count, values.size()));
		for(Map.Entry<Integer, T> e : values.entrySet()) {
			// Checks count before it is decremented, so a count of 0 or less gives an empty list.
			// Example: count 2 over three entries adds two entries and then stops.
			if(count-- <= 0)
				break;
			buffer.add(e.getValue());
		}
		return buffer;
	}	
	
	public void clearPending() {
		pendingItems.clear();
	}	
	
	public void reset() {
		loaded = false;
		itemsById.clear();
		pendingItems.clear();
	}
}
