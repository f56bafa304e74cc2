/*
 * Clears the row's dialog reference when the sign-up dialog closes, so the download button can
 * open a dialog again.
 */
package com.zenvitor.pb.android.ui.controllers;

import android.content.DialogInterface;

class SignUpDialogDismissListener implements DialogInterface.OnDismissListener {
    SignUpDialogDismissListener(DownloadButtonClickListener buttonListener) {
        this.buttonListener = buttonListener;
    }
    final DownloadButtonClickListener buttonListener;

    @Override
    public void onDismiss(DialogInterface dialog) {
        buttonListener.productView.dialog = null;
    }
}
