/*
 * Ends the vocabulary sync started by reloadAccount: on each state change, after the base
 * handling, it hides the loading overlay and shows a short completion toast whatever the value of
 * complete.
 */
package com.zenvitor.pb.android.ui.facade;

import android.widget.Toast;

import com.zenvitor.android.pbapp.es.R;
import com.zenvitor.pb.android.help_classes.AppHelper;
import com.zenvitor.pb.android.help_classes.phrases.PhraseRequestListener;

class SettingsSessionCallback extends PhraseRequestListener {
    final SettingsFragment owner;

    SettingsSessionCallback(SettingsFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onStateChanged(boolean complete) {
        super.onStateChanged(complete);
        owner.showLoading(false);
        Toast.makeText(AppHelper.getContext(), AppHelper.getString(R.string.operation_complete), Toast.LENGTH_SHORT).show();
    }
}
