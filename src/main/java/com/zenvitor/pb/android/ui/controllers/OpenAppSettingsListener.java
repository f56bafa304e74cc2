/*
 * Handles the settings button of the connection dialog by passing the activity captured at dialog
 * creation to My.Application.openAppSettings.
 */
package com.zenvitor.pb.android.ui.controllers;

import android.app.Activity;
import android.content.DialogInterface;

import com.zenvitor.android.common.help_classes.My;

class OpenAppSettingsListener implements DialogInterface.OnClickListener {

    OpenAppSettingsListener(DownloadButtonClickListener button, Activity activity) {
        this.button = button;
        this.activity = activity;
    }

    final DownloadButtonClickListener button;
    final Activity activity;

    @Override
    public void onClick(DialogInterface dialog, int which) {
        My.Application.openAppSettings(activity);
    }
}
