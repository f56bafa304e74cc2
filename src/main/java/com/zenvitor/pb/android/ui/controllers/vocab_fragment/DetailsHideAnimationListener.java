/*
 * Runs when the forward animation into details ends; unless a later state change has cleared
 * animations, it posts the step that hides the list.
 */
package com.zenvitor.pb.android.ui.controllers.vocab_fragment;

import com.zenvitor.android.common.help_classes.animation.AnimationHelper;

class DetailsHideAnimationListener implements AnimationHelper.IAnimationListener {

    final VocabPanelController panel;

    DetailsHideAnimationListener(VocabPanelController panel) {
        this.panel = panel;
    }

    @Override
    public void onAnimationEnd() {
        if (panel.animations != null) {
            panel.detailsPanel.getView().post(new DetailsHideRunnable(this));
        }
    }
}
