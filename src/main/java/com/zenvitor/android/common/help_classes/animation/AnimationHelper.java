package com.zenvitor.android.common.help_classes.animation;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.zenvitor.android.common.R;

/**
 * Ready-made view animations. The AnimatorSet ones are returned unstarted, so callers can set the
 * duration and start them; the others start at once.
 */
public class AnimationHelper {

	/**
	 * Told once when an animation ends, also when it was cancelled.
	 */
	public interface IAnimationListener {
		void onAnimationEnd();
	}

	/**
	 * Fades the view in from transparent (animator fadein).
	 */
	public static AnimatorSet fadeIn(View view, IAnimationListener listener) {
		// Returned unstarted; the listener is added only when it is not null.
		return load(R.animator.fadein, view, listener);
	}

	/**
	 * Fades the view out to transparent (animator fadeout); the view keeps its visibility.
	 */
	public static AnimatorSet fadeOut(View view, IAnimationListener listener) {
		return load(R.animator.fadeout, view, listener);
	}

	/**
	 * Turns the view in edge-on from the right (animator flipfromright), finishing what flipOut
	 * started.
	 */
	public static AnimatorSet flipIn(View view, IAnimationListener listener) {
		return load(R.animator.flipfromright, view, listener);
	}

	/**
	 * Turns the view away until it is edge-on, towards the left (animator fliptoleft).
	 */
	public static AnimatorSet flipOut(View view, IAnimationListener listener) {
		return load(R.animator.fliptoleft, view, listener);
	}

	/**
	 * Slides from out to the left and to in from the right. The listener is told when to has
	 * arrived; neither view's visibility is changed.
	 */
	public static Animation[] animateForward(View from, View to, IAnimationListener listener, int duration) {
		return slide(from, R.anim.slidetoleft, to, R.anim.slidefromright, listener, duration);
	}

	/**
	 * The reverse of animateForward: from leaves to the right and to comes in from the left.
	 */
	public static Animation[] animateBackward(View from, View to, IAnimationListener listener, int duration) {
		return slide(from, R.anim.slidetoright, to, R.anim.slidefromleft, listener, duration);
	}

	/**
	 * Makes the view visible and grows its height from 0 to its wrap_content height.
	 */
	public static void expand(final View view, int duration) {
		// Measuring against the parent's width makes wrapping text get its real height; without a
		// laid-out parent the width is unconstrained.
		View parent = (View) view.getParent();
		int widthSpec = parent != null && parent.getWidth() > 0
				? View.MeasureSpec.makeMeasureSpec(parent.getWidth(), View.MeasureSpec.EXACTLY)
				: View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		view.measure(widthSpec, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		// Height 0 is set before VISIBLE so the view does not show at full height for a frame.
		view.getLayoutParams().height = 0;
		view.setVisibility(View.VISIBLE);
		animateHeight(view, 0, view.getMeasuredHeight(), View.VISIBLE, duration);
	}

	/**
	 * Shrinks the view's height to 0, then hides it (GONE) and gives it back its wrap_content
	 * height.
	 */
	public static void collapse(View view, int duration) {
		// Starts from the current laid-out height; a view that was never laid out has 0 and only
		// becomes GONE at the end.
		animateHeight(view, view.getHeight(), 0, View.GONE, duration);
	}

	/**
	 * Scrolls the pager by the given number of pages (negative goes back) as if dragged, over
	 * duration ms. The listener is told at the end, or at once if the pager is already being
	 * dragged.
	 */
	public static void animatePageScroll(final ViewPager pager, int duration, int pages, final IAnimationListener listener) {
		// beginFakeDrag fails while a real drag is under way; the listener is still told so
		// callers are not left waiting.
		if (!pager.beginFakeDrag()) {
			if (listener != null)
				listener.onAnimationEnd();
			return;
		}
		// Total offset in pixels, e.g. width 1080 and 2 pages animate from 0 to 2160.
		ValueAnimator animator = ValueAnimator.ofInt(0, pager.getWidth() * pages);
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			private int dragged;

			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				// fakeDragBy takes a step, not a position, so each update drags by the change
				// since the previous value.
				int value = (Integer) animation.getAnimatedValue();
				// Dragging left moves to the next page, hence the negative offset.
				pager.fakeDragBy(dragged - value);
				dragged = value;
			}
		});
		animator.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				// endFakeDrag may only be called while a fake drag runs, and a real touch can end
				// it first.
				if (pager.isFakeDragging())
					pager.endFakeDrag();
				if (listener != null)
					listener.onAnimationEnd();
			}
		});
		animator.setDuration(duration);
		animator.start();
	}

	/**
	 * Wraps the listener for use on an Animator.
	 */
	public static Animator.AnimatorListener createAnimatorListener(final IAnimationListener listener) {
		return new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				// Also reached on cancel, since Animator calls onAnimationEnd after
				// onAnimationCancel. The listener must not be null here; the callers in this class
				// check it first.
				listener.onAnimationEnd();
			}
		};
	}

	private static AnimatorSet load(int animatorRes, View view, IAnimationListener listener) {
		Animator animator = AnimatorInflater.loadAnimator(view.getContext(), animatorRes);
		AnimatorSet set;
		// An animator resource may hold a single animator; it is wrapped so every caller gets an
		// AnimatorSet.
		if (animator instanceof AnimatorSet)
			set = (AnimatorSet) animator;
		else {
			set = new AnimatorSet();
			set.play(animator);
		}
		// Setting the target on the set reaches all of its child animators.
		set.setTarget(view);
		if (listener != null)
			set.addListener(createAnimatorListener(listener));
		return set;
	}

	private static Animation[] slide(View from, int fromRes, View to, int toRes, final IAnimationListener listener, int duration) {
		Animation out = AnimationUtils.loadAnimation(from.getContext(), fromRes);
		Animation in = AnimationUtils.loadAnimation(to.getContext(), toRes);
		out.setDuration(duration);
		in.setDuration(duration);
		// Only the incoming animation is reported; the end of the outgoing one is not.
		if (listener != null)
			in.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) {
				}

				@Override
				public void onAnimationEnd(Animation animation) {
					listener.onAnimationEnd();
				}

				@Override
				public void onAnimationRepeat(Animation animation) {
				}
			});
		from.startAnimation(out);
		to.startAnimation(in);
		// Both animations are already running when returned.
		return new Animation[] { out, in };
	}

	private static void animateHeight(final View view, int fromHeight, int toHeight, final int endVisibility, int duration) {
		ValueAnimator animator = ValueAnimator.ofInt(fromHeight, toHeight);
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				// Writes the height into the layout params; requestLayout makes each step take
				// effect.
				view.getLayoutParams().height = (Integer) animation.getAnimatedValue();
				view.requestLayout();
			}
		});
		animator.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				view.setVisibility(endVisibility);
				// Back to wrap_content so later content changes resize the view; after collapse
				// the view is GONE, so this does not show.
				view.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
				view.requestLayout();
			}
		});
		animator.setDuration(duration);
		animator.start();
	}
}
