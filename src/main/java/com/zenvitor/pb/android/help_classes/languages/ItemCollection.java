/*
 * Keyed item list that also loads item images. Subclasses say how to build the lookup index and
 * which string of an item forms its image path. getByKey and loadBitmapByKey go through the index,
 * which is built on first use and then kept, while loadBitmap turns the item's key into a remote
 * URL through UrlBuilder and asks the BitmapCache for the drawable.
 */
package com.zenvitor.pb.android.help_classes.languages;

import android.graphics.drawable.BitmapDrawable;

import com.zenvitor.android.common.servers.central.remote_files.RemoteImageArgs;
import com.zenvitor.pb.android.help_classes.ImageLoadCallback;
import com.zenvitor.pb.android.help_classes.BitmapCache;
import com.zenvitor.pb.android.help_classes.url.UrlBuilder;
import com.zenvitor.pb.android.logging.AppLogger;
import com.zenvitor.pb.android.servers.central.files.FlagFileGetter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public abstract class ItemCollection<T> implements Iterable<T> {
    private final List<T> items;
    private final BitmapCache bitmapLoader;
    private Map<String, T> cache;

    /**
     * The list is stored as passed, not copied, so a caller that changes it later also changes
     * this collection.
     */
    public ItemCollection(List<T> items, BitmapCache bitmapLoader) {
        this.items = items;
        this.bitmapLoader = bitmapLoader;
    }

    protected abstract Map<String, T> buildIndex();

    public boolean isEmpty() {
        return items == null || items.size() == 0;
    }

    @Override
    public Iterator<T> iterator() {
        return items.iterator();
    }

    public T getByKey(String code) {
        Map<String, T> index = getIndex();
        return index.get(code);
    }

    // The index is built lazily on first lookup.
    protected Map<String, T> getIndex() {
        // The cached index is never reset, so it reflects the items present at the first lookup.
        if (cache == null)
            cache = buildIndex();
        return cache;
    }

    public int size() {
        return items.size();
    }

    public List<T> copyItems() {
        return new ArrayList<T>(items);
    }

    public BitmapDrawable loadBitmap(T item, ImageLoadCallback callback) {
        // A null item or any exception gives null, and the exception is logged. The width passed
        // to the cache is -1.
        BitmapDrawable result = null;
        if (item != null) {
            String uname = keyOf(item);
            String remoteUrl = UrlBuilder.getPathUrl(uname, true);
            try {
                RemoteImageArgs args = new RemoteImageArgs(new FlagFileGetter(remoteUrl));
                result = loadBitmapWithArgs(-1, callback, args);
            } catch (Exception ex) {
                AppLogger.logException(ex);
            }
        }
        return result;
    }

    private BitmapDrawable loadBitmapWithArgs(int width, ImageLoadCallback callback, RemoteImageArgs args) {
        return bitmapLoader.load(width, callback, args);
    }

    protected abstract String keyOf(T item);

    /**
     * The key is an index key, which need not equal keyOf of the item found.
     */
    public BitmapDrawable loadBitmapByKey(String key, ImageLoadCallback callback) {
        T item = getIndex().get(key);
        return item != null ? loadBitmap(item, callback) : null;
    }
}
