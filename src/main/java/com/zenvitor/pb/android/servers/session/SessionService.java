/*
 * Bound service that owns the storage helpers and the worker executor used by the session tasks.
 * onBind returns one SessionBinder created together with the service. Each helper getter builds
 * its object on first use and keeps it for the service's lifetime, and tasks reach the helpers
 * through binder.service.
 */
package com.zenvitor.pb.android.servers.session;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.zenvitor.pb.android.servers.ThreadPools;
import com.zenvitor.pb.android.storage.CategoryProvider;
import com.zenvitor.pb.android.storage.LanguageResolver;
import com.zenvitor.pb.android.storage.PhraseRepository;
import com.zenvitor.pb.android.storage.ProductStore;
import com.zenvitor.pb.android.storage.UserRecordProvider;
import com.zenvitor.pb.android.storage.VocabRepository;

import java.util.concurrent.ExecutorService;

public class SessionService extends Service {

	/**
	 * Created once per service instance, so every binding receives the same binder.
	 */
	private SessionBinder binder = new SessionBinder(this);
	private VocabRepository vocabRepository;
	private ProductStore productStore;
	private UserRecordProvider userRecordProvider;
	private LanguageResolver languageResolver;
	private CategoryProvider categoryProvider;
	private PhraseRepository phraseRepository;
	/**
	 * The shared ThreadPools worker pool; every SessionBinder task is executed here, not on
	 * AsyncTask's default executor.
	 */
	final ExecutorService executor = ThreadPools.workerPool;
	
	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId)
	{
		// With START_NOT_STICKY, if the system kills the service after a start request, it is not
		// recreated until it is started or bound again.
		return START_NOT_STICKY;
	}

	public VocabRepository getVocabRepository() {
		// Created on the first call and reused afterwards, like the other helpers below.
		if (vocabRepository == null)
			vocabRepository = new VocabRepository();
		return vocabRepository;
	}
	
	public PhraseRepository getPhraseRepository() {
		if (phraseRepository == null)
			phraseRepository = new PhraseRepository();
		return phraseRepository;
	}
	
	public CategoryProvider getCategoryProvider() {
		if (categoryProvider == null)
			categoryProvider = new CategoryProvider();
		return categoryProvider;
	}

	public LanguageResolver getLanguageResolver() {
		if (languageResolver == null)
			languageResolver = new LanguageResolver();
		return languageResolver;
	}
	
	final ProductStore getProductStore() {
		if (productStore == null)
			productStore = new ProductStore();
		return productStore;
	}
	
	/**
	 * ProductInstallTask, VocabListTask and VocabSyncTask all share this one provider through
	 * binder.service.
	 */
	public UserRecordProvider getUserRecordProvider()
	{
		if (userRecordProvider == null)
			userRecordProvider = new UserRecordProvider();
		return userRecordProvider;
	}
}
