/*
 * Frees the fragment's single dialog slot when the clear-recordings prompt closes, by either
 * button or by cancel, so later dialogs can open.
 */
package com.zenvitor.pb.android.ui.facade;

import android.content.DialogInterface;

class ClearRecordsDismissListener implements DialogInterface.OnDismissListener {
    final SettingsFragment owner;

    ClearRecordsDismissListener(SettingsFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        owner.dialogContainer = null;
    }
}
