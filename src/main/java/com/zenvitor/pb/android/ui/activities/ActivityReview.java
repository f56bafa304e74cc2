/*
 * Hosts a single ReviewFragment inside content_frame. It uses the same page switching as the
 * profile preview: look the fragment up by page tag, create it if absent, move the event listener
 * to it, and replace the frame's content. Each resume reinstalls the page with null data. Event 0
 * from the fragment finishes the activity.
 */
package com.zenvitor.pb.android.ui.activities;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;

import com.zenvitor.android.common.help_classes.IEventListener;
import com.zenvitor.android.common.ui.interfaces.IFragmentBaseExtended;
import com.zenvitor.android.pbapp.es.R;
import com.zenvitor.pb.android.ui.facade.ReviewFragment;

public class ActivityReview extends ActivityBase implements IEventListener {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_review);
	}

	/**
	 * Its name is the fragment tag, and showPage keeps it pointing at the page now shown.
	 */
	private ReviewPage currentPage = ReviewPage.REVIEW;
	@Override
	protected void onResume() {
		super.onResume();
		// The review page gets no data, so setData always receives null here.
		showPage(currentPage, null);
	}
	
	/**
	 * Strony
	 */
	private void showPage(ReviewPage page, Object data) {
		FragmentManager fragmentManager = getFragmentManager();
		Fragment currentFragment = fragmentManager.findFragmentByTag(page.toString());
		Fragment previousFragment = null;
		
		if (currentPage != null)
			previousFragment = fragmentManager.findFragmentByTag(currentPage.toString());
		
		if (currentFragment == null)
			currentFragment = createFragment(page);

		// instanceof is false for null, so this also covers the case where no previous fragment
		// exists.
		if (previousFragment instanceof IFragmentBaseExtended)
			((IFragmentBaseExtended)previousFragment).addEventListener(null);
		
		if (currentFragment instanceof IFragmentBaseExtended) {
			IFragmentBaseExtended fragmentExt = (IFragmentBaseExtended)currentFragment;
			fragmentExt.addEventListener(this);
			fragmentExt.setData(data);
		}
		
		FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
		fragmentTransaction.replace(R.id.content_frame, currentFragment, page.toString());
		fragmentTransaction.attach(currentFragment);
		fragmentTransaction.commit();
		currentPage = page;
	}
	
	/**
	 * Returns null for any page without a case; only REVIEW exists.
	 */
	private Fragment createFragment(ReviewPage page) {
		Fragment f = null;
		switch (page) {
		case REVIEW:
			f = new ReviewFragment();
			break;
		}
		return f;
	}

	/**
	 * IEventListener
	 */
	@Override
	public void onEvent(Object sender, int event, Object data) {
		if (sender instanceof ReviewFragment) {
			// Only event 0 is handled; all other events and senders are ignored.
			if (event == 0)
				finish();
		}
	}
}
