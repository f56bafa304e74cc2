/*
 * Row events plus category toggles, reporting the new expanded state and the row position.
 */
package com.zenvitor.pb.android.ui.controllers.vocab_choose;

public interface VocabCategoryListener extends VocabSelectListener {
    void onCategoryToggled(boolean expanded, int parentPosition);
}
