/*
 * Provides the header row pinned above the vocab list while an expanded group scrolls past. The
 * view is inflated and measured on the first getView call. VocabScrollListener sets its title and
 * clickability. A click collapses the group at the adapter's selectedPosition and hides the
 * container holding the header.
 */
package com.zenvitor.pb.android.ui.controllers.vocab_fragment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvitor.android.common.help_classes.ImageHelper;
import com.zenvitor.android.pbapp.es.R;
import com.zenvitor.pb.android.logging.AppLogger;

class GroupHeaderView implements View.OnClickListener {

    final AdapterVocabsF adapter;
    /**
     * Null until getView is first called; the setters below do nothing before then.
     */
    private View view;
    private TextView titleView;
    private Context context;
    private int measuredHeight;

    GroupHeaderView(AdapterVocabsF adapter, Context context) {
        this.adapter = adapter;
        this.context = context;
    }

    public View getView() {
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.layout_vocab_header_f, null);
            bindViews();
            bindExpandIcon();
        }

        return view;
    }

    public int getHeight() {
        int height;
        if (view != null) {
            // Keeps the laid-out height if measuring gave 0; the live height wins whenever it is
            // nonzero.
            if (measuredHeight == 0)
                measuredHeight = view.getHeight();
            height = view.getHeight() == 0 ? measuredHeight : view.getHeight();
        } else {
            height = measuredHeight;
        }

        return height;
    }

    private void bindViews() {
        titleView = (TextView) view.findViewById(R.id.txtName);
        // Measure specs of 0 mean unspecified, so the detached view reports its natural size.
        view.measure(0, 0);
        measuredHeight = view.getMeasuredHeight();

    }

    private void bindExpandIcon() {
        ImageView imgExpandCollapse = (ImageView) view.findViewById(R.id.imgExpandCollapse);
        imgExpandCollapse.setImageBitmap(ImageHelper.getBitmap(R.drawable.ic_phrasebook_up));
    }

    public void setSelectable(boolean needSelectable) {
        if (view != null)
            view.setOnClickListener(needSelectable ? this : null);
    }

    public void setTitle(String title) {
        if (titleView != null && title != null) {
            try {
                // An unchanged title is skipped; if the comparison fails, the text is set anyway
                // and the error logged.
                if (!this.titleView.getText().toString().equals(title)) {
                    titleView.setText(title);
                }
            } catch (Exception e) {
                titleView.setText(title);
                AppLogger.logException(e);
            }
        }
    }


    public void onClick(View v) {
        if (adapter.holders.containsKey(adapter.selectedPosition)) {
            if (adapter.detailsPanel != null) {
                // The container is reset to full width and wrap-content height, scrolled to its
                // top and hidden before the group collapses.
                adapter.detailsPanel.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
                adapter.detailsPanel.requestLayout();
                adapter.detailsPanel.scrollTo(0, 0);
                adapter.detailsPanel.setVisibility(View.GONE);
            }

            CategoryVocabHolder holder = (CategoryVocabHolder) adapter.holders.get(adapter.selectedPosition);
            holder.setExpanded(false, true);
            // With -1 stored, the scroll listener rebinds the title when an expanded row next
            // comes first, since -1 never equals firstVisibleItem.
            adapter.selectedPosition = -1;
        }
    }
}
