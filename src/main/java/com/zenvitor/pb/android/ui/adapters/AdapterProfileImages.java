/*
 * Shows profile images, wrapping each incoming ImageHolder in an ImageHolderWrapper and unwrapping
 * them again in getImages and toModels. notifyListener reports a holder's unwrapped URL and row
 * position to the CategoryClickListener. loadImage requests the avatar at the URL built by
 * UrlBuilder.getAvatar200Url through the shared BitmapCache.
 */
package com.zenvitor.pb.android.ui.adapters;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.zenvitor.android.common.servers.central.remote_files.RemoteImageArgs;
import com.zenvitor.pb.android.help_classes.ImageHolderBase;
import com.zenvitor.pb.android.help_classes.ImageLoadCallback;
import com.zenvitor.pb.android.help_classes.BitmapCache;
import com.zenvitor.pb.android.help_classes.ImageHolder;
import com.zenvitor.pb.android.help_classes.ImageHolderWrapper;
import com.zenvitor.pb.android.help_classes.url.UrlBuilder;
import com.zenvitor.pb.android.logging.AppLogger;
import com.zenvitor.pb.android.media2.ImageSource;
import com.zenvitor.pb.android.servers.central.files.AvatarFileGetter;

import java.util.ArrayList;
import java.util.List;

public class AdapterProfileImages extends BaseAdapter {

	private final Context context;
	/**
	 * Holds only ImageHolderWrapper instances, filled by setItems.
	 */
	private List<ImageHolderBase> images = new ArrayList<ImageHolderBase>();
	private CategoryClickListener listener;
	private final BitmapCache imageLoader;
	
	public AdapterProfileImages(Context context, BitmapCache imageLoader) {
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
	
	public void setItems(List<ImageHolder> images){
		this.images.clear();
		// Each profile image is wrapped in an ImageHolderWrapper; the casts in notifyListener and
		// getImages rely on that.
		for(ImageHolder image : images)
			this.images.add(new ImageHolderWrapper(image));
		notifyDataSetChanged();
	}

	public void setListener(CategoryClickListener listener) {
		this.listener = listener;
	}

	public ImageHolderBase getImageItem(int position) {
		 return images.size() > position ? images.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageHolderBase item = getImageItem(position);
		// A new holder and view are built on every call; convertView is never reused.
		ProfileImageHolder holder = new ProfileImageHolder(this, context);
		convertView = holder.getView();
		holder.setPosition(position);
		holder.setItem(item);
		return convertView;
	}
	
	final void notifyListener(ProfileImageHolder holder){
		if (listener != null)
			listener.onCategorySelected(((ImageHolderWrapper)holder.getItem()).getHolder().getUrl(), holder.position);
	}
	
	/**
	 * If building the AvatarFileGetter throws, the exception is logged and null is returned
	 * without any request. Otherwise the cache's result is returned directly, with a width
	 * argument of -1, and the callback is handed to the cache.
	 */
	final BitmapDrawable loadImage(String urlImage,ImageLoadCallback listener){
		String url = UrlBuilder.getAvatar200Url(urlImage);
		AvatarFileGetter getter = null;
		try {
			getter = new AvatarFileGetter(url);
		} catch (Exception e) {
			AppLogger.logException(e);
			return null;
		}
		return requestImage(-1, listener, new RemoteImageArgs(getter));
	}
	
	private BitmapDrawable requestImage(int w, ImageLoadCallback listener, RemoteImageArgs url){
		return imageLoader.load(w, listener, url);
	}	
	
	/**
	 * Returns a new list, so adding or removing entries leaves the adapter untouched, but the
	 * ImageHolder objects in it are the adapter's own.
	 */
	public List<ImageHolder> getImages(){
		List<ImageHolder> images = new ArrayList<>();
		for(ImageHolderBase item : this.images)
			images.add(((ImageHolderWrapper)item).getHolder());
		return images;
	}
	
	/**
	 * Points each holder's cache at this adapter's BitmapCache before returning it as an
	 * ImageSource, so the holders themselves are changed, not copies of them.
	 */
	public List<ImageSource> toModels(){
		List<ImageSource> items = new ArrayList<>();
		for(ImageHolder item: getImages()){			
			item.setCache(imageLoader);
			items.add(item);
		}
		return items;
	}
}
