/*
 * Callback that receives the list of search items a search produced.
 */
package com.zenvitor.android.common.models;

import com.zenvitor.android.common.entities.ISearchItem;

import java.util.List;

public interface ISearchResultListener {
	public void onSearchResults(List<ISearchItem> items);
}
