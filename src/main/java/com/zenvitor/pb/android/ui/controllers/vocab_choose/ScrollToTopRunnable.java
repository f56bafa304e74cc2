package com.zenvitor.pb.android.ui.controllers.vocab_choose;

class ScrollToTopRunnable implements Runnable {
    final VocabListView owner;

    ScrollToTopRunnable(VocabListView owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // Scroll away and back so the list resets to its top position
        owner.listView.scrollTo(0, 1);
        owner.listView.scrollTo(0, 0);
    }
}
