/*
 * Wraps a row whose only interactive part is an inner button text view.
 */
package com.zenvitor.pb.android.ui.controllers;

import android.view.View;
import android.widget.TextView;

import com.zenvitor.android.pbapp.es.R;

public class ButtonItemController extends BaseItemController {

	private TextView buttonText;
	
	public ButtonItemController(View view) {
		super(view);
		findViews();
	}
	
	private void findViews() {
		buttonText = (TextView)view.findViewById(R.id.txtButton);
	}
	
	public void setButtonBackground(int resId) {
		buttonText.setBackgroundResource(resId);
	}
	
	public void setButtonText(String text) {
		buttonText.setText(text);
	}
	
	/**
	 * Clicks go to the button text, not the whole row as in the base class, so taps elsewhere on
	 * the row do nothing.
	 */
	@Override
	public void setClickListener(View.OnClickListener listener) {
		buttonText.setOnClickListener(listener);
	}
}
