/*
 * Copies the records list's scroll state into the controller, whose isScrolling check blocks swipe
 * navigation while the list moves. Per-frame scroll positions are ignored.
 */
package com.zenvitor.pb.android.ui.controllers.vocab_fragment;

import android.widget.AbsListView;

class RecordsScrollStateListener implements AbsListView.OnScrollListener
{
	final VocabController owner;

	RecordsScrollStateListener(VocabController owner) {
		this.owner = owner;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		owner.scrollState = scrollState;
	}

	@Override
	public void onScroll(AbsListView absListView, int i, int i2, int i3) {

	}
}
