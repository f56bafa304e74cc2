/*
 * Vocabulary list entity that holds its child entries and lazily parses its translated titles.
 * Children arrive through addChild. getData builds a VocabListData from translationsJson on its
 * first successful call and caches it. translate reads the title text from that data, first for
 * the default language and then for the phrase language. The nested VocabCreator turns JSON
 * objects into Vocab items for JsonEntry list parsing.
 */
package com.zenvitor.android.common.entities.vocabs;

import android.text.TextUtils;

import com.zenvitor.android.common.log.LogWriter;
import com.zenvitor.android.common.serialization.JsonEntry;
import com.zenvitor.android.common.serialization.models.JTranslation;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class VocabList implements IVocabList {
	@Override
	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setSortKey(int sortKey) {
		this.sortKey = sortKey;
	}

	public void setTranslationsJson(String translationsJson) {
		this.translationsJson = translationsJson;
	}

	public void setFlags(int flags) {
		this.flags = flags;
	}

	public void setMode(int mode) {
		this.mode = mode;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	@Override
	public void addChild(IVocab vocab) {
		// The list is created on the first add, so getVocabs returns null, not an empty list,
		// until a child has been added.
		if (vocabs == null)
			vocabs = new ArrayList<IVocab>();
		vocabs.add(vocab);
	}

	@Override
	public List<IVocab> getVocabs() {
		return vocabs;
	}

	public VocabList() {
	}

	public VocabListData getData() {
		// Parses only when the JSON is non-empty and nothing is cached yet; a parse failure is
		// logged and leaves data null, so the next call tries the parse again.
		if (!TextUtils.isEmpty(translationsJson) && data == null) {
			try {
				data = new VocabListData(translationsJson);
			} catch (Exception e) {
				LogWriter.logException(e);
			}
		}
		return data;
	}


	/**
	 * Example: with titles for en and de, translate("fr", "de") misses fr and returns the de text,
	 * while translate("fr", "es") returns an empty string; an empty string also comes back when
	 * getData is null.
	 */
	public String translate(String defLang, String phraseLang) {
		if (getData() != null) {
			JTranslation trans = getData().getTranslations().get(defLang);
			if (trans != null)
				return trans.getText();
			trans = getData().getTranslations().get(phraseLang);
			if (trans != null)
				return trans.getText();
		}
		return "";
	}

	private int id;
	private int count;
	private String title;
	private int mode;
	private int level;
	private int sortKey;
	private int flags;
	private String translationsJson;
	private VocabListData data;
	private List<IVocab> vocabs;

	/**
	 * Item factory for JsonEntry list parsing that ignores the field name and turns each entry
	 * into a new Vocab; its private constructor lets only VocabList create it.
	 */
	static class VocabCreator implements JsonEntry.IListCreator {
		private VocabCreator() {
		}

		@Override
		public Object createItem(String field, JSONObject entry) {
			return createVocab(field, entry);
		}

		@Override
		public List<IVocab> createList() {
			return new ArrayList<IVocab>();
		}

		public Vocab createVocab(String field, JSONObject entry) {
			return new Vocab(entry);
		}
	}
}
