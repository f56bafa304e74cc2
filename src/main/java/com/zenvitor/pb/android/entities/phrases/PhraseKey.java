/*
 * Identifies a stored phrase for one user by phrasebook, category and phrase ids, with a separate
 * key id that getId reports for the IKey contract. toJson writes the four identifying fields and
 * leaves out the key id.
 */
package com.zenvitor.pb.android.entities.phrases;

import com.zenvitor.android.common.data_access_layer.providers.IKey;
import com.zenvitor.android.common.entities.phrasebook.IPhraseId;
import com.zenvitor.android.common.entities.phrasebook.Phrase;
import com.zenvitor.android.common.serialization.JsonHelper.IJson;
import com.zenvitor.pb.android.logging.AppLogger;

import org.json.JSONObject;

public class PhraseKey implements IKey<Integer>, IPhraseId, IJson {
	/**
	 * Returned by getId. The phrase constructor does not set it, so it stays 0 until setKeyId is
	 * called.
	 */
	private int keyId;
	private String userId;
	private int phraseBookId;
	private int categoryId;
	private int phraseId;
	
	public PhraseKey() {
		
	}
	
	public PhraseKey(Phrase phrase, String userId) {
		this.userId = userId;
		phraseBookId = phrase.getPhraseBookId();
		categoryId = phrase.getCategoryId();
		// The phrase id comes from phrase.getId(), which is not this key's own getId.
		phraseId = phrase.getId();
	}
	
	public String getUserId() {
		return userId;
	}
	
	public void setUserId(String userId) {
		this.userId = userId;
	}
	
	public int getPhraseBookId() {
		return phraseBookId;
	}
	
	public void setPhraseBookId(int phraseBookId) {
		this.phraseBookId = phraseBookId;
	}
	
	public int getCategoryId() {
		return categoryId;
	}
	
	public void setCategoryId(int categoryId) {
		this.categoryId = categoryId;
	}
	
	public int getPhraseId() {
		return phraseId;
	}
	
	public void setPhraseId(int phraseId) {
		this.phraseId = phraseId;
	}
	
	/**
	 * Returns keyId, not phraseId.
	 */
	@Override
	public int getId() {
		return keyId;
	}
	
	public void setKeyId(int keyId) {
		this.keyId = keyId;
	}
	
	@Override
	public JSONObject toJson() {
		JSONObject result = new JSONObject();
		try {
				result.put("userId", getUserId());
				result.put("phraseBookId", getPhraseBookId());
				result.put("categoryId", getCategoryId());
				result.put("phraseId", getPhraseId());
		} catch(Exception e) {
			// A failure is logged and the object built so far is returned.
			AppLogger.logException(e);
		}
		return result;
	}
}
