/*
 * Refreshes one phrasebook's favorite and recent phrases from the server in the background. Phrase
 * ids come from the local favorites and from the recent-phrase query, which is given 20. They go
 * in one request to the "phrases" path under the phrasebook URL. The returned items are matched
 * back to the local records by phrase id, and the result goes to the listener on the main thread.
 * Any failure outside the two guarded lookups yields a null result.
 */
package com.zenvitor.pb.android.remote.files;

import android.net.Uri;
import android.os.AsyncTask;

import com.zenvitor.android.common.entities.phrasebook.CategoryItemBase;
import com.zenvitor.android.common.entities.phrasebook.IPhraseId;
import com.zenvitor.android.common.servers.phrasebook.PhrasebookArgs;
import com.zenvitor.pb.android.api.request.PhraseUploadRequest;
import com.zenvitor.pb.android.api.response.CategoryListResponse;
import com.zenvitor.pb.android.authorize.AppSession;
import com.zenvitor.pb.android.storage.FavoritesProvider;
import com.zenvitor.pb.android.storage.RecentPhraseProvider;
import com.zenvitor.pb.android.model.entries.PhraseEntry;
import com.zenvitor.pb.android.entities.phrases.AudioPhrase;
import com.zenvitor.pb.android.entities.phrases.PhraseKey;
import com.zenvitor.pb.android.logging.AppLogger;
import com.zenvitor.pb.android.servers.sync.SyncListener;
import com.zenvitor.pb.android.servers.sync.SyncResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

class PhrasebookLoadTask extends AsyncTask<PhrasebookArgs, Integer, SyncResult> {
	final PhrasebookLoader owner;
	final SyncListener listener;

	PhrasebookLoadTask(PhrasebookLoader owner, SyncListener listener) {
		this.owner = owner;
		this.listener = listener;
	}

	@Override
	protected SyncResult doInBackground(PhrasebookArgs... args) {
		return loadInBackground(args);
	}

	/**
	 * Only args[0] is read; any further arguments are ignored.
	 */
	protected SyncResult loadInBackground(PhrasebookArgs... args) {
		try {
			PhrasebookArgs arg = args[0];
			SyncResult result = new SyncResult();
			// Phrasebook and category ids are echoed in the result, so the caller can match it to its
			// request.
			result.phrasebookId = arg.getPhrasebookId();
			result.categoryId = arg.getCategoryId();

			// requestedPhrases is what gets sent. The two maps keep each id's local record, so
			// server items can be tied back to it.
			List<IPhraseId> requestedPhrases = new ArrayList<>();
			Map<Integer, PhraseEntry> favoritePhraseMap = new HashMap<>();
			Map<Integer, PhraseKey> recentPhraseMap = new HashMap<>();

			//Favorites
			if (arg.isWithFavorites()) {
                // A failing favorites lookup is logged, and the task goes on with the recent
                // phrases.
                try {
                    FavoritesProvider provider = new FavoritesProvider();
                    for (PhraseEntry pe : provider.findFavorites(arg.getPhrasebookId(), AppSession.getProfileId())) {
                        requestedPhrases.add(pe);
                        favoritePhraseMap.put(pe.getPhraseId(), pe);
                    }
                } catch (Exception ex) {
                    AppLogger.logException(ex);
                }
			}

			//Recent
			if (arg.isWithRecentPhrases()) {
                try {
                    RecentPhraseProvider provider = new RecentPhraseProvider();
                    // Example: favorites {5} and recents {5, 7} give requestedPhrases [favorite 5,
                    // recent 7]. Id 5 is sent once, yet both maps hold it.
                    for (PhraseKey pe : provider.getRecentPhrases(arg.getPhrasebookId(), 20, AppSession.getProfileId())) {
                        //Фраза из избранного имеет больший приоритет, если она все-таки дублируется в избранном
                        if (!favoritePhraseMap.containsKey(pe.getPhraseId()))
                            requestedPhrases.add(pe);
                        recentPhraseMap.put(pe.getPhraseId(), pe);
                    }
                } catch (Exception ex) {
                    AppLogger.logException(ex);
                }
			}

            CategoryListResponse response;

			//Загрузка данных с сервиса
			if (requestedPhrases.size() > 0) {
				// phrasebookUrl is a static field that PhrasebookLoader.applyServerMode fills in
				// through its annotation.
				Uri.Builder uriBuilder = Uri.parse(PhrasebookLoader.phrasebookUrl).buildUpon();
				uriBuilder.appendPath("phrases");

                PhraseUploadRequest<IPhraseId> request
                        = new PhraseUploadRequest<>(uriBuilder.build().toString(),
                        requestedPhrases, arg.getLanguage(), arg.joinedLanguages(), PhrasebookLoader.getDefaultCacheTimeout());
				response = (CategoryListResponse) request.execute();
			} else {
                response = null;
			}

			//Разбираем результаты
			if (response == null) {
				// Empty lists, not null, are returned both when nothing was requested and when
				// execute returned null.
				result.favorites = new ArrayList<>();
				result.categoryItems = new ArrayList<>();
			} else {
				// The union of both maps' ids, so a phrase that is both favorite and recent is
				// handled once but can land in both lists.
				Set<Integer> resultingFavorites = new HashSet<>();
				resultingFavorites.addAll(recentPhraseMap.keySet());
				resultingFavorites.addAll(favoritePhraseMap.keySet());

                Map<Integer, CategoryItemBase> serviceResults = response.getCategories();
				List<CategoryItemBase> recentPhrases = new ArrayList<>(recentPhraseMap.size());
				List<PhraseEntry> favoritePhrases = new ArrayList<>(favoritePhraseMap.size());
				for (Integer phraseId : resultingFavorites) {
					CategoryItemBase cat = serviceResults.get(phraseId);
					// Ids with no server item, or with an item that isn't a phrase, are dropped.
					// The output lists can therefore be shorter than the request.
					if (cat != null && cat.getItemType() == CategoryItemBase.ECategoryItemType.PHRASE) {
						AudioPhrase phrase = (AudioPhrase) cat;
						if (recentPhraseMap.containsKey(phraseId)) {
							PhraseKey oldPK = recentPhraseMap.get(phraseId);
							// The local record's phrasebook and category ids replace those from
							// the server.
							phrase.setPhraseBookId(oldPK.getPhraseBookId());
							phrase.setCategoryId(oldPK.getCategoryId());
							recentPhrases.add(phrase);
						}
						if (favoritePhraseMap.containsKey(phraseId)) {
							PhraseEntry oldPK = favoritePhraseMap.get(phraseId);
							phrase.setPhraseBookId(oldPK.getPhraseBookId());
							phrase.setCategoryId(oldPK.getCategoryId());
							// For an id found in both maps, one AudioPhrase object is shared by
							// the recent list and the favorite entry. The favorite's ids, set
							// second, are the ones both see.
							oldPK.setPhrase(phrase);
							favoritePhrases.add(oldPK);
						}
					}
				}
				// Favorites go into favorites and recents into categoryItems; list order follows
				// HashSet iteration, not the request order.
				result.favorites = favoritePhrases;
				result.categoryItems = recentPhrases;
			}

			return result;
		} catch (Exception ex) {
            // A failure here, such as in the request or the parsing, sends null to the listener.
            AppLogger.logException(ex);
            return null;
		}
	}

	@Override
	protected void onPostExecute(SyncResult result) {
		onResult(result);
	}

    protected void onResult(SyncResult result) {
	    // The base onPostExecute runs first. The listener then gets the result, which may be null.
	    super.onPostExecute(result);
	    if (listener != null) {
		    listener.onSyncResult(result);
	    }
    }
}
