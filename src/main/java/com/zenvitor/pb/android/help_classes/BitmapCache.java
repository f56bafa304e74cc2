/*
 * Keeps placeholder drawables by id and starts remote image loads, returning either a cached image
 * or a placeholder at once. Callbacks for an image that is still being fetched are grouped by URL.
 * Only the first request for a URL is passed to AudioFiles; later ones just join the waiting list.
 */
package com.zenvitor.pb.android.help_classes;

import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;

import com.zenvitor.android.common.help_classes.ImageCache;
import com.zenvitor.android.common.servers.central.FileListener;
import com.zenvitor.android.common.servers.central.remote_files.RemoteImageArgs;
import com.zenvitor.pb.android.remote.files.AudioFiles;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BitmapCache {
	
	public static ImageLoadCallback NO_OP_CALLBACK = new NoOpImageListener();
	/**
	 * Callbacks are held by soft reference, so the garbage collector may clear them before the
	 * image arrives.
	 */
	final Map<String, List<SoftReference<ImageLoadCallback>>> waiting = new HashMap<String, List<SoftReference<ImageLoadCallback>>>();
	private final Map<Integer, BitmapDrawable> placeholders = new HashMap<Integer, BitmapDrawable>();
	private final FileListener fileListener = new BitmapCacheFileListener(this); 
	
	
	public BitmapCache put(int id, BitmapDrawable drawable){
		placeholders.put(id, drawable);
		return this;
	}
	
	public BitmapDrawable get(int id){
		return placeholders.get(id);
	}
	
	/**
	 * The placeholder is null when nothing was put under that id, as with the -1 that ImageHolder
	 * passes.
	 */
	public BitmapDrawable load(int placeholderImg, ImageLoadCallback callback, RemoteImageArgs image){
		if (TextUtils.isEmpty(image.getName()))
			return get(placeholderImg);
		
		BitmapDrawable existing = null;
		String uri = image.getUrl();
		// The shared image cache is consulted only when the image does not skip it.
		if (!image.isCacheSkipped())
			existing = ImageCache.instance.get(uri);
		
		if (existing == null){
			// A URL that is already waiting only gets the new callback added, and no second
			// request is sent.
			if (waiting.containsKey(uri)){
				waiting.get(uri).add(new SoftReference<ImageLoadCallback>(callback));
				return get(placeholderImg);
			}else{
				List<SoftReference<ImageLoadCallback>> callbacks = new ArrayList<SoftReference<ImageLoadCallback>>();
				callbacks.add(new SoftReference<ImageLoadCallback>(callback));
				waiting.put(uri, callbacks);
				BitmapDrawable bmp = get(placeholderImg);
				AudioFiles.requestImage(image, fileListener);
				return bmp;
			}
		}
		return existing;		
	}
	
}
