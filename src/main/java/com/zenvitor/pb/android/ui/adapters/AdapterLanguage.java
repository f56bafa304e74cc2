/*
 * Adapter for language choices backed by LanguageItem objects, with each row built through
 * ValueItemHolder from a caller-chosen layout and drop-down rows built from
 * control_icontext_spinner. While hasSelection is true, the row whose locale code equals
 * selectedCode gets a gray background and all other rows get white. createView builds a standalone
 * view for one language code: it first asks ServerRegistry for a matching entry and otherwise
 * searches the current list.
 */
package com.zenvitor.pb.android.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.zenvitor.android.pbapp.es.R;
import com.zenvitor.pb.android.help_classes.languages.ServerRegistry;
import com.zenvitor.pb.android.media2.LanguageItem;
import com.zenvitor.pb.android.servers.web.language.LanguageEntry;
import com.zenvitor.pb.android.ui.controllers.ValueItemHolder;

import java.util.List;

public class AdapterLanguage extends BaseAdapter {

	private final Context context; 
	private List<LanguageItem> languages;
	private final LayoutInflater inflater;
	private int layoutRes;
	private String selectedCode;
	private boolean hasSelection;
	
	public AdapterLanguage(Context context, int layoutResId, List<LanguageItem> languages) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		layoutRes = layoutResId;
		setLanguages(languages);
	}
	
	@Override
	public Object getItem(int position) {
		return getLanguage(position);
	}

	/**
	 * Keeps the caller's list reference rather than a copy, so later changes to that list show up
	 * here. The constructor also calls this.
	 */
	public void setLanguages(List<LanguageItem> languages) {
		this.languages = languages;
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		return languages.size();
	}

	public LanguageItem getLanguage(int position) {
		 return languages.size() > position ? languages.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	public View createView(String langCode, boolean flag) {
		return createView(langCode, inflater, layoutRes, flag);
	}
	
	public View createView(String langCode, LayoutInflater inflater, int resLayout, boolean flag) {
		LanguageItem item = findLanguage(langCode, flag);
		ValueItemHolder holder = ValueItemHolder.createWithItem(inflater, resLayout, item);
		return holder.getView();
	}
	
	/**
	 * When the registry knows langCode, a new LanguageItem wraps that entry with the given flag.
	 * Otherwise the first listed item whose locale code compares equal is returned as is, and flag
	 * plays no part. If nothing matches, a LanguageItem is still built from the null entry.
	 */
	private LanguageItem findLanguage(String langCode, boolean flag){
		//search the registry index for the language entry
		LanguageEntry entry = ServerRegistry.findServer(langCode);
		if (entry == null) {
			//search in the provided languages for the language entry
			for(LanguageItem i : languages){
				if (i.getLocaleCode().compareTo(langCode) == 0)
					return i;
			}
		}
		
		return new LanguageItem(entry, flag);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LanguageItem item = getLanguage(position);
		ValueItemHolder holder;
		if (convertView == null){
			holder = ValueItemHolder.create(inflater, layoutRes);
		} else {
			// A recycled row is expected to carry its ValueItemHolder as its tag.
			holder = (ValueItemHolder) convertView.getTag();
		}
		
		// The background is set in both branches on every bind, because a recycled row may still
		// carry the highlight from its previous item.
		if (hasSelection && item.getLocaleCode().equals(selectedCode))
			holder.getView().setBackgroundResource(R.color.lrp_gray7_transparency);
		else
			holder.getView().setBackgroundResource(R.color.lrp_white);
		
		holder.bind(item);
		
		return holder.getView();
	}

	/**
	 * Drop-down rows are always built fresh and ignore convertView, so they never get the
	 * selection highlight.
	 */
	@Override
	public View getDropDownView(int position, View convertView, ViewGroup parent) {
		LanguageItem item = getLanguage(position);
		ValueItemHolder holder = ValueItemHolder.create(inflater, R.layout.control_icontext_spinner);
		holder.bind(item);
		return holder.getView();
	}
}
