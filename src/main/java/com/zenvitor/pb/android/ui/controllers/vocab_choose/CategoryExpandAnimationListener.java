/*
 * Waits for the category arrow's flip-out to end on expand, then posts the up-arrow swap to the
 * arrow view's message queue.
 */
package com.zenvitor.pb.android.ui.controllers.vocab_choose;

import com.zenvitor.android.common.help_classes.animation.AnimationHelper;

class CategoryExpandAnimationListener implements AnimationHelper.IAnimationListener {
    final VocabCategoryView owner;

    CategoryExpandAnimationListener(VocabCategoryView owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationEnd() {
        owner.expandIcon.post(new CategoryExpandRunnable(this));
    }
}
