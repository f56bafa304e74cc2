/*
 * Callback that receives the vocab a user picked in the list.
 */
package com.zenvitor.pb.android.ui.controllers.vocab_fragment;

import com.zenvitor.pb.android.media2.VocabModel;

public interface ItemClickListener {

    void onItemClick(VocabModel vocab);
}
