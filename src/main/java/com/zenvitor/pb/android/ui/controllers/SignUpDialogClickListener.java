/*
 * Handles the sign-up button of the download dialog by reporting event 0, with null data, to the
 * row's event listener.
 */
package com.zenvitor.pb.android.ui.controllers;

import android.content.DialogInterface;

class SignUpDialogClickListener implements DialogInterface.OnClickListener {
    SignUpDialogClickListener(DownloadButtonClickListener buttonListener) {
        this.buttonListener = buttonListener;
    }
    final DownloadButtonClickListener buttonListener;

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Nothing happens if no listener was set with setEventListener.
        if(buttonListener.productView.eventListener != null)
            buttonListener.productView.eventListener.onEvent(buttonListener.productView, 0, null);
    }
}
