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

	private PhrasebookCache favoritesCache;
	private CategoryIndex recentCache;
	private int flushCounter = 0;
	
	final CategoryIndex getRecentCache() {
		if (recentCache == null)
			recentCache = new CategoryIndex();
		return recentCache;
	}
	
	public PhrasebookCache getFavoritesCache() {
		if (favoritesCache == null)
			favoritesCache = new PhrasebookCache();
		return favoritesCache;
	}
	
	/**
	 * Buffers are keyed by phrasebook id. A missing or unloaded buffer sets the matching load flag
	 * on args, and that flag then decides whether the loader runs.
	 */
	public void load(PhrasebookArgs args, SyncListener callback) {
		// get the recent and favorite buffers
		PhraseBuffer recentBuffer = getRecentCache().getBuffer(args);
		ContentCache favoritesBuffer = getFavoritesCache().getCache(args);
		
		// if a buffer is missing or not loaded, request its data
		if(recentBuffer == null || !recentBuffer.isLoaded()) {
			args.setWithRecentPhrases(true);
		}
		if(favoritesBuffer == null || !favoritesBuffer.isLoaded()) {
			args.setWithFavorites(true);
		}
		
		if(args.isWithFavorites() || args.isWithRecentPhrases()) {
			// load the missing data, then publish
			new PhrasebookLoader().loadPhrases(args, new RefreshCallback(this, recentBuffer, args, favoritesBuffer, callback));
		} else {
			// return data from buffer
			publish(args, recentBuffer.getRecentItems(), favoritesBuffer.getItemList(), callback);
		}
	}
	
	public void publish(PhrasebookArgs args, List<AudioPhrase> recentPhrases, List<AudioPhrase> favoritePhrases, SyncListener callback) {
		if(callback != null) {
			SyncResult result = new SyncResult();
			// The phrasebook and category ids of the args are echoed in the result.
			result.phrasebookId = args.getPhrasebookId();
			result.categoryId = args.getCategoryId();
			result.categoryItems = new ArrayList<>(recentPhrases);
			result.extraItems = new ArrayList<>(favoritePhrases);
			callback.onSyncResult(result);
		}
	}
	
	@Override
	public boolean isStored(Phrase phrase) {
		return getFavoritesCache().contains((AudioPhrase)phrase);
	}

	@Override
	public void addPhrase(Phrase p) {
		getFavoritesCache().insert((AudioPhrase)p);
		countChangeAndMaybeFlush();
	}

	@Override
	public void updatePhrase(Phrase p) {
		getRecentCache().addItem((AudioPhrase)p);
		countChangeAndMaybeFlush();
	}

	@Override
	public void removePhrase(Phrase p) {
		getFavoritesCache().remove((AudioPhrase)p);
		countChangeAndMaybeFlush();
	}
	
	@Override
	public void savePhrase(Phrase p) {
		getFavoritesCache().increment((AudioPhrase) p);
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
		Map<Integer, List<PhraseEntry>> favorites = getFavoritesCache().getChangedLists();
		Map<Integer, List<AudioPhrase>> recents = getRecentCache().getPendingPhrases();
		
		/**
		 * clear references if disable
		 */
		if(!enabled) {
			getFavoritesCache().resetChanged();
			getRecentCache().clearPending();
		} else {
			// Enabling drops all cached content, so the next load fetches it again.
			getFavoritesCache().clearAll();
			getRecentCache().resetAll();
		}
		
		/**
		 * save state
		 */		
		if(favorites.size() > 0 || recents.size() > 0) {
			FlushTask ft = new FlushTask(this, recents, favorites);
			ThreadPools.workerPool.execute(ft);
		}
	}

}
