/*
 * Describes one remote avatar image by URL and size and loads it through a shared BitmapCache.
 * Display loads use the getAvatar200Url form of the URL, while file requests and getFile use the
 * getOriginalAvatarUrl form. Each call builds a new AvatarFileGetter, and if that throws, the call
 * gives up with a log entry.
 */
package com.zenvitor.pb.android.help_classes;

import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;

import com.zenvitor.android.common.servers.central.FileListener;
import com.zenvitor.android.common.servers.central.remote_files.RemoteFileArgs;
import com.zenvitor.android.common.servers.central.remote_files.RemoteImageArgs;
import com.zenvitor.pb.android.remote.files.AudioFiles;
import com.zenvitor.pb.android.help_classes.url.UrlBuilder;
import com.zenvitor.pb.android.logging.AppLogger;
import com.zenvitor.pb.android.media2.ImageSource;
import com.zenvitor.pb.android.servers.central.files.AvatarFileGetter;

import java.io.File;

import org.json.JSONObject;

public class ImageHolder implements ImageSource {
	
	@Override
	public Object clone() {
		return this.copy();
	}
	
	private String url = "";
	private int width;
	private int height;
	private int sort;
	/**
	 * Must be set through setCache before loadImage is called, because loading goes straight to
	 * it.
	 */
	private BitmapCache cache;
	
	public ImageHolder(){}
	
	public ImageHolder(String url, int width, int height, int sort){
		this.url = url;
		this.width = width;
		this.height = height;
		this.sort = sort;
	}	
	
	public static ImageHolder fromJson(JSONObject obj){
		ImageHolder holder = new ImageHolder();
		// Missing keys give an empty URL and a width, height and sort of zero, since the
		// JSONObject opt methods return those defaults.
		holder.url = obj.optString("url");
		holder.width = obj.optInt("w");
		holder.height = obj.optInt("h");
		holder.sort = obj.optInt("sort");
		return holder;
	}
	
	public String getUrl() {
		return url;
	}
	
	public int getWidth() {
		return width;
	}
	
	public int getHeight() {
		return height;
	}

	public ImageHolder setCache(BitmapCache cache){
		this.cache = cache;
		return this;
	}
	
	/**
	 * Returns null without touching the cache if the getter cannot be built. Otherwise the cache
	 * returns its cached image or the placeholder for id -1.
	 */
	private BitmapDrawable loadBitmap(String url, ImageLoadCallback callback){
		String URL = UrlBuilder.getAvatar200Url(url);
		AvatarFileGetter avatarGetter;
		try {
			avatarGetter = new AvatarFileGetter(URL);
		} catch (Exception e) {
			AppLogger.logException(e);
			return null;
		}	
		return loadBitmap(-1, callback, new RemoteImageArgs(avatarGetter));
	}
	
	private BitmapDrawable loadBitmap(int placeholderImg, ImageLoadCallback callback, RemoteImageArgs image){
		return cache.load(placeholderImg, callback, image);
	}
	
	public boolean hasNoUrl(){
		return TextUtils.isEmpty(url);
	}
	
	@Override
	public BitmapDrawable loadImage(ImageLoadCallback callback) {
		return loadBitmap(url, callback);
	}

	@Override
	public void addFileListener(FileListener fileListener) {
		String originalUrl = UrlBuilder.getOriginalAvatarUrl(url);
		AvatarFileGetter avatarGetter;
		try {
			avatarGetter = new AvatarFileGetter(originalUrl);  
		} catch (Exception e) {
			AppLogger.logException(e);
			return;
		}
		// The listener gets the original-URL file, not the getAvatar200Url one that loadImage
		// uses.
		AudioFiles.requestFile((RemoteFileArgs) new RemoteImageArgs(avatarGetter), fileListener);
	}

	@Override
	public Rect getBounds() {
		// For example, a 200 by 100 holder gives bounds from (0, 0) to (200, 100).
		return new Rect(0, 0, getWidth(), getHeight());
	}

	@Override
	public File getFile() {
		File file = null;
		try {
			AvatarFileGetter avatarGetter = new AvatarFileGetter(UrlBuilder.getOriginalAvatarUrl(url));
			file = avatarGetter.getFile();
		} catch (Exception e) {
			AppLogger.logException(e);
		}
		return file;
	}
	
	/**
	 * The copy shares the same BitmapCache instance, so copies load through one cache and wait in
	 * the same queue.
	 */
	public ImageHolder copy(){
		ImageHolder holder = new ImageHolder();
		holder.height = this.height;
		holder.width = this.width;
		holder.url = this.url;
		holder.sort = this.sort;
		holder.cache = this.cache;
		return holder;
	}	
}
