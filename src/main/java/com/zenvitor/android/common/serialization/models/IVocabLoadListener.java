package com.zenvitor.android.common.serialization.models;

import com.zenvitor.android.common.entities.ILoadListener;
import com.zenvitor.android.common.models.vocabs.IModelVocab;

import java.util.List;

/**
 * Receives the vocabs of a loaded list through onLoaded.
 */
public interface IVocabLoadListener extends ILoadListener<List<IModelVocab>> {
}
