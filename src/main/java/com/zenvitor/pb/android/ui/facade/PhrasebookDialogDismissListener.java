/*
 * Cleans up after the phrasebook dialog closes: it releases its DialogView and nulls both dialog
 * fields, while the cached list view is kept for reuse.
 */
package com.zenvitor.pb.android.ui.facade;

import android.content.DialogInterface;

class PhrasebookDialogDismissListener implements DialogInterface.OnDismissListener {
    final SettingsFragment owner;

    PhrasebookDialogDismissListener(SettingsFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        owner.dialogView.release();
        owner.dialogView = null;
        owner.dialogContainer = null;
    }
}
