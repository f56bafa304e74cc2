/*
 * Map factory that JsonHelper.parseMap uses for the assets table: it supplies an empty HashMap and
 * wraps each JSON object as an AssetEntry, a repeated key replacing the earlier entry.
 */
package com.zenvitor.pb.android.content;

import com.zenvitor.android.common.serialization.JsonEntry;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

final class AssetEntryCreator implements JsonEntry.IMapCreator<String, AssetEntry> {
    @Override
    public Map<String, AssetEntry> createMap() {
        return new HashMap<>();
    }

    @Override
    public void putItem(Map<String, AssetEntry> map, String key, JSONObject oValue) {
        map.put(key, new AssetEntry(oValue));
    }
}
