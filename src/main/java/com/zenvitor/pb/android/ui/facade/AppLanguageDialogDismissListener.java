/*
 * Cleans up after the app-language dialog closes: it releases the fragment's DialogView and clears
 * both dialog fields so another dialog can open.
 */
package com.zenvitor.pb.android.ui.facade;

import android.content.DialogInterface;

class AppLanguageDialogDismissListener implements DialogInterface.OnDismissListener {
    final SettingsFragment owner;

    AppLanguageDialogDismissListener(SettingsFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        owner.dialogView.release();
        owner.dialogView = null;
        owner.dialogContainer = null;
    }
}
