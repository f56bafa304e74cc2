/*
 * The single page of ActivityReview; its name is used as the fragment tag there.
 */
package com.zenvitor.pb.android.ui.activities;

public enum ReviewPage {
	REVIEW(0);
	
	private ReviewPage(int value) {
		this.value = value;
	}
	public final int value;
}
