/*
 * SyncListener that receives the loader's result for PhraseCacheModule.load. It merges the result
 * into the recent and favorites caches only where the args asked for them, then publishes through
 * the owner to the original callback.
 */
package com.zenvitor.pb.android.entities.phrases;

import com.zenvitor.android.common.servers.phrasebook.PhrasebookArgs;
import com.zenvitor.pb.android.servers.sync.SyncListener;
import com.zenvitor.pb.android.servers.sync.SyncResult;

class RefreshCallback extends SyncListener {
	final PhraseCacheModule owner;
	final PhrasebookArgs args;
	/**
	 * Captured when load ran and may be null. It is used directly when no recent phrases were
	 * requested.
	 */
	final PhraseBuffer recentBuffer;
	final ContentCache favoritesBuffer;
	final SyncListener callback;

	RefreshCallback(PhraseCacheModule owner, PhraseBuffer recentBuffer, PhrasebookArgs args, ContentCache favoritesBuffer, SyncListener callback) {
		this.owner = owner;
		this.recentBuffer = recentBuffer;
		this.args = args;
		this.favoritesBuffer = favoritesBuffer;
		this.callback = callback;
	}

	@Override
	public void onSyncResult(SyncResult result) {
		// The base handling runs on the raw result before any cache is touched.
		super.onCategoryItemsLoaded(result);
		// A null buffer is created here when recent phrases were requested. A null buffer whose flag
		// is false makes publish fail.
		PhraseBuffer recentBuf = args.isWithRecentPhrases() ? owner.getRecentCache().mergeBuffer(recentBuffer, args, result) : recentBuffer;
		ContentCache favoritesBuf = args.isWithFavorites() ? owner.getFavoritesCache().getOrCreateCache(favoritesBuffer, args, result) : favoritesBuffer;
		
		// getRecentItems with no count returns at most the first 20 phrases.
		owner.publish(args, recentBuf.getRecentItems(), favoritesBuf.getItemList(), callback);
	}
}
