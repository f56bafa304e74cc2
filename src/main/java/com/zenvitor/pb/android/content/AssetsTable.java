/*
 * Holds the assets section of the content meta, parsed into a map of AssetEntry keyed by the JSON
 * keys through the shared creator in ContentMeta.
 */
package com.zenvitor.pb.android.content;

import com.zenvitor.android.common.serialization.JsonHelper;

import java.util.Map;

import org.json.JSONObject;

public class AssetsTable {
	final ContentMeta owner;
	private final Map<String, AssetEntry> assets;
	public AssetsTable(ContentMeta owner, JSONObject oValue) {
		this.owner = owner;
		this.assets = JsonHelper.parseMap(oValue, ContentMeta.assetEntryCreator);
	}
}
