/*
 * When the list panel reports a vocab, the details panel is filled with it and the current list
 * first, then shown by an animated switch to DETAILS.
 */
package com.zenvitor.pb.android.ui.controllers.vocab_fragment;

import com.zenvitor.pb.android.media2.VocabModel;

import java.util.List;

class VocabItemSelectListener implements VocabChangeListener {

    final VocabPanelController panel;

    VocabItemSelectListener(VocabPanelController panel) {
        this.panel = panel;
    }

    @Override
    public void onVocabChanged(VocabModel selected, List<VocabModel> current) {
        panel.detailsPanel.showVocab(selected, current);
        panel.setState(PanelState.DETAILS, true);
    }
}
