package com.zenvitor.android.common.serialization.models;

import com.zenvitor.android.common.serialization.JsonEntry;

import org.json.JSONObject;

/**
 * A set of texts kept as the JSON object it was read from.
 */
public class EntriesText extends JsonEntry {
	public EntriesText() {
		super();
	}

	/**
	 * Wraps the object as it was read; no key is checked here.
	 */
	public EntriesText(JSONObject json) {
		super(json);
	}
}
