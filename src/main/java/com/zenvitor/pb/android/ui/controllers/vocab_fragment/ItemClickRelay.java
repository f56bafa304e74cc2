/*
 * Forwards a selected vocab to the adapter's item-click callback; with no callback set, the
 * selection is dropped.
 */
package com.zenvitor.pb.android.ui.controllers.vocab_fragment;

import com.zenvitor.pb.android.media2.VocabModel;

class ItemClickRelay implements VocabItemClickListener {

    final AdapterVocabsF adapter;

    ItemClickRelay(AdapterVocabsF adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onVocabSelected(VocabModel vocab) {
        if (adapter.callback != null) {
            adapter.callback.onItemClick(vocab);
        }
    }
}
