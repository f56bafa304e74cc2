package com.zenvitor.android.common.serialization.models;

import com.zenvitor.android.common.entities.JFields;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Text of a phrase in one language, with its transcription and comments per language. Missing
 * text and transcription read as "".
 */
public class JTitle {
	/**
	 * Null only for a title from the no-argument constructor or one set to null.
	 */
	private String text;
	private String transcription;
	/**
	 * Null when the JSON has no comments.
	 */
	protected Comments comments;

	/**
	 * Every field stays null, so toJson writes no text or transcription keys.
	 */
	public JTitle() {
	}

	public JTitle(JSONObject json) {
		// A missing key gives "" rather than null, so a parsed title always has text.
		text = json.optString(JFields.TEXT, "");
		transcription = json.optString("transcription", "");
		// optJSONObject gives null when the key is missing or is not an object, so such comments
		// are dropped.
		JSONObject jComments = json.optJSONObject("comments");
		if (jComments != null)
			comments = new Comments(jComments);
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public String getTranscription() {
		return transcription;
	}

	public void setTranscription(String transcription) {
		this.transcription = transcription;
	}

	/**
	 * The comment for the language, or null when there is none.
	 */
	public String getComments(String language) {
		return comments != null ? comments.getString(language) : null;
	}

	/**
	 * Writes the keys the JSON constructor reads; null fields are left out.
	 */
	public JSONObject toJson() throws JSONException {
		JSONObject json = new JSONObject();
		json.put(JFields.TEXT, text);
		json.put("transcription", transcription);
		if (comments != null)
			json.put("comments", comments.toJson());
		return json;
	}
}
