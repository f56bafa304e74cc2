/*
 * Clears the row's dialog reference when the delete confirmation closes, however it is closed.
 */
package com.zenvitor.pb.android.ui.controllers;

import android.content.DialogInterface;

class DeleteDialogDismissListener implements DialogInterface.OnDismissListener {
    DeleteDialogDismissListener(DeleteButtonClickListener buttonListener) {
        this.buttonListener = buttonListener;
    }

    final DeleteButtonClickListener buttonListener;

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Without this, the dialog != null guards would block every later dialog for the row.
        buttonListener.productView.dialog = null;
    }
}
