/*
 * Callback through which AdapterVocabs reports the vocab that was picked in a row.
 */
package com.zenvitor.pb.android.ui.controllers.vocab_choose;

import com.zenvitor.pb.android.media2.VocabModel;

public interface VocabChoiceListener {
    void onVocabChosen(VocabModel vocab);
}
