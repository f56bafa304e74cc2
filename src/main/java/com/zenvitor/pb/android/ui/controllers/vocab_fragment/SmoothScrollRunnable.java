/*
 * Posted 50 ms after a row expands; it jumps the list to that row, then asks for a smooth scroll
 * to the same position.
 */
package com.zenvitor.pb.android.ui.controllers.vocab_fragment;

class SmoothScrollRunnable implements Runnable {

    final AdapterStateListener parent;
    final int position;

    SmoothScrollRunnable(AdapterStateListener parent, int position) {
        this.parent = parent;
        this.position = position;
    }

    @Override
    public void run() {
        parent.adapter.listView.setSelection(position);
        parent.adapter.listView.smoothScrollToPosition(position);

    }
}
