/*
 * Finishes a collapse on the header icon of the owning CategoryVocabHolder. It shows the downward
 * icon and fades it back in over 75 ms, matching the fade-out before it.
 */
package com.zenvitor.pb.android.ui.controllers.vocab_fragment;

import android.animation.AnimatorSet;

import com.zenvitor.android.common.help_classes.ImageHelper;
import com.zenvitor.android.common.help_classes.animation.AnimationHelper;
import com.zenvitor.android.pbapp.es.R;

class CollapseImageRunnable implements Runnable
{
    final CollapseAnimationListener owner;

    CollapseImageRunnable(CollapseAnimationListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.owner.expandIcon.setImageBitmap(ImageHelper.getBitmap(R.drawable.ic_phrasebook_down));
        AnimatorSet animatorSetB = AnimationHelper.fadeIn(owner.owner.expandIcon, null);
        animatorSetB.setDuration(75L);
        animatorSetB.start();
    }
}
