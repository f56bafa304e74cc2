/*
 * Backs a ListView of vocab entries in which categories (entries with nested items) and plain
 * words use separate row views, and keeps a pinned header for the expanded category that has
 * scrolled to the top. getView binds rows and records each in expandedRows by position.
 * VocabScrollListener reads those rows and selectedPosition to place and fade the CategoryHeader,
 * while row callbacks reach the VocabChoiceListener through AdapterRowListener and
 * AdapterSelectionListener. setItems clears this shared state each time the data is replaced.
 */
package com.zenvitor.pb.android.ui.controllers.vocab_choose;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.zenvitor.android.pbapp.es.R;
import com.zenvitor.pb.android.media2.VocabModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AdapterVocabs extends BaseAdapter {
    final Context context;
    final VocabChoiceListener listener;
    List<VocabModel> items = new ArrayList<VocabModel>();
    /**
     * Every bound row holder, keyed by list position. A recycled view is stored again under its
     * new position, so one holder can appear under more than one key.
     */
    Map<Integer, VocabRow> expandedRows = new HashMap<Integer, VocabRow>();
    /**
     * Position of the category named by the pinned header, or -1 when there is none.
     * VocabScrollListener sets it and CategoryHeader.onClick clears it.
     */
    int selectedPosition;
    final RelativeLayout headerContainer;
    final ListView listView;
    private final LayoutInflater inflater;
    private CategoryHeader headerHolder;
    /**
     * Makes the first category view created at position 0 after setItems start selected, which
     * isRowExpanded reads as expanded.
     */
    private boolean pendingFirstExpand;

    public AdapterVocabs(Context context, VocabChoiceListener listener, RelativeLayout headerContainer, ListView listView) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.listener = listener;
        this.headerContainer = headerContainer;
        this.listView = listView;

        listView.setDivider(this.context.getResources().getDrawable(R.drawable.divider_phrases));
        listView.setOnScrollListener(new VocabScrollListener(this));
        listView.setOnSystemUiVisibilityChangeListener(new UiVisibilityListener(this));
    }

    public AdapterVocabs setItems(List<VocabModel> vocabs) {
        expandedRows.clear();
        pendingFirstExpand = true;
        selectedPosition = -1;
        headerContainer.setVisibility(View.GONE);
        // Copies the list, so later changes to the caller's list do not alter the adapter's rows.
        items = new ArrayList<VocabModel>(vocabs);
        notifyDataSetChanged();
        return this;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return getEntry(i);
    }

    public VocabModel getEntry(int i) {
        // Out-of-range positions, including -1, give null.
        return (i < 0 || items.size() <= i ? null : items.get(i));
    }

    @Override
    public long getItemId(int i) {
        // Out-of-range positions fall back to the position itself as the id.
        return items.size() <= i ? i : items.get(i).getVocab().getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        VocabModel vocab = items.get(position);
        VocabRow rowHolder;
        // New rows get a view class by entry kind. Because getItemViewType splits kinds, recycled
        // views come back with the same kind and are read back as their VocabRow from the view
        // tag.
        if (convertView == null) {
            if (vocab.hasNestedItems()) {
                rowHolder = new VocabCategoryView(context, new AdapterRowListener(this));
                // Fires only for a newly created view at position 0; a recycled view at position 0
                // does not trigger it.
                if (position == 0 && pendingFirstExpand) {
                    pendingFirstExpand = false;
                    vocab.setSelected(true);
                }
            } else
                rowHolder = new VocabItemView(context, new AdapterSelectionListener(this));
            convertView = rowHolder.getView();
        } else {
            rowHolder = (VocabRow) convertView.getTag();
        }

        expandedRows.put(position, rowHolder);

        rowHolder.bindItem(vocab, position);
        return convertView;
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).hasNestedItems() ? 1 : 0;
    }

    @Override
    public int getViewTypeCount() {
        // Two types, 0 for words and 1 for categories, matching getItemViewType.
        return 2;
    }

    /**
     * True only for an in-range category that is selected; words and out-of-range positions give
     * false.
     */
    final boolean isRowExpanded(int position) {
        VocabModel vocab = getEntry(position);
        return vocab != null && vocab.hasNestedItems() ? vocab.isSelected() : false;
    }

    /**
     * Created on first use, which comes from the scroll listener.
     */
    final CategoryHeader getHeaderHolder() {
        if (headerHolder == null)
            headerHolder = new CategoryHeader(this, context);
        return headerHolder;
    }
}
