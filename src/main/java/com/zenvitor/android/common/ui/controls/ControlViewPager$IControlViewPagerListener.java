package com.zenvitor.android.common.ui.controls;

/**
 * Receives the pager's new width and height after each size change.
 */
public interface ControlViewPager$IControlViewPagerListener {
        void onSizeChanged(int newWidth, int newHeight);
    }
