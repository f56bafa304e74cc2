package com.zenvitor.android.common.servers.phrasebook;

import android.text.TextUtils;

import com.zenvitor.android.common.entities.phrasebook.IPhraseBook;

import java.util.List;

/**
 * Request parameters for a phrasebook query; only the constructor in use decides which of
 * subcategoryId, key and phraseBook are set, the rest keep their defaults of 0 or null.
 */
public class PhrasebookArgs {
	private int categoryId;
	private int subcategoryId;
	private String[] tags;
	private String title;
	private String key;
	private boolean withAudio;
	private boolean withTranslation;
	private IPhraseBook phraseBook;
	
	public PhrasebookArgs(final int categoryId, final String title) {
		this.categoryId = categoryId;
		this.title = title;
		// Only this constructor guarantees non-null tags; the others store the caller's array as
		// given, which may be null.
		this.tags = new String[]{};
	}
	
	public PhrasebookArgs(final int categoryId, final int subCategoryId, final String title, final String[] tags) {
		this.categoryId = categoryId;
		this.subcategoryId = subCategoryId;
		this.title = title;
		this.tags = tags;
	}
	
	public PhrasebookArgs(final int categoryId, final String key, final String title, final String[] tags) {
		this.categoryId = categoryId;
		this.key = key;
		this.title = title;
		this.tags = tags;
	}
	
	public PhrasebookArgs(final int categoryId, final String key, final String title, final String[] tags, final IPhraseBook phraseBook) {
		this.categoryId = categoryId;
		this.key = key;
		this.title = title;
		this.tags = tags;
		this.phraseBook = phraseBook;
	}	
		
	public String[] getTags(){
		return this.tags;
	}
	
	public String joinedTags(){
		// Null tags give an empty string, so callers never need their own null check.
		return this.tags != null ? TextUtils.join(",", this.tags) : "";
	}

	public boolean isWithAudio() {
		return withAudio;
	}

	public PhrasebookArgs setWithAudio(final boolean withAudio) {
		this.withAudio = withAudio;
		return this;
	}

	public boolean isWithTranslation() {
		return withTranslation;
	}

	public PhrasebookArgs setWithTranslation(boolean withTranslation) {
		this.withTranslation = withTranslation;
		return this;
	}

	public int getCategoryId() {
		return categoryId;
	}

	public int getSubcategoryId() {
		return subcategoryId;
	}

	public String getTitle() {
		return title;
	}

	public String getKey() {
		return key;
	}

	public PhrasebookArgs setTags(final List<String> tags) {
		// Throws on a null list; an empty list gives an empty array.
		this.tags = tags.toArray(new String[tags.size()]);		
		return this;
	}

	public IPhraseBook getPhraseBook() {
		return phraseBook;
	}
	
}
