/*
 * Contract for a display wrapper over one IVocab: a vocab and a name are set on it, and a title,
 * subtitle, audio tag and content order are read from it.
 */
package com.zenvitor.android.common.entities.vocabs;

import com.zenvitor.android.common.entities.phrasebook.EPhraseBookContentOrder;

public interface IVocabMask {
	void setVocab(IVocab vocab);
	void setName(String name);
	EPhraseBookContentOrder getContentOrder();
	String getTitle();
	String getSubtitle();
	String getName();
	String getAudioTag();
	void clear();
}
