/*
 * Binder handed to SessionService clients that turns each request into a background job on the
 * service's executor. Some methods get a storage object from the service (ProductStore,
 * LanguageResolver, VocabRepository) and run the task it creates. Others build one of the session
 * tasks and pass this binder in, so the task reaches the service's providers through
 * binder.service. Every method returns right after scheduling, and results come back only through
 * the supplied listener.
 */
package com.zenvitor.pb.android.servers.session;

import android.os.Binder;

import com.zenvitor.android.common.entities.vocabs.IVocabList;
import com.zenvitor.android.common.models.IModelDecorator;
import com.zenvitor.android.common.models.vocabs.IModelVocab;
import com.zenvitor.android.common.serialization.models.IVocabLoadListener;
import com.zenvitor.android.common.servers.phrasebook.PhrasebookArgs;
import com.zenvitor.pb.android.help_classes.phrases.PhraseRequest;
import com.zenvitor.pb.android.help_classes.phrases.PhraseRequestListener;
import com.zenvitor.pb.android.servers.sync.SyncListener;
import com.zenvitor.pb.android.storage.LanguageResolver;
import com.zenvitor.pb.android.storage.ProductStore;
import com.zenvitor.pb.android.storage.VocabRepository;

import java.util.List;

public class SessionBinder extends Binder {

	/**
	 * Package-private so tasks in this package can reach the service's providers and executor.
	 */
	final SessionService service;

	public SessionBinder(SessionService service) {
		this.service = service;
	}

	/**
	 * The ProductStore creates the task itself; the language is its only execute parameter.
	 */
	public void loadPhrasebooks(String language, SyncListener listener) {
		ProductStore store = this.service.getProductStore();
		if (store != null)
			store.createTask(listener).executeOnExecutor(this.service.executor, new String[]{language});
	}

	public void resolveLanguage(PhrasebookArgs args, SyncListener listener) {
		LanguageResolver resolver = this.service.getLanguageResolver();
		if (resolver != null)
			resolver.createTask(listener).executeOnExecutor(this.service.executor, new PhrasebookArgs[]{args});
	}

	public void updateProduct(PhraseRequest request, PhraseRequestListener listener) {
		// The request's group id decides whether ProductInstallTask adds or removes the record.
		new ProductInstallTask(this, listener).executeOnExecutor(service.executor, request);
	}

	public void loadPhrases(PhraseRequest request, PhraseRequestListener listener) {
		new VocabListTask(this, listener).executeOnExecutor(service.executor, request);
	}

	public void syncVocabs(PhraseRequest request, PhraseRequestListener listener) {
		// VocabSyncTask reports through the listener's onStateChanged instead of onResult.
		new VocabSyncTask(this, listener).executeOnExecutor(service.executor, request);
	}

	public void loadItems(PhraseRequest request, SyncListener listener) {
		new ItemsLoadTask(this, listener).executeOnExecutor(service.executor, new PhraseRequest[]{request});
	}

	public void loadCategories(PhrasebookArgs data, SyncListener listener) {
		// The same args go both to the task's constructor and into its execute parameters.
		new CategoriesLoadTask(this, data, listener).executeOnExecutor(service.executor, new PhrasebookArgs[]{data});
	}
	
	public void loadCategoryItems(PhrasebookArgs data, SyncListener listener) {
		new CategoryItemsLoadTask(this, listener).executeOnExecutor(service.executor, new PhrasebookArgs[]{data});
	}

	/**
	 * The repository builds the task from the decorator and listener, and the list id is its only
	 * execute parameter.
	 */
	public void loadVocabList(String listId, IModelDecorator<IVocabList, List<IModelVocab>> decorator, IVocabLoadListener listener) {
		VocabRepository repository = this.service.getVocabRepository();
		if (repository != null)
			repository.loadVocabListAsync(decorator, listener).executeOnExecutor(this.service.executor, new String[]{listId});
	}

	public void loadVocabLists(SyncListener listener) {
		final VocabRepository repository = this.service.getVocabRepository();
		if (repository != null)
			new VocabListsLoadTask(this, repository, listener).executeOnExecutor(this.service.executor, new Void[0]);
	}

	public void loadVocabItems(PhrasebookArgs data, SyncListener listener) {
		new VocabItemsLoadTask(this, listener).executeOnExecutor(service.executor, new PhrasebookArgs[]{data});
	}
}
