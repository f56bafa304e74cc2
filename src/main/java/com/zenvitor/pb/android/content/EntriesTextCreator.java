/*
 * Map factory for the strings table: JsonHelper.parseMap gets an empty HashMap from it and each
 * JSON object becomes an EntriesText under its key, a repeated key overwriting the earlier one.
 */
package com.zenvitor.pb.android.content;

import com.zenvitor.android.common.serialization.JsonEntry;
import com.zenvitor.android.common.serialization.models.EntriesText;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

final class EntriesTextCreator implements JsonEntry.IMapCreator<String, EntriesText> {
    @Override
    public Map<String, EntriesText> createMap() {
        return new HashMap<>();
    }

    @Override
    public void putItem(Map<String, EntriesText> map, String key, JSONObject oValue) {
        map.put(key, new EntriesText(oValue));
    }
}
