/*
 * Read-only contract for a vocabulary entry on top of IEntry; Vocab implements it and treats a
 * record id of -1 as a placeholder.
 */
package com.zenvitor.android.common.entities.vocabs;

import com.zenvitor.android.common.data_access_layer.providers.IEntry;

public interface IVocab extends IEntry {
	@Override
	int getId();
	int getProgress();

	String getMeaning();
	String getAudioTag();
	String getData();
	boolean isPlaceholder();
}
