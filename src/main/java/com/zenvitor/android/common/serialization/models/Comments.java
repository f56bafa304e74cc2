package com.zenvitor.android.common.serialization.models;

import com.zenvitor.android.common.serialization.JsonEntry;

import org.json.JSONObject;

/**
 * Comment texts keyed by language code; getString(language) gives the comment or null.
 */
public class Comments extends JsonEntry {
	/**
	 * Keeps the given object; each of its keys is a language code.
	 */
	public Comments(JSONObject json) {
		super(json);
	}
}
