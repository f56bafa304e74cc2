/*
 * Pinned header shown in the header container of AdapterVocabs for the category at
 * selectedPosition. getView inflates it lazily, records a measured height and sets the arrow icon.
 * VocabScrollListener sets its name and clickability as the list scrolls, and a click on it
 * collapses that category and hides the container.
 */
package com.zenvitor.pb.android.ui.controllers.vocab_choose;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvitor.android.common.help_classes.ImageHelper;
import com.zenvitor.android.pbapp.es.R;
import com.zenvitor.pb.android.logging.AppLogger;

class CategoryHeader implements View.OnClickListener {
    final AdapterVocabs adapter;
    private View headerView;
    private TextView nameText;
    /**
     * Height kept for use when the laid-out view still reports 0, as it does before its first
     * layout.
     */
    private int headerHeight;
    private Context context;

    CategoryHeader(AdapterVocabs adapter, Context context) {
        this.adapter = adapter;
        this.context = context;
    }

    public View getView() {
        if (headerView == null) {
            headerView = LayoutInflater.from(context).inflate(R.layout.layout_vocabheader, null);
            bindViews();
            bindIcon();
        }

        return headerView;
    }

    /**
     * Prefers the laid-out height and falls back to the kept one. Example: with a measured height
     * of 48 and no layout yet, getHeight gives 48; once the view is laid out at 56 it gives 56.
     */
    public int getHeight() {
        int height;
        if (headerView != null) {
            if (headerHeight == 0)
                headerHeight = headerView.getHeight();
            height = headerView.getHeight() == 0 ? headerHeight : headerView.getHeight();
        } else {
            height = headerHeight;
        }
        return height;
    }

    private void bindViews()

    {
        nameText = (TextView) headerView.findViewById(R.id.txtName);
        // measure(0, 0) passes UNSPECIFIED for both dimensions, which gives the view's preferred
        // size before it is attached.
        headerView.measure(0, 0);
        headerHeight = headerView.getMeasuredHeight();
    }

    private void bindIcon() {
        ImageView expandCollapse = (ImageView) headerView.findViewById(R.id.imgExpandCollapse);
        expandCollapse.setImageBitmap(ImageHelper.getBitmap(R.drawable.ic_free_chat_arrow_up));
    }

    /**
     * Has no effect before getView has inflated the header. False removes the click listener, so
     * taps on the header do nothing.
     */
    public void setClickable(boolean value) {
        if (headerView == null)
            return;
        headerView.setOnClickListener(!value ? null : this);
    }

    /**
     * Null names and unchanged text leave the view alone. If reading the current text throws, the
     * name is still set and the exception is logged.
     */
    public void setName(String name) {
        if (nameText == null || name == null)
            return;

        try {
            if (nameText.getText().toString().equals(name))
                return;
            nameText.setText(name);
        } catch (Exception e) {
            nameText.setText(name);
            AppLogger.logException(e);
        }
    }

    /**
     * Acts only while the selected category still has a bound row, so -1 does nothing. The
     * container gets fresh wrap-content params, is scrolled back to 0,0 and hidden, then that row
     * is collapsed through setExpanded(false, true) and selectedPosition returns to -1.
     */
    @Override
    public void onClick(View v) {
        if (adapter.expandedRows.containsKey(adapter.selectedPosition)) {
            if (adapter.headerContainer != null) {
                adapter.headerContainer.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
                adapter.headerContainer.requestLayout();
                adapter.headerContainer.scrollTo(0, 0);
                adapter.headerContainer.setVisibility(View.GONE);
            }

            ((VocabCategoryView) adapter.expandedRows.get(adapter.selectedPosition)).setExpanded(false, true);
            adapter.selectedPosition = -1;
        }
    }
}
