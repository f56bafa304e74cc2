/*
 * Resets the owner's list view to the top; the controller posts it shortly after replacing the
 * list's items.
 */
package com.zenvitor.pb.android.ui.controllers.vocab_fragment;

class ScrollToTopRunnable implements Runnable {

	final private VocabListPanelController owner;

	ScrollToTopRunnable(VocabListPanelController owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		// Moving to offset 1 first makes the final move to 0 a real change, even when the list
		// already sits at 0.
		owner.listView.scrollTo(0, 1);
		owner.listView.scrollTo(0, 0);
	}

}
