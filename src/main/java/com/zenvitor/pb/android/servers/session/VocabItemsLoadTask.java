/*
 * Runs the vocabulary search on a background thread and returns the models on the main thread
 * through the listener's onVocabItemsLoaded. doInBackground calls loadVocabItems, and
 * onPostExecute calls deliverResult. A missing repository, an empty argument array or any
 * exception produces null, which is still delivered when a listener is set.
 */
package com.zenvitor.pb.android.servers.session;

import android.os.AsyncTask;

import com.zenvitor.android.common.entities.vocabs.IVocab;
import com.zenvitor.android.common.servers.phrasebook.PhrasebookArgs;
import com.zenvitor.pb.android.help_classes.PhrasebookSource;
import com.zenvitor.pb.android.logging.AppLogger;
import com.zenvitor.pb.android.media2.VocabModel;
import com.zenvitor.pb.android.servers.sync.SyncListener;
import com.zenvitor.pb.android.servers.sync.SyncResult;
import com.zenvitor.pb.android.storage.VocabRepository;

import java.util.ArrayList;
import java.util.List;

/**
 * Searches vocab by key and languages and wraps hits as VocabModels tied to the request's phrase book.
 */
class VocabItemsLoadTask extends AsyncTask<PhrasebookArgs, Void, SyncResult> {

	final SyncListener listener;
	final SessionBinder owner;
    VocabItemsLoadTask(SessionBinder owner, SyncListener listener) {
        this.owner = owner;
		this.listener = listener;
    }

    @Override
    protected SyncResult doInBackground(PhrasebookArgs... args) {
       return loadVocabItems(args);
    }

    @Override
    protected void onPostExecute(SyncResult result) {
        deliverResult(result);
    }

    protected SyncResult loadVocabItems(PhrasebookArgs... phraseBookRequest) {
    	// The repository lookup happens before the try, so an exception thrown by
    	// getVocabRepository is not caught by this method.
    	VocabRepository vocabDao = owner.service.getVocabRepository();
    	if (vocabDao == null)
    		return null;
    	
        try {
        	PhrasebookArgs request = phraseBookRequest[0];
        	List<IVocab> entities = vocabDao.searchVocabs(request.getKey(), request.getLanguages());
        	// Sized to the hit count, which is the upper bound because empty models are skipped.
        	List<VocabModel> postEntities = new ArrayList<VocabModel>(entities.size());
        	for(IVocab vocab: entities) {
        		VocabModel vocabModel = new VocabModel(vocab).setAudioHost(PhrasebookSource.INSTANCE);
        		if (!vocabModel.isEmpty()) {
        			vocabModel.setPhraseBook(request.getPhraseBook());
        			postEntities.add(vocabModel);
        		}
        	}
        		
        	SyncResult result = new SyncResult();
    		// The phrasebook id and, in message, the key are echoed for matching the response.
    		result.phrasebookId = request.getPhrasebookId();
    		result.message = request.getKey();
    		// vocabs may be empty when nothing matched, but on this path it is never null.
    		result.vocabs = postEntities;

            return result;
        } catch (Exception ex) {
            AppLogger.logException(ex);
            return null;
        }
    }

    protected void deliverResult(SyncResult result) {
        // Goes to AsyncTask's onPostExecute, not the override, which would call back here.
        super.onPostExecute(result);
        if (listener != null) 
            listener.onVocabItemsLoaded(result);
    }
}
