package com.zenvitor.pb.android.ui.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * ScrollView whose scrolling can be switched off by refusing the initial ACTION_DOWN; later events
 * in a gesture still go to ScrollView.
 */
public class ControlLockedScrollView extends ScrollView {

	private boolean scrollingEnabled = true;
	
	public ControlLockedScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	public ControlLockedScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public ControlLockedScrollView(Context context) {
		super (context);
	}
	
	public void setScrollingEnabled(boolean value) {
		scrollingEnabled = value;
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
			// getAction() carries the pointer index for multi-touch events, so those values fall
			// to the default branch.
			switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// if we can scroll pass the event to the superclass
				if (scrollingEnabled) {
					return super.onTouchEvent(ev);
				}
				// only continue to handle the touch event if scrolling enabled
				return scrollingEnabled; // scrollingEnabled is always false at this point
			default:
				return super.onTouchEvent(ev);
		}
	}
	
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
			switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// let the superclass decide if scrolling enabled
				if (scrollingEnabled) {
					return super.onInterceptTouchEvent(ev);
				}
				// Don't intercept touch if scrolling disabled
				return scrollingEnabled; // scrollingEnabled is always false at this point
			default:
				return super.onInterceptTouchEvent(ev);
		}
	}
	
}
