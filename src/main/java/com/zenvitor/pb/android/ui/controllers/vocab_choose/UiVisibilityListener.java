/*
 * Hides the pinned category header container, keeping its layout space, whenever the list's system
 * UI visibility changes.
 */
package com.zenvitor.pb.android.ui.controllers.vocab_choose;

import android.view.View;

class UiVisibilityListener implements View.OnSystemUiVisibilityChangeListener {
    final AdapterVocabs adapter;

    UiVisibilityListener(AdapterVocabs adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onSystemUiVisibilityChange(int visibility) {
        adapter.headerContainer.setVisibility(View.INVISIBLE);
    }
}
