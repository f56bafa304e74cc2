/*
 * Posted by AdapterRowListener to bring a newly expanded category into view: it first jumps the
 * selection to the position, then asks for a smooth scroll to it.
 */
package com.zenvitor.pb.android.ui.controllers.vocab_choose;

class ScrollToRowTask implements Runnable {
    final AdapterRowListener rowListener;
    final int position;

    ScrollToRowTask(AdapterRowListener rowListener, int position) {
        this.rowListener = rowListener;
        this.position = position;
    }

    @Override
    public void run() {
        rowListener.adapter.listView.setSelection(position);
        rowListener.adapter.listView.smoothScrollToPosition(position);
    }
}
