/*
 * Cleans up after the profile image dialog closes. It releases the preview control and clears the
 * fragment's picker and dialog fields, so a later image tap can open a fresh dialog.
 */
package com.zenvitor.pb.android.ui.facade;

import android.content.DialogInterface;

class ProfileImageDismissListener implements DialogInterface.OnDismissListener {
    final ProfileImagePickListener parent;

    ProfileImageDismissListener(ProfileImagePickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Cleanup runs only when a picker exists. If the picker is already null, the dialog field
        // is left as it is.
        if (parent.fragment.imagePicker != null) {
            parent.fragment.imagePicker.release();
            parent.fragment.imagePicker = null;
            parent.fragment.imageDialog = null;
        }
    }
}
