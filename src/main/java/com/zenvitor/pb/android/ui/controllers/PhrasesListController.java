/*
 * Drives the phrase-list panel. It owns an AdapterPhrases on a ListView, plus an info text, a
 * progress animator and header views, and fills them from sync results. Each show method attaches
 * the phrase book and phrase context to the loaded items. It then rebuilds selectedPhrases as a
 * flat list of phrases, expanding category groups, hands the items to the adapter and schedules a
 * scroll nudge. showMode sets header visibility for modes 0, 1 and 2 and empties the list until a
 * later show call fills it. Adapter events come back through PhrasesAdapterListener to the
 * callback the owner sets.
 */
package com.zenvitor.pb.android.ui.controllers;

import android.content.Context;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvitor.android.common.entities.phrasebook.CategoryItemBase;
import com.zenvitor.android.common.entities.phrasebook.CategoryItemBase.ECategoryItemType;
import com.zenvitor.android.common.entities.phrasebook.ICategory;
import com.zenvitor.android.common.entities.phrasebook.IPhraseBook;
import com.zenvitor.android.common.help_classes.IKeyboardHolder;
import com.zenvitor.android.common.help_classes.ProgressStyleArgs;
import com.zenvitor.android.common.ui.controls.ControlKeyboardDetector;
import com.zenvitor.android.common.ui.controls.ControlSpriteAnimator;
import com.zenvitor.android.common.ui.controls.HudRootView;
import com.zenvitor.android.pbapp.es.R;
import com.zenvitor.pb.android.entities.phrases.AudioPhrase;
import com.zenvitor.pb.android.entities.phrases.CategoryGroup;
import com.zenvitor.pb.android.entities.phrases.IconCategory;
import com.zenvitor.pb.android.help_classes.AppHelper;
import com.zenvitor.pb.android.help_classes.AudioPhraseContext;
import com.zenvitor.pb.android.servers.sync.SyncResult;
import com.zenvitor.pb.android.ui.adapters.AdapterPhrases;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PhrasesListController {

	private final Context context;
    private final View rootView;
	private final HudRootView hud;
    private final IKeyboardHolder keyboardHolder;
    private AudioPhraseContext phraseContext;
	private RelativeLayout placeHolder;
	private TextView infoText;
	private View actionHeader;
	ListView listView;
	/**
	 * Flat list of the phrases in the current content, built in the same order the items are
	 * handed to the adapter. It is passed to the callback when an item is selected.
	 */
	List<AudioPhrase> selectedPhrases;
	private ControlSpriteAnimator progressView;
	private AdapterPhrases adapter;
	PhrasesListCallback listener;
	private View favoriteView;
	private View userRecordsView;
	/**
	 * Title order used when sorting favorites within a category group and within the Other group.
	 */
	private final Comparator<CategoryItemBase> comparator = new PhraseTitleComparator(this);

	public PhrasesListController(Context context,
								 View rootView,
								 HudRootView hud,
								 IKeyboardHolder keyboardHolder,
								 AudioPhraseContext phraseContext) {
		this.context = context;
        this.rootView = rootView;
		this.hud = hud;
        this.keyboardHolder = keyboardHolder;
        this.phraseContext = phraseContext;
		// Created before the adapter is set up, so adapter events never see a null list.
		selectedPhrases = new ArrayList<>();
		findViews();
		setupAdapter();

	}

    public View getRootView(){
        return rootView;
    }

	public void setListener(PhrasesListCallback listener){
		this.listener = listener;
	}
	
	private void findViews() {
		listView = (ListView) rootView.findViewById(R.id.lvCategorySubItems);
		placeHolder = (RelativeLayout) rootView.findViewById(R.id.placeHolder);
		infoText = (TextView) rootView.findViewById(R.id.txtListInfo);
		actionHeader = rootView.findViewById(R.id.pnlActionHeader);
		favoriteView = rootView.findViewById(R.id.favoriteView);
		userRecordsView = rootView.findViewById(R.id.userRecordsView);
		progressView = (ControlSpriteAnimator) rootView.findViewById(R.id.prgrsLvCategorySubItems);
	}
	
	private void setupAdapter() {
		actionHeader.setVisibility(View.GONE);
		favoriteView.setVisibility(View.GONE);
		userRecordsView.setVisibility(View.GONE);
		progressView.setProgressStyle(ProgressStyleArgs.createDefault());
		// The adapter gets the placeholder, the list view and a PhrasesAdapterListener, which
		// routes its events back to this controller.
		adapter = new AdapterPhrases(context, hud, new PhrasesAdapterListener(this), phraseContext, placeHolder, listView);
		listView.setHorizontalScrollBarEnabled(false);
		listView.setAdapter(adapter);
	}

    /**
     * Mode 0 hides the header, favorites and user-records views. Mode 1 shows the header with the
     * favorites view, and mode 2 shows it with the user-records view. Each of these modes empties
     * selectedPhrases and the adapter, and any other value changes nothing.
     */
    public void showMode(int mode, Object data){
        if (mode == 0){
            hideInfo();
            actionHeader.setVisibility(View.GONE);
			favoriteView.setVisibility(View.GONE);
			userRecordsView.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
			if (data != null) {
				selectedPhrases.clear();
				adapter.setItems(new ArrayList<CategoryItemBase>());
			} else {
				selectedPhrases.clear();
				adapter.setItems(new ArrayList<CategoryItemBase>());
			}
        } else if (mode == 1){
            hideInfo();
            progressView.setVisibility(View.GONE);
            actionHeader.setVisibility(View.VISIBLE);
            selectedPhrases.clear();
            adapter.setItems(new ArrayList<CategoryItemBase>(), true);
            listView.setVisibility(View.VISIBLE);
			userRecordsView.setVisibility(View.GONE);
			favoriteView.setVisibility(View.VISIBLE);
        } else if (mode == 2){
            hideInfo();
            progressView.setVisibility(View.GONE);
            actionHeader.setVisibility(View.VISIBLE);
            selectedPhrases.clear();
            adapter.setItems(new ArrayList<CategoryItemBase>(), true);
            listView.setVisibility(View.VISIBLE);
			favoriteView.setVisibility(View.GONE);
			userRecordsView.setVisibility(View.VISIBLE);
        }
    }

	/**
	 * Both lists are emptied together so that selection callbacks never report phrases that are no
	 * longer displayed.
	 */
	public void clearItems(){
        selectedPhrases.clear();
        adapter.setItems(new ArrayList<CategoryItemBase>());
	}

    public void showInfo(String info){
        infoText.setText(info);
        infoText.setVisibility(View.VISIBLE);
    }

    /**
     * Hides the info text only when value is true and never re-shows it.
     */
    private void hideInfoIf(boolean value) {
		if (value)
			hideInfo();
    }

    public void hideInfo(){
        infoText.setVisibility(View.GONE);
    }

    public void setLoading(boolean value){
        if (value){
            progressView.setVisibility(View.VISIBLE);
            // Showing the progress view restarts its animation, while hiding it only changes
            // visibility.
            progressView.start();
        } else {
            progressView.setVisibility(View.GONE);
        }
    }

	public boolean isAnyPlaying() {
		// False when there is no adapter.
		return adapter != null ? adapter.isAnyPlaying() : false;
	}

    public void resetList(){
        hideInfoIf(false);
		if (adapter != null)
			adapter.releaseControllers();
    }

    public void onKeyboardToggled(){
        // A visible keyboard hides the info text. A hidden keyboard leaves the info text as it is
        // rather than showing it again.
        if (keyboardHolder.getKeyboardState() == ControlKeyboardDetector.EKeyboardState.HIDDEN)
            hideInfoIf(false);
        else
            hideInfoIf(true);
        listView.requestFocus();
    }

    public void hideInfoOnShow(){
        hideInfoIf(true);
    }

    public void showInfoOnHide(){
        hideInfoIf(false);
    }
	
    private void addAllItems(List<CategoryItemBase> items){
        for (CategoryItemBase item : items)
            addItem(item);
    }

	public void refreshAdapter(){
		adapter.notifyDataSetChanged();
	}

    /**
     * A phrase is appended to selectedPhrases. An item typed as a category is cast to
     * CategoryGroup and its sub-items are expanded recursively, so nesting flattens depth-first.
     * Any other item type is skipped. For example, group{A, group{B}} followed by C gives A, B, C.
     */
    private void addItem(CategoryItemBase item){
        if (item.getItemType() == ECategoryItemType.PHRASE){
            selectedPhrases.add((AudioPhrase) item);
        } else if (item.getItemType() == ECategoryItemType.CATEGORY){
            CategoryGroup group = (CategoryGroup) item;
            addAllItems(group.getSubItems());
        }
    }

    /**
     * Builds the list for one category load. A category whose id equals result.categoryId is
     * replaced by its sub-items, inserted at the front, and every other item is appended in order.
     * For example, [P1, G{S1, S2}, P2], where G has the matching id, gives [S1, S2, P1, P2].
     */
    public void showPhrases(SyncResult result, IPhraseBook phraseBook){
        selectedPhrases.clear();
        List<CategoryItemBase> subItems = new ArrayList<>();
        for (CategoryItemBase loaded : result.categoryItems) {
            loaded.attachBook(phraseBook);
            loaded.setContext(phraseContext);
            if (loaded.getItemType() == ECategoryItemType.CATEGORY && loaded.getId() == result.categoryId){
                subItems.addAll(0, ((CategoryGroup) loaded).getSubItems());
            } else
                subItems.add(loaded);
        }
        addAllItems(subItems);
        // The adapter and selectedPhrases receive the same ordered list, so selection reports line
        // up with what is shown.
        adapter.setItems(subItems);
		scheduleScrollNudge();
        // The progress view is hidden directly rather than through setLoading, and the info text
        // is left as it was.
        progressView.setVisibility(View.GONE);
    }

    /**
     * Builds the favorites screen from two sources. result.extraItems holds favorite phrases,
     * which are grouped by category id. result.categoryItems holds recent phrases, which form one
     * leading group. The highlight flag is cleared on each phrase from both sources.
     */
    public void showFavorites(SyncResult result, IPhraseBook phraseBook, List<ICategory> categories){
		selectedPhrases.clear();
		// Maps a category id to that category's favorite phrases, in arrival order.
		Map<Integer, List<AudioPhrase>> phrasesByCategory = new HashMap<>();
		for (CategoryItemBase loaded : result.extraItems) {
			if (loaded.getItemType() == ECategoryItemType.PHRASE){
				AudioPhrase phrase = (AudioPhrase) loaded;
				phrase.highlighted = false;
				if (!phrasesByCategory.containsKey(phrase.getCategoryId()))
					phrasesByCategory.put(phrase.getCategoryId(), new ArrayList<AudioPhrase>());
				phrasesByCategory.get(phrase.getCategoryId()).add(phrase);
			}
			// Every extra item gets the book and the context, but only phrases go into the map.
			loaded.attachBook(phraseBook);
            loaded.setContext(phraseContext);
		}

        List<CategoryItemBase> categoryGroups = new ArrayList<>();
        List<CategoryItemBase> othersList = new ArrayList<>();

        List<CategoryItemBase> fresh = result.categoryItems;
        for (CategoryItemBase loaded : fresh) {
            if (loaded.getItemType() == ECategoryItemType.PHRASE) {
                AudioPhrase phrase = (AudioPhrase) loaded;
                phrase.highlighted = false;
            }
            loaded.attachBook(phraseBook);
            loaded.setContext(phraseContext);
        }
        // A "recent" group is added first only when result.categoryItems is non-empty.
        if (fresh.size() > 0) {
            IconCategory recent = new IconCategory(AppHelper.getString(R.string.recent_phrases),
                    R.drawable.ic_chat_recent_phrase, fresh);
            categoryGroups.add(recent);
        }

		// Categories are walked in the given order, so their groups appear in that order. The loop
		// stops early once every mapped category has been taken.
		for (ICategory category : categories) {
			if (phrasesByCategory.size() == 0)
				break;
			// remove both reads and consumes the entry. A category id listed twice therefore
			// yields a group only the first time, and entries left afterwards match no listed
			// category.
			List<AudioPhrase> phrases = phrasesByCategory.remove(category.getId());
			if (phrases == null)
				continue;

            // A category with fewer than 5 favorites goes into the Other pool. One with 5 or more
            // becomes its own group sorted by title. For example, with 3 phrases in one category
            // and 7 in another, the 3 join the pool and the 7 form a group.
            if (phrases.size() < 5)
                othersList.addAll(phrases);
            else {
                Collections.sort(phrases, comparator);
                IconCategory category1 = new IconCategory(category.getText(), new ArrayList<CategoryItemBase>(phrases));
                categoryGroups.add(category1);
            }
		}

		// Phrases whose category id matched no listed category also join the pool, in HashMap
		// iteration order before the sort.
		for (Map.Entry<Integer, List<AudioPhrase>> entry : phrasesByCategory.entrySet())
            othersList.addAll(entry.getValue());

		// When any group exists, recent or per-category, the sorted pool becomes a trailing Other
		// group. When none exists, the sorted phrases are added as top-level items.
		if (othersList.size() > 0) {
            if (categoryGroups.size() > 0) {
                Collections.sort(othersList, comparator);
                IconCategory others = new IconCategory(AppHelper.getString(R.string.other), othersList);
                categoryGroups.add(others);
            } else {
                Collections.sort(othersList, comparator);
                categoryGroups.addAll(othersList);
            }
        }

        // selectedPhrases is built from the final categoryGroups through addItem, so it follows
        // the displayed order.
        addAllItems(categoryGroups);
        adapter.setItems(categoryGroups, true);
        scheduleScrollNudge();

        // With no recent phrases and no favorites, categoryGroups is empty and the no-favorites
        // message is shown.
        if (categoryGroups.size() == 0)
            showInfo(AppHelper.getContext().getString(R.string.no_favorite_items));
        else
            hideInfo();
        setLoading(false);
    }

	/**
	 * Shows result.categoryItems as loaded, with no grouping or reordering, and shows the
	 * no-records message when that list is empty.
	 */
	public void showUserRecords(SyncResult result, IPhraseBook phraseBook){
		selectedPhrases.clear();
		for (CategoryItemBase loaded : result.categoryItems) {
			loaded.attachBook(phraseBook);
            loaded.setContext(phraseContext);
		}

		addAllItems(result.categoryItems);

		// The result's own list is handed to the adapter and used to fill selectedPhrases.
		adapter.setItems(result.categoryItems);
		scheduleScrollNudge();

		if (result.categoryItems.size() == 0)
			showInfo(AppHelper.getContext().getString(R.string.no_user_records));
		else
			hideInfo();
		setLoading(false);
	}

    /**
     * The top-scroll nudge is posted through the list view with a 10 ms delay, so it runs on the
     * UI thread after the current call returns.
     */
    private void scheduleScrollNudge(){
        listView.postDelayed(new ListScrollNudger(this), 10);
    }

	/**
	 * Follows the same flow as showUserRecords and differs only in the message shown for an empty
	 * result.
	 */
	public void showSearchResults(SyncResult result, IPhraseBook phraseBook){
		selectedPhrases.clear();
		for (CategoryItemBase loaded : result.categoryItems) {
			loaded.attachBook(phraseBook);
            loaded.setContext(phraseContext);
		}

		addAllItems(result.categoryItems);

		adapter.setItems(result.categoryItems);
		scheduleScrollNudge();

		if (result.categoryItems.size() == 0)
			showInfo(AppHelper.getContext().getString(R.string.no_search_items));
		else
			hideInfo();
		setLoading(false);
	}

	/**
	 * Redraws the list, then asks the adapter to highlight the given phrase. handleBack and
	 * DetailsCallbackAdapter call this with the details view's phrase before returning to the
	 * list.
	 */
	public void updatePhrase(AudioPhrase phrase) {
		adapter.notifyDataSetChanged();
		adapter.highlightPhrase(phrase);
	}
}
