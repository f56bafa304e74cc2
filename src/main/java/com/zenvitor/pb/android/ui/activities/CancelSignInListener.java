/*
 * Handles the cancel button of the sign-in dialog: it closes the dialog first and then resets the
 * saved user configuration through AppSession.
 */
package com.zenvitor.pb.android.ui.activities;

import android.content.DialogInterface;

import com.zenvitor.pb.android.authorize.AppSession;

class CancelSignInListener implements DialogInterface.OnClickListener {

    //region Members
    final ActivityFacadeNew facade;
    //endregion

    //region Constructor
    /*package*/ CancelSignInListener(ActivityFacadeNew facade) {
        this.facade = facade;
    }
    //endregion

    //region Methods Override
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
        // Runs after cancel, so the dialog is already closed if this reset throws.
        AppSession.resetUserConfig();
    }
    //endregion
}
