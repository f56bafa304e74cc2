/*
 * Holds one inflated row showing a LanguageItem's name and flag. Instances come only from the
 * static factories, and each view is tagged with its holder. bind moves the view registration from
 * the old item to the new one, so only the current item holds this view.
 */
package com.zenvitor.pb.android.ui.controllers;

import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvitor.android.common.controllers.IViewLanguage;
import com.zenvitor.android.pbapp.es.R;
import com.zenvitor.pb.android.media2.LanguageItem;

public class ValueItemHolder implements IViewLanguage {
	private View view;
	private LanguageItem item;

	private ImageView image;
	private TextView valueText;

	private ValueItemHolder(View view) {
		this.view = view;
		this.view.setTag(this);
		findViews();
	}

	public View getView() {
		return view;
	}

	private void findViews() {
		image = (ImageView) view.findViewById(R.id.imgValue);
		valueText = (TextView) view.findViewById(R.id.txtValue);
	}

	/**
	 * The item must not be null; it is registered before its name and flag are shown.
	 */
	public void bind(LanguageItem item) {
		if (null != this.item)
			this.item.unregisterView(this);
		this.item = item;
		this.item.registerView(this);

		valueText.setText(this.item.getLanguageName());
		image.setImageDrawable(this.item.getFlagDrawable());
	}

	@Override
	public void onIconLoaded(BitmapDrawable drawable) {
		// A null drawable keeps the flag already shown.
		if (null != drawable) {
			image.setImageDrawable(drawable);
		}
	}

	public static ValueItemHolder create(LayoutInflater layoutInflater, int resId) {
		// Inflated without a parent, so the layout's root layout parameters are not applied.
		return new ValueItemHolder(layoutInflater.inflate(resId, null));
	}

	public static ValueItemHolder createWithItem(LayoutInflater layoutInflater, int resId, LanguageItem item) {
		ValueItemHolder valueItemHolder = new ValueItemHolder(layoutInflater.inflate(resId, null));
		valueItemHolder.bind(item);
		return valueItemHolder;
	}
}
