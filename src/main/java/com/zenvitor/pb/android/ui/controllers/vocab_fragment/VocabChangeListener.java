/*
 * Callback receiving one selected vocab together with a list of selected models.
 */
package com.zenvitor.pb.android.ui.controllers.vocab_fragment;

import com.zenvitor.pb.android.media2.VocabModel;

import java.util.List;

public interface VocabChangeListener {
    void onVocabChanged(VocabModel selectedVocab, List<VocabModel> selectedModels);
}
