/*
 * Searches phrases by the request's key and languages in the background, and gives each phrase a
 * map from text to vocabulary search hits for the same key. doInBackground runs loadCategoryItems.
 * onPostExecute runs deliverResult, which clears the VocabMaskRegistry cache when items came back
 * and then reports through onPhrasesLoaded. A missing repository or any exception yields null,
 * which the listener still receives.
 */
package com.zenvitor.pb.android.servers.session;

import android.os.AsyncTask;

import com.zenvitor.android.common.entities.phrasebook.CategoryItemBase;
import com.zenvitor.android.common.servers.phrasebook.PhrasebookArgs;
import com.zenvitor.pb.android.entities.phrases.PhraseSpanFormatter;
import com.zenvitor.pb.android.logging.AppLogger;
import com.zenvitor.pb.android.phrasebook.VocabItemInfo;
import com.zenvitor.pb.android.phrasebook.VocabMaskRegistry;
import com.zenvitor.pb.android.servers.sync.SyncListener;
import com.zenvitor.pb.android.servers.sync.SyncResult;
import com.zenvitor.pb.android.storage.PhraseRepository;
import com.zenvitor.pb.android.storage.VocabRepository;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class CategoryItemsLoadTask extends AsyncTask<PhrasebookArgs, Void, SyncResult> {

	final SyncListener listener;
	final SessionBinder owner;
    CategoryItemsLoadTask(SessionBinder owner, SyncListener listener) {
        this.owner = owner;
		this.listener = listener;
    }

    @Override
    protected SyncResult doInBackground(PhrasebookArgs... args) {
       return loadCategoryItems(args);
    }

    @Override
    protected void onPostExecute(SyncResult result) {
        deliverResult(result);
    }

    protected SyncResult loadCategoryItems(PhrasebookArgs... phraseBookRequest) {
    	PhraseRepository phraseDao = owner.service.getPhraseRepository();
    	VocabRepository vocabDao = owner.service.getVocabRepository();
    	if (phraseDao == null || vocabDao == null)
    		return null;
    	
        try {
        	// Only the first request is used. An empty argument array throws here, and the catch
        	// turns that into a null result.
        	PhrasebookArgs request = phraseBookRequest[0];
        	
        	List<PhraseSpanFormatter> items = phraseDao.getPhrases(request.getPhrasebookId(), request.getLanguages(), request.getKey());
        	List<CategoryItemBase> postEntities = new ArrayList<CategoryItemBase>();
        	// The vocabulary search runs only when there is at least one phrase to attach it to.
        	// Otherwise categoryItems is an empty list.
        	if (items.size() > 0) {
        		List<VocabItemInfo> vocabItems = vocabDao.searchVocabFtsEntries(request.getKey(), request.getLanguages());
        		Map<String, VocabItemInfo> phrMap = new HashMap<String, VocabItemInfo>();
        		for(VocabItemInfo phr : vocabItems) {
        			// When several hits share the same text, the first one in search order is
        			// kept.
        			if (!phrMap.containsKey(phr.getText()))
        				phrMap.put(phr.getText(), phr);
        		}
        		for(PhraseSpanFormatter item : items) {
        			// Every phrase gets the same map instance.
        			item.setVocabMap(phrMap);
        			postEntities.add(item);
        		}
        	}
        	
        	SyncResult result = new SyncResult();
    		result.phrasebookId = request.getPhrasebookId();
    		// message carries the search key back so the listener can match the response to its
    		// query.
    		result.message = request.getKey();
    		result.categoryItems = postEntities;

            return result;
        } catch (Exception ex) {
            AppLogger.logException(ex);
            return null;
        }
    }

    protected void deliverResult(SyncResult result) {
        super.onPostExecute(result);

        if (listener != null) {
        	// The cache is cleared before the listener sees the new phrases. A null result, or one
        	// without items, leaves the cache as it is.
        	if (result != null && result.hasCategoryItems())
        		VocabMaskRegistry.clearCache();
        	
            listener.onPhrasesLoaded(result);
        }
    }
}
