package com.zenvitor.android.common.help_classes;

import android.graphics.drawable.BitmapDrawable;
import android.util.LruCache;

/**
 * Shared bitmap cache created on first use. getCache is not synchronized.
 */
public class ImageCache {
	public static final ImageCache instance = new ImageCache();

	private LruCache<String, BitmapDrawable> cache = null;

	private LruCache<String, BitmapDrawable> getCache() {
		if (cache == null) {
			// Get max available VM memory, exceeding this amount will throw an
			// OutOfMemory exception. Stored in kilobytes as LruCache takes an
			// int in its constructor.
			final int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 1024);

			// Use 1/8th of the available memory for this memory cache.
			final int cacheSize = maxMemory / 8;

			// The budget is counted in kilobytes. For example, with 256 MB of heap the limit is
			// 262144 / 8 = 32768 KB.
			cache = new LruCache<String, BitmapDrawable>(cacheSize) {
				@Override
				protected int sizeOf(String key, BitmapDrawable bitmap) {
					return sizeOfBitmap(key, bitmap);
				}

				protected int sizeOfBitmap(String key, BitmapDrawable bitmap) {
					// The cache size will be measured in kilobytes rather than
					// number of items.
					return bitmap.getBitmap().getByteCount() / 1024;
				}
			};
		}
		return cache;
	}

	public void put(String key, BitmapDrawable bitmapDrawable) {
		getCache().put(key, bitmapDrawable);
	}

	public BitmapDrawable get(String key) {
		return getCache().get(key);
	}
}
