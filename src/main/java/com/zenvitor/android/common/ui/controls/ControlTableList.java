/*
 * Horizontally scrolling table that lays out TableListEntry items in two rows and tracks one
 * selected entry. setEntries copies the list and rebuilds the views. Entries alternate between the
 * rows by position, each item is measured, and the narrower row gets wider item margins so both
 * rows span about the same width. Selection comes from a tap in onClick or from selectEntry by
 * type and per-type index; either path repaints items through the nested Decorator and then calls
 * the listener. Each entry holds its view and each view carries its entry as tag, which is how
 * clicks and selection map between them.
 */
package com.zenvitor.android.common.ui.controls;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvitor.android.common.R;
import com.zenvitor.android.common.help_classes.ImageHelper;
import com.zenvitor.android.common.help_classes.My;
import com.zenvitor.android.common.help_classes.TableListEntry;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ControlTableList extends HorizontalScrollView implements View.OnAttachStateChangeListener, View.OnClickListener, ViewTreeObserver.OnGlobalLayoutListener {
	private final int columnFirst = 1;
	private final int columnSecond = 2;
	private List<TableListEntry> entries;
	/**
	 * Row number, 0 or 1, mapped to that row's item views in entry order; rebuilt on every
	 * setEntries and walked by applyStateExcept to repaint.
	 */
	private Map<Integer, List<View>> itemViewsByRow;
	private LinearLayout contentLayout;
	private IControlTableListListener listener;
	private TableListEntry selectedEntry;
	private Decorator decorator = new Decorator(this);
	/**
	 * When true, tapping the selected item again leaves it selected instead of clearing the
	 * selection.
	 */
	private boolean disableUnSelect; 
	final int indentLarge;
	private final int indentSmall;
	/**
	 * The view the last scroll request targeted, read again by the delayed retry in scrollToView.
	 */
	View selectedView;
	
	public ControlTableList(Context context) {
		this(context, null);
	}
		
	public ControlTableList(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		indentLarge = (int)getResources().getDimension(R.dimen.indent_10);
		indentSmall = (int)getResources().getDimension(R.dimen.indent_5);
		
		setVerticalScrollBarEnabled(false);
		setHorizontalScrollBarEnabled(false);
		
		contentLayout = new LinearLayout(context);
		contentLayout.setOrientation(LinearLayout.VERTICAL);
		contentLayout.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
		contentLayout.setDividerDrawable(getResources().getDrawable(R.drawable.divider7));
		
		addOnAttachStateChangeListener(this);
		addView(contentLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
	}
	
	public void setDisableUnSelect(boolean value) {
		disableUnSelect = value;
	}
	
	public void setEntries(List<TableListEntry> entries) {
		this.entries = new ArrayList<TableListEntry>(entries);
		rebuildLayout();
		applyStateExcept(false, null);
	}
	
	public TableListEntry getSelectedEntry() {
		return selectedEntry;
	}
	
	public List<TableListEntry> getEntries() {
		return entries;
	}
	
	/**
	 * Finds the entry whose position among entries of the given type equals the index, e.g. type
	 * IMG with index 1 picks the second image entry. It scrolls to it, paints only it as selected,
	 * stores it, notifies the listener and returns true; returns false when there is no such
	 * entry.
	 */
	public boolean selectEntry(Pair<TableListEntry.ETableListEntry, Integer> info) {
		boolean result = false;
		TableListEntry.ETableListEntry type = info.first;
		Integer index = info.second;
		
		int counter = 0;
		for(int e = 0; e < entries.size(); e++) {
			View item = null;
			TableListEntry entry = entries.get(e);
			if (entry.getType() == type) {
				if(counter == index) {
					item = entry.getView();
				}
				counter++;
				
				// Runs for each entry of the type; before the match item is null and the call only
				// clears selectedView.
				scrollToView(item);
				
				if (item != null) {
					applyStateExcept(false, null);
					decorator.decorate(item, true);
					selectedEntry = (TableListEntry) item.getTag();
					if (listener != null) 
						if (type == TableListEntry.ETableListEntry.IMG) 
							listener.onImageEntrySelected(selectedEntry);
						else 
							listener.onEntrySelected(selectedEntry);
					return true;
				}
			}
		}
		
		return result;
	}
	
	private void scrollToView(View item) {
		this.selectedView = item;
		if (selectedView != null) {
			// A right edge of zero means the view is not laid out yet, so the check is retried
			// once after 50 ms; when the screen-width or scroll-offset test puts it out of view,
			// the scroll places its left edge indentLarge pixels from the viewport's left.
			if (selectedView.getRight() > 0) {
				if (getScrollX() + selectedView.getRight() > My.Device.getScreenWidth() || selectedView.getLeft() < getScrollX())
					scrollTo(selectedView.getLeft() - indentLarge, getScrollY());
			}
			else
				selectedView.postDelayed(new Runnable() {
					@Override
					public void run() {
						if (selectedView != null && selectedView.getRight() > 0) {
							if (getScrollX() + selectedView.getRight() > My.Device.getScreenWidth() || selectedView.getLeft() < getScrollX())
								scrollTo(selectedView.getLeft() - indentLarge, getScrollY());
						}
					}
				}, 50);
		}
	}
	
	public Pair<TableListEntry.ETableListEntry, Integer> getSelection() {
		// The index is the one rebuildLayout assigns, and it numbers DEFAULT entries only.
		return selectedEntry != null ? new Pair<TableListEntry.ETableListEntry, Integer>(selectedEntry.getType(), selectedEntry.getIndex()) : null;
	}
	
	private void rebuildLayout() {
		contentLayout.removeAllViews();
		itemViewsByRow = new HashMap<Integer, List<View>>();
		
		int[] rowWidths = new int[2];
		// distribute entries to rows & calc each row width
		int defaultEntryCounter = 0;
		for(int e = 0; e < entries.size(); e++) {
			TableListEntry entry = entries.get(e);
			if (entry.getType() == TableListEntry.ETableListEntry.DEFAULT) {
				// DEFAULT entries get consecutive indexes 0, 1, 2 in list order; other types are
				// not numbered here.
				entry.setIndex(defaultEntryCounter);
				defaultEntryCounter++;
			}
			
			// Even positions go to row 0 and odd ones to row 1, so with five entries row 0 holds
			// entries 0, 2, 4 and row 1 holds 1, 3.
			int row = (e % 2 == 0) ? 0 : 1;
			if (!itemViewsByRow.containsKey(row)) {
				itemViewsByRow.put(row, new ArrayList<View>());
			}
			View createdView = createItemView(entry);
			createdView.measure(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			itemViewsByRow.get(row).add(createdView);
			rowWidths[row] += createdView.getMeasuredWidth();
		}
		
		// One slot per existing row, so a single entry yields one row and no entries yield none.
		int[] rowPaddings = new int[itemViewsByRow.size()];
		// find max width
		int maxWidth = 0;
		for(int i = 0; i < itemViewsByRow.size(); i++) maxWidth = Math.max(maxWidth, rowWidths[i]);
		// calc row Paddings
		for(int i = 0; i < itemViewsByRow.size(); i++) {
			if (rowWidths[i] == maxWidth) {
				rowPaddings[i] = indentLarge;
			} else {
				// Spreads the width gap over the shorter row's items: widths 600 and 400, three
				// items in row 1 and indentLarge 20 give row 1 a padding of 200 / 3 + 20 = 86 with
				// integer division.
				rowPaddings[i] = (maxWidth - rowWidths[i]) / itemViewsByRow.get(i).size() + indentLarge;
			}
		}
		
		int itemHeightDef = (int)getContext().getResources().getDimension(R.dimen.table_list_height);
		// create row
		for(int i = 0; i < itemViewsByRow.size(); i++) {
			
			int rowPadding = rowPaddings[i];
			// Half goes on each side, so 43 px left and right of each DEFAULT item in that
			// example; other entry types use indentSmall instead.
			int itemPadding = rowPadding / 2;
			List<View> items = itemViewsByRow.get(i);
			LinearLayout rowLayout = new LinearLayout(getContext());
			rowLayout.setOrientation(LinearLayout.HORIZONTAL);
			rowLayout.setGravity(Gravity.CENTER_VERTICAL);
			for(int b = 0; b < items.size(); b++) {
				View item = items.get(b);
				// Items fill 80% of the row height and the dividers between them 60%; no divider
				// follows the last item.
				int heightItem = (int)(itemHeightDef * 0.8f);
				LinearLayout.LayoutParams itemLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, heightItem);
				
				if ( (((TableListEntry)item.getTag()).getType() == TableListEntry.ETableListEntry.DEFAULT))
					itemLayoutParams.setMargins(itemPadding, 0, itemPadding, 0);
				else
					itemLayoutParams.setMargins(indentSmall, 0, indentSmall, 0);
				
				rowLayout.addView(item, itemLayoutParams);
				
				if(b + 1 != items.size()) {
					View divider = new View(getContext());
					divider.setBackgroundResource(R.drawable.divider7);
					rowLayout.addView(divider, new LinearLayout.LayoutParams((int)getContext().getResources().getDimension(R.dimen.indent_1), (int)(itemHeightDef * 0.6f)));
				}
			}
			
			contentLayout.addView(rowLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, itemHeightDef));
		}
	}
	
	public void setListener(IControlTableListListener listener) {
		this.listener = listener;
	}
	
	private View createItemView(TableListEntry entry) {
		View itemView = null;
		
		if (entry.getType() == TableListEntry.ETableListEntry.IMG) {
			itemView = createImageItemView(entry);
		} else {
			itemView = createTextItemView(entry);
		}
		
		// The entry keeps its view so selectEntry can find it, and the view's tag points back to
		// the entry for clicks and decoration.
		entry.setView(itemView);
		return itemView;
	}
	
	private View createImageItemView(TableListEntry entry) {
		View itemView = LayoutInflater.from(getContext()).inflate(R.layout.control_tablelistitemimg, null);
		itemView.setOnClickListener(this);
		itemView.setTag(entry);
		return itemView;
	}
	
	private View createTextItemView(TableListEntry entry) {
		TextView itemView = (TextView)LayoutInflater.from(getContext()).inflate(R.layout.control_tablelistitem, null);
		itemView.setText(entry.getName());
		itemView.setOnClickListener(this);
		itemView.setTag(entry);
		return itemView;
	}
	
	@Override
	public void onClick(View v) {
		// Tapping the selected item clears the selection unless disableUnSelect is set, and
		// onEntrySelected then gets null; any other tap repaints the rest unselected, marks the
		// tapped view, and routes DEFAULT entries to onEntrySelected and all other types to
		// onImageEntrySelected.
		if (selectedEntry != null && selectedEntry.equals(v.getTag())) {
			if (!disableUnSelect) {
				selectedEntry = null;
				applyStateExcept(false, null);
				if (listener != null) listener.onEntrySelected(selectedEntry);
			}
		} else {
			applyStateExcept(false, v);
			decorator.decorate(v, true);
			selectedEntry = (TableListEntry)v.getTag();
			if (listener != null) 
				if (selectedEntry.getType() == TableListEntry.ETableListEntry.DEFAULT)
					listener.onEntrySelected(selectedEntry);
				else
					listener.onImageEntrySelected(selectedEntry);
		}
	}

	private void applyStateExcept(boolean selected, View except) {
		for(List<View> entryView : itemViewsByRow.values()) {
			for(View item : entryView) {
				if (except != null && except.equals(item)) continue;
				decorator.decorate(item, selected);
			}
		}
	}
	
	@Override
	public void onViewAttachedToWindow(View v) {
		getViewTreeObserver().addOnGlobalLayoutListener(this);
	}

	@Override
	public void onViewDetachedFromWindow(View v) {
	}
	
	@Override
	public void onGlobalLayout() {
		// Fixes the minimum width at the first positive laid-out width and then stops listening,
		// so later layouts leave it unchanged.
		if (getWidth() > 0) {				
			setMinimumWidth(getWidth());
			getViewTreeObserver().removeOnGlobalLayoutListener(this);
		}
	}

	/**
	 * Paints item views for the selected or unselected state: a background color for all, a text
	 * color for DEFAULT entries and a tinted bitmap for other types. Tinted bitmaps are cached by
	 * resource id in one map per state, so each pair of state and id is tinted once per Decorator.
	 */
	static class Decorator {
		final ControlTableList table;
		private Map<Integer, Bitmap> bitmapCache;
		private Map<Integer, Bitmap> selectedBitmapCache;
		
		Decorator(ControlTableList table) {
			this.table = table;
			bitmapCache = new HashMap<Integer, Bitmap>();
			selectedBitmapCache = new HashMap<Integer, Bitmap>();
		}
		
		public void decorate(View v, boolean selected) {
			TableListEntry entry = (TableListEntry)v.getTag();
			if (entry == null) return;
			if (entry.getType() == TableListEntry.ETableListEntry.DEFAULT)
				decorateText(v, selected);
			else
				decorateImage(entry, v, selected);
		}
		
		private void decorateImage(TableListEntry entry, View v, boolean selected) {
			decorateBackground(v, selected);
			((ImageView)v).setImageBitmap(getBitmap(selected, entry.getImageResId()));
		}
		
		private void decorateText(View v, boolean selected) {
			decorateBackground(v, selected);
			if (selected)
				((TextView)v).setTextColor(table.getResources().getColor(R.color.lrp_white1));
			else
				((TextView)v).setTextColor(table.getResources().getColor(R.color.lrp_black1));
		}
		
		private void decorateBackground(View v, boolean selected) {
			v.setBackgroundColor(selected ? table.getResources().getColor(R.color.lrp_tableitemselected) : Color.TRANSPARENT);
		}
		
		private Bitmap getBitmap(boolean selected, int resourceId) {
			Map<Integer, Bitmap> cache = selected ? selectedBitmapCache : bitmapCache;
			if(!cache.containsKey(resourceId)) {
				// Selected images are tinted with lrp_white1 and unselected ones with lrp_gray2,
				// each passed with the value 255 to ImageHelper.tintBitmap.
				cache.put(resourceId, 
						ImageHelper.tintBitmap(
								selected ? table.getResources().getColor(R.color.lrp_white1) : table.getResources().getColor(R.color.lrp_gray2), 
								255, 
								ImageHelper.getBitmap(resourceId)));
			}
			return cache.get(resourceId);
		}
	}

	public interface IControlTableListListener {
		public void onEntrySelected(TableListEntry entry);
		public void onImageEntrySelected(TableListEntry entry);
	}
}
