/*
 * Rotating banner that shows one of two promotions, a review prompt or a promotion link, and hides
 * itself for a while after the user closes it. refresh drops the cached banner and picks the next
 * one from a rotation shared by all instances. A tap on the banner acts on that same cached
 * banner. The close button hides it and starts a counter kept in the device store.
 */
package com.zenvitor.pb.android.ui.controllers;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvitor.android.common.help_classes.My;
import com.zenvitor.android.pbapp.es.R;
import com.zenvitor.pb.android.help_classes.AppHelper;
import com.zenvitor.pb.android.help_classes.url.AppConfig;
import com.zenvitor.pb.android.ui.activities.ActivityReview;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class ControllerReviewBanner extends RelativeLayout implements View.OnClickListener {
    private ReviewItemInfo currentBanner;
    private View closeButton;
    /**
     * Static, so every banner instance shares the list and the rotation index.
     */
    private static final List<ReviewItemInfo> banners = new ArrayList<ReviewItemInfo>();
    private static int bannerIndex;

    static {
        banners.add(new ReviewItemInfo(1,
                R.color.lrp_blue2, R.drawable.ic_phrasebook_banner_img_02, R.string.banner_2));
        banners.add(new ReviewItemInfo(0,
                R.color.lrp_violet2, R.drawable.ic_phrasebook_banner_img, R.string.banner_1));
        // Random start; getNextBannerModel increments before the first use.
        bannerIndex = new Random().nextInt(banners.size());
    }

    public ControllerReviewBanner(Context context) {
        this(context, null);
    }

    public ControllerReviewBanner(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public ControllerReviewBanner(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private ReviewItemInfo getNextBannerModel() {
        // The pick is cached until refresh clears it, so a click acts on the banner currently
        // shown.
        if (this.currentBanner == null) {
            // Example: a random start of 1 becomes 2 and wraps to 0, so the first banner shown is
            // the entry added with 1.
            bannerIndex++;
            if (bannerIndex >= banners.size())
                bannerIndex = 0;

            this.currentBanner = banners.get(bannerIndex);
            // Type 0 is the review banner; skip it when it is not available
            if (currentBanner.getLineLimit() == 0) {
                if (AppHelper.isRestrictedMode()) {
                    if (!AppConfig.DEFAULT.getContactStore().isHpAdForce()) {
                        this.currentBanner = null;
                        // The recursion ends because the other entry is not type 0 and is accepted
                        // on the next step.
                        return getNextBannerModel();
                    }
                }
            }
        }

        return currentBanner;
    }

    public void refresh() {
        if (!isInEditMode()) {
            currentBanner = null;
            showBanner();
        }
    }

    // After the banner is closed it stays hidden until the counter reaches 20
    private boolean shouldShowBanner() {
        // A count of 0 shows the banner. Counts 1 to 19 hide it and add one. A count of 20 resets
        // to 0 and shows it. After a close sets the count to 1, the next 19 refreshes stay hidden
        // and the 20th shows the banner.
        boolean fIsShowBanner = true;
        int c = AppConfig.DEFAULT.getDeviceStore().getCloseBannerCount();
        if (c > 0) {
            if (c >= 20) {
                AppConfig.DEFAULT.getDeviceStore().setCloseBannerCount(0);
            }else{
                fIsShowBanner = false;
                AppConfig.DEFAULT.getDeviceStore().setCloseBannerCount(c + 1);
            }
        }


        return fIsShowBanner;
    }

    private void showBanner(){
        if (shouldShowBanner()) {
            // Views are looked up each time a banner is shown, so closeButton is set only after
            // one has been shown.
            ReviewItemInfo banner = getNextBannerModel();
            setBackgroundColor(AppHelper.getColor(banner.getHeaderText()));
            ImageView img = (ImageView) findViewById(R.id.img);
            TextView txt = (TextView) findViewById(R.id.txt);
            closeButton = findViewById(R.id.btnClose);
            img.setImageBitmap(banner.getIcon());
            txt.setText(banner.getNoteText(),TextView.BufferType.SPANNABLE);
            closeButton.setOnClickListener(this);
            setOnClickListener(this);
        }else{
            setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == this.closeButton.getId()) {
            setVisibility(View.GONE);
            // Setting the count to 1 starts the countdown in shouldShowBanner.
            AppConfig.DEFAULT.getDeviceStore().setCloseBannerCount(1);
        } else if (v.getId() == getId()) {
            // A type 0 banner opens the review screen from the current activity. The other type
            // opens the promotion. Nothing happens when there is no current activity.
            if (getNextBannerModel().getLineLimit() == 0) {
                Activity activity = AppHelper.getCurrentActivity();
                if (activity != null) {
                    activity.startActivity(new Intent(activity, ActivityReview.class));
                    activity.overridePendingTransition(-1, -1);
                }
            }else {
                Activity activity = AppHelper.getCurrentActivity();
                if (activity != null)
                    My.Application.openPromotion(activity);
            }
        }
    }


}
