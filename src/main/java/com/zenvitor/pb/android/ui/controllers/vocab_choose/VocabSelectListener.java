/*
 * Callbacks for a vocabulary entry being picked or its summary toggling.
 */
package com.zenvitor.pb.android.ui.controllers.vocab_choose;

import com.zenvitor.pb.android.media2.VocabModel;

public interface VocabSelectListener {
    void onVocabSelected(VocabModel item);

    void onExpandChanged(boolean expanded);
}
