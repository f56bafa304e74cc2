/*
 * Runs after an expand flip-out ends: sets the up-arrow bitmap on the owning VocabCategoryView's
 * expand icon, reached through the listener's owner, and flips the icon back in over 75 ms.
 */
package com.zenvitor.pb.android.ui.controllers.vocab_choose;

import android.animation.AnimatorSet;

import com.zenvitor.android.common.help_classes.ImageHelper;
import com.zenvitor.android.common.help_classes.animation.AnimationHelper;
import com.zenvitor.android.pbapp.es.R;

class CategoryExpandRunnable implements Runnable {
    final CategoryExpandAnimationListener owner;

    CategoryExpandRunnable(CategoryExpandAnimationListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.owner.expandIcon.setImageBitmap(ImageHelper.getBitmap(R.drawable.ic_free_chat_arrow_up));
        AnimatorSet animSet = AnimationHelper.flipIn(owner.owner.expandIcon, null);
        animSet.setDuration(75).start();
    }
}
