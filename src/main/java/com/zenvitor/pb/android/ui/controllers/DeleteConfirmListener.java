/*
 * Runs when the user confirms the delete dialog; a ready product switches the row to its
 * connecting display.
 */
package com.zenvitor.pb.android.ui.controllers;

import android.content.DialogInterface;

class DeleteConfirmListener implements DialogInterface.OnClickListener {
    final DeleteButtonClickListener buttonListener;

    DeleteConfirmListener(DeleteButtonClickListener buttonListener) {
        this.buttonListener = buttonListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // If isReady() returns false, confirming leaves the row unchanged.
        if(buttonListener.productView.product.isReady())
            buttonListener.productView.showConnecting();
    }
}
