/*
 * Wraps the caller's listener for ServerRegistry.load. Unless the new list is empty while entries
 * are already stored, it stores a copy of the list with a new BitmapCache as the registry's
 * collection and forwards the list itself; otherwise the stored entries go out as a copy.
 */
package com.zenvitor.pb.android.help_classes.languages;

import com.zenvitor.pb.android.help_classes.BitmapCache;
import com.zenvitor.pb.android.servers.web.language.LanguageEntry;

import java.util.ArrayList;
import java.util.List;

final class CachingListenerWrapper extends ServerListListener {
    final ServerListListener delegate;

    CachingListenerWrapper(final ServerListListener delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onServersLoaded(List<LanguageEntry> servers) {
        super.onServersLoaded(servers);
        // An empty result keeps the previously loaded entries.
        if (ServerRegistry.servers.size() > 0 && servers.size() == 0)
            delegate.onServersLoaded(ServerRegistry.servers.copyItems());
        else {
            ServerRegistry.servers = new ServerCollection(new ArrayList<LanguageEntry>(servers), new BitmapCache());
            delegate.onServersLoaded(servers);
        }
    }
}
