/*
 * JSON-backed entry for one asset, built by AssetEntryCreator from each object.
 */
package com.zenvitor.pb.android.content;

import com.zenvitor.android.common.serialization.JsonEntry;

import org.json.JSONObject;

public class AssetEntry extends JsonEntry {
    public AssetEntry(JSONObject oValue) {
        super(oValue);
    }
}
