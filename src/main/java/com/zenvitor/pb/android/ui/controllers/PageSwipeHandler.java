/*
 * Maps swipes on the phrase page to controller actions: down hides progress and fires the back
 * listener if one is set, left and right move one phrase forward or back.
 */
package com.zenvitor.pb.android.ui.controllers;

import com.zenvitor.android.common.ui.controls.SwipeView.SwipeHandler;

class PageSwipeHandler extends SwipeHandler {
	final PhraseViewController owner;
	
	PageSwipeHandler(PhraseViewController owner) {
		this.owner = owner;
	}
	
	@Override
	public void onSwipeDown() {
		owner.hideProgress();
		if (owner.backListener != null)
			owner.backListener.onAction();
	}
	
	@Override
	public void onSwipeLeft() {
		// Ignored while scrolling or when the matching button is disabled, so swipes keep the same
		// limits as the buttons.
		if (owner.isScrolling() || !owner.nextButton.isEnabled())
			return;
		owner.movePhrase(1);
	}
	
	@Override
	public void onSwipeRight() {
		if (owner.isScrolling() || !owner.prevButton.isEnabled())
			return;
		owner.movePhrase(-1);
	}	
}
