/*
 * Row controller for a settings item that shows a header text and, once a click listener is set, a
 * right-pointing arrow image in the value panel. The header controller is built lazily on the same
 * root view. The arrow is created at most once, however often a listener is set.
 */
package com.zenvitor.pb.android.ui.controllers;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zenvitor.android.common.help_classes.ImageHelper;
import com.zenvitor.android.pbapp.es.R;

public class ArrowItemController extends BaseItemController {
	private LinearLayout valueLayout;
	private HeaderTextController valueHolder;
	private ImageView arrowImage;
	
	/**
	 * Creates the header controller on first use, so rows that never set a value never look up the
	 * header text view.
	 */
	public HeaderTextController getValueHeader() {
		if (valueHolder == null)
			valueHolder = new HeaderTextController(view);
		return valueHolder;
	}
	
	public ArrowItemController(View view) {
		super(view);
		findViews();
	}
	
	private void findViews() {
		valueLayout = (LinearLayout)view.findViewById(R.id.pnlValue);
	}
	
	public void setValue(String value) {
		getValueHeader().setHeaderText(value);
	}
	
	@Override
	public void setClickListener(View.OnClickListener listener) {
		super.setClickListener(listener);
		
		// add >-button
		if (arrowImage != null)
			return;
		// Only the first call gets here, so repeated calls do not stack arrows. The dimension
		// resource is truncated to whole pixels and used for both width and height.
		int reszImage = (int)valueLayout.getContext().getResources().getDimension(R.dimen.settings_image_size_16);
		arrowImage = new ImageView(valueLayout.getContext());
		arrowImage.setImageBitmap(ImageHelper.getBitmap(R.drawable.ic_settings_arrow));
		arrowImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
		valueLayout.addView(arrowImage, new LinearLayout.LayoutParams(reszImage, reszImage));
		valueLayout.setVisibility(View.VISIBLE);
	}
}
