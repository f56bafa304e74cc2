/*
 * Process-wide store of the loaded language entries. load fills the shared collection once through
 * ServerLoader and CachingListenerWrapper, or hands back a copy at once when entries are present.
 * findServer and loadBitmap look entries up by short name, and getSortedServers keeps one sorted
 * list per sort key, rebuilt when the app language changes.
 */
package com.zenvitor.pb.android.help_classes.languages;

import android.graphics.drawable.BitmapDrawable;

import com.zenvitor.pb.android.help_classes.AppLanguageHelper;
import com.zenvitor.pb.android.help_classes.ImageLoadCallback;
import com.zenvitor.pb.android.servers.web.language.LanguageEntry;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ServerRegistry {
	/**
	 * Replaced by CachingListenerWrapper once a load finishes; it starts empty so isEmpty can be
	 * tested before any load.
	 */
	static ServerCollection servers = new ServerCollection();

	public static boolean hasServers() {
		return !servers.isEmpty();
	}

	public static List<LanguageEntry> getServers() {
		return getSortedServers(0);
	}

    private static Map<Integer, List<LanguageEntry>> sortedCache = new HashMap<Integer, List<LanguageEntry>>();
    private static Map<Integer, com.zenvitor.pb.android.help_classes.LanguageEntry> cacheVersions = new HashMap<Integer, com.zenvitor.pb.android.help_classes.LanguageEntry>();

    /**
     * Key 1 sorts by name, any other key by the default order. The cached list itself is returned,
     * so a caller that changes it changes later results. Only a language change drops a cached
     * list, and a new collection in servers does not.
     */
    public static List<LanguageEntry> getSortedServers(int key) {
        com.zenvitor.pb.android.help_classes.LanguageEntry languageInfo = AppLanguageHelper.getLanguageInfo();

        // A sorted list is dropped when the language changed since it was built.
        if (cacheVersions.containsKey(key) && !cacheVersions.get(key).isSameName(languageInfo))
			sortedCache.remove(key);

		List<LanguageEntry> result = sortedCache.get(key);
		if (result == null) {
			result = new ArrayList<LanguageEntry>();
			for (LanguageEntry server : servers)
				result.add(server);
			sortServers(key == 1, result);
            cacheVersions.put(key, languageInfo);
			sortedCache.put(key, result);
		}
		return result;
	}
	
	public static void sortServers(final boolean sortByName, List<LanguageEntry> servers){
		Collections.sort(servers, new ServerSortComparator(sortByName));
	}

	public static void load(ServerListListener listener) {
		// When empty, the listener hears back later on the main thread; otherwise it is called
		// before load returns.
		if (servers.isEmpty())
			new ServerLoader().load(new CachingListenerWrapper(listener));
		else
			listener.onServersLoaded(servers.copyItems());
	}

	public static LanguageEntry findServer(String shortname) {
		return servers.getByKey(shortname);
	}

	public static BitmapDrawable loadBitmap(String key, ImageLoadCallback callback) {
		return servers.loadBitmapByKey(key, callback);
	}

	public static void loadInto(ServerListProvider listener){
		ServerRegistry.load(listener);
	}

	public static final ServerListListener NO_OP_LISTENER = new NoOpListener();
}
