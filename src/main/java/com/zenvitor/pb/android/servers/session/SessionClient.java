/*
 * Static entry point the rest of the app uses to reach SessionService. bind starts a binding
 * through a shared ServiceHolder, SessionConnection stores or clears the SessionBinder as the
 * service connects or disconnects, and each request method forwards to that binder. A request made
 * before the connection exists, or after it drops, does nothing and its listener is never called,
 * so start has to run before the first request.
 */
package com.zenvitor.pb.android.servers.session;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;

import com.zenvitor.android.common.entities.vocabs.IVocabList;
import com.zenvitor.android.common.models.IModelDecorator;
import com.zenvitor.android.common.models.vocabs.IModelVocab;
import com.zenvitor.android.common.serialization.models.IVocabLoadListener;
import com.zenvitor.android.common.servers.ServiceHolder;
import com.zenvitor.android.common.servers.phrasebook.PhrasebookArgs;
import com.zenvitor.pb.android.help_classes.AppHelper;
import com.zenvitor.pb.android.help_classes.phrases.PhraseRequest;
import com.zenvitor.pb.android.help_classes.phrases.PhraseRequestListener;
import com.zenvitor.pb.android.servers.sync.SyncListener;

import java.util.List;

public class SessionClient {

	/**
	 * Created with the application context when the class loads. SessionConnection also uses it,
	 * which is why it is package-private.
	 */
	static final ServiceHolder<SessionBinder> serviceHolder = new ServiceHolder<SessionBinder>(AppHelper.getContext());
	/**
	 * The same connection object is reused for every bind.
	 */
	private static ServiceConnection connection = new SessionConnection();
	
	public static void start() {
		// Binds with BIND_AUTO_CREATE and no extra flags.
		bind(0);
	}
	
	/**
	 * Synchronized so two threads cannot both see the holder unbound and bind twice.
	 */
	public synchronized static void bind(int flags) {
		// Skips binding unless the holder reports itself unbound.
		if (serviceHolder.isUnbound()) {
			Intent intent = new Intent();
			intent.setAction("BIND");
			intent.setClass(serviceHolder.getContext(), SessionService.class);
			// BIND_AUTO_CREATE creates the service if it is not running, and the caller's flags
			// are OR-ed in; bind(0) gives just BIND_AUTO_CREATE.
			serviceHolder.bindService(intent, connection, Context.BIND_AUTO_CREATE | flags);
		}
	}
	
	public static void loadPhrasebooks(String language, SyncListener listener) {
		// Like every request method here, the call is dropped unless the holder reports a live
		// connection.
		if (serviceHolder.isConnected())
			serviceHolder.getBinder().loadPhrasebooks(language, listener);
	}
	
	public static void loadVocabLists(SyncListener listener) {
		if (serviceHolder.isConnected())
			serviceHolder.getBinder().loadVocabLists(listener);
	}
	
	public static void loadVocabItems(PhrasebookArgs data, SyncListener listener) {
		if (serviceHolder.isConnected())
			serviceHolder.getBinder().loadVocabItems(data, listener);
	}
	
	public static void resolveLanguage(PhrasebookArgs data, SyncListener listener) {
		if (serviceHolder.isConnected())
			serviceHolder.getBinder().resolveLanguage(data, listener);
	}
	
	public static void syncVocabs(PhraseRequest data, PhraseRequestListener listener) {
		if (serviceHolder.isConnected())
			serviceHolder.getBinder().syncVocabs(data, listener);
	}
	
	public static void loadPhrases(PhraseRequest data, PhraseRequestListener listener) {
		if (serviceHolder.isConnected())
			serviceHolder.getBinder().loadPhrases(data, listener);
	}
	
	public static void updateProduct(PhraseRequest data, PhraseRequestListener listener) {
		if (serviceHolder.isConnected())
			serviceHolder.getBinder().updateProduct(data, listener);
	}
	
	public static void loadItems(PhraseRequest data, SyncListener listener) {
		if (serviceHolder.isConnected())
			serviceHolder.getBinder().loadItems(data, listener);
	}
	
	/**
	 * Forwards to the binder's loadCategories despite its own name.
	 */
	public static void loadPhrasebookData(PhrasebookArgs data, SyncListener listener) {
		if (serviceHolder.isConnected())
			serviceHolder.getBinder().loadCategories(data, listener);
	}
	
	public static void loadCategoryItems(PhrasebookArgs data, SyncListener listener) {
		if (serviceHolder.isConnected())
			serviceHolder.getBinder().loadCategoryItems(data, listener);
	}

	public static void loadVocabList(String listId, IModelDecorator<IVocabList, List<IModelVocab>> decorator, IVocabLoadListener listener) {
		if (serviceHolder.isConnected())
			serviceHolder.getBinder().loadVocabList(listId, decorator, listener);
	}
}
