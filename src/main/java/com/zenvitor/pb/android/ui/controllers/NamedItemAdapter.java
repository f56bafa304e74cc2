/*
 * Lists environments or endpoints by display name for the connection picker. setItems replaces the
 * whole content and notifies the list. The owner's inflater builds the rows.
 */
package com.zenvitor.pb.android.ui.controllers;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenvitor.android.common.help_classes.config.INamedItem;

import java.util.ArrayList;
import java.util.List;

class NamedItemAdapter extends BaseAdapter {

	final ConnectionSettingsController owner;
	/**
	 * Filled only through setItems, so the list the caller passes can change later without
	 * touching the adapter.
	 */
	private List<INamedItem> items = new ArrayList<INamedItem>();

	NamedItemAdapter(ConnectionSettingsController owner) {
		this.owner = owner;
	}

	@Override
	public Object getItem(int position) {
		return getItemAt(position);
	}

	/**
	 * Generic, so it takes both List<ServiceEntry> and List<INamedItem>.
	 */
	public <T extends INamedItem> void setItems(List<T> entries) {
		items.clear();
		items.addAll(entries);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items.size();
	}

	public INamedItem getItemAt(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, so they change when setItems replaces the content.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		INamedItem v = getItemAt(position);
		// Builds a new simple_list_item_1 row on each call and returns its text1 view holding
		// getDisplayName().
		View root = owner.inflater.inflate(android.R.layout.simple_list_item_1, null);
		TextView tv = (TextView) root.findViewById(android.R.id.text1);
		tv.setText(v.getDisplayName());
		return tv;
	}
}
