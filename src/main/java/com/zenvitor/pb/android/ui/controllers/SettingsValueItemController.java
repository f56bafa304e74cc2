/*
 * Row controller for a settings entry with a header, shown as text or an image, and a value area.
 * The value area holds either a text view inflated on demand or any view supplied by the caller.
 * The header controllers and the value text view are all created on first use. linkStyle is fixed
 * at construction and picks which text layout is inflated.
 */
package com.zenvitor.pb.android.ui.controllers;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvitor.android.pbapp.es.R;

public class SettingsValueItemController extends BaseItemController {
	private final boolean linkStyle;
	private HeaderTextController headerTextHolder;
	private ImageHeaderController imageHolder;
	private LinearLayout valueLayout;
	private LinearLayout headerLayout;
	private LinearLayout valueRootLayout;
	private TextView valueTextView;
	
	public ImageHeaderController getImageHeader() {
		if (imageHolder == null)
			imageHolder = new ImageHeaderController(view);
		return imageHolder;
	}
	
	public HeaderTextController getHeaderText() {
		if (headerTextHolder == null)
			headerTextHolder = new HeaderTextController(view);
		return headerTextHolder;
	}
	
	/**
	 * Inflates the value text the first time it is needed, replacing whatever the value panel
	 * holds; later calls reuse it.
	 */
	public TextView getValueText() {
		if (valueTextView == null) {
			int layoutId = linkStyle ? R.layout.control_settings_txtlinkvalue : R.layout.control_settings_txtvalue;
			valueTextView = (TextView)LayoutInflater.from(view.getContext()).inflate(layoutId, null);
			valueLayout.removeAllViews();
			valueLayout.addView(valueTextView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
		}
		return valueTextView;
	}
	
	public SettingsValueItemController(View view) {
		this(view, false);
	}
	
	public SettingsValueItemController(View view, boolean linkStyle) {
		super(view);
		this.linkStyle = linkStyle;
		findViews();
	}
	
	public void setHeaderImage(Drawable image) {
		getImageHeader().setImage(image);
	}
	
	private void findViews() {
		valueLayout = (LinearLayout)view.findViewById(R.id.pnlValue);
		valueRootLayout = (LinearLayout)view.findViewById(R.id.pnlValueRoot);
		headerLayout =  (LinearLayout)view.findViewById(R.id.pnlHeader);
	}
	
	public void setValueView(View valueView) {
		// Clearing the cached text view means a later getValueText call inflates a fresh one and
		// removes this view again.
		valueTextView = null;
		valueLayout.removeAllViews();
		valueLayout.addView(valueView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
	}
	
	public void setHeaderText(CharSequence header) {
		getHeaderText().setHeaderText(header);
	}
	
	public void setValueText(CharSequence value) {
		getValueText().setText(value);
	}
	
	/**
	 * Lets the value text use unlimited lines and lets the content panel grow from a minimum
	 * height taken from a dimension resource, instead of keeping its layout height.
	 */
	public void setMultiline() {
		getValueText().setMaxLines(Integer.MAX_VALUE);
		View cont = getView().findViewById(R.id.pnlContent);
		cont.setMinimumHeight(cont.getContext().getResources().getDimensionPixelSize(R.dimen.settings_min_height_52));
		// Only the height field is changed in place, so requestLayout is needed for it to take
		// effect.
		cont.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
		cont.requestLayout();
	}
	
	/**
	 * Forces the value text view to exist, which replaces any custom value view.
	 */
	public void setValueTypeface(Typeface typeface) {
		getValueText().setTypeface(typeface);
	}

	public void setValueGravity(int gravity) {
		getValueText().setGravity(gravity);
	}
}
