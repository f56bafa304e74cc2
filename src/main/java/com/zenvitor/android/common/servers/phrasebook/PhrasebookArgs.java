package com.zenvitor.android.common.servers.phrasebook;

import android.text.TextUtils;

import com.zenvitor.android.common.entities.phrasebook.IPhraseBook;

import java.util.List;

/**
 * Request parameters for a phrasebook query; only the constructor in use decides which of
 * categoryId, key and phraseBook are set, the rest keep their defaults of 0 or null.
 */
public class PhrasebookArgs {
	private int phrasebookId;
	private int categoryId;
	private String[] languages;
	private String language;
	private String key;
	private boolean withFavorites;
	private boolean withRecentPhrases;
	private IPhraseBook phraseBook;
	
	public PhrasebookArgs(final int phrasebookId, final String language) {
		this.phrasebookId = phrasebookId;
		this.language = language;
		// Only this constructor guarantees non-null languages; the others store the caller's array
		// as given, which may be null.
		this.languages = new String[]{};
	}
	
	public PhrasebookArgs(final int phrasebookId, final int categoryId, final String language, final String[] languages) {
		this.phrasebookId = phrasebookId;
		this.categoryId = categoryId;
		this.language = language;
		this.languages = languages;
	}
	
	public PhrasebookArgs(final int phrasebookId, final String key, final String language, final String[] languages) {
		this.phrasebookId = phrasebookId;
		this.key = key;
		this.language = language;
		this.languages = languages;
	}
	
	public PhrasebookArgs(final int phrasebookId, final String key, final String language, final String[] languages, final IPhraseBook phraseBook) {
		this.phrasebookId = phrasebookId;
		this.key = key;
		this.language = language;
		this.languages = languages;
		this.phraseBook = phraseBook;
	}	
		
	public String[] getLanguages(){
		return this.languages;
	}
	
	public String joinedLanguages(){
		// Null languages give an empty string, so callers never need their own null check.
		return this.languages != null ? TextUtils.join(",", this.languages) : "";
	}

	public boolean isWithFavorites() {
		return withFavorites;
	}

	public PhrasebookArgs setWithFavorites(final boolean withFavorites) {
		this.withFavorites = withFavorites;
		return this;
	}

	public boolean isWithRecentPhrases() {
		return withRecentPhrases;
	}

	public PhrasebookArgs setWithRecentPhrases(boolean withRecentPhrases) {
		this.withRecentPhrases = withRecentPhrases;
		return this;
	}

	public int getPhrasebookId() {
		return phrasebookId;
	}

	public int getCategoryId() {
		return categoryId;
	}

	public String getLanguage() {
		return language;
	}

	public String getKey() {
		return key;
	}

	public PhrasebookArgs setLanguages(final List<String> languages) {
		// Throws on a null list; an empty list gives an empty array.
		this.languages = languages.toArray(new String[languages.size()]);		
		return this;
	}

	public IPhraseBook getPhraseBook() {
		return phraseBook;
	}
	
}
