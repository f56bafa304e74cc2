/*
 * Handles events from the category rows of AdapterVocabs. An expanded category is scrolled to
 * after a 50 ms delay. A chosen vocab goes to the adapter's VocabChoiceListener when one is set.
 * An expand notification is sent to every bound row and deselects every word-level entry.
 */
package com.zenvitor.pb.android.ui.controllers.vocab_choose;

import com.zenvitor.pb.android.media2.VocabModel;

import java.util.Map;

class AdapterRowListener implements VocabCategoryListener {
    final AdapterVocabs adapter;

    AdapterRowListener(AdapterVocabs adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onCategoryToggled(boolean isExpanded, int position) {
        // Collapsing a category needs no scroll.
        if (!isExpanded)
            return;

        // ScrollToRowTask runs on the list's queue 50 ms later, after this toggle callback has
        // returned.
        adapter.listView.postDelayed(new ScrollToRowTask(this, position), 50);
    }

    @Override
    public void onVocabSelected(VocabModel vocab) {
        if (adapter.listener != null)
            adapter.listener.onVocabChosen(vocab);
    }

    /**
     * Only an expanding change is acted on and false is ignored, unlike AdapterSelectionListener,
     * which handles both values.
     */
    @Override
    public void onExpandChanged(boolean value) {
        //Если раскрывается
        if (value) {
            // Notifies every bound row, then clears the selection of the words.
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
}
