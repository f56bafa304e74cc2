/*
 * Displays a drawable that the user can pan with one finger and pinch-zoom between minScale and
 * maxScale, with everything held in a single image matrix. Every touch goes first to the flipper
 * gesture filter. Its swipe callbacks reach the listener only when the scaled image fits the view
 * along that axis. Unless lockZoom is set, the same event then feeds the scale detector and the
 * drag logic. Pinch and drag both end in clampTranslation, which keeps the image within the view
 * bounds, and onMeasure fits and centers the image whenever the view size changes while
 * currentScale is 1.
 */
package com.zenvitor.android.common.ui.controls;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;

import com.zenvitor.android.common.help_classes.FlipperGestureFilter;
import com.zenvitor.android.common.help_classes.FlipperGestureFilter.IFlipperGestureFilterListener;

public class ControlZoomImageView extends ImageView {
    /**
     * Single transform applied as the image matrix; the fit scale, the centering offset, the zoom
     * and the pan all build up here.
     */
    Matrix matrix;
    /**
     * Taken from the measure specs in onMeasure; drag and clamp math treat them as the visible
     * area.
     */
    int viewWidth, viewHeight;
    // 0: idle, 1: dragging, 2: zooming
    int touchMode = 0;
    /**
     * Position of the previous drag event; each move pans by the difference from it.
     */
    PointF lastTouch = new PointF();
    /**
     * Where the gesture went down; ACTION_UP compares against it to tell a tap from a drag.
     */
    PointF startTouch = new PointF();
    /**
     * Fitted image size in view pixels at currentScale 1, set in onMeasure; the on-screen size is
     * this times currentScale.
     */
    float contentWidth, contentHeight;
    /**
     * Reused buffer for reading the nine matrix entries in clampTranslation.
     */
    private float[] matrixValues;
    /**
     * Last non-zero measured size; onMeasure refits only when the size differs from it.
     */
    private int previousWidth;
    private int previousHeight;
    private Context context;
    FlipperGestureFilter flipperFilter;
    ScaleGestureDetector scaleDetector;
    IFlipperGestureFilterListener listener;
    /**
     * onScale keeps currentScale within these bounds.
     */
    float minScale = 1f, maxScale = 7f;
    /**
     * Zoom relative to the fitted image, not the absolute scale stored in the matrix.
     */
    float currentScale = 1f;
    /**
     * Source size that onMeasure uses to pick the fit scale; it must be set before a measure pass
     * with a drawable, since onMeasure reads it without a null check.
     */
    private Rect originalSize;
    /**
     * When true, setImageDrawable replaces originalSize with the drawable's intrinsic size.
     */
    private boolean originalSizeCustom = false;
    /**
     * When true, the touch listener still feeds the flipper filter but skips zoom, drag and tap
     * handling.
     */
    boolean lockZoom;

    class TouchListener implements OnTouchListener {

        private final ControlZoomImageView view;

        TouchListener(ControlZoomImageView view) {
            this.view = view;
        }

        @Override
        public boolean onTouch(View v, MotionEvent ev) {
            // Runs before the lockZoom check, so swipes are detected even while zoom is locked.
            view.flipperFilter.onTouch(v, ev);
            if (!view.lockZoom) {
                // Fed before the switch so that onScaleBegin can set touchMode to 2 and stop the
                // drag branch on the same move event.
                view.scaleDetector.onTouchEvent(ev);
                PointF curr = new PointF(ev.getX(), ev.getY());
                switch (ev.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        this.view.lastTouch.set(curr);
                        this.view.startTouch.set(this.view.lastTouch);
                        this.view.touchMode = 1;
                        break;

                    case MotionEvent.ACTION_MOVE:
                        if (this.view.touchMode == 1) {
                            float deltaX = curr.x - this.view.lastTouch.x;
                            float deltaY = curr.y - this.view.lastTouch.y;
                            // Zeroed on any axis where the scaled image fits the view, so a fitted
                            // axis cannot be panned.
                            float fixTransX = this.view.clampDelta(deltaX, this.view.viewWidth, this.view.contentWidth * this.view.currentScale);
                            float fixTransY = this.view.clampDelta(deltaY, this.view.viewHeight, this.view.contentHeight * this.view.currentScale);
                            this.view.matrix.postTranslate(fixTransX, fixTransY);
                            // Pulls back any pan past the edges; for example, an image 150 wide in
                            // a view 100 wide can only sit between offsets -50 and 0.
                            this.view.clampTranslation();
                            this.view.lastTouch.set(curr.x, curr.y);
                        }
                        break;

                    case MotionEvent.ACTION_UP:
                        this.view.touchMode = 0;
                        // The cast truncates, so a movement of 2.9 pixels counts as 2 and still
                        // qualifies as a tap.
                        int xDiff = (int) Math.abs(curr.x - this.view.startTouch.x);
                        int yDiff = (int) Math.abs(curr.y - this.view.startTouch.y);
                        if (xDiff < 3 && yDiff < 3) {
                            performClick();
                        }
                        break;

                    case MotionEvent.ACTION_POINTER_UP:
                        // Lifting a finger after a pinch returns to idle, so the remaining finger
                        // does not pan until a new ACTION_DOWN.
                        this.view.touchMode = 0;
                        break;
                }

                // The matrix is reapplied after every unlocked event, including ones that changed
                // nothing.
                this.view.setImageMatrix(this.view.matrix);
                invalidate();
            }

            // Always consumes the event, even with zoom locked.
            return true;
        }

    }

    class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {

        private final ControlZoomImageView view;

        ScaleListener(ControlZoomImageView view) {
            this.view = view;
        }

        @Override
        public boolean onScaleBegin(ScaleGestureDetector detector) {
            // Marks zooming, so ACTION_MOVE stops panning until the next ACTION_DOWN.
            this.view.touchMode = 2;
            return true;
        }

        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            float mScaleFactor = detector.getScaleFactor();
            float origScale = this.view.currentScale;
            this.view.currentScale *= mScaleFactor;
            if (this.view.currentScale > this.view.maxScale) {
                this.view.currentScale = this.view.maxScale;
                // The factor is recomputed so the matrix lands exactly on the bound; for example,
                // at 6 with a factor of 1.5 the scale would be 9, so it becomes 7 and the factor
                // becomes 7/6.
                mScaleFactor = this.view.maxScale / origScale;
            } else if (this.view.currentScale < this.view.minScale) {
                this.view.currentScale = this.view.minScale;
                mScaleFactor = this.view.minScale / origScale;
            }


            // While either scaled dimension still fits the view, zoom pivots on the view center;
            // once both overflow, it pivots on the fingers' focus point.
            if (this.view.contentWidth * this.view.currentScale <= this.view.viewWidth || this.view.contentHeight * this.view.currentScale <= this.view.viewHeight)
                this.view.matrix.postScale(mScaleFactor, mScaleFactor, this.view.viewWidth / 2, this.view.viewHeight / 2);
            else
                this.view.matrix.postScale(mScaleFactor, mScaleFactor, detector.getFocusX(), detector.getFocusY());

            this.view.clampTranslation();
            return true;
        }
    }

    /**
     * Only the field is reset; the matrix keeps its zoom until onMeasure refits on the next size
     * change.
     */
    public void resetScale() {
        currentScale = 1f;
    }

    public void setListener(IFlipperGestureFilterListener listener) {
        this.listener = listener;
    }

    public void setOriginalSize(Rect originalSize) {
        this.originalSize = originalSize;
    }

    public void setOriginalSizeCustom(boolean originalSizeCustom) {
        this.originalSizeCustom = originalSizeCustom;
    }

    public void setLockZoom(boolean lockZoom) {
        this.lockZoom = lockZoom;
    }

    public ControlZoomImageView(Context context) {
        this(context, null);
    }

    public ControlZoomImageView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public ControlZoomImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Made clickable so the tap detected on ACTION_UP has a click to perform.
        super.setClickable(true);
        this.context = context;
        scaleDetector = new ScaleGestureDetector(context, new ScaleListener(this));
        matrix = new Matrix();
        matrixValues = new float[9];
        setImageMatrix(matrix);
        // The MATRIX scale type makes the view draw with the image matrix instead of fitting the
        // image itself.
        setScaleType(ScaleType.MATRIX);
        setOnTouchListener(new TouchListener(this));
        flipperFilter = new FlipperGestureFilter(new IFlipperGestureFilterListener() {
            @Override
            public void onSwipeUp() {
                // Up swipes are forwarded whatever the zoom.
                if (null != listener)
                    listener.onSwipeUp();
            }

            @Override
            public void onSwipeLeft() {
                // Side swipes are forwarded only when the scaled width fits within a pixel of the
                // view; for example, content 300 wide in a 300 view passes at scale 1 (300 >= 299)
                // but not at scale 2.
                if (viewWidth >= contentWidth * currentScale - 1) {
                    if (null != listener)
                        listener.onSwipeLeft();
                }
            }

            @Override
            public void onSwipeRight() {
                if (viewWidth >= contentWidth * currentScale - 1) {
                    if (null != listener)
                        listener.onSwipeRight();
                }
            }

            @Override
            public void onSwipeDown() {
                // Down swipes need the scaled height to fit, in the same way side swipes need the
                // width to fit.
                if (viewHeight >= contentHeight * currentScale - 1) {
                    if (null != listener)
                        listener.onSwipeDown();
                }
            }
        });
    }

    /**
     * Reads the current offset from the matrix and shifts it just enough to bring the scaled image
     * back into the allowed range on each axis.
     */
    void clampTranslation() {
        matrix.getValues(matrixValues);
        float transX = matrixValues[Matrix.MTRANS_X];
        float transY = matrixValues[Matrix.MTRANS_Y];
        float fixTransX = boundsOffset(transX, viewWidth, contentWidth * currentScale);
        float fixTransY = boundsOffset(transY, viewHeight, contentHeight * currentScale);
        if (fixTransX != 0 || fixTransY != 0)
            matrix.postTranslate(fixTransX, fixTransY);
    }

    /**
     * Returns the shift that moves trans into its allowed range. Content that fits may sit
     * anywhere from 0 to the spare space, and overflowing content from view minus content up to 0.
     * For example, view 100 and content 80 allow 0..20, so trans 25 gives -5; view 100 and content
     * 150 allow -50..0, so trans 10 gives -10.
     */
    private float boundsOffset(float trans, float view, float content) {
        float maxTrans;
        float minTrans;
        if (content <= view) {
            maxTrans = view - content;
            minTrans = 0;
        } else {
            maxTrans = 0;
            minTrans = view - content;
        }

        if (trans < minTrans)
            return -trans + minTrans;

        if (trans > maxTrans)
            return -trans + maxTrans;

        return 0;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        // Runs before the superclass call, so originalSize already matches the new drawable when
        // layout follows.
        if (originalSizeCustom && null != drawable)
            setOriginalSize(new Rect(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight()));
        super.setImageDrawable(drawable);
    }

    /**
     * Blocks panning on an axis whose scaled content fits the view; otherwise passes delta through
     * unchanged.
     */
    final float clampDelta(float delta, float view, float content) {
        if (content <= view)
            return 0f;

        return delta;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Takes the sizes from the specs rather than from the measured dimensions.
        viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        viewHeight = MeasureSpec.getSize(heightMeasureSpec);

        //
        // Rescales image on rotation
        //
        if (previousWidth != viewWidth || previousHeight != viewHeight) {
            // A zero size leaves previousWidth and previousHeight unchanged, so the next non-zero
            // measure still refits.
            if (viewWidth == 0 || viewHeight == 0) return;
            previousHeight = viewHeight;
            previousWidth = viewWidth;

            // While zoomed, the new size is recorded but the image is not refitted, so the zoom
            // and pan are kept.
            if (currentScale != 1f)
                return;

            Drawable drawable = getDrawable();
            // Without a drawable that has a real intrinsic size there is nothing to fit.
            if (drawable == null || drawable.getIntrinsicWidth() == 0 || drawable.getIntrinsicHeight() == 0)
                return;

            int bmWidth = drawable.getIntrinsicWidth();
            int bmHeight = drawable.getIntrinsicHeight();
            float scaleX = 1f, scaleY = 1f;
            // The scale starts from originalSize over the drawable size and is lowered if needed
            // to fit; for example, a 200x100 drawable with originalSize 400x200 gives 2, and in a
            // 300x600 view the width limit lowers it to 1.5.
            if (bmWidth != originalSize.width())
                scaleX = (float) originalSize.width() / bmWidth;
            if (bmHeight != originalSize.height())
                scaleY = (float) originalSize.height() / bmHeight;
            float scale = Math.min(scaleX, scaleY);
            if (viewWidth < bmWidth * scale)
                scale = (float) viewWidth / bmWidth;
            if (viewHeight < bmHeight * scale)
                scale = (float) viewHeight / bmHeight;

            //
            // Rescales image to fit screen
            //
            matrix.setScale(scale, scale);
            // Half the spare space centers the image; in that example the Y offset is (600 - 150)
            // / 2 = 225 and the X offset is 0.
            float redundantYSpace = (float) viewHeight - (scale * (float) bmHeight);
            float redundantXSpace = (float) viewWidth - (scale * (float) bmWidth);
            redundantYSpace /= (float) 2;
            redundantXSpace /= (float) 2;

            matrix.postTranslate(redundantXSpace, redundantYSpace);

            // Fitted size in view pixels, here 300 by 150, the base for all later clamp and swipe
            // checks.
            contentWidth = Math.min(viewWidth - 2 * redundantXSpace, bmWidth * scale);
            contentHeight = Math.min(viewHeight - 2 * redundantYSpace, bmHeight * scale);
            setImageMatrix(matrix);
            clampTranslation();
            // Only an image shown at its own size is zoomed further, and only if the view is more
            // than three times originalSize in both dimensions, such as 400x400 for a 100x100
            // original.
            if (scale == 1f) {
                //
                // Zooms to 3X magnification
                //
                float SCALE = 3.0f;
                if ((float) viewWidth / originalSize.width() > SCALE && (float) viewHeight / originalSize.height() > SCALE) {
                    // currentScale follows the matrix so the bounds and swipe checks see the
                    // magnified size.
                    currentScale = SCALE;
                    matrix.postScale(SCALE, SCALE, viewWidth / 2, viewHeight / 2);
                    setImageMatrix(matrix);
                    clampTranslation();
                    invalidate();
                }
            }
        }
    }

}
