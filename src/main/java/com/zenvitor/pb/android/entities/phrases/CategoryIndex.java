/*
 * Keeps one PhraseBuffer per phrasebook id and sends phrases to the right one. mergeBuffer and
 * addItem create and register a buffer when none exists. mergeBuffer fills it from the phrase
 * items of a sync result, and addItem adds a single phrase. getPendingPhrases drains the pending
 * list of every buffer. resetAll and clearPending pass the same call to every buffer, and the
 * buffers stay in the map.
 */
package com.zenvitor.pb.android.entities.phrases;

import com.zenvitor.android.common.entities.phrasebook.CategoryItemBase;
import com.zenvitor.android.common.entities.phrasebook.CategoryItemBase.ECategoryItemType;
import com.zenvitor.android.common.servers.phrasebook.PhrasebookArgs;
import com.zenvitor.pb.android.servers.sync.SyncResult;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Buffers are keyed by phrase book id: the phrasebook id from args, or the phrase's phrasebook id
 * for single phrases.
 */
public class CategoryIndex {
	/**
	 * A HashMap, so getPendingPhrases visits phrasebooks in no set order.
	 */
	private Map<Integer, PhraseBuffer> buffersByPhraseBook = new HashMap<Integer, PhraseBuffer>();

	public PhraseBuffer getBuffer(PhrasebookArgs args) {
		// Returns null when this phrasebook was never buffered.
		return buffersByPhraseBook.get(args.getPhrasebookId());
	}
	
	/**
	 * A non-null buffer is loaded in place and is not put into the map again, so callers pass the
	 * one getBuffer returned for the same args.
	 */
	public PhraseBuffer mergeBuffer(PhraseBuffer phraseBuffer, PhrasebookArgs args, SyncResult result) {
		if(phraseBuffer == null) {
			phraseBuffer = new PhraseBuffer();
			buffersByPhraseBook.put(args.getPhrasebookId(), phraseBuffer);
		}
		
		phraseBuffer.load(toPhraseItems(result.categoryItems));
		return phraseBuffer;
	}
	
	public void addItem(AudioPhrase p) {
		PhraseBuffer buffer = buffersByPhraseBook.get(p.getPhraseBookId());
		if(buffer == null) {
			buffer = new PhraseBuffer();
			buffersByPhraseBook.put(p.getPhraseBookId(), buffer);
		}
		
		buffer.addItem(p);
	}	
	
	/**
	 * Only items of type PHRASE are kept, cast to AudioPhrase, in their original order. Other item
	 * types are dropped.
	 */
	private List<AudioPhrase> toPhraseItems(Collection<CategoryItemBase> categoryItems) {
		List<AudioPhrase> list = new ArrayList<AudioPhrase>(categoryItems.size());
		for(CategoryItemBase item : categoryItems)
			if(item.getItemType() == ECategoryItemType.PHRASE)
				list.add((AudioPhrase)item);
		return list;
	}

	/**
	 * Each takePendingItems call also empties that buffer's pending list, so a second call with no
	 * addItem in between returns an empty map. Phrasebooks with nothing pending get no entry.
	 */
	public Map<Integer, List<AudioPhrase>> getPendingPhrases() {
		Map<Integer, List<AudioPhrase>> result = new HashMap<Integer, List<AudioPhrase>>();
		for(Map.Entry<Integer, PhraseBuffer> e : buffersByPhraseBook.entrySet()) {
			List<AudioPhrase> items = e.getValue().takePendingItems();
			if(items.size() > 0)
				result.put(e.getKey(), items);
		}
		return result;
	}
	
	/**
	 * Drops the loaded phrases and the loaded flag, so PhraseCacheModule.load fetches them again.
	 * clearPending below keeps the loaded phrases.
	 */
	public void resetAll() {
		for(Map.Entry<Integer, PhraseBuffer> e : buffersByPhraseBook.entrySet())
			e.getValue().reset();
	}

	public void clearPending() {
		for(Map.Entry<Integer, PhraseBuffer> e : buffersByPhraseBook.entrySet())
			e.getValue().clearPending();
	}
}
