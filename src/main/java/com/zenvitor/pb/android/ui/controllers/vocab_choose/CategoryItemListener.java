/*
 * Forwards selection and expand events from leaf rows inside a category to that category's
 * VocabCategoryListener, reading the owner's listener field on each call and dropping events when
 * it is null.
 */
package com.zenvitor.pb.android.ui.controllers.vocab_choose;

import com.zenvitor.pb.android.media2.VocabModel;

class CategoryItemListener implements VocabSelectListener {
    final VocabCategoryView owner;

    CategoryItemListener(VocabCategoryView owner) {
        this.owner = owner;
    }

    @Override
    public void onVocabSelected(VocabModel item) {
        if (owner.listener != null) {
            owner.listener.onVocabSelected(item);
        }
    }

    @Override
    public void onExpandChanged(boolean expanded) {
        if (owner.listener != null) {
            owner.listener.onExpandChanged(expanded);
        }
    }
}
