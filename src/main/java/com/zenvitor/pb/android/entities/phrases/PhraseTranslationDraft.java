package com.zenvitor.pb.android.entities.phrases;

import com.zenvitor.android.common.entities.phrasebook.PhraseTranslation;
import com.zenvitor.android.common.serialization.models.Comments;

public class PhraseTranslationDraft extends PhraseTranslation {
	public void setComments(Comments comments) {
		this.comments = comments;
	}
	
	/**
	 * The text is stored as overrideMeaning.
	 */
	public void setText(String text) {
		overrideMeaning = text;
	}
	
	/**
	 * The note is stored in the locale field.
	 */
	public void setNote(String note) {
		locale = note;
	}
}
