/*
 * Adds server search results to the controller's user records list, but only when they match the
 * phrase still on screen.
 */
package com.zenvitor.pb.android.ui.controllers;

import com.zenvitor.pb.android.help_classes.phrases.PhraseRequestListener;
import com.zenvitor.pb.android.help_classes.phrases.PhraseResult;

class SearchResultListener extends PhraseRequestListener {
	final PhraseViewController owner;
	SearchResultListener(PhraseViewController owner) {
		this.owner = owner;
	}
	@Override
	public void onResult(PhraseResult result) {
		super.onResult(result);
		if (owner.phrase == null || result == null)
			return;
		
		// The result label must equal the current phrase's meaning, so results for a phrase the
		// user has left are dropped; null or empty entry lists add nothing.
		if (owner.phrase.getMeaning().equals(result.label) && result.entries != null && result.entries.size() > 0)
			owner.userRecordsAdapter.addItems(result.entries);
		
	}
}
