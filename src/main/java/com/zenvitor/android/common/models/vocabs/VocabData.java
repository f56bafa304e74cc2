/*
 * JSON-backed vocab record that exposes a state code and a map of translations keyed by locale,
 * parsed lazily from its "Translations" array.
 */
package com.zenvitor.android.common.models.vocabs;

import com.zenvitor.android.common.serialization.JsonEntry;
import com.zenvitor.android.common.serialization.JsonEntry.IMapCreator;
import com.zenvitor.android.common.serialization.JsonHelper;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VocabData extends JsonEntry{
	private Map<String, VocabTranslation> translations;
	
	public VocabData() {
	}
	
	public VocabData(String jsonData) throws JSONException {
		super(jsonData);
	}
	
	public Map<String, VocabTranslation> getTranslations() {
		// Parsed once and cached; both a missing array and a JSONException leave an empty map.
		if (translations == null) {
			try {
				JSONArray jItems = getJsonArray("Translations");
				
				translations = jItems == null
						? new HashMap<String, VocabTranslation>()
						: JsonHelper.<String, VocabTranslation> parseMap(jItems, new TranslationCreator());	
			} catch (JSONException e) {
				translations = new HashMap<String, VocabTranslation>();
			}
		}
		
		return translations;
	}
	
	public int getState() {
		// Returns the raw int code, 0 (ENABLE) when State is absent; unlike VocabTranslation it
		// does not convert to the enum, so an unknown code does not throw here.
		return getInt("State", EVocabTranslationState.ENABLE.value);
	}

	/** Builds the translations map keyed by each translation's locale. */
	private static class TranslationCreator implements IMapCreator<String, VocabTranslation> {
		@Override
		public Map<String, VocabTranslation> createMap() {
			return new HashMap<String, VocabTranslation>();
		}

		@Override
		public void putItem(Map<String, VocabTranslation> items, String idx, JSONObject item) {
			// The idx argument is ignored; two entries with the same locale keep the later one,
			// and entries without a Locale all fall back to the same default key.
			VocabTranslation trSpell = new VocabTranslation(item);
			items.put(trSpell.getLocale(), trSpell);
		}
	}
}
