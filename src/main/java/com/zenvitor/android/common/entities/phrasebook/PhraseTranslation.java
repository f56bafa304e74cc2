package com.zenvitor.android.common.entities.phrasebook;

import com.zenvitor.android.common.serialization.models.JTitle;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Translation entry that adds an override meaning and a locale to the title fields.
 */
public class PhraseTranslation extends JTitle {

	public static final PhraseTranslation$ItemFactory FACTORY = new PhraseTranslation$ItemFactory();
	private static final JSONObject EMPTY_JSON = new JSONObject();
	protected String overrideMeaning;
	protected String locale;

	protected PhraseTranslation() {
	}

	public PhraseTranslation(JSONObject jsonObj) {
		super(jsonObj);
		// Absent keys become "", so these fields are never null after JSON construction.
		overrideMeaning = jsonObj.optString("override_meaning", "");
		locale = jsonObj.optString("locale", "");
	}

	@Override
	public JSONObject toJson() throws JSONException {
		JSONObject json = super.toJson();
		json.put("overmean", overrideMeaning);
		json.put("locale", locale);
		return json;
	}
}
