/*
 * Binds one profile image cell. getView inflates the cell lazily and attaches a click listener
 * that reports this holder to AdapterProfileImages. setItem asks the adapter for the image,
 * passing this holder as the load callback. onImageLoaded then replaces the drawable once the
 * remote image arrives.
 */
package com.zenvitor.pb.android.ui.adapters;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.zenvitor.android.common.servers.central.remote_files.RemoteImageArgs;
import com.zenvitor.android.pbapp.es.R;
import com.zenvitor.pb.android.help_classes.ImageHolderBase;
import com.zenvitor.pb.android.help_classes.ImageLoadCallback;
import com.zenvitor.pb.android.help_classes.ImageHolderWrapper;

class ProfileImageHolder implements ImageLoadCallback {

	private View view;
	private ImageView imageView;
	private ImageHolderBase item;
	/**
	 * Set by the adapter and read through the holder passed on click.
	 */
	int position;
	final AdapterProfileImages adapter;
	private final Context context;

	ProfileImageHolder(AdapterProfileImages images, Context context) {
		adapter = images;
		this.context = context;
	}

	public void setPosition(int pos) {
		position = pos;
	}

	/**
	 * getView must have run first so that imageView exists. The item must be an
	 * ImageHolderWrapper, because loadImage casts it to get the URL.
	 */
	public void setItem(ImageHolderBase item) {
		this.item = item;
		loadImage();
	}

	private void loadImage(){
		imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		// The adapter returns a drawable to show at once; the downloaded one arrives later through
		// onImageLoaded.
		imageView
				.setImageDrawable(adapter.loadImage(((ImageHolderWrapper) item)
						.getHolder().getUrl(), this));
		imageView.invalidate();
	}
	
	public ImageHolderBase getItem() {
		return item;
	}

	public View getView() {
		if (view == null) {
			view = LayoutInflater.from(context).inflate(
					R.layout.layout_settings_profile_image, null);
			initImageView();
			setClickListener();
		}
		return view;
	}

	private void initImageView() {
		imageView = (ImageView) view.findViewById(R.id.imgProfile);
	}

	private void setClickListener() {
		view.setOnClickListener(new ProfileImageClickListener(this));
	}

	@Override
	public void onImageLoaded(BitmapDrawable drawable, RemoteImageArgs args) {
		imageView.setImageDrawable(drawable);
		imageView.invalidate();
	}
}
