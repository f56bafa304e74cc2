/*
 * Drives a paged image preview for an ImagePreviewControl, stepping through its items with
 * wrap-around. Pages come from a pool of inflated views whose Boolean tag marks them as in use.
 * showPage binds the next item, inserts its view beneath the current one and animates the old one
 * out. Runnables posted after the animation remove that view, free it and clear the animating
 * flag. currentIndex lets late image callbacks for a page already left be ignored.
 */
package com.zenvitor.pb.android.ui.controllers;

import android.graphics.Rect;
import android.view.View;
import android.widget.RelativeLayout;

import com.zenvitor.android.common.help_classes.FlipperGestureFilter;
import com.zenvitor.android.common.help_classes.animation.AnimationHelper;
import com.zenvitor.android.common.ui.controls.ControlZoomImageView;
import com.zenvitor.android.pbapp.es.R;
import com.zenvitor.pb.android.media2.ImageSource;

import java.util.ArrayList;
import java.util.List;

class ImagePreviewController implements FlipperGestureFilter.IFlipperGestureFilterListener {
    private final List<View> pooledViews;
    final ImagePreviewControl controller;
    boolean animating;
    /**
     * The position the latest bind loaded for. It is -1 before any bind and after the file
     * listener has handled the load.
     */
    int currentIndex;

    ImagePreviewController(ImagePreviewControl controller) {
        this.controller = controller;
        this.currentIndex = -1;
        this.pooledViews = new ArrayList<View>();
    }

    private View obtainView() {
        // A page's Boolean tag tells whether it is currently shown; free pages are reused
        for(View v : pooledViews) {
            Object obj = v.getTag();
            if(obj != null && !(boolean)obj)
                return v;
        }

        // With no free page, a new one is inflated, marked free and kept; the pool never shrinks.
        View result = controller.inflater.inflate(R.layout.layout_imagepreview, null);
        result.setTag(false);
        pooledViews.add(result);
        return result;
    }

    final ImageSource currentItem() {
        return controller.position >= 0 && controller.position  < controller.items.size()? controller.items.get(controller.position): null;
    }

    private View bindPage(int position) {
        currentIndex = position;
        View result = obtainView();
        final ImageSource source = controller.items.get(position);
        if(controller.listener != null)
            controller.listener.onShare(source);

        final ControlZoomImageView imgImage = (ControlZoomImageView)result.findViewById(R.id.img);
        imgImage.resetScale();
        Rect rcBound = source.getBounds();
        // A missing bound, or one with zero width or height, passes true to setOriginalSizeCustom.
        // Otherwise it passes false and the bound as the original size.
        if(rcBound == null || rcBound.width() == 0 || rcBound.height() == 0) {
            imgImage.setOriginalSizeCustom(true);
        } else {
            imgImage.setOriginalSizeCustom(false);
            imgImage.setOriginalSize(rcBound);
        }
        imgImage.setLockZoom(true);
        // A true tag makes the post-animation runnables show and start the spinner; the loaders
        // set it back to false.
        controller.progress.setTag(true);
        imgImage.setListener(this);
        // Without showShare, a preview from loadImage is shown at once; with it, the page stays
        // empty until PreviewImageLoader sets the image.
        if(!controller.showShare)
            imgImage.setImageDrawable(source.loadImage(new PreviewImageCallback(this, imgImage)));
        else {
            imgImage.setImageDrawable(null);
        }

        source.addFileListener(new PreviewImageLoader(this, rcBound, imgImage, source));

        return result;
    }

    final void showPage(int index) {
        controller.btnShare.setAlpha(1f);
        controller.btnShare.setOnClickListener(null);
        animating = true;
        // The index is a step, +1 or -1 from swipes. From position 4 of 5, +1 wraps to 0, and the
        // header reads "1 / N" with N from pager.pageCount().
        int position = advanceIndex(index);
        controller.txtHeader.setText(String.format("%d / %d", position + 1, controller.pager.pageCount()));
        View newView = bindPage(position);
        // Marked in use, so obtainView will not reuse it until a removal runnable resets the tag.
        newView.setTag(true);
        controller.content.addView(newView, 0, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        if(currentView != null) {
            View removeView = currentView;
            currentView = newView;
            animateSwitch(removeView, newView, index != -1);
        } else {
            currentView = newView;
            animating = false;
        }
    }

    private View currentView;

    private void animateSwitch(View remove, View add, boolean forward) {
        if(forward) {
            AnimationHelper.animateForward(remove, add, new RemovePageAnimationListener(this, remove), 200);
        } else {
            AnimationHelper.animateBackward(remove, add, new SwitchPageAnimationListener(this, remove), 200);
        }
    }

    /**
     * Adds the step and wraps the result, storing it in controller.position. Below 0 goes to the
     * last item and reaching the size goes to 0. With 3 items, 0 - 1 gives 2 and 2 + 1 gives 0.
     */
    private int advanceIndex(int factor) {
        controller.position = controller.position + factor;
        if(controller.position < 0) {
            controller.position = pageCount() - 1;
        } else if(controller.position >= pageCount())
            controller.position = 0;

        return controller.position;
    }

    private int pageCount() {
        return controller.items.size();
    }

    @Override
    public void onSwipeDown() {
        if(!animating && controller.btnClose != null)
            controller.btnClose.performClick();
    }

    @Override
    public void onSwipeUp() {}

    @Override
    public void onSwipeLeft() {
        // With a single page, horizontal swipes do nothing.
        if(!animating && pageCount() != 1)
            controller.pager.showPage(1);
    }

    @Override
    public void onSwipeRight() {
        if(!animating && pageCount() != 1)
            controller.pager.showPage(-1);
    }
}
