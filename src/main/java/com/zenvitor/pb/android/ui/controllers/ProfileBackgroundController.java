/*
 * Shows a profile background image, an optional edit button, and a horizontal strip of square
 * items drawn from an adapter. The strip cannot be sized until the first global layout reports its
 * width. Item size and margin are therefore computed once in onGlobalLayout and kept in static
 * fields shared by every instance, and until then refreshItems does nothing. Adapter changes reach
 * refreshItems through a data set observer. A remote background is requested from the bitmap
 * cache, with a callback swapping the image in when it arrives.
 */
package com.zenvitor.pb.android.ui.controllers;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zenvitor.android.common.help_classes.ImageHelper;
import com.zenvitor.android.common.help_classes.My;
import com.zenvitor.android.common.servers.central.remote_files.RemoteImageArgs;
import com.zenvitor.android.pbapp.es.R;
import com.zenvitor.pb.android.help_classes.ImageLoadCallback;
import com.zenvitor.pb.android.help_classes.BitmapCache;
import com.zenvitor.pb.android.help_classes.url.UrlBuilder;
import com.zenvitor.pb.android.logging.AppLogger;
import com.zenvitor.pb.android.servers.central.files.AvatarFileGetter;

public class ProfileBackgroundController extends BaseItemController implements View.OnClickListener, ViewTreeObserver.OnGlobalLayoutListener {
	private EditBackgroundListener editListener;
	ImageView backgroundView;
	private View editButton;
	private LinearLayout itemsLayout;
	private View itemsRoot;
	/**
	 * Static, so it is measured once and reused by later instances; -1 means not yet measured.
	 */
	private static int itemSize = -1;
	private static int itemMargin = -1;
	/**
	 * Set on the first layout pass of any instance, after which later instances skip measuring.
	 */
	private static boolean sizeKnown = false;
	private BaseAdapter itemsAdapter;
	private BitmapCache photoLoader;
	
	public ProfileBackgroundController(View view, BitmapCache loader) {
		super(view);
		this.photoLoader = loader;
		findViews();
		registerLayoutListener();
	}
	
	private void findViews() {
		backgroundView = (ImageView)view.findViewById(R.id.imgBackground);
		editButton = view.findViewById(R.id.btnEditBackground);
		itemsRoot = view.findViewById(R.id.pnlRootProfilePhotoItems);
		itemsLayout = (LinearLayout)view.findViewById(R.id.pnlProfilePhotoItems);
	}
	
	/**
	 * The listener is registered only while a size is still unknown.
	 */
	private void registerLayoutListener() {
		if (itemMargin == -1 || itemSize == -1) {
			ViewTreeObserver observer = itemsRoot.getViewTreeObserver(); 
			observer.addOnGlobalLayoutListener(this);
		}
	}
	
	/**
	 * Whatever the cache returns at once is shown, which is null if loading throws. The callback
	 * replaces it when the remote image is loaded.
	 */
	public void setBackgroundUrl(String url) {
		ImageLoadCallback callback = new ProfileBackgroundImageCallback(this);		
		BitmapDrawable resource = loadBackground(url, callback);		
		backgroundView.setImageDrawable(resource);
	}
	
	private BitmapDrawable loadBackground(String backgroundUrl, ImageLoadCallback callback) {
		String bigPhoto = UrlBuilder.getOriginalAvatarUrl(backgroundUrl);
		BitmapDrawable resource = null;
		try {
			// -1 is passed as the default resource id; any exception is logged and yields null.
			resource = loadImage(-1, callback, new RemoteImageArgs(new AvatarFileGetter(bigPhoto)));
		} catch (Exception e) {
			AppLogger.logException(e);
		}
		return resource;
	}
	
	private BitmapDrawable loadImage(int defaultResId, ImageLoadCallback callback, RemoteImageArgs args) {
		return photoLoader.load(defaultResId, callback, args);
	}
	
	public void setBackgroundResource(int resId) {
		// The bitmap is scaled to 90% of the screen height, so a 2000 px screen gives 1800 px.
		int height = (int)(My.Device.getScreenHeight() * 0.9f);
		Bitmap bmp = ImageHelper.getScaledBitmap(resId, height);
		backgroundView.setImageBitmap(bmp);
	}
	
	public void setItemsAdapter(BaseAdapter adapter) {
		itemsAdapter = adapter;
		// Every later adapter change triggers a refresh, and refreshItems also runs once now,
		// doing nothing if the size is still unknown.
		itemsAdapter.registerDataSetObserver(new ProfileItemsObserver(this));
		refreshItems();
	}
	
	@Override
	public void onGlobalLayout() {
		if (!sizeKnown) {
			sizeKnown = true;
			int width = itemsRoot.getWidth();
			// The margin is 12% of the smaller of one fifth of the width and the strip height.
			// With width 500 and height 80 that is min(100, 80) * 0.12 = 9.6, truncated to 9. The
			// item size then leaves six gaps across five items: (500 - 54) / 5 = 89.
			itemMargin = (int)(Math.min(width / 5.0f, itemsRoot.getHeight()) * 0.12f); // gap between items
			itemSize = (width - (itemMargin * 6)) / 5;

			itemsLayout.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
			refreshItems();
		}		
	}
	
	/**
	 * Rebuilds every item view from scratch without recycling, since convertView is null. Each
	 * item gets a left margin and the last one a right margin too, so n items use n + 1 gaps.
	 */
	final void refreshItems() {
		if (!sizeKnown)
			return;
		itemsLayout.removeAllViews();
		for (int i = 0; i < itemsAdapter.getCount(); i++) {
			View itemView = itemsAdapter.getView(i, null, null);
			LinearLayout.LayoutParams params
				= new LinearLayout.LayoutParams(itemSize, itemSize);
			if (i + 1 == itemsAdapter.getCount())
				params.setMargins(itemMargin, 0, itemMargin, 0);
			else
				params.setMargins(itemMargin, 0, 0, 0);
			itemsLayout.addView(itemView, params);
		}
	}
	
	public void setEditVisible(boolean visible) {
		// Hiding the button also detaches its click listener.
		editButton.setVisibility(!visible ? View.GONE : View.VISIBLE);
		editButton.setOnClickListener(!visible ? null : this);
	}

	@Override
	public void onClick(View v) {
		// Only the edit button triggers the listener, and nothing happens while none is set.
		if (v.getId() == editButton.getId() && editListener != null)
			editListener.onEditBackground();
	}
}
