/*
 * Array-backed adapter for search results that writes each ISearchItem's toString() into the
 * searchItem text view of the control_search_item layout.
 */
package com.zenvitor.pb.android.ui.adapters;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.zenvitor.android.common.entities.ISearchItem;
import com.zenvitor.android.pbapp.es.R;

public class AdapterSearch extends ArrayAdapter<ISearchItem> {

	public AdapterSearch(Context context) {
		super(context, R.layout.control_search_item, R.id.searchItem);
	}
}
