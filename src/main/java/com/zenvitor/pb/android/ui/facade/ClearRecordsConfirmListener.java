/*
 * Runs on the confirm button of the clear-recordings prompt and calls the fragment's
 * reloadAccount, which shows the overlay and syncs vocabularies.
 */
package com.zenvitor.pb.android.ui.facade;

import android.content.DialogInterface;

class ClearRecordsConfirmListener implements DialogInterface.OnClickListener {
    final SettingsFragment owner;

    ClearRecordsConfirmListener(SettingsFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.reloadAccount();
    }
}
