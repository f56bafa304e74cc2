package com.zenvitor.android.common.entities.phrasebook;

import com.zenvitor.android.common.serialization.JsonEntry$IMapCreator;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Builds a HashMap of translations keyed by the JSON object keys.
 */
class PhraseTranslation$ItemFactory implements JsonEntry$IMapCreator<String, PhraseTranslation> {

		//region implements IMapCreator<String, PhraseTranslation>
		@Override
		public Map<String, PhraseTranslation> createMap() {
			return new HashMap<String, PhraseTranslation>();
		}

		@Override
		public void putItem(Map<String, PhraseTranslation> jsonObj, String key, JSONObject itemJson) {
			// Null item JSON is skipped, so the map never holds a null translation.
			if (itemJson == null)
				return;
			jsonObj.put(key, new PhraseTranslation(itemJson));
		}
		//endregion implements IMapCreator<String, PhraseTranslation>
	}
