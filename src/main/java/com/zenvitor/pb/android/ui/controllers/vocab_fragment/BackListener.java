/*
 * Back from the details panel writes its vocab back into the list panel, then the list returns
 * with animation.
 */
package com.zenvitor.pb.android.ui.controllers.vocab_fragment;

class BackListener implements VocabBackListener {

    final VocabPanelController panel;

    BackListener(VocabPanelController panel) {
        this.panel = panel;
    }

    @Override
    public void onBack() {
        panel.listPanel.updateItem(panel.detailsPanel.getVocab());
        panel.setState(PanelState.LIST, true);
    }
}
