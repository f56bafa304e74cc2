/*
 * Handles events from the word rows of AdapterVocabs. A selected vocab goes to the adapter's
 * VocabChoiceListener when one is set. Any expand change, true or false, is sent to every bound
 * row before each word-level entry is deselected.
 */
package com.zenvitor.pb.android.ui.controllers.vocab_choose;

import com.zenvitor.pb.android.media2.VocabModel;

import java.util.Map;

class AdapterSelectionListener implements VocabSelectListener {
    final AdapterVocabs adapter;

    AdapterSelectionListener(AdapterVocabs adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onVocabSelected(VocabModel vocab) {
        if (adapter.listener != null)
            adapter.listener.onVocabChosen(vocab);
    }

    @Override
    public void onExpandChanged(boolean value) {
        // expandedRows holds every row that getView has bound, keyed by position, not only the
        // expanded ones.
        for (Map.Entry<Integer, VocabRow> item : adapter.expandedRows.entrySet()) {
            ((VocabRow) item.getValue()).onParentExpandChanged(value);
        }

        for (VocabModel entry : adapter.items) {
            // Open categories keep their state; only the words are closed.
            if (entry.hasNestedItems()) {
                for (VocabModel child : entry.getChildren())
                    child.setSelected(false);
            } else {
                entry.setSelected(false);
            }
        }
    }
}
