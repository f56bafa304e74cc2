/*
 * Wraps a JSON entry that lists language codes under available_langs and answers whether a given
 * code is allowed. The set is parsed on the first query and then cached. An absent array leaves
 * the set empty, which isLangAvailable treats as allowing every code.
 */
package com.zenvitor.pb.android.phrasebook;

import com.zenvitor.android.common.serialization.JsonEntry;

import java.util.HashSet;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;

public class AvailableLangs extends JsonEntry {
    final ExtendedVocabList owner;
    private Set<String> availableLangs;

    public AvailableLangs(ExtendedVocabList owner) {
        this.owner = owner;
    }

    public AvailableLangs(ExtendedVocabList owner, String rawJson) throws JSONException {
        super(rawJson);
        this.owner = owner;
    }

    private Set<String> getAvailableLangs() {
        // Built only on the first call, so later queries read the cached set; duplicate codes
        // collapse into one.
        if (availableLangs == null) {
            availableLangs = new HashSet<>();
            JSONArray langs = getJsonArray("available_langs");
            if (langs != null)
                for (int i = 0; i < langs.length(); i++)
                    availableLangs.add(langs.optString(i));
        }
        return availableLangs;
    }

    public boolean isLangAvailable(String langCode) {
        Set<String> langs = getAvailableLangs();
        // an empty list means every language is available
        if (langs.size() == 0)
            return true;
        // Matching is case-sensitive. For example, with the set {de, fr}, "de" gives true and "es"
        // gives false.
        return langs.contains(langCode);
    }
}
