/*
 * Places a fit-centred image that fills the row's image header frame, and makes that frame visible
 * as soon as the controller is built.
 */
package com.zenvitor.pb.android.ui.controllers;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.zenvitor.android.pbapp.es.R;

public class ImageHeaderController extends BaseItemController {
	private ImageView imageView;
	private FrameLayout imageContainer;

	public ImageHeaderController(View view) {
		super(view);
		imageContainer = (FrameLayout)view.findViewById(R.id.pnlImgHeader);
		createImageView();
	}
	
	/**
	 * Each new controller adds its own image view to the frame, so the image view is owned by this
	 * controller and set through setImage.
	 */
	private void createImageView() {
		imageView = new ImageView(imageContainer.getContext());
		imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		imageContainer.addView(imageView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
		imageContainer.setVisibility(View.VISIBLE);
	}
	
	public void setImage(Drawable image) {
		imageView.setImageDrawable(image);
	}
}
