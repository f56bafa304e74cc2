/*
 * Holds the strings section of the content meta as a map of EntriesText keyed by the JSON keys,
 * filled through the shared creator in ContentMeta.
 */
package com.zenvitor.pb.android.content;

import com.zenvitor.android.common.serialization.JsonHelper;
import com.zenvitor.android.common.serialization.models.EntriesText;

import java.util.Map;

import org.json.JSONObject;

public class StringsTable {
	final ContentMeta owner;
	private final Map<String, EntriesText> strings;
	public StringsTable(ContentMeta owner, JSONObject oValue) {
		this.owner = owner;
		this.strings = JsonHelper.parseMap(oValue, ContentMeta.entriesTextCreator);
	}
}
