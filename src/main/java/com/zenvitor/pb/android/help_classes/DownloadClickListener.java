/*
 * Handles the download button of the prompt dialog. It clears the prompt's showing flag, reports
 * false, and replaces the current screen with the content activity opened on the settings tab.
 */
package com.zenvitor.pb.android.help_classes;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import com.zenvitor.pb.android.ui.activities.ActivityContent;
import com.zenvitor.pb.android.ui.activities.ActivityScreen;

class DownloadClickListener implements DialogInterface.OnClickListener {
    
	final ProductDownloadPrompt prompt;
	final PromptCallback callback;
	final Activity activity;
	
    DownloadClickListener(ProductDownloadPrompt prompt,
            PromptCallback callback, Activity activity) {
		super();
		this.prompt = prompt;
		this.callback = callback;
		this.activity = activity;
	}

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Cleared first so that a dismiss that follows the click does not also report true.
        prompt.dialogShowing = false;
        callback.onPromptResult(false);
        
        Intent intent = new Intent(activity, ActivityContent.class);
        intent.putExtra("Tab", ActivityScreen.SETTINGS.code);
        activity.finish();
        activity.startActivity(intent);
        activity.overridePendingTransition(-1, -1);
    }

}
