/*
 * Loads a phrasebook's categories and phrases off the main thread, groups each phrase under the
 * category whose sort key divided by 10000 matches its own, and hands the result to a SyncListener
 * on the main thread. doInBackground calls loadCategories, which reaches storage through the
 * owner's service. onPostExecute calls deliverResult, which chooses the listener callback from the
 * request's category id. A missing provider or repository, or any storage exception, produces a
 * null result, and that null is still delivered.
 */
package com.zenvitor.pb.android.servers.session;

import android.os.AsyncTask;
import android.util.SparseArray;

import com.zenvitor.android.common.entities.phrasebook.CategoryItemBase;
import com.zenvitor.android.common.entities.phrasebook.ICategory;
import com.zenvitor.android.common.servers.phrasebook.PhrasebookArgs;
import com.zenvitor.pb.android.entities.phrases.MutableCategory;
import com.zenvitor.pb.android.entities.phrases.PhraseSpanFormatter;
import com.zenvitor.pb.android.logging.AppLogger;
import com.zenvitor.pb.android.servers.sync.SyncListener;
import com.zenvitor.pb.android.servers.sync.SyncResult;
import com.zenvitor.pb.android.storage.CategoryProvider;
import com.zenvitor.pb.android.storage.PhraseRepository;

import java.util.ArrayList;
import java.util.List;

class CategoriesLoadTask extends AsyncTask<PhrasebookArgs, Void, SyncResult> {

	final SyncListener listener;
	final PhrasebookArgs args;
	final SessionBinder owner;
    CategoriesLoadTask(SessionBinder owner, PhrasebookArgs args, SyncListener listener) {
        this.owner = owner;
        this.args = args;
		this.listener = listener;
    }

    @Override
    protected SyncResult doInBackground(PhrasebookArgs... args) {
       return loadCategories(args);
    }

    @Override
    protected void onPostExecute(SyncResult result) {
        deliverResult(result);
    }

    /**
     * Reads the request from the args field set in the constructor rather than from its
     * parameters. Returns null if either storage object is unavailable or if any exception is
     * thrown.
     */
    protected SyncResult loadCategories(PhrasebookArgs... phrasebookArgs) {
        try {
        	CategoryProvider categoryDao = owner.service.getCategoryProvider();
        	PhraseRepository phraseDao = owner.service.getPhraseRepository();
        	if (categoryDao == null || phraseDao == null)
        		return null;
        	
        	// load categories
        		List<MutableCategory> entities = categoryDao.getCategories(args.getPhrasebookId(), args.getCategoryId(), args.getLanguage());	
        	
        	// load phrases
        		List<PhraseSpanFormatter> phrases = phraseDao.getPhrasesByKeys(args.getPhrasebookId(), args.getCategoryId(), args.getLanguages());
        	
        	List<CategoryItemBase> postEntities = new ArrayList<CategoryItemBase>();
        	
        	// register categories, keyed by value / 10000
        		SparseArray<MutableCategory> lookup = new SparseArray<MutableCategory>();
        		for(MutableCategory cat : entities) {
        			postEntities.add(cat);
        			// Integer division buckets the keys: a category with sort key 30000 goes in
        			// bucket 3, and so does a phrase with key 30517. A later category in the same
        			// bucket replaces an earlier one in the lookup, but both stay in postEntities.
        			lookup.put(cat.getSortKey()/10000, cat);
        		}
        		
        	// register phrases
        		List<PhraseSpanFormatter> noValidPhrases = new ArrayList<PhraseSpanFormatter>();
        		MutableCategory mutCat;
        		// Phrases whose bucket has no category are collected separately rather than
        		// dropped.
        		for(PhraseSpanFormatter item : phrases) {
        			if ((mutCat = lookup.get(item.getSortKey()/10000)) != null)
        				mutCat.addItem(item);
        			else
        				noValidPhrases.add(item);	
        		}
        		// Unmatched phrases go in front of all categories and keep their load order, so
        		// the item list is the loose phrases followed by the categories.
        		postEntities.addAll(0, noValidPhrases);

            SyncResult result = new SyncResult();
            // The phrasebook and category ids are echoed so the listener can tell which request
            // answered.
            result.phrasebookId = args.getPhrasebookId();
            result.categoryId = args.getCategoryId();
            result.categoryItems = postEntities;
            // A separate copy of the category list, so categories holds only categories, unlike
            // categoryItems.
            result.categories = new ArrayList<ICategory>(entities);

            return result;
        } catch (Exception ex) {
            AppLogger.logException(ex);
            return null;
        }
    }

    protected void deliverResult(SyncResult result) {
        // Calls AsyncTask's own onPostExecute, not the override above, which would call back into
        // this method.
        super.onPostExecute(result);

        // result may be null here and is passed to the listener unchanged.
        if (listener != null) {
            // A phrasebook-level load (no category) delivers the category list; a category
            // load delivers that category's items.
            if (args.getCategoryId() == 0)
                listener.onCategoriesLoaded(result);
            else
                listener.onCategoryItemsLoaded(result);
        }
    }
}
