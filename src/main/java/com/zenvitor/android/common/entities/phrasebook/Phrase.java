/*
 * Abstract leaf phrase of a category tree. Each field is read from the backing JSON object on
 * first access and cached in a nullable field. Audio tags are built from the tag texts, and a
 * missing tag key gives an empty string, so AudioTag never lower-cases null. A phrase also keeps
 * its attached phrasebook, a soft reference to the view now showing it, and an audio state that
 * callers change directly.
 */
package com.zenvitor.android.common.entities.phrasebook;

import com.zenvitor.android.common.entities.JFields;
import com.zenvitor.android.common.media.EAudioState;
import com.zenvitor.android.common.serialization.JsonHelper;

import java.lang.ref.SoftReference;
import java.util.Map;

import org.json.JSONObject;

public abstract class Phrase extends CategoryItemBase {

	//region members=======================================================
	protected Integer phraseBookId;
	protected Integer categoryId;
	protected String language;
	protected Map<String, PhraseTranslation> translations;
	protected String meaning;
	protected String overMeaning;
	protected String audioTagText;
	protected String dictationAudioText;
	protected AudioTag audioTag;
	protected AudioTag dictationAudioTag;
	protected IPhraseBook phraseBook;

	/**
	 * A soft reference so the phrase does not keep its view alive. It starts empty, so
	 * getViewPhrase returns null until a view is set, and it can also return null after the
	 * reference is cleared.
	 */
	private SoftReference<IViewPhrase> viewRef = new SoftReference<IViewPhrase>(null);
	/**
	 * Public and changed directly by callers; it starts as STOPPED.
	 */
	public EAudioState audioState = EAudioState.STOPPED;
	//endregion members ================================================

	//region constructor==================================
	protected Phrase() {
	}

	public Phrase(final JSONObject jsonObj) {
		super(jsonObj);
	}
	//endregion constructor================================

	//region fields ================================
	@Override
	public CategoryItemBase.ECategoryItemType getItemType() {
		return CategoryItemBase.ECategoryItemType.PHRASE;
	}

	public AudioTag getAudioTag() {
		if (audioTag == null)
			audioTag = new AudioTag(getAudioTagText(), 0);
		return audioTag;
	}

	public AudioTag getDictationAudioTag() {
		if (dictationAudioTag == null)
			dictationAudioTag = new AudioTag(getDictationAudioText(), 1);
		return dictationAudioTag;
	}
	public int getPhraseBookId() {
		// A value given to setPhraseBookId before the first read is used instead of the JSON
		// value.
		if (phraseBookId == null)
			phraseBookId = getInt(JFields.PHRASEBOOK_ID);
		return phraseBookId;
	}

	public void setPhraseBookId(int phraseBookId) {
		this.phraseBookId = phraseBookId;
	}
	
	public int getCategoryId() {
		if (categoryId == null)
			categoryId = getInt(JFields.CATEGORY_ID);
		return categoryId;
	}

	public void setCategoryId(Integer categoryId) {
		this.categoryId = categoryId;
	}

	public String getLanguage() {
		if (language == null)
			language = getString(JFields.LANGUAGE);
		return language;
	}

	public Map<String, PhraseTranslation> getTranslations() {
		// Parsed once and then reused. loadTranslations parses again on every call and returns a
		// new map.
		if (translations == null)
			translations = loadTranslations();
		return translations;
	}

	public Map<String, PhraseTranslation> loadTranslations() {
		return JsonHelper.parseMap(getJsonObject(JFields.TRANSLATIONS), PhraseTranslation.FACTORY);
	}

	public String getMeaning() {
		if (meaning == null)
			meaning = getString(JFields.MEANING);
		return meaning;
	}

	public String getOverMeaning() {
		if (overMeaning == null)
			overMeaning = getString(JFields.OVERRIDED_MEANING);
		return overMeaning;
	}

	public String getAudioTagText() {
		if (audioTagText == null)
			audioTagText = getString(JFields.AUDIO_TAG, "");
		return audioTagText;
	}

	public String getDictationAudioText() {
		if (dictationAudioText == null)
			dictationAudioText = getString(JFields.DICTATION_AUDIO_TAG, "");
		return dictationAudioText;
	}

	public int getPhraseId() {
		// The phrase id is the same value as the item id from the ID key.
		return getId();
	}

	public void setViewPhrase(IViewPhrase phrase) {
		viewRef = new SoftReference<IViewPhrase>(phrase);
	}

	public void clearViewPhrase(IViewPhrase phrase) {
		// Clears only when the given view is the current one. An older view detaching after a
		// newer one has attached therefore leaves the newer view in place. The argument must be
		// non-null.
		if (phrase.equals(viewRef.get()))
			viewRef = new SoftReference<IViewPhrase>(null);
	}

	protected IViewPhrase getViewPhrase() {
		return viewRef.get();
	}

	public EAudioState getAudioState() {
		return audioState;
	}

	public IPhraseBook getPhraseBook() {
		return phraseBook;
	}

	@Override
	public void attachBook(IPhraseBook phraseBook) {
		// Stores the book. Category.attachBook reaches here for every phrase in the subtree.
		this.phraseBook = phraseBook;
	}

	//endregion fields ================================
}
