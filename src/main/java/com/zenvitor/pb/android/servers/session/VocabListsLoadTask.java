/*
 * Fetches all vocabulary lists off the main thread from the repository passed in at construction,
 * and gives them to the listener's onVocabListsLoaded. Unlike the other load tasks, it does not go
 * through the owner's service for storage.
 */
package com.zenvitor.pb.android.servers.session;

import android.os.AsyncTask;

import com.zenvitor.android.common.entities.vocabs.VocabList;
import com.zenvitor.pb.android.logging.AppLogger;
import com.zenvitor.pb.android.servers.sync.SyncListener;
import com.zenvitor.pb.android.storage.VocabRepository;

import java.util.ArrayList;
import java.util.List;

class VocabListsLoadTask extends AsyncTask<Void, Void, List<VocabList>> {

	final SyncListener listener;
	final SessionBinder owner;
	final VocabRepository dao;
    VocabListsLoadTask(SessionBinder owner, VocabRepository vocabDAO, SyncListener listener) {
       this.owner = owner;
       this.dao = vocabDAO;
	   this.listener = listener;
    }

    @Override
    protected List<VocabList> doInBackground(Void... args) {
        return loadVocabLists(args);
    }

    @Override
    protected void onPostExecute(List<VocabList> vocabLists) {
        deliverResult(vocabLists);
    }

    protected List<VocabList> loadVocabLists(Void... args) {
        List<VocabList> vocabLists = null;
        try {
            vocabLists = dao.getAllVocabLists();
        } catch (Exception ex) {
            AppLogger.logException(ex);
            // On an exception the listener gets an empty list instead of null. On success it gets
            // whatever the repository returned.
            vocabLists = new ArrayList<VocabList>();
        }
        return vocabLists;
    }

    protected void deliverResult(List<VocabList> vocabLists) {
        // AsyncTask's own onPostExecute, bypassing the override above.
        super.onPostExecute(vocabLists);
        if (listener != null)
            listener.onVocabListsLoaded(vocabLists);
    }
}
