/*
 * Loads user records for a PhraseRequest in the background and turns their ids into either phrases
 * or vocabulary models, chosen by the request's from position. The ids come from
 * UserRecordProvider, using the from position, the to position and the text. The matching
 * repository on the owner's service then resolves those ids. onPostExecute passes the result to
 * the listener's onUserRecordsLoaded; the result is null after a missing storage object or an
 * exception.
 */
package com.zenvitor.pb.android.servers.session;

import android.os.AsyncTask;

import com.zenvitor.android.common.entities.phrasebook.CategoryItemBase;
import com.zenvitor.android.common.entities.vocabs.IVocab;
import com.zenvitor.pb.android.entities.phrases.PhraseSpanFormatter;
import com.zenvitor.pb.android.help_classes.PhrasebookSource;
import com.zenvitor.pb.android.help_classes.phrases.PhraseRequest;
import com.zenvitor.pb.android.logging.AppLogger;
import com.zenvitor.pb.android.media2.VocabModel;
import com.zenvitor.pb.android.servers.sync.SyncListener;
import com.zenvitor.pb.android.servers.sync.SyncResult;
import com.zenvitor.pb.android.storage.PhraseRepository;
import com.zenvitor.pb.android.storage.UserRecordProvider;
import com.zenvitor.pb.android.storage.VocabRepository;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

class ItemsLoadTask extends AsyncTask<PhraseRequest, Void, SyncResult> {

	
	final SyncListener listener;
	final SessionBinder owner;
    ItemsLoadTask(SessionBinder owner, SyncListener listener) {
        this.owner = owner;
		this.listener = listener;
    }

    @Override
    protected SyncResult doInBackground(PhraseRequest... args) {
       return loadItems(args);
    }

    @Override
    protected void onPostExecute(SyncResult result) {
        deliverResult(result);
    }

    protected SyncResult loadItems(PhraseRequest... phraseRequest) {
        try {
        	// Only the first request is read.
        	PhraseRequest request = phraseRequest[0];
        	UserRecordProvider dao = owner.service.getUserRecordProvider();
        	if (dao == null)
        		return null;
            // The from position selects the record kind both in this query and in the branch
            // below.
            List<Integer> userIds = dao.getUserRecordIds(
            		request.getFromPosition(), 
            		request.getToPosition(), 
            		request.getText()
        		);
            // For a from position other than 1 or 2, the result holds only the phrasebook id, and
            // both lists stay unset.
            SyncResult result = new SyncResult();
    		result.phrasebookId = request.getPhraseBook().getId();
            // 1 loads phrases, 2 loads vocabulary items
            if (request.getFromPosition() == 1) {
            	PhraseRepository phraseDao = owner.service.getPhraseRepository();
	        	if (phraseDao == null)
	        		return null;
            	List<CategoryItemBase> entities = new ArrayList<CategoryItemBase>();
            	Set<Integer> fetchedPhrases = new HashSet<Integer>(); 
            	// HashSet.add returns false for an id already seen, so duplicate phrase ids are
            	// dropped, the first occurrence wins and order is kept: ids 5, 7, 5 give phrases 5
            	// and 7.
            	for (PhraseSpanFormatter phrase : phraseDao.getPhrasesByIds(userIds, request.getKeywords()))
            		if (fetchedPhrases.add(phrase.getPhraseId()))
            			entities.add(phrase);
            	result.categoryItems = entities;
            } else if (request.getFromPosition() == 2) {
            	VocabRepository vocabDao = owner.service.getVocabRepository();
	        	if (vocabDao == null)
	        		return null;
            	List<IVocab> entities = vocabDao.getVocabsByIds(userIds); 
            	List<VocabModel> postEntities = new ArrayList<VocabModel>(entities.size());
            	for(IVocab vocab: entities) {
            		// Each model gets PhrasebookSource.INSTANCE as its audio host. Empty models
            		// are skipped, and the kept ones are tied to the request's phrase book.
            		VocabModel vocabModel = new VocabModel(vocab).setAudioHost(PhrasebookSource.INSTANCE);
            		if (!vocabModel.isEmpty()) {
            			vocabModel.setPhraseBook(request.getPhraseBook());
            			postEntities.add(vocabModel);
            		}
            	}
            		
            	result.vocabs = postEntities;
            }
            
            return result;
        } catch (Exception ex) {
            AppLogger.logException(ex);
            return null;
        }
    }

    protected void deliverResult(SyncResult result) {
        // Calls AsyncTask's onPostExecute directly, because the override above would loop back
        // here.
        super.onPostExecute(result);

        if (listener != null) {
            listener.onUserRecordsLoaded(result);
        }
    }
}
