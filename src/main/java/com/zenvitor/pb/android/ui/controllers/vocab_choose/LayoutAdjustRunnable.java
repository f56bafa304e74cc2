/*
 * Runs after a global layout pass: pins the list height to at least minListHeight, or else to its
 * measured height, refreshes the adapter, and unregisters the owning VocabListView as layout
 * listener.
 */
package com.zenvitor.pb.android.ui.controllers.vocab_choose;

import android.view.ViewGroup;

class LayoutAdjustRunnable implements Runnable {
    final VocabListView owner;

    LayoutAdjustRunnable(VocabListView owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        ViewGroup.LayoutParams lvp = owner.listView.getLayoutParams();
        if (owner.listView.getHeight() < VocabListView.minListHeight) {
            lvp.height = VocabListView.minListHeight;
            owner.listView.requestLayout();
        } else if (lvp.height != owner.listView.getHeight()) {
            lvp.height = owner.listView.getHeight();
            owner.listView.requestLayout();
        }
        owner.adapter.notifyDataSetChanged();
        owner.listView.getViewTreeObserver().removeOnGlobalLayoutListener(owner);
    }
}
