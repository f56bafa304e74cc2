/*
 * Shows the user's native languages, with each row built and filled by a NativeLanguageHolder that
 * keeps a reference to this adapter. setLanguages copies the incoming list before notifying the
 * list view. getView builds a holder only when no row is being recycled and stores it as the row's
 * tag, so later calls just pass the new item through setItem.
 */
package com.zenvitor.pb.android.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.zenvitor.pb.android.help_classes.LanguageUser;

import java.util.ArrayList;
import java.util.List;

public class AdapterNativeLanguages extends BaseAdapter {

	private List<LanguageUser> languages = new ArrayList<LanguageUser>();
	final LayoutInflater inflater;
	final Context context;
	
	public AdapterNativeLanguages(Context context) {
		super();
		this.context = context;
		inflater = LayoutInflater.from(this.context);
	}

	@Override
	public Object getItem(int position) {
		return getLanguage(position);
	}

	public void setLanguages(List<LanguageUser> languages) {
		this.languages = new ArrayList<LanguageUser>(languages);
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		return languages.size();
	}

	/**
	 * Returns null for positions at or past the end, and getView passes that on to setItem.
	 */
	public LanguageUser getLanguage(int position) {
		 return languages.size() > position ? languages.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LanguageUser item = getLanguage(position);
		NativeLanguageHolder holder;
		if (convertView == null){
			holder = new NativeLanguageHolder(this);
			convertView = holder.getView();
			convertView.setTag(holder);
		} else {
			holder = (NativeLanguageHolder) convertView.getTag();
		}
		holder.setItem(item);
		return convertView;
	}
}
