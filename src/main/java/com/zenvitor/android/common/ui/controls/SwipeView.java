/*
 * A FrameLayout that watches every touch sent to it or its children for flings and reports up,
 * down, left or right to a SwipeHandler. dispatchTouchEvent feeds each event to a gesture detector
 * before normal dispatch, so children still receive touches while swipes are detected over them.
 */
package com.zenvitor.android.common.ui.controls;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.zenvitor.android.common.help_classes.SwipeHelper;

public class SwipeView extends FrameLayout {

    private final GestureDetector gestureDetector;
    SwipeHandler swipeHandler;

    public SwipeView(Context context) {
        this(context, null);
    }

    public SwipeView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public SwipeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        gestureDetector = new GestureDetector(context, new GestureListener(this));
    }

    public void setSwipeHandler(SwipeHandler swipeHandler) {
        this.swipeHandler = swipeHandler;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        gestureDetector.onTouchEvent(ev);
        // The children's result is ignored and the event is always reported as handled, so this
        // view keeps receiving the whole gesture.
        super.dispatchTouchEvent(ev);
        return true;
    }

    @Override
    public boolean onFilterTouchEventForSecurity(MotionEvent event) {
        return super.onFilterTouchEventForSecurity(event);
    }

    class GestureListener extends GestureDetector.SimpleOnGestureListener {
        private final int swipeThreshold;
        private final int flingVelocityThreshold;
        private final SwipeView view;

        GestureListener(SwipeView view) {
            this.view = view;
            // Minimum travel in pixels, taken from the view's resources.
            this.swipeThreshold = SwipeHelper.getThresholdPx(this.view.getResources());
            // Minimum fling speed, in the pixels-per-second units that GestureDetector reports.
            this.flingVelocityThreshold = 150;
        }

        @Override
        public boolean onDown(MotionEvent e) {
            // Returning true on down lets the detector go on to report the fling.
            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            try {
                float diffY = e2.getY() - e1.getY();
                float diffX = e2.getX() - e1.getX();
                // The dominant axis decides the direction, and a fling must clear both the
                // distance and the speed threshold along that axis; a diagonal fling counts only
                // by its larger component.
                if (Math.abs(diffX) > Math.abs(diffY)) {
                    if (Math.abs(diffX) > this.swipeThreshold && Math.abs(velocityX) > this.flingVelocityThreshold) {
                        if (diffX > 0) {
                            if (this.view.swipeHandler != null)
                                this.view.swipeHandler.onSwipeRight();
                        } else {
                            if (this.view.swipeHandler != null)
                                this.view.swipeHandler.onSwipeLeft();
                        }
                    }
                } else {
                    if (Math.abs(diffY) > this.swipeThreshold && Math.abs(velocityY) > this.flingVelocityThreshold) {
                        if (diffY > 0) {
                            if (this.view.swipeHandler != null)
                                this.view.swipeHandler.onSwipeDown();
                        } else {
                            if (this.view.swipeHandler != null)
                                this.view.swipeHandler.onSwipeUp();
                        }
                    }
                }
            } catch (Exception ignored) {
            }
            // Returns false whether or not a swipe was reported; any exception while classifying
            // was swallowed above without reporting a swipe.
            return false;
        }
    }

    /**
     * Every callback defaults to a no-op, so a subclass overrides only the directions it needs.
     */
    public static class SwipeHandler {
        public void onSwipeRight() {
        }

        public void onSwipeLeft() {
        }

        public void onSwipeDown() {
        }

        public void onSwipeUp() {
        }
    }

}
