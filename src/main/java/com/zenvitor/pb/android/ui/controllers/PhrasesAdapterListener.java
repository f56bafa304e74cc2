/*
 * Forwards events from the phrases adapter to the controller's PhrasesListCallback, and does so
 * only when one is set. Edit-mode changes pass straight through. A selected item is reported
 * together with the controller's selectedPhrases, the flat list of phrases built by the last load.
 */
package com.zenvitor.pb.android.ui.controllers;

import com.zenvitor.pb.android.entities.phrases.AudioPhrase;
import com.zenvitor.pb.android.ui.adapters.PhrasesEventListener;

class PhrasesAdapterListener implements PhrasesEventListener {

    final PhrasesListController controller;

    PhrasesAdapterListener(PhrasesListController controller) {
        this.controller = controller;
    }

    @Override
    public void onEditModeChanged(boolean active) {
        if (controller.listener != null)
            controller.listener.onEditModeChanged(active);
    }

    @Override
    public void onItemSelected(AudioPhrase item) {
        if (controller.listener != null) {
            // The controller's own list is passed, not a copy, so a later load that clears and
            // refills selectedPhrases changes the list the receiver holds.
            controller.listener.onPhraseSelected(item, controller.selectedPhrases);
        }
    }
}
