package com.zenvitor.pb.android.entities.phrases;

import com.zenvitor.android.common.servers.phrasebook.PhrasebookArgs;
import com.zenvitor.pb.android.servers.sync.SyncListener;
import com.zenvitor.pb.android.servers.sync.SyncResult;

class RefreshCallback extends SyncListener {
	final PhraseCacheModule owner;
	final PhrasebookArgs args;
	final PhraseBuffer wordBuffer;
	final ContentCache categoryBuffer;
	final SyncListener callback;

	RefreshCallback(PhraseCacheModule owner, PhraseBuffer wordBuffer, PhrasebookArgs args, ContentCache categoryBuffer, SyncListener callback) {
		this.owner = owner;
		this.wordBuffer = wordBuffer;
		this.args = args;
		this.categoryBuffer = categoryBuffer;
		this.callback = callback;
	}

	@Override
	public void onSyncResult(SyncResult result) {
		// The callback reads args flags after loading, so it merges only the data that load asked
		// for.
		super.onCategoryItemsLoaded(result);
		// A null buffer is created here when translation was requested. A null buffer whose flag
		// is false makes publish fail.
		PhraseBuffer wrdBuf = args.isWithTranslation() ? owner.getWordCache().mergeBuffer(wordBuffer, args, result) : wordBuffer;
		ContentCache catBuf = args.isWithAudio() ? owner.getCategoryCache().getOrCreateCache(categoryBuffer, args, result) : categoryBuffer;
		
		owner.publish(args, wrdBuf.getRecentItems(), catBuf.getItemList(), callback);
	}
}
