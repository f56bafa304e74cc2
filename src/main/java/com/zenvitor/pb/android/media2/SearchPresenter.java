/*
 * Coordinates search history and results for a list adapter. A non-blank query starts
 * SearchHistoryTask, which saves it and calls back loadFromServer; that runs SearchTask, whose
 * results arrive in onSearchResults and are pushed into the adapter. Both background tasks run on
 * the shared worker pool. searchHistory and results are package-visible because SearchHistoryTask
 * reads and updates them.
 */
package com.zenvitor.pb.android.media2;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ArrayAdapter;

import com.zenvitor.android.common.entities.ISearchItem;
import com.zenvitor.android.common.models.ISearchResultListener;
import com.zenvitor.pb.android.storage.SearchHistoryProvider;
import com.zenvitor.pb.android.search.SearchTask;
import com.zenvitor.pb.android.servers.ThreadPools;
import com.zenvitor.pb.android.ui.adapters.AdapterSearch;

import java.util.ArrayList;
import java.util.List;

public class SearchPresenter implements ISearchResultListener 
{	
	SearchHistoryProvider searchHistory = new SearchHistoryProvider();
	List<ISearchItem> results = new ArrayList<ISearchItem>();
	private final int limit;
	private ArrayAdapter<ISearchItem> adapter;
	
	public SearchPresenter(int itemLimit) {
		limit = itemLimit;
	}
	
	public int getLimit() {
		return limit;
	}
	
	public List<ISearchItem> getResults() {
		return results;
	}
	
	public void setResults(List<ISearchItem> data) {
		results = data;
	}
	public void search(String text)
	{
		// Whitespace-only input is ignored as well as empty input, so "   " starts no task.
		if (!TextUtils.isEmpty(text) && !TextUtils.isEmpty(text.trim()))
		{
			SearchHistoryTask task = new SearchHistoryTask(this, text);
			task.executeOnExecutor(ThreadPools.workerPool);		
		}
	}

	/**
	 * Uses the adapter field directly, so getAdapter must have been called before results arrive.
	 */
	private void refreshAdapter()
	{
		adapter.clear();
		adapter.addAll(getResults());
		adapter.notifyDataSetChanged();
	}
		
	public ArrayAdapter<ISearchItem> getAdapter(Context context) {
		// Created once; later calls return the same adapter and ignore the new context.
		if (adapter == null)
			adapter = new AdapterSearch(context);
		return adapter;
	}
	
	public void loadFromServer()
	{
		SearchTask task = new SearchTask(this, searchHistory, limit);
		task.executeOnExecutor(ThreadPools.workerPool);
	}
	
	@Override
	public void onSearchResults(List<ISearchItem> searchResults) {
		setResults(searchResults);
		refreshAdapter();
	}
}
