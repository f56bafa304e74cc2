/*
 * Mutable vocabulary entry that is filled either through setters or from one JSON object. The JSON
 * constructor reads "Id" into recordId rather than id, so id stays 0 until setId is called, and
 * isPlaceholder checks recordId, not id.
 */
package com.zenvitor.android.common.entities.vocabs;

import org.json.JSONObject;

public class Vocab implements IVocab {
	@Override
	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getRecordId() {
		return recordId;
	}

	public void setRecordId(int recordId) {
		this.recordId = recordId;
	}

	@Override
	public int getProgress() {
		return progress;
	}

	public void setProgress(int progress) {
		this.progress = progress;
	}

	@Override
	public String getMeaning() {
		return meaning;
	}

	public void setMeaning(String meaning) {
		this.meaning = meaning;
	}

	public void setSortKey(int sortKey) {
		this.sortKey = sortKey;
	}

	@Override
	public String getAudioTag() {
		return audioTag;
	}

	public void setAudioTag(String audioTag) {
		this.audioTag = audioTag;
	}

	@Override
	public String getData() {
		return data;
	}

	public void setData(String data) {
		this.data = data;
	}

	public void setFlags(int flags) {
		this.flags = flags;
	}

	public void setOptions(int options) {
		this.options = options;
	}

	public Vocab() {
	}

	/**
	 * Missing keys get optInt and optString defaults: 0 for Id and SortKey, and an empty string
	 * for Meaning, AudioTag and Data.
	 */
	public Vocab(JSONObject obj) {
		recordId = obj.optInt("Id");
		meaning = obj.optString("Meaning", "");
		audioTag = obj.optString("AudioTag", "");
		sortKey = obj.optInt("SortKey");
		data = obj.optString("Data");
		options = 0;
		flags = 0;
	}

	/**
	 * Local id, kept apart from recordId, which is the value read from the JSON "Id" key.
	 */
	private int id;
	private int recordId;
	private int progress;
	private String meaning;
	private int sortKey;
	private String audioTag;
	@SuppressWarnings("unused")
	private int options;
	@SuppressWarnings("unused")
	private int flags;
	private String data;

	@Override
	public boolean isPlaceholder() {
		// Only a record id of exactly -1 marks a placeholder, so a JSON entry without "Id" gets 0
		// and is not a placeholder.
		return getRecordId() == -1;
	}
}
