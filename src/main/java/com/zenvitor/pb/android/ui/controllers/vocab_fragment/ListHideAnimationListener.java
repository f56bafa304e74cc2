/*
 * Runs when the backward animation to the list ends; unless a later state change has cleared
 * animations, it posts the step that hides details.
 */
package com.zenvitor.pb.android.ui.controllers.vocab_fragment;

import com.zenvitor.android.common.help_classes.animation.AnimationHelper;

class ListHideAnimationListener implements AnimationHelper.IAnimationListener {

    final VocabPanelController panel;

    ListHideAnimationListener(VocabPanelController panel) {
        this.panel = panel;
    }

    @Override
    public void onAnimationEnd() {
        if (panel.animations != null) {
            panel.listPanel.getView().post(new ListHideRunnable(this));
        }
    }
}
