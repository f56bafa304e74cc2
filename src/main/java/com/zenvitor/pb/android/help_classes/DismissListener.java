/*
 * Reports true to the prompt callback when the download dialog is dismissed, unless the download
 * button has already cleared the prompt's showing flag and reported false.
 */
package com.zenvitor.pb.android.help_classes;

import android.content.DialogInterface;

class DismissListener implements DialogInterface.OnDismissListener {
    final ProductDownloadPrompt prompt;
    final PromptCallback callback;
    
    DismissListener(ProductDownloadPrompt prompt,
            PromptCallback callback) {
        super();
        this.prompt = prompt;
        this.callback = callback;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (prompt.dialogShowing)
            callback.onPromptResult(true);
    }

}
