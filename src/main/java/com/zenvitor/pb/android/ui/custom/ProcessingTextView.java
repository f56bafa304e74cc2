/*
 * A text view that appends zero to three dots to its text, advancing every 200 ms while it is
 * shown. It starts on attach or on any global layout once shown, and stops when a tick finds it
 * hidden. On the first layout with a measured width, it widens its layout width once by the
 * indent_10 dimension.
 */
package com.zenvitor.pb.android.ui.custom;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import com.zenvitor.android.pbapp.es.R;
import com.zenvitor.pb.android.help_classes.AppHelper;

public class ProcessingTextView extends TextView implements ViewTreeObserver.OnGlobalLayoutListener {
	
	final private Handler handler = new Handler();
	final private Runnable dotsTask = new DotsAnimationRunnable(this);
	/**
	 * Starts at 3, so the first update shows three dots.
	 */
	int dotCount = 3;
	boolean animating;
	private boolean widthAdjusted;
	
	public ProcessingTextView(Context context) {
		this(context, null);
	}

	public ProcessingTextView(Context context, AttributeSet attrs) {
		this(context, attrs, -1);
	}

	public ProcessingTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// The listener is registered here and on each attach, and removed when the view is detached.
		getViewTreeObserver().addOnGlobalLayoutListener(this);
	}
	
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Removing before adding keeps the listener from being registered twice.
		getViewTreeObserver().removeGlobalOnLayoutListener(this);
		getViewTreeObserver().addOnGlobalLayoutListener(this);
		startIfShown();
	}

	private void startIfShown() {
		if (!animating && isShown()) {
			updateDots();
			startAnimation();
		}
	}

	final void startAnimation() {
		// Removing any queued tick first keeps at most one tick pending.
		handler.removeCallbacks(dotsTask);
		animating = true;
		handler.postDelayed(dotsTask, 200);
	}
	
	final void updateDots() {
		String text = getText().toString();
		// Every period is stripped, including any in the base text. For example, "Loading..." with
		// dotCount 1 becomes "Loading .".
		text = text.replace(".", "").trim();

		StringBuilder visibleDots = new StringBuilder(text);
		visibleDots.append(" ");

		// Appends as many dots as dotCount, capped at three.
		for (int i = 0; i < 3; i++)
			if (dotCount > i)
				visibleDots.append(".");

		setText(visibleDots.toString());
	}

	final void stopIfHidden() {
		if (animating && !isShown())
			stopAnimation();
	}

	private void stopAnimation() {
		animating = false;
		handler.removeCallbacks(dotsTask);
	}

	@Override
	protected void onDetachedFromWindow() {
		getViewTreeObserver().removeGlobalOnLayoutListener(this);
		super.onDetachedFromWindow();
	}

	@Override
	public void onGlobalLayout() {
		// The flag and the positive-width check make the widening happen once, after the view has
		// been measured.
		if (!widthAdjusted && getWidth() > 0) {
			widthAdjusted = true;
			getLayoutParams().width = (int) (getWidth() + AppHelper.getContext().getResources().getDimension(R.dimen.indent_10));
			requestLayout();
		}
		// Runs on every global layout, so the animation starts as soon as the view becomes shown.
		startIfShown();
	}

}
