/*
 * Copies the list's scroll state into the controller's scrollState field; per-position scroll
 * updates are ignored.
 */
package com.zenvitor.pb.android.ui.controllers;

import android.widget.AbsListView;

class ListScrollListener implements AbsListView.OnScrollListener {
	final PhraseViewController owner;
	
	ListScrollListener(PhraseViewController owner) {
		this.owner = owner;
	}
	
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		owner.scrollState = scrollState;
	}
	
	/**
	 * Left empty; only state changes are tracked.
	 */
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}
}
