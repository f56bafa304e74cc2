/*
 * A vocab selection callback that also hears category toggles, with the new state and row
 * position.
 */
package com.zenvitor.pb.android.ui.controllers.vocab_fragment;

import com.zenvitor.pb.android.ui.controllers.vocab_choose.VocabSelectListener;

public interface VocabExpandListener extends VocabSelectListener {
    void onExpandToggled(boolean isExpanded, int position);
}
