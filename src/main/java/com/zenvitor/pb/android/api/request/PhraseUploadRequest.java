/*
 * Sends a collection of phrases by POST to the given URL as one JSON object. It holds the phrases
 * array, the language of meanings and the languages string. The url and cacheTimeout go straight
 * to the RevisionRequest constructor.
 */
package com.zenvitor.pb.android.api.request;

import com.zenvitor.android.common.entities.phrasebook.IPhraseId;
import com.zenvitor.android.common.rest.EHttpMethod;
import com.zenvitor.android.common.serialization.JsonHelper;
import com.zenvitor.pb.android.logging.AppLogger;

import java.util.Collection;

import org.json.JSONObject;

public class PhraseUploadRequest<T extends IPhraseId> extends RevisionRequest {
	private String languages;
	private String forLanguage;
	private final Collection<T> phrases;
	
	public PhraseUploadRequest(String url, Collection<T> phrases,
			String langOfMeanings, String languages, int cacheTimeout) {
		super(url, cacheTimeout);
		this.phrases = phrases;
		forLanguage = langOfMeanings;
		this.languages = languages;
	}
	
	@Override
	public EHttpMethod getMethod() {
		return EHttpMethod.POST;
	}

	@Override
	public String getBodyText() {
		JSONObject jobj = new JSONObject();
		try {
			jobj.put("phrases", JsonHelper.toJsonArray(phrases));
			// With org.json, putting a null value removes the key instead of writing null.
			jobj.put("forlng", forLanguage);
			jobj.put("lngs", languages);
		} catch (Exception e) {
			AppLogger.logException(e);
		}
		return jobj.toString();
	}
}
