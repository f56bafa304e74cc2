package com.zenvitor.pb.android.entities.phrases;

import com.zenvitor.pb.android.authorize.AppSession;
import com.zenvitor.pb.android.storage.FavoritesProvider;
import com.zenvitor.pb.android.storage.RecentPhraseProvider;
import com.zenvitor.pb.android.model.entries.PhraseEntry;
import com.zenvitor.pb.android.logging.AppLogger;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Runs on the worker pool with maps that are not shared with the caches any more.
 */
class FlushTask implements Runnable {
	final PhraseCacheModule owner;
	final Map categoryMap;
	final Map wordMap;

	FlushTask(PhraseCacheModule owner, Map words, Map categories) {
		this.owner = owner;
		this.categoryMap = categories;
		this.wordMap = words;
	}

	@Override
	public void run() {
		try {
			// write words
			if(wordMap.size() > 0) {
				RecentPhraseProvider recent = new RecentPhraseProvider();
				// Keeps at most 20 recent phrases per profile.
				recent.saveRecentPhrases(wordMap, AppSession.getProfileId(), 20);
			}
			
			// replace stored categories
			if(categoryMap.size() > 0) {
				FavoritesProvider provider = new FavoritesProvider();
				// Favorites for the changed categories are deleted first and then saved again. The
				// result is a replace, not a merge.
				provider.deleteFavorites(categoryMap.keySet(), AppSession.getProfileId());
				List<PhraseEntry> items = new ArrayList<PhraseEntry>();
				for(Object o : categoryMap.values())
					items.addAll((List<PhraseEntry>)o);
				provider.saveFavorites(items);
			}
		} catch(Exception e) {
			AppLogger.logThrowable2(e);
		}
	}
}
