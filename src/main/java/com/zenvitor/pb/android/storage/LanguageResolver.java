package com.zenvitor.pb.android.storage;

import android.os.AsyncTask;

import com.zenvitor.android.common.servers.phrasebook.PhrasebookArgs;
import com.zenvitor.pb.android.servers.sync.SyncListener;
import com.zenvitor.pb.android.servers.sync.SyncResult;

/**
 * Works out, off the main thread, which language a phrasebook is shown in.
 */
public class LanguageResolver {

	/**
	 * The task takes the args (the requested language, plus the phrasebook) and hands the
	 * chosen language to onSyncResult in the result's message.
	 */
	public AsyncTask<PhrasebookArgs, Void, SyncResult> createTask(SyncListener listener) {
		// A new task on each call, since an AsyncTask can be executed only once.
		return new LanguageResolveTask(listener);
	}
}
