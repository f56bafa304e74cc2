/*
 * Adapter for sync callbacks: every method has an empty default, so subclasses override only the
 * results they handle; phrasebooks and vocab lists arrive as plain collections, the rest wrapped
 * in SyncResult.
 */
package com.zenvitor.pb.android.servers.sync;

import com.zenvitor.android.common.entities.phrasebook.IPhraseBook;
import com.zenvitor.android.common.entities.vocabs.VocabList;

import java.util.Collection;
import java.util.List;

public abstract class SyncListener {
	public void onPhrasebooksLoaded(String languageId, Collection<IPhraseBook> l) {}
	public void onCategoriesLoaded(SyncResult result) {}
	public void onVocabListsLoaded(List<VocabList> result) {}
	public void onSyncResult(SyncResult result) {}
	public void onCategoryItemsLoaded(SyncResult result) {}
	public void onPhrasesLoaded(SyncResult result) {}
	public void onUserRecordsLoaded(SyncResult result) {}
	public void onVocabItemsLoaded(SyncResult result) {}
}
