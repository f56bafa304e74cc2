/*
 * Resets the row's dialog reference when the connection dialog closes, so a later download tap can
 * show a dialog again.
 */
package com.zenvitor.pb.android.ui.controllers;

import android.content.DialogInterface;

class DownloadDialogDismissListener implements DialogInterface.OnDismissListener {
    DownloadDialogDismissListener(DownloadButtonClickListener buttonListener) {
        this.buttonListener = buttonListener;
    }
    final DownloadButtonClickListener buttonListener;

    @Override
    public void onDismiss(DialogInterface dialog) {
        buttonListener.productView.dialog = null;
    }
}
