/*
 * Adds to the media context the services a phrase needs: the phrases module, loading of vocabulary
 * and audio by language through listener callbacks, and the current language. Category.setContext
 * passes one instance down the whole tree.
 */
package com.zenvitor.android.common.entities.phrasebook;

import com.zenvitor.android.common.media.IMediaContext;
import com.zenvitor.android.common.serialization.models.IVocabLoadListener;
import com.zenvitor.android.common.servers.central.FileListener;

public interface IPhraseContext extends IMediaContext {

	IPhrasesModule getPhrasesModule();

	void loadVocab(String language, IVocabLoadListener listener);

	void loadAudio(String language, String text, AudioTag audioTag, FileListener listener);

	String getLanguage();

}
