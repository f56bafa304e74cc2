/*
 * Base for rows in the vocabulary list: lazy view creation, binding a model at a position,
 * releasing, and reacting to a parent expanding.
 */
package com.zenvitor.pb.android.ui.controllers.vocab_choose;

import android.view.View;

import com.zenvitor.pb.android.media2.VocabModel;

public abstract class VocabRow {
    public abstract View getView();
    public abstract void bindItem(VocabModel item, int position);
    public abstract void bindItem(VocabModel item, int parentIndex, int index, int count);

    public abstract void release();
    public abstract void onParentExpandChanged(boolean expanded);
}
