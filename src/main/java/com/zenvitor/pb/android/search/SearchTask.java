/*
 * Runs SearchHistoryProvider.findRecent for one search type off the main thread, then hands the
 * list to a listener on the main thread.
 */
package com.zenvitor.pb.android.search;

import android.os.AsyncTask;

import com.zenvitor.android.common.entities.ISearchItem;
import com.zenvitor.android.common.models.ISearchResultListener;
import com.zenvitor.pb.android.storage.SearchHistoryProvider;

import java.util.List;

public class SearchTask extends AsyncTask<Void, Void, List<ISearchItem>>{

	private ISearchResultListener listener; 
	private SearchHistoryProvider source;
	private int searchType;
	 
	public SearchTask(ISearchResultListener listener, SearchHistoryProvider source, int searchType){
		this.listener = listener;
		this.source = source;
		this.searchType = searchType;
	}
	
	@Override
	protected List<ISearchItem> doInBackground(Void... params) {
		return search(params);
	}

	/**
	 * Subclasses can override this source of results; by default it asks the provider for its
	 * recent items of the stored type.
	 */
	protected List<ISearchItem> search(Void... params){
		return source.findRecent(searchType);
	}

	@Override
	protected void onPostExecute(List<ISearchItem> result) {
		deliverResults(result);
	}

	/**
	 * Final, so subclasses that override onPostExecute still hand results to the listener the same
	 * way.
	 */
	protected final void deliverResults(List<ISearchItem> result) {
		super.onPostExecute(result);
		listener.onSearchResults(result);
	}
}
