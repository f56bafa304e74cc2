/*
 * Handles sync results for a VocabListController in order of use. The phrasebook list picks the
 * owner's phrasebook and triggers a reload. The vocab lists that follow are filtered, then shown
 * or held until the owner is active. User records reach the list panel only once lists are held. A
 * non-empty lists result reads owner.phraseBook, so a phrasebook must have been chosen first.
 */
package com.zenvitor.pb.android.ui.controllers.vocab_fragment;

import com.zenvitor.android.common.entities.phrasebook.EPhraseBookState;
import com.zenvitor.android.common.entities.phrasebook.IPhraseBook;
import com.zenvitor.android.common.entities.vocabs.VocabList;
import com.zenvitor.android.common.help_classes.TableListEntry;
import com.zenvitor.pb.android.authorize.AppSession;
import com.zenvitor.pb.android.help_classes.LanguageResolver;
import com.zenvitor.pb.android.help_classes.PhrasebookSource;
import com.zenvitor.pb.android.phrasebook.AvailableLangs;
import com.zenvitor.pb.android.phrasebook.ExtendedVocabList;
import com.zenvitor.pb.android.servers.sync.SyncListener;
import com.zenvitor.pb.android.servers.sync.SyncResult;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

class PhraseBookCallback extends SyncListener {

    final VocabListController owner;

    PhraseBookCallback(VocabListController owner) {
        this.owner = owner;
    }

    @Override
    public void onPhrasebooksLoaded(String language, Collection<IPhraseBook> loadedPhraseBooks) {
        // A null collection is handled the same way as finding no match: the retry button shows
        // with tag 2 and nothing reloads.
        if (loadedPhraseBooks != null) {
            boolean isMockEnabled = AppSession.isMockEnabled();
            // The first phrasebook that passes every check and whose id equals getFullPbId() wins;
            // later ones are not examined.
            for (IPhraseBook pb : loadedPhraseBooks) {
                // only phrasebooks with the lowest access bit set are taken
                if ((pb.getData().getType() & 1) == 1) {
                    EPhraseBookState s = pb.getState();
                    // Admin-only phrasebooks count only while mock mode is on. E.g. type 3 with
                    // state ON passes, while type 2 fails the bit test.
                    if (s == EPhraseBookState.ON || (s == EPhraseBookState.ADMIN_ONLY && isMockEnabled)) {
                        if (pb.getId() == AppSession.getAppCore().getFullPbId()) {
                            owner.phraseBook = pb;
                            break;
                        }
                    }
                }
            }

            if (owner.phraseBook != null) {
                owner.reload();
            } else {
                // Tag 2 marks the no-phrasebook case, distinct from tag 1 set when lists stay
                // empty.
                owner.retryButton.setTag(2);
                owner.setRetryState(false, true);
            }
        } else {
            owner.retryButton.setTag(2);
            owner.setRetryState(false, true);
        }
    }

    @Override
    public void onUserRecordsLoaded(SyncResult source) {
        super.onUserRecordsLoaded(source);

        // Nothing is done until vocab lists have arrived (pendingLists is set). It also returns
        // early when the result is null or has no vocabs.
        if (owner.pendingLists == null || source == null || !source.hasVocabs())
            return;

        TableListEntry selected = owner.vocabTable.getSelectedEntry();
        if (selected != null && selected.getValue() == null) {
            // Vocabs are pushed to the list panel only when the selected entry has no value and
            // id -11. The owner's phrasebook id must also equal source.phrasebookId.
            if (selected.getId() == -11) {
                if (owner.phraseBook != null && owner.phraseBook.getId() == source.phrasebookId) {
                    owner.panel.getListPanel().setUserRecords(source.vocabs);
                }
            }
        }
    }

    @Override
    public void onVocabListsLoaded(List<VocabList> vocabsLists) {
        super.onVocabListsLoaded(vocabsLists);
        // Progress is hidden for every outcome, before the size check.
        owner.setProgressVisible(false);

        if (vocabsLists.size() > 0) {
            owner.setRetryState(false, false);

            // A list is kept only if it is an ExtendedVocabList whose language set has both the
            // phrasebook's main locale and the resolved target language; plain VocabList entries
            // are dropped.
            List<VocabList> items = new ArrayList<>();
            String srcLang = owner.phraseBook.getMainLocale();
            String targetLang = LanguageResolver.resolve(PhrasebookSource.INSTANCE.getLanguage(), owner.phraseBook);
            for (VocabList vl : vocabsLists) {
                if (!(vl instanceof ExtendedVocabList))
                    continue;
                ExtendedVocabList evl = (ExtendedVocabList)vl;
                AvailableLangs al = evl.getLangSet();
                if (al.isLangAvailable(srcLang) && al.isLangAvailable(targetLang)) {
                    items.add(vl);
                }
            }

            // Even if filtering leaves nothing, the empty list is stored and shown; the retry path
            // below runs only when the raw result is empty.
            owner.pendingLists = items;
            if (owner.active) {
                owner.showLists(owner.pendingLists);
            } else {
                // An inactive owner gets the lists later; pendingRefresh flags that pendingLists
                // have not been shown yet.
                owner.pendingRefresh = true;
            }
        } else {
            // With requestCount below 2 the retry state is set and a new load starts. At 2 or
            // more, the button gets tag 1 and the same setRetryState call as the no-phrasebook
            // case.
            if (owner.requestCount < 2) {
                owner.setRetryState(true, false);
                owner.reload();
            } else {
                owner.retryButton.setTag(1);
                owner.setRetryState(false, true);
            }
        }
    }
}
