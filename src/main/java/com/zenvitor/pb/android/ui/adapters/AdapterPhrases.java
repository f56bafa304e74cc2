/*
 * Drives the phrasebook list view, which mixes system, category and phrase rows, each drawn by a
 * HudContentController subclass chosen by the item's type. The constructor registers scroll and
 * system-UI listeners on the given ListView. getView records the controller used at each position
 * in controllersByPosition, so releaseControllers and isAnyPlaying can reach every controller
 * shown since the last setItems. setItems resets that map, hides the hint view and arms a one-time
 * expansion of the first category. highlightPhrase finds a phrase and scrolls to it, expanding its
 * category first when the phrase is nested.
 */
package com.zenvitor.pb.android.ui.adapters;

import android.content.Context;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.zenvitor.android.common.entities.phrasebook.CategoryItemBase;
import com.zenvitor.android.common.entities.phrasebook.CategoryItemBase.ECategoryItemType;
import com.zenvitor.android.common.ui.controls.HudRootView;
import com.zenvitor.android.pbapp.es.R;
import com.zenvitor.pb.android.entities.phrases.AudioPhrase;
import com.zenvitor.pb.android.entities.phrases.CategoryGroup;
import com.zenvitor.pb.android.entities.phrases.SystemCategoryItem;
import com.zenvitor.pb.android.help_classes.AppHelper;
import com.zenvitor.pb.android.help_classes.AudioPhraseContext;
import com.zenvitor.pb.android.help_classes.url.AppConfig;
import com.zenvitor.pb.android.ui.controllers.CategoryItemController;
import com.zenvitor.pb.android.ui.controllers.HudContentController;
import com.zenvitor.pb.android.ui.controllers.PhraseListItemView;
import com.zenvitor.pb.android.ui.controllers.SystemItemController;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AdapterPhrases extends BaseAdapter {

	private List<CategoryItemBase> items;
	final Context context;
	private final LayoutInflater inflater;
	private AudioPhraseContext settings;
	private boolean showSummary;
	private boolean initialPending;
	final ListView listView;
	private CategoryHeaderHolder scrollHelper;	
	final PhrasesEventListener callbacks;
	private final HudRootView hudRoot;
	/**
	 * Keyed by list position. A recycled controller is stored under its new position, while its
	 * old entry stays until setItems clears the map.
	 */
	Map<Integer, HudContentController> controllersByPosition;
	int lastIndex;
	private int itemIndent;
	final RelativeLayout hintView;

	public AdapterPhrases(Context context, HudRootView hudRoot, PhrasesEventListener callbacks, AudioPhraseContext ctx, RelativeLayout hintView, ListView listView) {
		this.items = new ArrayList<CategoryItemBase>();
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.callbacks = callbacks;
		this.controllersByPosition = new HashMap<Integer, HudContentController>();
		this.hudRoot = hudRoot;
		itemIndent = (int) AppHelper.getResources().getDimension(R.dimen.chat_input_control_indent5);
		settings = ctx;
		this.hintView = hintView;
		this.listView = listView;
		this.listView.setOnScrollListener(new PhrasesScrollListener(this));
		this.listView.setOnSystemUiVisibilityChangeListener(new PhrasesSystemUiListener(this));
	}

	@Override
	public Object getItem(int position) {
		return getEntry(position);
	}
	
	public void setItems(List<CategoryItemBase> items){
		setItems(items, false);
	}

	public void setItems(List<CategoryItemBase> items,boolean showSummary) {
		this.showSummary = showSummary;
		// In developer mode a summary row is inserted at index 0 of the caller's own list, so the
		// caller sees it too. With two categories of 3 and 4 sub-items plus one loose phrase, the
		// row reads [8 phrases, 2 sections]. Empty lists get no summary row.
		if (AppConfig.DEFAULT.getContactStore().isDeveloperMode() && items.size() > 0){
			Pair<Integer, Integer> count = countItems(items);
			items.add(0, new SystemCategoryItem(null, String.format("[%s phrases, %s sections]", String.valueOf(count.first), String.valueOf(count.second))));
		}
		
		controllersByPosition.clear();
		
		lastIndex = AdapterView.INVALID_POSITION;
		hintView.setVisibility(View.GONE);
		this.items.clear();
		// Lets getView expand the category at position 0 once, the first time that row is created
		// after new items arrive.
		this.initialPending = true;
		this.items.addAll(items);
		notifyDataSetChanged();
	}
	
	/**
	 * Returns (phrases, categories). A category adds the size of its sub-item list to the phrase
	 * count, and system rows count toward neither.
	 */
	private Pair<Integer, Integer> countItems(List<CategoryItemBase> items){
		int phrases = 0;
		int categories = 0;
		for(CategoryItemBase item : items){
			if (item.getItemType() == ECategoryItemType.CATEGORY){
				categories++;
				phrases += ((CategoryGroup)item).getSubItems().size();
			} else if (item.getItemType() == ECategoryItemType.PHRASE) 
				phrases++;
		}
		return new Pair<Integer, Integer>(phrases, categories);
	}
	
	@Override
	public int getCount() {
		return items.size();
	}

	public CategoryItemBase getEntry(int position) {
		 // Unlike getView, which indexes items directly, this returns null for negative or
		 // too-large positions.
		 return position >= 0 && items.size() > position ? items.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	/**
	 * Calls reset on every controller stored since the last setItems, including controllers whose
	 * rows have since been recycled to other positions.
	 */
	public void releaseControllers(){
		for (Map.Entry<Integer, HudContentController> entry : controllersByPosition.entrySet())
			entry.getValue().reset();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HudContentController ctrlView = null;
		CategoryItemBase item = (CategoryItemBase) items.get(position);
		// The shared AudioPhraseContext is attached to each item before its row is bound.
		item.setContext(settings);
		
		if (convertView == null){
			switch(item.getItemType())
			{
			case SYSTEM:
				ctrlView = new SystemItemController(context, hudRoot);
				break;
			case CATEGORY:
				ctrlView = new CategoryItemController(context, hudRoot, new PhrasesControllerListener(this));
				// This runs only when a new view is created. If position 0 is bound to a recycled
				// view, the expansion waits until a fresh view is built there.
				if (position == 0 && initialPending) {
					initialPending = false;
					((CategoryGroup)item).setExpanded(true);
				}
				break;
			case PHRASE:
				ctrlView = new PhraseListItemView(context, hudRoot, new PhrasesDataListener(this));
				break;
			}
			convertView = ctrlView.getContentView();
		} else {
			ctrlView = (HudContentController) convertView.getTag(); 
		}
		
		controllersByPosition.put(position, ctrlView);
		
		// Category and system rows bind through bindItem. Phrase rows get onContentChanged with
		// itemIndent, plus a last argument that is itemIndent only for the row at position 0 and 0
		// for every other row.
		if (item.getItemType() == ECategoryItemType.CATEGORY || item.getItemType() == ECategoryItemType.SYSTEM)
			ctrlView.bindItem(item, position);
		else
			ctrlView.onContentChanged(item, position, itemIndent, position == 0 ? itemIndent : 0);
		return convertView;
	}
	
	@Override
	public int getItemViewType(int position) {;
		return items.get(position).getItemType().getValue();
	}
	
	/**
	 * Android expects every getItemViewType result to lie between 0 and this count minus one, so
	 * this relies on each ECategoryItemType value falling in that range.
	 */
	@Override
	public int getViewTypeCount() {
		return ECategoryItemType.values().length;
	}
	
	/**
	 * Returns true as soon as one tracked controller's isEmpty() returns true, and false when none
	 * does or the map is empty.
	 */
	public boolean isAnyPlaying(){
		boolean playing = false;
		for (HudContentController ctrl : controllersByPosition.values()){
			playing = ctrl.isEmpty();
			if (playing)
				break;
		}
		return playing;
	}
	
	/**
	 * Returns false for positions outside the list and for rows that are not categories.
	 */
	final boolean isCategoryExpanded(int position){
		CategoryItemBase item = getEntry(position);
		return item != null && item.getItemType() == ECategoryItemType.CATEGORY ? ((CategoryGroup)item).isExpanded() : false;
	}
	
	/**
	 * Created on first use and reused after that.
	 */
	final CategoryHeaderHolder getScrollHelper(){
		if (scrollHelper == null)
			scrollHelper = new CategoryHeaderHolder(this, context);
		return scrollHelper;
	}

	/** Search and highlight the given phrase.
	 *  The phrase is searched among the listed phrases and among the sub-items of the listed categories.
	 */
	public void highlightPhrase(AudioPhrase phrase){
		if (phrase == null)
			return;
		findAndHighlight(-1, items, phrase);
	}

	/**
	 * Find and highlight the phrase in the given list.
	 */
	private boolean findAndHighlight(int parent, List<CategoryItemBase> items, AudioPhrase phrase){
		// Only the top level is walked. A top-level phrase matches when both its category id and
		// its id are equal; a category is checked with indexOf on its sub-items, which uses
		// equals. The first match stops the search.
		boolean found = false;
		for(int i = 0; i < items.size(); i++){
			CategoryItemBase item = items.get(i);
			if (item.getItemType() == ECategoryItemType.PHRASE){
				AudioPhrase p = (AudioPhrase)item;
				if (p.getCategoryId() == phrase.getCategoryId() && p.getId() == phrase.getId()){
					scrollToItem(null, parent, i);
					found = true;
					break;
				}
			} else if (item.getItemType() == ECategoryItemType.CATEGORY){
				int index = ((CategoryGroup)item).getSubItems().indexOf(phrase);
				if (index >= 0) {
					scrollToItem(((CategoryGroup)item), i, index);
					found = true;
					break;
				}
			}
		}
		
		return found;
	}
	
	/**
	 * For a nested phrase, the category is expanded and the list refreshed, and selection of the
	 * category row is posted through SafeSelectPositionRunnable 150 ms later, so it runs after the
	 * refresh; itemPosition is not used in that branch. A top-level phrase is selected directly at
	 * its index.
	 */
	private void scrollToItem(CategoryGroup categoryItem, int categoryPosition, int itemPosition){
		if (categoryItem != null) {
			categoryItem.setExpanded(true);
			notifyDataSetChanged();
			listView.postDelayed(new SafeSelectPositionRunnable(this, categoryPosition), 150);
		} else 
			listView.setSelection(itemPosition);
	}
}
