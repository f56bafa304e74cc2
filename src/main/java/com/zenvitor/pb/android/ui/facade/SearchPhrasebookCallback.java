package com.zenvitor.pb.android.ui.facade;

import com.zenvitor.android.common.entities.phrasebook.EPhraseBookState;
import com.zenvitor.android.common.entities.phrasebook.IPhraseBook;
import com.zenvitor.android.common.help_classes.StringHelper;
import com.zenvitor.pb.android.authorize.AppSession;
import com.zenvitor.pb.android.servers.sync.SyncListener;
import com.zenvitor.pb.android.servers.sync.SyncResult;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Sync callback for SearchFragment; it writes the phrasebook and results straight into the owner's
 * fields.
 */
class SearchPhrasebookCallback extends SyncListener{
    final SearchFragment owner;

    SearchPhrasebookCallback(SearchFragment owner){
        this.owner = owner;
    }

    // Takes the profile's phrasebook, provided it allows vocab viewing and is available
    @Override
    public void onPhrasebooksLoaded(String pMainLanguage, Collection<IPhraseBook> pBooks) {
        if (pBooks == null)
            return;
        boolean sIsMockEnabled = AppSession.isMockEnabled();
        List<IPhraseBook> sPhraseBooks = new ArrayList<>();
        IPhraseBook sLastPhraseBook = null;
        for (IPhraseBook pb : pBooks) {
            // Books without bit 1 in their flags are skipped.
            if ((pb.getData().getType() & 1) != 1)
                continue;
            // ADMIN_ONLY books count only when mock mode is enabled.
            if (pb.getState() == EPhraseBookState.ON
                    || (pb.getState() == EPhraseBookState.ADMIN_ONLY && sIsMockEnabled)) {
                sPhraseBooks.add(pb);
                // Stops at the book whose id matches the profile id; the list built so far is not
                // used beyond this.
                if (pb.getId() == AppSession.getAppCore().getFullPbId()) {
                    sLastPhraseBook = pb;
                    break;
                }
            }
        }
        if (sLastPhraseBook != null) {
            owner.phrasebook = sLastPhraseBook;
            owner.updateSearchHeader();
        }
    }

    // Shows results only when they belong to the current phrasebook and the pending search text
    @Override
    public void onVocabItemsLoaded(SyncResult pResult) {
        // Stale or unrelated results are dropped: the phrasebook id must equal phrasebookId and the
        // message must equal the pending search text.
        if(pResult == null || !pResult.hasVocabs() || owner.phrasebook == null || owner.phrasebook.getId() != pResult.phrasebookId || StringHelper.isEmpty(owner.searchText) || pResult.message.compareTo(owner.searchText) != 0)
            return;

        // Clearing the text makes any later duplicate result for the same search be ignored.
        owner.searchText = "";
        owner.searchListController.getListPanel().setSearchResults(pResult.vocabs);
    }

}
