/*
 * PromoSlider calls this at most once, on reaching its last promo page.
 */
package com.zenvitor.pb.android.ui.controllers;

public interface OnLastPageListener {
    void onLastPageReached();
}
