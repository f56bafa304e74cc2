/*
 * Receives callbacks from the image preview control and closes the dialog held by the pick
 * listener's fragment when the preview asks to close. Share requests are ignored.
 */
package com.zenvitor.pb.android.ui.facade;

import com.zenvitor.pb.android.media2.ImageSource;
import com.zenvitor.pb.android.ui.controllers.ImagePreviewListener;

class ProfileImageDialogListener implements ImagePreviewListener {
    final ProfileImagePickListener parent;

    ProfileImageDialogListener(ProfileImagePickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onShare(ImageSource model) {
    }

    @Override
    public void onClose() {
        // Dismissing the dialog fires ProfileImageDismissListener, which releases the picker and
        // clears both fragment fields.
        if (parent.fragment.imageDialog != null) {
            parent.fragment.imageDialog.dismiss();
        }
    }
}
