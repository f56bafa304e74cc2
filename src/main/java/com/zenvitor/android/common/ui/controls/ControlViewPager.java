/*
 * ViewPager that reports each size change to one optional listener and keeps exceptions from the
 * base touch handling from propagating.
 */
package com.zenvitor.android.common.ui.controls;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class ControlViewPager extends ViewPager {
    public IControlViewPagerListener listener;

    public void setListener(IControlViewPagerListener listener) {
        this.listener = listener;
    }

    public ControlViewPager(Context context) {
        this(context, null);
    }

    public ControlViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (listener != null)
            listener.onSizeChanged(w, h);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // If the base handler throws, the exception is dropped and true is returned, so the event
        // still counts as consumed.
        try {
            return super.onTouchEvent(event);
        }catch(Exception e){}

        return true;
    }

    public interface IControlViewPagerListener {
        void onSizeChanged(int newWidth, int newHeight);
    }
}
