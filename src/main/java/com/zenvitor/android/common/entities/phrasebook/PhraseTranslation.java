/*
 * Translation entry that extends JTitle with an override meaning and a locale. Both are read from
 * JSON and written back by toJson. ItemFactory builds the map that Phrase.getTranslations returns,
 * keyed by the keys of the translations object.
 */
package com.zenvitor.android.common.entities.phrasebook;

import com.zenvitor.android.common.serialization.JsonEntry;
import com.zenvitor.android.common.serialization.models.JTitle;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PhraseTranslation extends JTitle {

	/**
	 * One shared factory with no state, passed to JsonHelper.parseMap by Phrase.loadTranslations.
	 */
	public static final ItemFactory FACTORY = new ItemFactory();
	private static final JSONObject EMPTY_JSON = new JSONObject();
	protected String overrideMeaning;
	protected String locale;

	protected PhraseTranslation() {
	}

	public PhraseTranslation(JSONObject jsonObj) {
		super(jsonObj);
		// optString defaults to an empty string, so both fields are non-null after this
		// constructor, and toJson writes them as empty strings.
		overrideMeaning = jsonObj.optString("override_meaning", "");
		locale = jsonObj.optString("locale", "");
	}

	@Override
	public JSONObject toJson() throws JSONException {
		// The JTitle fields are written first, then the two keys this class adds.
		JSONObject json = super.toJson();
		json.put("override_meaning", overrideMeaning);
		json.put("locale", locale);
		return json;
	}

	static class ItemFactory implements JsonEntry.IMapCreator<String, PhraseTranslation> {

		//region implements IMapCreator<String, PhraseTranslation>
		@Override
		public Map<String, PhraseTranslation> createMap() {
			return new HashMap<String, PhraseTranslation>();
		}

		@Override
		public void putItem(Map<String, PhraseTranslation> jsonObj, String key, JSONObject itemJson) {
			// A null item JSON is skipped, so its key is left out of the map.
			if (itemJson == null)
				return;
			jsonObj.put(key, new PhraseTranslation(itemJson));
		}
		//endregion implements IMapCreator<String, PhraseTranslation>
	}

	static class EmptyMarker {
	}
}
