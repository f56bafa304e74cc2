/*
 * Relays a leaf selection inside a category to that category's VocabExpandListener, and does
 * nothing when the listener is null.
 */
package com.zenvitor.pb.android.ui.controllers.vocab_fragment;

import com.zenvitor.pb.android.media2.VocabModel;

class SubItemClickListener implements VocabItemClickListener
{
    final CategoryVocabHolder owner;

    SubItemClickListener(CategoryVocabHolder owner) {
        this.owner = owner;
    }

    @Override
    public void onVocabSelected(VocabModel vocabModel) {
        if(owner.listener != null)
            owner.listener.onVocabSelected(vocabModel);
    }
}
