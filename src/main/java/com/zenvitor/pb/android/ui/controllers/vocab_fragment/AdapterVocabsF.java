/*
 * Feeds a ListView with VocabModel rows of two kinds: items with nested children become expandable
 * CategoryVocabHolder rows, and the rest become VocabListItemView rows. getView remembers the row
 * bound at each position in holders, setItems empties that map, and collapseAll releases every
 * remembered row. scrollToItem searches the top-level items and one level of children. A hit
 * inside a category expands it, refreshes the list and selects the category row after a delay.
 */
package com.zenvitor.pb.android.ui.controllers.vocab_fragment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.zenvitor.android.pbapp.es.R;
import com.zenvitor.pb.android.help_classes.AppHelper;
import com.zenvitor.pb.android.media2.VocabModel;
import com.zenvitor.pb.android.ui.controllers.vocab_choose.VocabRow;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AdapterVocabsF extends BaseAdapter  {
    final Context context;
    final ListView listView;
    List<VocabModel> items = new ArrayList<>();
    private final LayoutInflater inflater;

    final RelativeLayout detailsPanel;
    final ItemClickListener callback;

    /**
     * Row last bound at each position.
     */
    Map<Integer, VocabRow> holders = new HashMap<Integer, VocabRow>();
    private int indent = (int) AppHelper.getResources().getDimension(R.dimen.chat_input_control_indent5);
    /**
     * Lets the first category row built at position 0 after setItems open expanded.
     */
    private boolean firstLoad;
    private GroupHeaderView loader;
    int selectedPosition;

    public AdapterVocabsF(Context context, ItemClickListener callback, RelativeLayout detailsPanel, ListView listView) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.callback = callback;
        this.detailsPanel = detailsPanel;
        this.listView = listView;
        this.listView.setOnScrollListener(new VocabScrollListener(this));
        this.listView.setOnSystemUiVisibilityChangeListener(new SystemUiListener(this));

    }

    /**
     * Copies the list, drops remembered rows, rearms firstLoad, sets selectedPosition to -1 and
     * hides the details panel before refreshing; returns this for chaining.
     */
    public AdapterVocabsF setItems(List<VocabModel> items) {
        holders.clear();
        firstLoad = true;
        selectedPosition = -1;
        detailsPanel.setVisibility(View.GONE);
        this.items = new ArrayList<VocabModel>(items);
        this.notifyDataSetChanged();
        return this;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return itemAt(position);
    }

    /**
     * A negative or too large position gives null instead of throwing.
     */
    public VocabModel itemAt(int position) {
        return position >= 0 && items.size() > position ? items.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // Falls back to the position when it is out of range: with 3 items, position 5 yields 5.
        return items.size() > position ? items.get(position).getVocab().getId() : position;
    }

    public void collapseAll() {
        for (Map.Entry<Integer, VocabRow> pair : holders.entrySet()) {
            VocabRow holder = pair.getValue();
            holder.release();
        }
    }

    public void scrollToItem(VocabModel model) {
        if(model != null)
            findAndScroll(-1, items, model);
    }

    /**
     * Leaves match by vocab id, and categories match when indexOf finds the model among their
     * children; the first hit wins.
     */
    private boolean findAndScroll(int parentIdx, List<VocabModel> items, VocabModel model) {
        boolean isFound = false;
        for (int i = 0; i < items.size(); i++)
        {
            VocabModel item = items.get(i);
            if (!item.hasNestedItems())
            {
                if (item.getVocab().getId() == model.getVocab().getId()) {
                    animateOrSelect(null, parentIdx, i);
                    isFound = true;
                    break;
                }
            }
            else
            {
                int idx = item.getChildren().indexOf(model);
                if (idx >= 0)
                {
                    animateOrSelect(item, i, idx);
                    isFound = true;
                    break;
                }
            }
        }
        return isFound;
    }

    /**
     * A top-level leaf is selected by its index. For a child, the parent is flagged selected so
     * its row rebinds expanded, and the list refreshes. SetSelectionRunnable then selects the
     * parent row 150 ms later, after the new layout.
     */
    private void animateOrSelect(final VocabModel parent, int parentIdx, final int selectionIdx) {
        if(parent != null)
        {
            parent.selected = true;
            notifyDataSetChanged();
            listView.postDelayed(new SetSelectionRunnable(this, parentIdx), 150);
        }
        else
        {
            listView.setSelection(selectionIdx);
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        VocabRow viewItem = null;
        VocabModel vocabModel = items.get(position);
        if(convertView == null)
        {
            if(vocabModel.hasNestedItems()) {
                viewItem = new CategoryVocabHolder(context, new AdapterStateListener(this));
                // Only on the first build after setItems does a category at position 0 get forced
                // open; later rows keep their own flag.
                if(position == 0 && firstLoad) {
                    firstLoad = false;
                    vocabModel.setSelected(true);
                }
            } else {
                viewItem = new VocabListItemView(context, new ItemClickRelay(this));
            }
            convertView = viewItem.getView();
        }
        else
        {
            // getItemViewType makes the list recycle only views of the same kind, so the tag holds
            // the matching holder type.
            viewItem = (VocabRow) convertView.getTag();
        }

        holders.put(position, viewItem);
        viewItem.bindItem(vocabModel, position);
        // Leaves get the indent, plus a second equal indent only at position 0: (indent, indent)
        // there and (indent, 0) elsewhere.
        if(!vocabModel.hasNestedItems()) {
            viewItem.bindItem(vocabModel, position, indent, position == 0 ? indent : 0);
        } else {
            viewItem.bindItem(vocabModel, position);
        }
        return convertView;
    }

    @Override
    public int getItemViewType(int position) {
        // 1 for categories and 0 for leaves; the values must stay below getViewTypeCount.
        return items.get(position).hasNestedItems() ? 1 : 0;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    /**
     * True only for a category whose selected flag is set; leaves and out-of-range positions give
     * false.
     */
    final boolean isExpandedAt(int position) {
        VocabModel vocabModel = itemAt(position);
        return vocabModel != null && vocabModel.hasNestedItems() ? vocabModel.isSelected() : false;
    }

    final GroupHeaderView getLoader() {
        if(loader == null)
            loader = new GroupHeaderView(this, context);
        return loader;
    }
}
