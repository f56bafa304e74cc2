/*
 * Opens a preview dialog when a profile image is tapped. The dialog is built from the fragment's
 * adapter models and starts at the tapped index. It stores the preview control and dialog in the
 * fragment's imagePicker and imageDialog fields. ProfileImageDialogListener uses them to close the
 * dialog, and ProfileImageDismissListener uses them to clean up afterwards.
 */
package com.zenvitor.pb.android.ui.facade;

import android.app.Activity;
import android.view.View;

import com.zenvitor.android.common.ui.dialogs.DialogView;
import com.zenvitor.android.common.ui.dialogs.Dialogs;
import com.zenvitor.android.pbapp.es.R;
import com.zenvitor.pb.android.media2.ImageSource;
import com.zenvitor.pb.android.ui.adapters.CategoryClickListener;
import com.zenvitor.pb.android.ui.controllers.ImagePreviewControl;

import java.util.List;

class ProfileImagePickListener implements CategoryClickListener {
    final PreviewProfileFragment fragment;

    ProfileImagePickListener(PreviewProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCategorySelected(String languageId, int imageIndex) {
        // Returns while a dialog is already open, so repeated taps do not stack dialogs.
        if (fragment.profileImagesAdapter == null || fragment.imageDialog != null)
            return;

        final List<ImageSource> models = fragment.profileImagesAdapter.toModels();
        final Activity activity = fragment.getActivity();
        // The call also stops if the fragment is detached, a picker still exists, or the adapter
        // has no models.
        if (activity == null || fragment.imagePicker != null || models.size() <= 0) {
            return;
        }
        // imageIndex must lie within models, because models.get throws for an out-of-range index.
        fragment.imagePicker = new ImagePreviewControl(fragment.getActivity(), models, models.get(imageIndex), true, true)
                .setListener(new ProfileImageDialogListener(this));
        View view = fragment.imagePicker.getView();
        DialogView dialogView = new DialogView(activity);
        dialogView.setContentView(view);
        // Transparent colours and zero padding leave the preview view to fill the dialog.
        dialogView.setColorScheme(DialogView.EColorScheme.Transparent);
        dialogView.setOutlinePadding(0);
        dialogView.setContainerPadding(0);
        fragment.imageDialog = Dialogs.showDialog(activity, dialogView, R.style.dialogBackDark2);
        // Without this listener, both fields would stay set after closing, and every later tap
        // would return early at the guards above.
        fragment.imageDialog.setOnDismissListener(new ProfileImageDismissListener(this));
    }
}
