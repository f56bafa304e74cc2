/*
 * Handles a tap on a row's delete button by opening a yes/no confirmation dialog. The dialog goes
 * into the row's shared dialog field, and its dismiss listener clears that field, so a second tap
 * while the dialog is open does nothing.
 */
package com.zenvitor.pb.android.ui.controllers;

import android.app.Activity;
import android.view.View;

import com.zenvitor.android.common.ui.dialogs.Dialogs;
import com.zenvitor.android.pbapp.es.R;
import com.zenvitor.pb.android.help_classes.AppHelper;

class DeleteButtonClickListener implements View.OnClickListener {
    final ProductDownloadView productView;

    DeleteButtonClickListener(ProductDownloadView controller) {
        productView = controller;
    }

    @Override
    public void onClick(View v) {
        Activity activity = AppHelper.getCurrentActivity();
        // Does nothing if there is no current activity to host the dialog, or while another dialog
        // of this row is still open.
        if (activity == null || productView.dialog != null)
            return;

        productView.dialog = Dialogs.showDialog(activity, null, activity.getString(R.string.delete_confirmation), activity.getString(android.R.string.yes), new DeleteConfirmListener(this), activity.getString(android.R.string.no), null, null, null);
        // Clearing the field on dismiss is what lets a later tap open a dialog again.
        productView.dialog.setOnDismissListener(new DeleteDialogDismissListener(this));
    }
}
