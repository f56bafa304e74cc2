/*
 * PhraseTranslation subclass that adds setters for its comments, override meaning and locale
 * fields.
 */
package com.zenvitor.pb.android.entities.phrases;

import com.zenvitor.android.common.entities.phrasebook.PhraseTranslation;
import com.zenvitor.android.common.serialization.models.Comments;

public class PhraseTranslationDraft extends PhraseTranslation {
	public void setComments(Comments comments) {
		this.comments = comments;
	}
	
	public void setOverrideMeaning(String overrideMeaning) {
		this.overrideMeaning = overrideMeaning;
	}
	
	public void setLocale(String locale) {
		this.locale = locale;
	}
}
