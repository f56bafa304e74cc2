/*
 * Container of IVocab entries that also returns them as a list; VocabList fills it one item at a
 * time through addChild.
 */
package com.zenvitor.android.common.entities.vocabs;

import com.zenvitor.android.common.data_access_layer.providers.IContainer;

import java.util.List;

public interface IVocabList extends IContainer<IVocab> {
	List<IVocab> getVocabs();
}
