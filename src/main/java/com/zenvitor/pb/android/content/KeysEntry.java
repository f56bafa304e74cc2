/*
 * Reads the keys object of the content meta: app code, full and lite ids, and the supported locale
 * list. The scalar fields are set by initializers after the superclass has stored the JSON, before
 * the constructor body runs; locales go into a HashSet, so duplicates collapse and ContentInfo can
 * test membership directly.
 */
package com.zenvitor.pb.android.content;

import com.zenvitor.android.common.serialization.JsonEntry;

import java.util.HashSet;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class KeysEntry extends JsonEntry {
	final ContentMeta owner;
	private final String appCode = getString("app_code");
	private final int fullPbId = getInt("full_pb_id");
	private final int litePbId = getInt("lite_pb_id");
	private final Set<String> supportedLocales;
	
	public KeysEntry(ContentMeta owner, JSONObject oValue) throws JSONException {
		super(oValue);
		this.owner = owner;
		
		JSONArray result = getJsonArray("supported_locales");
		supportedLocales = new HashSet<>(result.length());
		for (int i = 0; i < result.length(); i++)
			supportedLocales.add(result.getString(i));
	}
	
	public Set<String> getSupportedLocales() {
		return supportedLocales;
	}
	
	public int getLitePbId() {
		return litePbId;
	}
	
	public int getFullPbId() {
		return fullPbId;
	}
}
