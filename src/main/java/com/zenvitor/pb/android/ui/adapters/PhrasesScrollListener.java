/*
 * Drives the pinned category header while the phrase list scrolls. When the top visible row is an
 * expanded category, it puts the shared header into the adapter's hintView, binds it to that
 * category and records the position in lastIndex. It then fades the header as that category's
 * content scrolls away. Otherwise it hides the hint view. State is shared with
 * CategoryHeaderHolder through the adapter.
 */
package com.zenvitor.pb.android.ui.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.RelativeLayout;

import com.zenvitor.android.pbapp.es.R;
import com.zenvitor.pb.android.entities.phrases.CategoryGroup;
import com.zenvitor.pb.android.help_classes.url.AppConfig;
import com.zenvitor.pb.android.ui.controllers.HudContentController;

class PhrasesScrollListener implements AbsListView.OnScrollListener {
	final AdapterPhrases adapter;
	private boolean scrolling;

	PhrasesScrollListener(AdapterPhrases adapterPhrases) {
		adapter = adapterPhrases;
		scrolling = false;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Any state change sets the flag, including returning to idle, and nothing clears it.
		// After the first change, every onScroll call does the work.
		scrolling = true;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		if (scrolling) {
			if (adapter.isCategoryExpanded(firstVisibleItem)) {
				CategoryHeaderHolder header = adapter.getScrollHelper();

				// Rebinding happens only when the header is not attached yet or the top category
				// changed, which avoids resetting text and image on every scroll event.
				if ((adapter.hintView.getChildCount() == 0)
						|| (adapter.lastIndex != firstVisibleItem)) {

					// The header is added once, at index 0, with the category row height from
					// resources.
					if (adapter.hintView.getChildCount() == 0)
						adapter.hintView
								.addView(
										header.getView(),
										0,
										new RelativeLayout.LayoutParams(
												ViewGroup.LayoutParams.MATCH_PARENT,
												(int) adapter.context
														.getResources()
														.getDimension(
																R.dimen.chat_phrasebook_category_height)));
					CategoryGroup ci = (CategoryGroup) adapter
							.getEntry(firstVisibleItem);
					String txt = ci.getTitle();

					// Developer mode appends the sub-item count, for example "Food [12]".
					if (AppConfig.DEFAULT.getContactStore().isDeveloperMode()) {
						txt = String.format("%s [%s]", txt, String.valueOf(ci
								.getSubItems().size()));
					}

					header.setHeader(txt, ci.getImage());
					// Binding a new category resets the fade to fully opaque.
					adapter.lastIndex = firstVisibleItem;
					adapter.hintView.setAlpha(1);
					header.setClickable(true);
				}

				if (adapter.hintView.getVisibility() != View.VISIBLE)
					adapter.hintView.setVisibility(View.VISIBLE);
				header.setClickable(true);
				if (adapter.controllersByPosition.containsKey(adapter.lastIndex)) {
					HudContentController clReview = (HudContentController) adapter.controllersByPosition
							.get(adapter.lastIndex);

					if (clReview != null) {
						// Fade the pinned header as the current category scrolls out of view
						int yVal = Math.abs(clReview.getContentView()
								.getBottom()) - adapter.hintView.getHeight();
						// Content bottom near the header makes the header fade. With a hint height
						// of 60 and a bottom of 90, yVal is 30 and alpha becomes 0.5. With a
						// bottom of 50, yVal is -10, which is clamped to 0, so the header becomes
						// transparent and stops taking clicks.
						if (adapter.hintView.getHeight() > yVal) {
							if (yVal < 0)
								yVal = 0;

							if (yVal > 0) {
								float scale = (float) yVal
										/ adapter.hintView.getHeight();
								adapter.hintView.setAlpha(scale);
							} else if (yVal == 0) {
								header.setClickable(false);
								adapter.hintView.setAlpha(0);
							} else {
								adapter.hintView.setAlpha(1);
							}
						} else if (adapter.hintView.getHeight() < yVal) {
							if (header.getHeight() > yVal) {
								float scale = (float) yVal
										/ adapter.hintView.getHeight();
								adapter.hintView.setAlpha(scale);
							} else if (adapter.hintView.getAlpha() != 1) {
								adapter.hintView.setAlpha(1);
							}
						}
					}
				}
			} else if (adapter.hintView.getChildCount() != 0)
				adapter.hintView.setVisibility(View.GONE); 
		}
	}
}
