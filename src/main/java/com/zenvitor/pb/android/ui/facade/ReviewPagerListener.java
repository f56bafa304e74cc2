/*
 * Reacts to the slider reaching its last page by showing the fragment's install button and saving
 * the get-started flag, so later ReviewFragment instances show the button from the start.
 */
package com.zenvitor.pb.android.ui.facade;

import android.view.View;

import com.zenvitor.pb.android.help_classes.url.AppConfig;
import com.zenvitor.pb.android.ui.controllers.OnLastPageListener;

class ReviewPagerListener implements OnLastPageListener {
    final ReviewFragment fragment;

    ReviewPagerListener(ReviewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLastPageReached() {
        fragment.installButton.setVisibility(View.VISIBLE);
        AppConfig.DEFAULT.setGetStartedComplete(true);
    }
}
