package com.zenvitor.pb.android.entities.phrases;

import com.zenvitor.android.common.entities.phrasebook.IPhrasesModule;
import com.zenvitor.android.common.entities.phrasebook.Phrase;
import com.zenvitor.android.common.servers.phrasebook.PhrasebookArgs;
import com.zenvitor.pb.android.remote.files.PhrasebookLoader;
import com.zenvitor.pb.android.model.entries.PhraseEntry;
import com.zenvitor.pb.android.servers.ThreadPools;
import com.zenvitor.pb.android.servers.sync.SyncListener;
import com.zenvitor.pb.android.servers.sync.SyncResult;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PhraseCacheModule implements IPhrasesModule {

	private PhrasebookCache categoryCache;
	private CategoryIndex wordCache;
	private int flushCounter = 0;
	
	final CategoryIndex getWordCache() {
		if (wordCache == null)
			wordCache = new CategoryIndex();
		return wordCache;
	}
	
	public PhrasebookCache getCategoryCache() {
		if (categoryCache == null)
			categoryCache = new PhrasebookCache();
		return categoryCache;
	}
	
	/**
	 * Buffers are keyed by category id. A missing or unloaded buffer sets the matching load flag
	 * on args, and that flag then decides whether the loader runs.
	 */
	public void load(PhrasebookArgs args, SyncListener callback) {
		// get buffers for category words and index
		PhraseBuffer wordBuffer = getWordCache().getBuffer(args);
		ContentCache categoryBuffer = getCategoryCache().getCache(args);
		
		// if a buffer is missing or not loaded, request its data
		if(wordBuffer == null || !wordBuffer.isLoaded()) {
			args.setWithTranslation(true);
		}
		if(categoryBuffer == null || !categoryBuffer.isLoaded()) {
			args.setWithAudio(true);
		}
		
		if(args.isWithAudio() || args.isWithTranslation()) {
			// load the missing data, then publish
			new PhrasebookLoader().loadPhrases(args, new RefreshCallback(this, wordBuffer, args, categoryBuffer, callback));
		} else {
			// return data from buffer
			publish(args, wordBuffer.getRecentItems(), categoryBuffer.getItemList(), callback);
		}
	}
	
	public void publish(PhrasebookArgs args, List<AudioPhrase> words, List<AudioPhrase> categories2, SyncListener callback) {
		if(callback != null) {
			SyncResult result = new SyncResult();
			// The loadedCount and errorCode fields carry the category and subcategory ids.
			result.loadedCount = args.getCategoryId();
			result.errorCode = args.getSubcategoryId();
			result.categoryItems = new ArrayList<>(words);
			result.extraItems = new ArrayList<>(categories2);
			callback.onSyncResult(result);
		}
	}
	
	@Override
	public boolean isStored(Phrase phrase) {
		return getCategoryCache().contains((AudioPhrase)phrase);
	}

	@Override
	public void addPhrase(Phrase p) {
		getCategoryCache().insert((AudioPhrase)p);
		countChangeAndMaybeFlush();
	}

	@Override
	public void updatePhrase(Phrase p) {
		getWordCache().addItem((AudioPhrase)p);
		countChangeAndMaybeFlush();
	}

	@Override
	public void removePhrase(Phrase p) {
		getCategoryCache().remove((AudioPhrase)p);
		countChangeAndMaybeFlush();
	}
	
	@Override
	public void savePhrase(Phrase p) {
		getCategoryCache().increment((AudioPhrase) p);
		countChangeAndMaybeFlush();
	}
	
	private void countChangeAndMaybeFlush() {
		// Every 10th change flushes the pending changes and restarts the count.
		if (++flushCounter >= 10) {
			setEnabled(false);
			flushCounter = 0;
		}
	}

	@Override
	public void setEnabled(boolean enabled) {
		/**
		 * copy references of cached dictionary
		 */
		Map<Integer, List<PhraseEntry>> categories = getCategoryCache().getChangedLists();
		Map<Integer, List<AudioPhrase>> words = getWordCache().getPendingPhrases();
		
		/**
		 * clear references if disable
		 */
		if(!enabled) {
			getCategoryCache().resetChanged();
			getWordCache().clearPending();
		} else {
			// Enabling drops all cached content, so the next load fetches it again.
			getCategoryCache().clearAll();
			getWordCache().resetAll();
		}
		
		/**
		 * save state
		 */		
		if(categories.size() > 0 || words.size() > 0) {
			FlushTask ft = new FlushTask(this, words, categories);
			ThreadPools.workerPool.execute(ft);
		}
	}

}
