package com.zenvitor.pb.android.ui.controllers.vocab_fragment;

import com.zenvitor.android.common.ui.controls.SwipeView.SwipeHandler;

/**
 * Maps a swipe down to back, and left and right swipes to next and previous navigation.
 */
class VocabSwipeHandler extends SwipeHandler
{
	final VocabController owner;

	VocabSwipeHandler(VocabController owner) {
		this.owner = owner;
	}

	@Override
	public void onSwipeDown() {
		owner.hideProgress();

		if (owner.actionListener != null)
			owner.actionListener.onBack();
	}

	@Override
	public void onSwipeLeft() {
		// Swipes made while the list is scrolling are ignored; otherwise a swipe follows the
		// button's enabled state.
		if(!owner.isScrolling() && owner.nextButton.isEnabled())
			owner.navigate(1);
	}

	@Override
	public void onSwipeRight() {
		if(!owner.isScrolling() && owner.prevButton.isEnabled())
			owner.navigate(-1);
	}
}
