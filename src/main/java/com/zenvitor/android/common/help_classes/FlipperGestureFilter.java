/*
 * Touch listener that turns touch sequences into taps and four-direction swipes for a listener.
 * onTouch records the position on any down event. On an up event that moved less than the swipe
 * threshold on both axes, it calls onTap and consumes the event without passing it on. Every other
 * event goes to a GestureDetector, whose GestureListener picks the swipe direction in onFling and
 * calls the notify methods. The threshold is taken from ContextHelper resources, so ContextHelper
 * must hold a context before construction.
 */
package com.zenvitor.android.common.help_classes;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public class FlipperGestureFilter implements View.OnTouchListener {
	private float downX, downY, upX, upY;
	public interface IFlipperGestureFilterListener {
		void onSwipeUp();

		void onSwipeLeft();

		void onSwipeRight();

		void onSwipeDown();
	}

	/**
	 * Initialized before the constructor body runs, so construction throws if ContextHelper has no
	 * context yet.
	 */
	final int swipeThreshold = SwipeHelper.getThresholdPx(ContextHelper
			.getResources());

	private IFlipperGestureFilterListener listener;

	public FlipperGestureFilter(IFlipperGestureFilterListener listener) {
		this.listener = listener;
		detector = new GestureDetector(ContextHelper.getContext(),
				new GestureListener(this));
	}

	/**
	 * Nothing here sets it, so it stays false and onTouch handles every event.
	 */
	private boolean consumed;

	/**
	 * Called for a movement under the threshold; it is empty, so a subclass can override it.
	 */
	public void onTap() {
	}

	private final GestureDetector detector;

	/**
	 * Each notify method forwards to the listener and does nothing when the listener is null.
	 */
	public void notifySwipeLeft() {
		if (listener != null)
			listener.onSwipeLeft();
	}

	public void notifySwipeRight() {
		if (listener != null)
			listener.onSwipeRight();
	}

	public void notifySwipeDown() {
		if (listener != null)
			listener.onSwipeDown();
	}

	public void notifySwipeUp() {
		if (listener != null)
			listener.onSwipeUp();
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (!this.consumed) {
			boolean result = false;
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
			case MotionEvent.ACTION_POINTER_DOWN:
			case MotionEvent.ACTION_POINTER_2_DOWN:
			case MotionEvent.ACTION_POINTER_3_DOWN:
				downX = event.getX();
				downY = event.getY();
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_POINTER_3_UP:
			case MotionEvent.ACTION_POINTER_2_UP:
			case MotionEvent.ACTION_POINTER_1_UP:

				upX = event.getX();
				upY = event.getY();

				// Example: with a threshold of 40, down at (100,100) and up at (130,90) gives
				// deltas of 30 and 10, both under 40, so it is a tap; up at (30,100) gives 70 and
				// goes on to the detector.
				float deltaX = downX - upX;
				float deltaY = downY - upY;

				// a movement below the threshold counts as a tap
				if (Math.abs(deltaX) >= this.swipeThreshold
						|| Math.abs(deltaY) >= this.swipeThreshold) {
				} else {
					this.onTap();
					return true;
				}
				break;
			default:
				break;
			}
			// A NullPointerException from the detector is swallowed, and the event is then
			// reported as not handled.
			try
			{
				result = detector.onTouchEvent(event);
			}catch (NullPointerException exc)
			{
			}
			return result;
		} else
			return false;
	}

	static final class GestureListener extends GestureDetector.SimpleOnGestureListener {

		// SWIPE CONTROL CONSTANTS
		private final int minVelocity = 150;

		final FlipperGestureFilter filter;

		GestureListener(FlipperGestureFilter filter) {
			this.filter = filter;
		}

		/**
		 * Returning true from onDown lets GestureDetector keep tracking the gesture and report a
		 * fling for it.
		 */
		@Override
		public boolean onDown(MotionEvent event) {
			return true;
		}

		@Override
		public boolean onFling(MotionEvent event1, MotionEvent event2,
				float velocityX, float velocityY) {
			try {
				// The axis with the larger movement decides the direction, and both the distance
				// beyond the threshold and the speed above 150 on that axis are needed. Example:
				// with a threshold of 100, diffX of -200, diffY of 30 and velocityX of -800 gives
				// a left swipe.
				float diffY = event2.getY() - event1.getY();
				float diffX = event2.getX() - event1.getX();
				// horizontal or vertical swipe?
				if (Math.abs(diffX) > Math.abs(diffY)) {
					if (Math.abs(diffX) > this.filter.swipeThreshold
							&& Math.abs(velocityX) > this.minVelocity) {
						// left/right
						if (diffX > 0) {
							// swipe from left to right detected
							this.filter.notifySwipeRight();
						} else {
							// swipe from right to left detected
							this.filter.notifySwipeLeft();
						}
					}
				} else {
					if (Math.abs(diffY) > this.filter.swipeThreshold
							&& Math.abs(velocityY) > this.minVelocity) {
						// top/bottom
						if (diffY > 0) {
							// swipe from top to bottom detected
							this.filter.notifySwipeDown();
						} else {
							// swipe from bottom to top detected
							this.filter.notifySwipeUp();
						}
					}
				}
			} catch (Exception exception) {
			}
			// Returns false even after a swipe has been reported, so the fling does not count as
			// consumed.
			return false;
		}
	}
}
