/*
 * Shows the user's learning languages through LearningLanguageHolder, which inflates its row with
 * this adapter's inflater. setLanguages copies the given list, so the caller's later edits do not
 * change the rows until setLanguages is called again.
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

public class AdapterLearningLanguages extends BaseAdapter {

	private List<LanguageUser> languages = new ArrayList<LanguageUser>();
	/**
	 * Package-visible so that LearningLanguageHolder can inflate its row layout with it.
	 */
	final LayoutInflater inflater;
	private final Context context;
	
	public AdapterLearningLanguages(Context context) {
		this(context, false);
	}
	
	public AdapterLearningLanguages(Context context, boolean selectionMode) {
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
		LearningLanguageHolder holder;
		// A row view is created once per holder, and the holder is stored as its tag, so recycled
		// rows reuse the holder and only bind runs again.
		if (convertView == null){
			holder = new LearningLanguageHolder(this);
			convertView =holder.createView();
			convertView.setTag(holder);
		} else {
			holder = (LearningLanguageHolder) convertView.getTag();
		}
		holder.bind(item);
		return convertView;
	}
}
