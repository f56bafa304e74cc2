package com.zenvitor.pb.android.help_classes;

import com.zenvitor.android.common.entities.phrasebook.AudioTag;
import com.zenvitor.android.common.entities.phrasebook.IPhraseContext;
import com.zenvitor.android.common.servers.central.FileListener;

import java.util.List;

/**
 * Phrase context that also exposes the list of languages it holds; audio loading and language
 * are inherited from IPhraseContext.
 */
public interface AudioPhraseContext extends IPhraseContext {
	@Override
	void loadAudio(String phrase, String language, AudioTag audioTag, FileListener fileListener);
	List<String> getLanguages();
	@Override
	String getLanguage();
}
