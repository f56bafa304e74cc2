/*
 * ItemCollection of language entries: lookups are indexed by short name, while image paths are
 * built from the entry's icon URL.
 */
package com.zenvitor.pb.android.help_classes.languages;

import com.zenvitor.pb.android.model.PageCalculator;
import com.zenvitor.pb.android.help_classes.BitmapCache;
import com.zenvitor.pb.android.servers.web.language.LanguageEntry;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ServerCollection extends ItemCollection<LanguageEntry> {

    /**
     * Empty list and no bitmap cache. With no items, loadBitmapByKey returns null before the cache
     * is needed.
     */
    protected ServerCollection() {
        super(new ArrayList<LanguageEntry>(), null);
    }

    public ServerCollection(List<LanguageEntry> items, BitmapCache bitmapLoader) {
        super(items, bitmapLoader);
    }

    @Override
    protected Map<String, LanguageEntry> buildIndex() {
        Map<String, LanguageEntry> result = new HashMap<String, LanguageEntry>(PageCalculator.pagesFor(size()));
        // When entries share a short name, the index keeps only the last one.
        for (LanguageEntry server : this)
            result.put(server.getShortName(), server);
        return result;
    }

    @Override
    protected String keyOf(LanguageEntry item) {
        return item.getIconUrl();
    }
}
