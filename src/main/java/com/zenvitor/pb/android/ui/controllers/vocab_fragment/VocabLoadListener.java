/*
 * Receives the vocab models of one list and filters them against the phrasebook's primary language
 * and a resolved secondary language. It passes the remaining models to the list panel and then
 * hides the progress overlay.
 */
package com.zenvitor.pb.android.ui.controllers.vocab_fragment;

import com.zenvitor.android.common.models.vocabs.IModelVocab;
import com.zenvitor.android.common.serialization.models.IVocabLoadListener;
import com.zenvitor.pb.android.help_classes.LanguageResolver;
import com.zenvitor.pb.android.help_classes.PhrasebookSource;
import com.zenvitor.pb.android.media2.VocabModel;

import java.util.ArrayList;
import java.util.List;

class VocabLoadListener implements IVocabLoadListener
{
    final VocabTableListener parent;
    final String listName;

    VocabLoadListener(VocabTableListener parent, String listName) {
        this.parent = parent;
        this.listName = listName;
    }

    @Override
    public void onLoaded(List<IModelVocab> models) {
        // Ignore results for a list that is no longer selected
        if(listName.equals(parent.controller.selectedListName)) {
            // A null or empty result leaves the panel's current items in place.
            if(models != null && models.size() > 0) {
                String primaryLanguage = parent.controller.phraseBook.getMainLocale();
                String secondaryLanguage = LanguageResolver.resolve(PhrasebookSource.INSTANCE.getLanguage(), parent.controller.phraseBook);
                List<VocabModel> vocabs = new ArrayList<VocabModel>();
                for (IModelVocab item : models) {
                    // Every loaded model is expected to be a VocabModel.
                    VocabModel model = (VocabModel) item;
                    // A category stays if it is valid in either language and still has children
                    // after filtering; a leaf must be valid in both languages. Kept models receive
                    // the phrasebook, which CategoryVocabHolder later uses to filter children.
                    if (model.hasNestedItems()) {
                        if (!item.isValidWord(primaryLanguage) && !item.isValidWord(secondaryLanguage))
                            continue;
                        model.filterChildren(primaryLanguage, secondaryLanguage);
                        if (model.getChildren().size() > 0) {
                            model.setPhraseBook(parent.controller.phraseBook);
                            vocabs.add(model);
                        }
                    } else {
                        if (item.isValidWord(primaryLanguage) && item.isValidWord(secondaryLanguage)) {
                            model.setPhraseBook(parent.controller.phraseBook);
                            vocabs.add(model);
                        }
                    }
                }
                parent.controller.panel.getListPanel().setItems(vocabs);
            }
            parent.controller.setProgressVisible(false);
        }
    }
}
