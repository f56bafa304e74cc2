/*
 * Clears the fragment's dialog slot when the server-change notice shown by selectServer is
 * dismissed, so other dialogs can open again.
 */
package com.zenvitor.pb.android.ui.facade;

import android.content.DialogInterface;

class PasswordDialogDismissListener implements DialogInterface.OnDismissListener {
    final SettingsFragment owner;

    PasswordDialogDismissListener(SettingsFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        owner.dialogContainer = null;
    }
}
