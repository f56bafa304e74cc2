/*
 * Row with a header and a list of value views built from an adapter; any adapter change rebuilds
 * the list through a data set observer.
 */
package com.zenvitor.pb.android.ui.controllers;

import android.view.View;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.zenvitor.android.pbapp.es.R;

public class ValuesListItemController extends BaseItemController {
	private HeaderTextController headerHolder;
	private LinearLayout valuesLayout;
	private BaseAdapter valuesAdapter;
	
	public HeaderTextController getHeaderHolder() {
		if (headerHolder == null)
			headerHolder = new HeaderTextController(view);
		return headerHolder;
	}
	
	public ValuesListItemController(View view) {
		super(view);
		findViews();
	}
	
	private void findViews() {
		valuesLayout = (LinearLayout)view.findViewById(R.id.pnlValues);
	}
	
	public void setHeader(String header) {
		getHeaderHolder().setHeaderText(header);
	}
	
	/**
	 * Each call registers another observer with the given adapter, and then fills the list at
	 * once.
	 */
	public void setValuesAdapter(BaseAdapter valuesAdapter) {
		this.valuesAdapter = valuesAdapter;
		this.valuesAdapter.registerDataSetObserver(new ValuesListObserver(this));
		refreshValues();
	}
	
	/**
	 * Every change removes all child views and recreates them without recycling, since getView
	 * gets a null convertView; they are added with the layout's default params.
	 */
	final void refreshValues() {
		valuesLayout.removeAllViews();
		for (int i = 0; i < valuesAdapter.getCount(); i++) {
			View itemView = valuesAdapter.getView(i, null, null);
			valuesLayout.addView(itemView);
		}
	}
}
