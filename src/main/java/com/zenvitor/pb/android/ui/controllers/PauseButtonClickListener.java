/*
 * Handles a tap on a row's pause button by switching the row to its paused display.
 */
package com.zenvitor.pb.android.ui.controllers;

import android.view.View;

import com.zenvitor.pb.android.media2.ProductPresenter;

class PauseButtonClickListener implements View.OnClickListener {
    final ProductDownloadView productView;

    PauseButtonClickListener(ProductDownloadView controller) {
        productView = controller;
    }

    @Override
    public void onClick(View v) {
        ProductPresenter product = productView.product;
        // Only when canRemove() returns true; otherwise the tap is ignored.
        if (product.canRemove())
            productView.showPaused(product);
    }
}
