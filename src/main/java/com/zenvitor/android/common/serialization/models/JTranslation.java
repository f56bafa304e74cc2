package com.zenvitor.android.common.serialization.models;

import com.zenvitor.android.common.serialization.JsonEntry;

import org.json.JSONObject;

/**
 * One title translation: a language code and the text in that language. Missing keys read as "".
 */
public class JTranslation extends JsonEntry {
	public JTranslation(JSONObject json) {
		super(json);
	}

	/**
	 * Keys start with a capital letter here, unlike the ones JTitle reads.
	 */
	public String getLanguage() {
		return getString("Language", "");
	}

	public String getText() {
		return getString("Text", "");
	}
}
