/*
 * Controls the header text view inside an item row; other controllers create it lazily on their
 * own root view.
 */
package com.zenvitor.pb.android.ui.controllers;

import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import com.zenvitor.android.pbapp.es.R;

public class HeaderTextController extends BaseItemController {
	private TextView headerText;
	
	public HeaderTextController(View view) {
		super(view);
		headerText = (TextView)view.findViewById(R.id.txtHeader);
	}
	
	public void setHeaderText(CharSequence text) {
		headerText.setText(text);
	}
	
	public void setHeaderTypeface(Typeface typeface) {
		headerText.setTypeface(typeface);
	}
	
	/**
	 * Colours only the header text view, not the whole row as the base method does.
	 */
	@Override
	public void setBackground(int color) {
		headerText.setBackgroundColor(color);
	}
}
