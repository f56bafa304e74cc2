/*
 * Handles the sync result of a newly set phrasebook's favorites load like any PhraseListCallback.
 * It then requests that book's data in the resolved session language and sends the result to the
 * controller's sessionCallback.
 */
package com.zenvitor.pb.android.ui.controllers;

import com.zenvitor.android.common.entities.phrasebook.IPhraseBook;
import com.zenvitor.android.common.servers.phrasebook.PhrasebookArgs;
import com.zenvitor.pb.android.help_classes.LanguageResolver;
import com.zenvitor.pb.android.servers.sync.SyncResult;
import com.zenvitor.pb.android.servers.session.SessionClient;

class PhrasebookReloadCallback extends PhraseListCallback {
	/**
	 * Captured at creation, so the follow-up request targets this book even if the controller's
	 * book has changed since.
	 */
	final IPhraseBook phraseBook;

	PhrasebookReloadCallback(PhrasebookCategoriesController phraseBookController, IPhraseBook phraseBook) {
		super(phraseBookController);
		this.phraseBook = phraseBook;
	}

	@Override
	public void onSyncResult(SyncResult syncResult) {
		super.onSyncResult(syncResult);
		SessionClient.loadPhrasebookData(new PhrasebookArgs(phraseBook.getId(),
				LanguageResolver.resolve(controller_.getSessionLanguage(), phraseBook)),
                controller_.sessionCallback);
	}
}
