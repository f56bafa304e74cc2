/*
 * JSON wrapper for a vocabulary list's extra data, parsed by JsonEntry from a string.
 * getTranslations reads the "TitleTranslations" array once and keys each JTranslation by its
 * language. A later entry with the same language replaces an earlier one.
 */
package com.zenvitor.android.common.entities.vocabs;

import com.zenvitor.android.common.log.LogWriter;
import com.zenvitor.android.common.serialization.JsonEntry;
import com.zenvitor.android.common.serialization.models.JTranslation;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

public class VocabListData extends JsonEntry {
	public VocabListData(String json) throws JSONException {
		super(json);
	}

	private Map<String, JTranslation> translations;

	public Map<String, JTranslation> getTranslations(){
		// The map is assigned before parsing, so after a failure the partly filled map stays
		// cached and the array is not read again.
		if(translations == null){
			translations = new HashMap<String, JTranslation>();
			try{
				JSONArray ttls = getJsonArray("TitleTranslations");
				if(ttls != null){
					for(int i=0;i < ttls.length(); i++){
						JTranslation trans = new JTranslation(ttls.optJSONObject(i));
						translations.put(trans.getLanguage(), trans);
					}
				}
			}catch(Exception ex){
				LogWriter.logException(ex);
			}
		}
		return translations;
	}
}
