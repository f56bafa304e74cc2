/*
 * Jumps the adapter's list view to a stored position; any exception from setSelection is logged
 * and swallowed, so it never reaches the posting thread.
 */
package com.zenvitor.pb.android.ui.controllers.vocab_fragment;

import com.zenvitor.pb.android.logging.AppLogger;

class SetSelectionRunnable implements Runnable {

    final AdapterVocabsF adapter;
    final int position;

    SetSelectionRunnable(AdapterVocabsF adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void run() {
        try {
            this.adapter.listView.setSelection(position);
        } catch (Exception e) {
            AppLogger.logException(e);
        }
    }
}
