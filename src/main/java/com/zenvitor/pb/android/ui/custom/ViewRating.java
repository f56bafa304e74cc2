/*
 * A horizontal row of five equally sized star images, with size and margin read from XML
 * attributes or default dimensions. setRating gives each star whose number is at or below the
 * rating the selected drawable and the rest the gray one. The two drawables are built once and
 * shared by all stars.
 */
package com.zenvitor.pb.android.ui.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zenvitor.android.common.help_classes.ImageHelper;
import com.zenvitor.android.pbapp.es.R;
import com.zenvitor.android.styleables.Styleables;
import com.zenvitor.pb.android.help_classes.AppHelper;

import java.util.HashMap;
import java.util.Map;

public class ViewRating extends LinearLayout {

	final public int starCount = 5;
	public int imageSize;
	public int imageMargin;
	
	/**
	 * Keyed by star number, 1 through starCount.
	 */
	public Map<Integer, ImageView> starViews = new HashMap<Integer, ImageView>();
	/**
	 * Keyed by drawable resource id, so it holds at most two entries.
	 */
	public Map<Integer, BitmapDrawable> starDrawables = new HashMap<Integer, BitmapDrawable>();
	private int rating;
	
	public ViewRating(Context context) {
		this(context, null);
	}

	public ViewRating(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	
	public ViewRating(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// getId returns View.NO_ID (-1) when no id is set; such views get id 0 instead.
		if (getId() < 0)
			setId(0);
		readAttributes(attrs);
		buildStars();
	}
	
	private void readAttributes(AttributeSet attrs) {
		TypedArray a;
		if (attrs != null) {
			try {
				// Index 0 of the styleable is the image size and index 1 the margin; missing
				// attributes fall back to the default dimensions. Any exception falls back to the
				// defaults, read through the application context.
				a = getContext().getTheme().obtainStyledAttributes(attrs, Styleables.ViewRating, 0, 0);
				imageSize = a.getDimensionPixelSize(0,
						getResources().getDimensionPixelSize(R.dimen.rating_image_size_20));
				imageMargin = a.getDimensionPixelSize(1,
						getResources().getDimensionPixelSize(R.dimen.rating_image_margin_2));
			}catch (Exception e) {
				imageSize = AppHelper.getContext().getResources().getDimensionPixelSize(R.dimen.rating_image_size_20);
				imageMargin = AppHelper.getContext().getResources().getDimensionPixelSize(R.dimen.rating_image_margin_2);
			}
		}else {
			imageSize = AppHelper.getContext().getResources().getDimensionPixelSize(R.dimen.rating_image_size_20);
			imageMargin = AppHelper.getContext().getResources().getDimensionPixelSize(R.dimen.rating_image_margin_2);
		}
	}
	
	private void buildStars() {
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER_VERTICAL);
		for (int i = 0; i < starCount; i++) {
			ImageView imageView = new ImageView(getContext());
			imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
			// The tag stores the 1-based star number.
			imageView.setTag(i + 1);
			// Edge stars drop their outer margin, so inner gaps are twice imageMargin. With size
			// 20 px and margin 2 px, the row spans 5×20 + 8×2 = 116 px.
			int leftMargin = i == 0 ? 0 : imageMargin;
			int rightMargin = i + 1 == starCount ? 0 : imageMargin;
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(imageSize, imageSize);
			params.setMargins(leftMargin, 0, rightMargin, 0);
			addView(imageView, params);
			starViews.put(i + 1, imageView);
		}
	}
	
	public int getRating() {
		return rating;
	}
	
	public void setRating(int value) {
		// The value is stored unclamped. A rating of 0 or less shows all gray; 5 or more shows all
		// selected; 3 selects stars 1–3.
		rating = value;
		for (Map.Entry<Integer, ImageView> entry : starViews.entrySet()) {
			int key = entry.getKey();
			entry.getValue().setImageDrawable(getStarDrawable(key <= value));
		}
	}
	
	private BitmapDrawable getStarDrawable(boolean selected) {
		int drawableID = selected ? R.drawable.ic_settings_star : R.drawable.ic_settings_star_gray;
		// Each bitmap is loaded only on first request and then reused.
		if (!starDrawables.containsKey(drawableID))
			starDrawables.put(drawableID, new BitmapDrawable(getResources(), ImageHelper.getBitmap(drawableID)));
		return starDrawables.get(drawableID);
	}
}
