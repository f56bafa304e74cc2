/*
 * Finishes a hide animation by making the facade's server button INVISIBLE when the animation
 * ends, so the button stops showing but keeps its layout space.
 */
package com.zenvitor.pb.android.ui.activities;

import android.view.View;

import com.zenvitor.android.common.help_classes.animation.AnimationHelper.IAnimationListener;

class HideButtonAnimationListener implements IAnimationListener {

    //region Members
    final ActivityFacadeNew facade;
    //endregion

    //region Constructor
    /*package*/ HideButtonAnimationListener(ActivityFacadeNew facade) {
        this.facade = facade;
    }
    //endregion

    //region Methods Override
    @Override
    public void onAnimationEnd() {
        facade.serverButton.setVisibility(View.INVISIBLE);
    }
    //endregion
}
