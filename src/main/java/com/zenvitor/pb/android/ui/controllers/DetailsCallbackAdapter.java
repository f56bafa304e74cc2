/*
 * Handles the details view's back action for ListDetailsController: it passes the details view's
 * current phrase to the list first, then animates back to list mode.
 */
package com.zenvitor.pb.android.ui.controllers;

class DetailsCallbackAdapter implements ActionCallback {

    final ListDetailsController owner;

    DetailsCallbackAdapter(ListDetailsController owner) {
        this.owner = owner;
    }

    @Override
    public void onAction() {
        owner.phrasesList.updatePhrase(owner.details.getPhrase());
        owner.setMode(ViewState.LIST, true);
    }
}
