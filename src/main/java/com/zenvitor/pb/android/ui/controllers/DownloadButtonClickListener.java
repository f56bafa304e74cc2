/*
 * Decides what a tap on a row's download button does, in three cases. If AppSession.isReady() is
 * false, it shows a sign-up dialog. If the device is offline or the product cannot be downloaded,
 * it shows a connection dialog with a shortcut to app settings. Otherwise the row switches to its
 * connecting display. Both dialogs are stored in the row's shared dialog field and cleared by
 * their dismiss listeners, so a repeated tap while one is open is ignored.
 */
package com.zenvitor.pb.android.ui.controllers;

import android.app.Activity;
import android.view.View;

import com.zenvitor.android.common.help_classes.ReceiverConnectivity;
import com.zenvitor.android.common.ui.dialogs.Dialogs;
import com.zenvitor.android.pbapp.es.R;
import com.zenvitor.pb.android.authorize.AppSession;
import com.zenvitor.pb.android.help_classes.AppHelper;
import com.zenvitor.pb.android.media2.ProductPresenter;

class DownloadButtonClickListener implements View.OnClickListener {
    final ProductDownloadView productView;

    DownloadButtonClickListener(ProductDownloadView controller) {
        productView = controller;
    }

    @Override
    public void onClick(View v) {
        // The session check comes first, so an unready session gets the sign-up dialog even when
        // offline.
        if (!AppSession.isReady()) {
            if (productView.dialog != null)
                return;
            Activity activity = AppHelper.getCurrentActivity();
            if (activity == null)
                return;

            // Builds a heading line followed by three dash-prefixed lines; the last line has no
            // trailing newline.
            String message = String.format("%s\n", AppHelper.getString(R.string.sign_up_for_hello_pal_download_audio_pack)) +
                    String.format("- %s\n", AppHelper.getString(R.string.no_ad_banners_or_popup)) +
                    String.format("- %s\n", AppHelper.getString(R.string.save_all_your_voice_recordings)) +
                    String.format("- %s", AppHelper.getString(R.string.use_phrasebook_and_listen_audio_offline));
            // The OK button has no listener; the extra sign-up button fires
            // SignUpDialogClickListener.
            productView.dialog = Dialogs.showDialog(
                    activity,
                    null,
                    message,
                    AppHelper.getString(R.string.ok),
                    null,
                    null,
                    null,
                    AppHelper.getString(R.string.sign_up_for_hello_pal),
                    new SignUpDialogClickListener(this));
            productView.dialog.setOnDismissListener(new SignUpDialogDismissListener(this));

            return;
        }

        final ProductPresenter product = productView.product;

        // Either condition alone leads to the same dialog; its extra button opens the app
        // settings.
        if (!ReceiverConnectivity.instance.getConnected() || !product.canDownload()) {
            if (productView.dialog != null)
                return;
            Activity activity = AppHelper.getCurrentActivity();
            if (activity == null)
                return;
            productView.dialog = Dialogs.showDialog(activity, null, AppHelper.getString(R.string.unable_connect_to_the_internet), AppHelper.getString(R.string.ok), null, null, null, AppHelper.getString(R.string.check_connection_settings), new OpenAppSettingsListener(this, activity));
            productView.dialog.setOnDismissListener(new DownloadDialogDismissListener(this));
        } else
            productView.showConnecting();
    }
}
