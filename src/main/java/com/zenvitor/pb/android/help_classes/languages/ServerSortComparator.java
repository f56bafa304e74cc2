/*
 * Comparator that ServerRegistry uses to order language entries by sort key and name. Entries with
 * keys of 1000 or more are compared by a name for the current app language. Which source that name
 * comes from is decided once per comparator, by whether the first compared entry has an order-name
 * translation.
 */
package com.zenvitor.pb.android.help_classes.languages;

import android.text.TextUtils;

import com.zenvitor.android.common.servers.web.entities.JLanguageTranslation;
import com.zenvitor.pb.android.help_classes.AppLanguageHelper;
import com.zenvitor.pb.android.servers.web.language.LanguageEntry;

import java.util.Comparator;
import java.util.Map;

// Entries with a sort key below 1000 come first, ordered by key; the rest are ordered by name.
final class ServerSortComparator implements Comparator {
    final boolean sortByName;

    ServerSortComparator(boolean sortByName) {
        this.sortByName = sortByName;
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        return compareServers((LanguageEntry) lhs, (LanguageEntry) rhs);
    }

    Boolean cachedHasTranslation;
    public int compareServers(LanguageEntry p1, LanguageEntry p2) {
        int compare = 1;
        // Decided from the first p1 seen and kept for this comparator's life; sortServers makes a
        // new comparator for each sort, so each sort decides afresh.
        if (cachedHasTranslation == null) {
            String translatedName = getTranslatedName(p1, AppLanguageHelper.getLanguageCode());
            cachedHasTranslation = !TextUtils.isEmpty(translatedName);
        }
        if (p1.getSortKey() >= 1000 && p2.getSortKey() >= 1000)
            if (cachedHasTranslation) {
                String n1 = getTranslatedName(p1, AppLanguageHelper.getLanguageCode());
                String n2 = getTranslatedName(p2, AppLanguageHelper.getLanguageCode());
                compare = n1.compareToIgnoreCase(n2);
            } else {
                // Without that translation, the name comes from getTranslatedText, with sortByName
                // passed through.
                String n1 = AppLanguageHelper.getTranslatedText(p1, AppLanguageHelper.getLanguageCode(), sortByName);
                String n2 = AppLanguageHelper.getTranslatedText(p2, AppLanguageHelper.getLanguageCode(), sortByName);
                compare = n1.compareToIgnoreCase(n2);
            }
        else if (p1.getSortKey() < 1000 && p2.getSortKey() < 1000)
            compare = p1.getSortKey() - p2.getSortKey();
        else {
            // One key is below 1000 and the other is not. Example: keys 5 and 1200 give -1, while
            // keys 1200 and 5 leave compare at 1, so the entry below 1000 comes first either way.
            if (p1.getSortKey() < p2.getSortKey())
                compare = -1;
        }
        return compare;
    }

    private String getTranslatedName(LanguageEntry server, String cultureName) {
        Map<String, JLanguageTranslation> translations = server.getTranslations();
        return translations.containsKey(cultureName) ? translations.get(cultureName).getTranslationData().getOrderName() : "";
    }
}
