/*
 * Single callback for reporting a picked vocab entry.
 */
package com.zenvitor.pb.android.ui.controllers.vocab_choose;

import com.zenvitor.pb.android.media2.VocabModel;

public interface VocabClickListener {
    void onEntryPicked(VocabModel vocab);
}
