/*
 * Drives the pinned group header while the vocab list scrolls. When the first visible row is an
 * expanded group, the adapter's header from getLoader is placed into adapter.detailsPanel. It
 * takes that row's title and fades as the group's bottom edge nears it. When the first row is not
 * expanded, the container is hidden. The adapter's selectedPosition records which group the header
 * shows.
 */
package com.zenvitor.pb.android.ui.controllers.vocab_fragment;

import android.view.View;
import android.widget.AbsListView;
import android.widget.RelativeLayout;

import com.zenvitor.android.pbapp.es.R;
import com.zenvitor.pb.android.ui.controllers.vocab_choose.VocabRow;

class VocabScrollListener implements AbsListView.OnScrollListener {

    final AdapterVocabsF adapter;
    /**
     * Stays false until the first scroll-state change and is never set back, so onScroll ignores
     * calls made before any such change.
     */
    private boolean scrolling;

    VocabScrollListener(AdapterVocabsF adapter) {
        this.adapter = adapter;
        scrolling = false;
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int scrollState) {
        scrolling = true;

    }

    @Override
    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (scrolling) {

            if (adapter.isExpandedAt(firstVisibleItem)) {
                GroupHeaderView loader = adapter.getLoader();
                // The header view is added once, at index 0 with the category height; title,
                // selectedPosition and full opacity are rebound only when the first visible group
                // changes.
                if (adapter.detailsPanel.getChildCount() == 0 || adapter.selectedPosition != firstVisibleItem) {
                    if (adapter.detailsPanel.getChildCount() == 0) {
                        adapter.detailsPanel.addView(loader.getView(), 0, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int) adapter.context.getResources().getDimension(R.dimen.chat_phrasebook_category_height)));
                    }

                    loader.setTitle(adapter.itemAt(firstVisibleItem).getPrimaryText().toString());
                    adapter.selectedPosition = firstVisibleItem;
                    adapter.detailsPanel.setAlpha(1f);
                    loader.setSelectable(true);
                }

                if (adapter.detailsPanel.getVisibility() != View.VISIBLE)
                    adapter.detailsPanel.setVisibility(View.VISIBLE);

                loader.setSelectable(true);

                // fade the pinned header while the expanded group's bottom approaches it
                if (adapter.holders.containsKey(adapter.selectedPosition)) {
                    VocabRow holder = (VocabRow) adapter.holders.get(adapter.selectedPosition);
                    if (holder != null) {
                        // Threshold is the row's bottom minus the container height. E.g. height
                        // 100 and bottom 150 give 50, so alpha 0.5. A bottom of 100 or less clamps
                        // to 0, hiding the header and making it unclickable.
                        int heightItem = Math.abs(holder.getView().getBottom());
                        int heightThreshold = heightItem - adapter.detailsPanel.getHeight();
                        if (adapter.detailsPanel.getHeight() > heightThreshold) {
                            float alpha;
                            if(heightThreshold < 0) {
                                heightThreshold = 0;
                            }
                            if (heightThreshold > 0){
                                alpha = (float) heightThreshold / (float) adapter.detailsPanel.getHeight();
                                adapter.detailsPanel.setAlpha(alpha);
                            } else if (heightThreshold == 0){
                                loader.setSelectable(false);
                                adapter.detailsPanel.setAlpha(0f);
                            } else {
                                adapter.detailsPanel.setAlpha(1f);
                            }

                        } else if (adapter.detailsPanel.getHeight() < heightThreshold) {
                            // When the bottom exceeds twice the container height, alpha is set
                            // from the ratio only if the header's own height exceeds the
                            // threshold; otherwise it is restored to 1.
                            if (loader.getHeight() > heightThreshold) {
                                float alpha;
                                alpha = (float) heightThreshold / (float) adapter.detailsPanel.getHeight();
                                adapter.detailsPanel.setAlpha(alpha);
                            } else if (adapter.detailsPanel.getAlpha() != 1f){
                                adapter.detailsPanel.setAlpha(1f);
                            }
                        }
                    }

                }
            } else {
                // The container is hidden only if the header has been added to it.
                if (adapter.detailsPanel.getChildCount() != 0) {
                    adapter.detailsPanel.setVisibility(View.GONE);
                }
            }
        }
    }
}
