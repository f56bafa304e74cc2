/*
 * Routes phrase-list events to ListDetailsController. Edit-mode changes go to the owner's optional
 * panel listener. A selected phrase, together with its sibling phrases, is loaded into the details
 * view before the animated switch to details mode.
 */
package com.zenvitor.pb.android.ui.controllers;

import com.zenvitor.pb.android.entities.phrases.AudioPhrase;

import java.util.List;

class ListCallbackAdapter implements PhrasesListCallback {

    final ListDetailsController owner;

    ListCallbackAdapter(ListDetailsController owner) {
        this.owner = owner;
    }

    @Override
    public void onEditModeChanged(boolean active) {
        if (owner.listener != null)
            owner.listener.onVisibilityChanged(active);
    }

    @Override
    public void onPhraseSelected(AudioPhrase selected, List<AudioPhrase> phrases) {
        // The phrase is set before the mode change, so the details view already holds it when it
        // becomes visible.
        owner.details.setPhrase(selected, phrases);
        owner.setMode(ViewState.DETAILS, true);
    }
}
