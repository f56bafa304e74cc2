/*
 * AudioPhrase subclass that opens its inherited fields to setters and adds a sort key and a vocab
 * map. formatText runs three span passes over the text: styles, then braces, then vocab spans,
 * each working on the previous result. Comments and transcriptions get vocab spans without a click
 * listener. Every other content order gets this phrase as the click listener.
 */
package com.zenvitor.pb.android.entities.phrases;

import android.text.SpannableStringBuilder;

import com.zenvitor.android.common.entities.phrasebook.EPhraseBookContentOrder;
import com.zenvitor.android.common.entities.phrasebook.PhraseTranslation;
import com.zenvitor.android.common.help_classes.spannable.BracesSpanCreator;
import com.zenvitor.android.common.help_classes.spannable.StyleSpanCreator;
import com.zenvitor.android.common.help_classes.spannable.TextFormatter;
import com.zenvitor.pb.android.phrasebook.VocabSpannableReplacer;
import com.zenvitor.pb.android.phrasebook.PhraseBookSection;
import com.zenvitor.pb.android.phrasebook.VocabItemInfo;

import java.util.Map;

public class PhraseSpanFormatter extends AudioPhrase {
	/**
	 * Only stored and returned here.
	 */
	private int sortKey;
	/**
	 * Handed to every VocabSpannableReplacer. It stays null until setVocabMap is called.
	 */
	private Map<String, VocabItemInfo> vocabMap;
	
	public void setId(int id) {
		// The id is used as the section label for vocab spans in formatText.
		this.id = id;
	}
	
	public int getSortKey() {
		return sortKey;
	}
	
	public void setSortKey(int sortKey) {
		this.sortKey = sortKey;
	}

	/**
	 * The phrase's main locale.
	 */
	public void setLanguage(String language) {
		this.language = language;
	}

	/**
	 * The meaning key, which is also the text the audio is looked up by.
	 */
	public void setMeaning(String meaning) {
		this.meaning = meaning;
	}

	/**
	 * The audio tag text.
	 */
	public void setAudioTagText(String audioTagText) {
		this.audioTagText = audioTagText;
	}

	/**
	 * The dictation audio tag text.
	 */
	public void setDictationAudioText(String dictationAudioText) {
		this.dictationAudioText = dictationAudioText;
	}

	/**
	 * Replaces the inherited map by reference.
	 */
	public void setTranslations(Map<String, PhraseTranslation> translations) {
		this.translations = translations;
	}
	
	public void setVocabMap(Map<String, VocabItemInfo> vocabMap) {
		this.vocabMap = vocabMap;
	}

	@Override
	protected SpannableStringBuilder formatText(SpannableStringBuilder text, String language, EPhraseBookContentOrder contentOrder) {
		// Each vocab section is labelled with the id as text, so id 42 gives the label "42". In
		// the clickable branch this phrase is the invalidate listener only while primaryText is
		// null.
		text = TextFormatter.replaceSpans(text, StyleSpanCreator.styledPattern, new StyleSpanCreator());
		text = TextFormatter.replaceSpans(text, BracesSpanCreator.bracesPattern, new BracesSpanCreator(this));
		// comments and transcriptions get vocab spans without click handling
		if (contentOrder == EPhraseBookContentOrder.COMMENTS || contentOrder == EPhraseBookContentOrder.TRANSCRIPTION)
			return TextFormatter.replaceSpans(text, VocabSpannableReplacer.vocabPattern,
					new VocabSpannableReplacer(new PhraseBookSection(language, contentOrder).setLabel(String.valueOf(getId())), getVocabHelper(), vocabMap));
		else			
			return TextFormatter.replaceSpans(text, VocabSpannableReplacer.vocabPattern,
					new VocabSpannableReplacer(new PhraseBookSection(language, contentOrder).setLabel(String.valueOf(getId()))).setClickListener(this).setInvalidateListener(primaryText == null ? this : null).setVocabHelper(getVocabHelper()).setVocabMap(vocabMap));
	}
}
