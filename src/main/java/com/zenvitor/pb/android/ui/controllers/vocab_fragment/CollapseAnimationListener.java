/*
 * Called when the expand icon has faded out for a collapse; posts CollapseImageRunnable to the
 * icon so the swap runs on the UI thread.
 */
package com.zenvitor.pb.android.ui.controllers.vocab_fragment;

import com.zenvitor.android.common.help_classes.animation.AnimationHelper;

class CollapseAnimationListener implements AnimationHelper.IAnimationListener
{

    final CategoryVocabHolder owner;

    CollapseAnimationListener(CategoryVocabHolder owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationEnd() {
        owner.expandIcon.post(new CollapseImageRunnable(this));
    }
}
