/*
 * Contract for a search result that adds a numeric rank and display text to an entry.
 */
package com.zenvitor.android.common.entities;

import com.zenvitor.android.common.data_access_layer.providers.IEntry;

public interface ISearchItem extends IEntry {
	int getRank();
	String getText();
}
