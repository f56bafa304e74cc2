/*
 * JSON-backed single translation exposing locale, title, transcription, state and a per-key
 * comments map, with string fields falling back to defaults when absent.
 */
package com.zenvitor.android.common.models.vocabs;

import com.zenvitor.android.common.serialization.JsonEntry;
import com.zenvitor.android.common.serialization.JsonHelper;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class VocabTranslation extends JsonEntry {
	private Map<String, String> comments;
	
	public VocabTranslation(JSONObject source){
		super(source);
	}
	
	public VocabTranslation(){
	}

	public String getLocale() {
		return getString("Locale", "");
	}

	public String getTitle() {
		return getString("Title", "");
	}

	public EVocabTranslationState getState() {
		// A missing State yields ENABLE, while a code other than 0 or 1 makes fromValue throw
		// IllegalArgumentException.
		return EVocabTranslationState.fromValue(getInt("State", EVocabTranslationState.ENABLE.value));
	}
	
	public String getTranscription() {
		return getString("Transcription", "");
	}
	
	public Map<String, String> getComments() {
		// Built once and cached; any exception while reading Comments leaves an empty map.
		if (comments == null) {
			try {
				JSONObject dicComments = getJsonObject("Comments");
				comments = dicComments != null ? JsonHelper.toStringMap(dicComments) : new HashMap<String, String>();
			} catch (Exception e) {
				comments = new HashMap<String, String>();
			}
		}
		
		return comments;
	}
	
	public String getComment(String key) {
		// Null when the key has no comment.
		return getComments().get(key);
	}	
}
