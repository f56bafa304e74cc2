/*
 * Keeps the pinned category header of AdapterVocabs in step with scrolling. While the first
 * visible row is an expanded category, the header shows that category's name and fades as the
 * bottom of the category's bound row nears the container; otherwise the container is hidden.
 * Nothing runs until the list reports its first scroll-state change, so scroll callbacks from the
 * first layout are ignored.
 */
package com.zenvitor.pb.android.ui.controllers.vocab_choose;

import android.view.View;
import android.widget.AbsListView;
import android.widget.RelativeLayout;

import com.zenvitor.android.pbapp.es.R;

class VocabScrollListener implements AbsListView.OnScrollListener {
    final AdapterVocabs adapter;
    /**
     * Set on the first scroll-state change and never cleared.
     */
    private boolean userScrolled;

    VocabScrollListener(AdapterVocabs adapter) {
        this.adapter = adapter;
        this.userScrolled = false;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        userScrolled = true;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (!userScrolled)
            return;

        if (adapter.isRowExpanded(firstVisibleItem)) {
            CategoryHeader holder = adapter.getHeaderHolder();
            // Rebinds only when the header is not yet attached or a different category has reached
            // the top; one container and header are reused for every category.
            if (adapter.headerContainer.getChildCount() == 0 || adapter.selectedPosition != firstVisibleItem) {
                if (adapter.headerContainer.getChildCount() == 0) {
                    // The header is added only once, at index 0, with the category row height.
                    adapter.headerContainer.addView(holder.getView(), 0, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int) adapter.context.getResources().getDimension(R.dimen.chat_phrasebook_category_height)));
                }

                holder.setName(adapter.getEntry(firstVisibleItem).getPrimaryText().toString());
                adapter.selectedPosition = firstVisibleItem;
                adapter.headerContainer.setAlpha(1);
                holder.setClickable(true);
            }

            if (adapter.headerContainer.getVisibility() != View.VISIBLE)
                adapter.headerContainer.setVisibility(View.VISIBLE);

            holder.setClickable(true);
            // Fading needs the row bound at selectedPosition; with no such row the alpha set above
            // is kept.
            if (adapter.expandedRows.containsKey(adapter.selectedPosition)) {
                VocabRow itemView = adapter.expandedRows.get(adapter.selectedPosition);
                if (itemView != null) {
                    // fade the pinned header as the expanded row's bottom edge approaches it
                    int headerGap = Math.abs(itemView.getView().getBottom()) - adapter.headerContainer.getHeight();
                    // Example with a 56 px container: a row bottom of 150 gives a gap of 94, so
                    // the lower branch runs; a bottom of 100 gives 44 and an alpha of about 0.79;
                    // a bottom of 40 gives -16, clamped to 0, so the alpha is 0 and clicks are
                    // off. A gap equal to the container height runs neither branch and leaves the
                    // alpha as it was.
                    if (adapter.headerContainer.getHeight() > headerGap)
                    {
                        if (headerGap < 0)
                            headerGap = 0;

                        if (headerGap > 0) {
                            float alpha = (float) headerGap / adapter.headerContainer.getHeight();
                            adapter.headerContainer.setAlpha(alpha);
                        } else if (headerGap == 0) {
                            holder.setClickable(false);
                            adapter.headerContainer.setAlpha(0);
                        } else {
                            adapter.headerContainer.setAlpha(1);
                        }
                    } else if (adapter.headerContainer.getHeight() < headerGap) {
                        if (holder.getHeight() > headerGap) {
                            float alpha = (float) headerGap / adapter.headerContainer.getHeight();
                            adapter.headerContainer.setAlpha(alpha);
                        } else {
                            if (adapter.headerContainer.getAlpha() != 1.0f)
                                adapter.headerContainer.setAlpha(1);
                        }
                    }
                }
            }
        } else {
            // Only a container that already holds the header is hidden; an empty one is left as it
            // is.
            if (adapter.headerContainer.getChildCount() != 0)
                adapter.headerContainer.setVisibility(View.GONE);
        }
    }
}
