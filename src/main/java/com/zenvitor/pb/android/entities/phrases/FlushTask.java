/*
 * Runnable that writes the recent-phrase map and the favorites map, as captured by
 * PhraseCacheModule.setEnabled, to storage for the current profile. An empty map is skipped.
 */
package com.zenvitor.pb.android.entities.phrases;

import com.zenvitor.pb.android.authorize.AppSession;
import com.zenvitor.pb.android.storage.FavoritesProvider;
import com.zenvitor.pb.android.storage.RecentPhraseProvider;
import com.zenvitor.pb.android.model.entries.PhraseEntry;
import com.zenvitor.pb.android.logging.AppLogger;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class FlushTask implements Runnable {
	final PhraseCacheModule owner;
	/**
	 * Raw map whose values must be List<PhraseEntry>, because run casts each one to that type.
	 */
	final Map favoritesMap;
	final Map recentMap;

	/**
	 * The arguments come as recents then favorites, which is the reverse of the field order.
	 */
	FlushTask(PhraseCacheModule owner, Map recents, Map favorites) {
		this.owner = owner;
		this.favoritesMap = favorites;
		this.recentMap = recents;
	}

	@Override
	public void run() {
		// Both writes share one try block, so an exception while saving recents skips the
		// favorites write. Every exception is logged and not rethrown.
		try {
			// write recent phrases
			if(recentMap.size() > 0) {
				RecentPhraseProvider recent = new RecentPhraseProvider();
				recent.saveRecentPhrases(recentMap, AppSession.getProfileId(), 20);
			}
			
			// replace stored favorites
			if(favoritesMap.size() > 0) {
				FavoritesProvider provider = new FavoritesProvider();
				// Favorites for the changed phrasebooks are deleted first and then saved again. The
				// result is a replace, not a merge.
				provider.deleteFavorites(favoritesMap.keySet(), AppSession.getProfileId());
				List<PhraseEntry> items = new ArrayList<PhraseEntry>();
				for(Object o : favoritesMap.values())
					items.addAll((List<PhraseEntry>)o);
				provider.saveFavorites(items);
			}
		} catch(Exception e) {
			AppLogger.logException(e);
		}
	}
}
