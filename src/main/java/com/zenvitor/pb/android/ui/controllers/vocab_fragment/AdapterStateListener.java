package com.zenvitor.pb.android.ui.controllers.vocab_fragment;

import com.zenvitor.pb.android.media2.VocabModel;
import com.zenvitor.pb.android.ui.controllers.vocab_choose.VocabRow;

import java.util.Map;

/**
 * Relays row events from the adapter's rows to the adapter's list view and callback.
 */
class AdapterStateListener implements VocabExpandListener {

    final AdapterVocabsF adapter;

    AdapterStateListener(AdapterVocabsF adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onExpandToggled(boolean isExpanded, int position) {
        if (isExpanded) {
            // The 50 ms delay lets the expanded row lay out before it is scrolled into view.
            adapter.listView.postDelayed(new SmoothScrollRunnable(this, position), 50);
        }
    }

    @Override
    public void onVocabSelected(VocabModel vocab) {
        // Clicks are dropped when no callback is set.
        if (adapter.callback != null)
            adapter.callback.onItemClick(vocab);
    }

    @Override
    public void onExpandChanged(boolean resetCheckbox) {
        // A false argument does nothing at all. True collapses every held row and clears the
        // selection of every word.
        if (resetCheckbox) {
            for (Map.Entry<?, ?> item : adapter.holders.entrySet()) {
                ((VocabRow) item.getValue()).onParentExpandChanged(resetCheckbox);
            }

            for (VocabModel vocab : adapter.items) {
                // Open categories keep their state; only the words are closed.
                if (vocab.hasNestedItems()) {
                    for (VocabModel child : vocab.getChildren())
                        child.setSelected(false);
                } else {
                    vocab.setSelected(false);
                }
            }
        }
    }
}
