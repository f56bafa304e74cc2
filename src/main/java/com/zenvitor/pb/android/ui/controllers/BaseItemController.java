/*
 * Base for item controllers that each wrap one inflated row view. It forwards click, visibility,
 * background and id to that view, and holds an arbitrary tag for callers. Subclasses read their
 * child views from the protected view field.
 */
package com.zenvitor.pb.android.ui.controllers;

import android.view.View;

import com.zenvitor.android.pbapp.es.R;

public class BaseItemController {
	protected View view;
	private Object tag;
	
	public BaseItemController(View view) {
		this.view = view;
	}

    public void setClickListener(View.OnClickListener listener) {
		this.view.setOnClickListener(listener);
	}

	/**
	 * Hidden rows use GONE, so they take no layout space.
	 */
	public void setVisible(boolean visible) {
		view.setVisibility(visible ? View.VISIBLE : View.GONE);
	}
	
	public View getView() {
		return view;
	}
	
	public void setBackground(int color) {
		getView().setBackgroundColor(color);
	}
	
	public Object getTag() {
		return tag;
	}
	
	public void setTag(Object tag) {
		this.tag = tag;
	}
	
	public int getId() {
		return view.getId();
	}
	
	/**
	 * A row whose layout has no divider view is left unchanged.
	 */
	public void setDividerVisible(boolean visible) {
		View divider = getView().findViewById(R.id.divider);
		if (divider != null)
			divider.setVisibility(visible ? View.VISIBLE : View.GONE);
	}
}
