/*
 * Hides the adapter's details panel as INVISIBLE, keeping its layout space, whenever the list sees
 * any system UI visibility change.
 */
package com.zenvitor.pb.android.ui.controllers.vocab_fragment;

import android.view.View;

class SystemUiListener implements View.OnSystemUiVisibilityChangeListener
{
    final AdapterVocabsF adapter;

    SystemUiListener(AdapterVocabsF adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onSystemUiVisibilityChange(int visibility) {
        adapter.detailsPanel.setVisibility(View.INVISIBLE);
    }
}
