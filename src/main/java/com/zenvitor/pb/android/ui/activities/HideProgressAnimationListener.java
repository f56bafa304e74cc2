/*
 * Finishes a hide animation by setting the facade's version text to INVISIBLE when the animation
 * ends, so the text stops showing but keeps its layout space.
 */
package com.zenvitor.pb.android.ui.activities;

import android.view.View;

import com.zenvitor.android.common.help_classes.animation.AnimationHelper.IAnimationListener;

class HideProgressAnimationListener implements IAnimationListener {

    //region Members
    final ActivityFacadeNew facade;
    //endregion

    //region Constructor
    /*package*/ HideProgressAnimationListener(ActivityFacadeNew facade) {
        this.facade = facade;
    }
    //endregion

    //region Methods Override
    @Override
    public void onAnimationEnd() {
        facade.versionText.setVisibility(View.INVISIBLE);
    }
    //endregion
}
