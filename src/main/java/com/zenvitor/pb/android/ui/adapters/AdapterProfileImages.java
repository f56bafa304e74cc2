package com.zenvitor.pb.android.ui.adapters;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.zenvitor.android.common.servers.central.remote_files.RemoteImageArgs;
import com.zenvitor.pb.android.help_classes.ImageItem;
import com.zenvitor.pb.android.help_classes.ImageLoadCallback;
import com.zenvitor.pb.android.help_classes.ImageLoader;
import com.zenvitor.pb.android.help_classes.ProfileImage;
import com.zenvitor.pb.android.help_classes.ProfileImageEntry;
import com.zenvitor.pb.android.help_classes.url.UrlBuilder;
import com.zenvitor.pb.android.logging.AppLogger;
import com.zenvitor.pb.android.media2.ImageModel;
import com.zenvitor.pb.android.servers.central.files.AvatarFileGetter;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter over profile images, notifying a listener with the image URL and position of a chosen
 * row.
 */
public class AdapterProfileImages extends BaseAdapter {

	private final Context context;
	private List<ImageItem> images = new ArrayList<ImageItem>();
	private CategoryClickListener listener;
	private final ImageLoader imageLoader;
	
	public AdapterProfileImages(Context context, ImageLoader imageLoader) {
		super();
		this.context = context;
		this.imageLoader = imageLoader;
	}

	@Override
	public Object getItem(int position) {
		return getImageItem(position);
	}

	@Override
	public int getCount() {
		return images.size();
	}
	
	public void setItems(List<ProfileImage> images){
		this.images.clear();
		// Each profile image is wrapped in a ProfileImageEntry; the casts in notifyListener and
		// getImages rely on that.
		for(ProfileImage image : images)
			this.images.add(new ProfileImageEntry(image));
		notifyDataSetChanged();
	}

	public void setListener(CategoryClickListener listener) {
		this.listener = listener;
	}

	public ImageItem getImageItem(int position) {
		 return images.size() > position ? images.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageItem item = getImageItem(position);
		// A new holder and view are made on every call and convertView is ignored.
		ProfileImageHolder holder = new ProfileImageHolder(this, context);
		convertView = holder.getView();
		holder.setPosition(position);
		holder.setItem(item);
		return convertView;
	}
	
	private void notifyListener(ProfileImageHolder holder){
		if (listener != null)
			listener.onCategorySelected(((ProfileImageEntry)holder.getItem()).getProfileImage().getUrl(), holder.position);
	}
	
	final BitmapDrawable loadImage(String urlImage,ImageLoadCallback listener){
		String url = UrlBuilder.getAvatar200Url(urlImage);
		AvatarFileGetter getter = null;
		try {
			// If the getter cannot be built the error is logged and no image is returned.
			getter = new AvatarFileGetter(url);
		} catch (Exception e) {
			AppLogger.logThrowable2(e);
			return null;
		}
		// Minus one is passed as the width to the loader.
		return requestImage(-1, listener, new RemoteImageArgs(getter));
	}
	
	private BitmapDrawable requestImage(int w, ImageLoadCallback listener, RemoteImageArgs url){
		return imageLoader.request(w, listener, url);
	}	
	
	public List<ProfileImage> getImages(){
		List<ProfileImage> images = new ArrayList<>();
		for(ImageItem item : this.images)
			images.add(((ProfileImageEntry)item).getProfileImage());
		return images;
	}
	
	public List<ImageModel> toModels(){
		List<ImageModel> items = new ArrayList<>();
		for(ProfileImage item: getImages()){			
			// Sets the adapter's loader on each image before returning it as a model.
			item.setImageLoader(imageLoader);
			items.add(item);
		}
		return items;
	}
}
