/*
 * Shows phrasebook search results for the id given through setData or restored from saved state.
 * onViewCreated binds the views and then starts loading phrasebooks through SessionClient, passing
 * stateListener as the callback. A search from the SearchBarController then loads matching items
 * for the current phrasebook into the ListDetailsController. Back and close send event 0 with the
 * id to the registered listener, and keyboard queries go to the ControlKeyboardDetector. Loading
 * waits until both an id and the root view exist, so setData and view creation may happen in
 * either order.
 */
package com.zenvitor.pb.android.ui.facade;

import android.app.Fragment;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.zenvitor.android.common.entities.phrasebook.IPhraseBook;
import com.zenvitor.android.common.help_classes.IEventListener;
import com.zenvitor.android.common.help_classes.IKeyboardHolder;
import com.zenvitor.android.common.help_classes.ProgressStyleArgs;
import com.zenvitor.android.common.servers.phrasebook.PhrasebookArgs;
import com.zenvitor.android.common.ui.controls.ControlKeyboardDetector;
import com.zenvitor.android.common.ui.controls.ControlKeyboardDetector.EKeyboardState;
import com.zenvitor.android.common.ui.controls.ControlSpriteAnimator;
import com.zenvitor.android.common.ui.controls.HudRootView;
import com.zenvitor.android.common.ui.interfaces.IFragmentBaseExtended;
import com.zenvitor.android.pbapp.es.R;
import com.zenvitor.pb.android.help_classes.AppHelper;
import com.zenvitor.pb.android.help_classes.AppLanguageHelper;
import com.zenvitor.pb.android.help_classes.LanguageResolver;
import com.zenvitor.pb.android.help_classes.PhrasebookSource;
import com.zenvitor.pb.android.help_classes.StringComparators;
import com.zenvitor.pb.android.help_classes.languages.ServerRegistry;
import com.zenvitor.pb.android.media2.LanguageItem;
import com.zenvitor.pb.android.servers.session.SessionClient;
import com.zenvitor.pb.android.servers.web.language.LanguageEntry;
import com.zenvitor.pb.android.ui.controllers.ListDetailsController;
import com.zenvitor.pb.android.ui.controllers.PanelVisibilityListener;
import com.zenvitor.pb.android.ui.controllers.SearchBarController;
import com.zenvitor.pb.android.ui.controllers.SearchListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class PhrasebookSearchFragment extends Fragment implements IKeyboardHolder, ControlKeyboardDetector.IControlKeyboardDetectorListener, IFragmentBaseExtended, PanelVisibilityListener, SearchListener {
	/**
	 * Kept across recreation under the "data" key that onSaveInstanceState writes.
	 */
	Integer dataId;
	private ControlKeyboardDetector keyboardDetector;
	private IEventListener eventListener;
	private HudRootView rootView;
	String searchText;
	ListDetailsController phrasesController;
	IPhraseBook phraseBook;
	private TextView headerText;
	private View searchHeaderPanel;
	private View progressPanel;
	private View progressInner;
	private ControlSpriteAnimator progressAnimator;
	private SearchBarController recentSearches;
	/**
	 * The same listener instance is passed to both the phrasebook load and the item load.
	 */
	private PhraseBookSelectListener stateListener = new PhraseBookSelectListener(this);
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflates with the container's context, so container must not be null.
		LayoutInflater inflaterLocal = LayoutInflater.from(container.getContext());
		View view = inflaterLocal.inflate(R.layout.fragment_phrasebook_search, container, false);
		
		return view;
	}
	
	@Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		
		if (savedInstanceState != null && savedInstanceState.containsKey("data"))
			dataId = savedInstanceState.getInt("data");
		
		// bindViews must run first, because setupViews uses the detector, controller and progress
		// views it assigns.
		bindViews(view);
		setupViews(view);
	}
	
	private void bindViews(View view){
		rootView = (HudRootView) view.findViewById(R.id.pnlHudRoot);
		headerText = (TextView) view.findViewById(R.id.txtSearchHeader);
		searchHeaderPanel = view.findViewById(R.id.pnlRootSearchHeader);
		keyboardDetector = (ControlKeyboardDetector) view.findViewById(R.id.keyboardDetector);
		phrasesController = new ListDetailsController(view.getContext(), view.findViewById(R.id.pnlRootPhrasesList),
				view.findViewById(R.id.pnlPhraseDetails), rootView, this, PhrasebookSource.INSTANCE, this);
		progressPanel = view.findViewById(R.id.pnlProgressMain);
		progressPanel.setBackgroundResource(R.drawable.skin_back_white_transparency);
		progressInner = progressPanel.findViewById(R.id.pnlProgress);
		progressAnimator = (ControlSpriteAnimator) progressPanel.findViewById(R.id.progress);
	}
	
	private void setupViews(View view){
		keyboardDetector.addListener(this);
		
		recentSearches = new SearchBarController(0, view.findViewById(R.id.pnlSearch),
				searchHeaderPanel, (ListView) view.findViewById(R.id.lvRecentSearch), this);
		recentSearches.setListener(this);
		
		progressAnimator.setProgressStyle(ProgressStyleArgs.createDefault());
		progressAnimator.start();

		phrasesController.getPhrasesList().setLoading(false);
		
		// Leaves the progress panel hidden, stopping the animator just started if the panel was
		// visible.
		onVisibilityChanged(false);
		// Loads only if setData already gave an id; otherwise a later setData call starts the
		// load.
		loadSearchResults();
	}
	
	@Override
	public boolean onKeyEvent(int keyCode, KeyEvent event) {
		boolean key = false;
		// Back is first offered to the phrases controller and then to the recent-searches panel;
		// only when neither handles it is the close event sent. The key counts as consumed
		// whenever it is Back.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (!phrasesController.handleBack() && !recentSearches.hideResults() && eventListener != null)
				eventListener.onEvent(this, 0, dataId);
			key = true;
		}
		return key;
	}

	@Override
	public int getFragmentId() {
		return 0;
	}

	@Override
	public EKeyboardState getKeyboardState() {
		return keyboardDetector.getCurrentKeyboardState();
	}

	@Override
	public void showKeyboard() {
		keyboardDetector.showKeyboard();
	}

	@Override
	public void hideKeyboard() {
		keyboardDetector.hideKeyboard();
	}

	@Override
	public void onKeyboardShown() {}

	@Override
	public void onKeyboardHidden() {}

	@Override
	public void onHeightChanged(int height) {}

	@Override
	public void addEventListener(IEventListener event) {
		eventListener = event;
	}

	@Override
	public void setData(Object data) {
		// Only non-null data that is not the current id triggers a reload, and the value must be
		// an Integer or the cast throws.
		if (data != null && (dataId == null || dataId != data)){
			dataId = (Integer) data;
			loadSearchResults();
		}
	}
	
	private void loadSearchResults() {
		// rootView stays null until the view is bound, so an id set earlier is only stored here
		// and loaded later from setupViews.
		if (dataId != null && rootView != null) {
			// Returns the controller to its list before the new data arrives.
			phrasesController.onBack();
			SessionClient.loadPhrasebooks(AppLanguageHelper.getLanguageCode(), stateListener);
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if (dataId != null)
			outState.putInt("data", dataId);
	}
	
	@Override
	public void onResume()
	{
		super.onResume();
		keyboardDetector.onFocusLost();
		recentSearches.setMode(0);
		phrasesController.getPhrasesList().onKeyboardToggled();
		updateLanguageHeader();
	}
	
	@Override public void onPause()
	{
		super.onPause();
		keyboardDetector.onFocusGained();
		phrasesController.getPhrasesList().resetList();
	}

	@Override
	public void onSearch(String text) {
		// The text is stored even without a phrasebook, but the query runs only once one is set.
		searchText = text;
		if (phraseBook != null) {
			phrasesController.onBack();
			phrasesController.getPhrasesList().setLoading(true);
			List<String> languages = PhrasebookSource.INSTANCE.getLanguages();
			// Unlike updateLanguageHeader, no set is used here, so the main locale appears twice
			// if the source already lists it.
			languages.add(phraseBook.getMainLocale());
			// Passes the phrasebook id, the query, the search language resolved against the
			// phrasebook, and the language list.
			SessionClient.loadCategoryItems(new PhrasebookArgs(
					phraseBook.getId(), 
					text,
					LanguageResolver.resolve(getSearchLanguage(), phraseBook),
					languages.toArray(new String[languages.size()])
					), stateListener);
		}
	}
	
	/**
	 * Sends the same event 0 with the id as a Back press that nothing else handles.
	 */
	@Override
	public void onClose() {
		if (eventListener != null)
			eventListener.onEvent(this, 0, dataId);
	}
	
	private String getSearchLanguage(){
		return PhrasebookSource.INSTANCE.getLanguage();
	}
	
	@Override
	public void onVisibilityChanged(boolean show) {
		if (show)
			showProgress();
		else
			hideProgress();
	}
	
	/**
	 * Acts only when the panel is VISIBLE, and showProgress only when it is GONE, so a panel made
	 * INVISIBLE elsewhere is changed by neither.
	 */
	private void hideProgress(){
		if (progressPanel.getVisibility() == View.VISIBLE){
			progressPanel.setVisibility(View.GONE);
			progressInner.setVisibility(View.GONE);
			progressAnimator.setVisibility(View.GONE);
			progressAnimator.stop();
		}
	}
	
	private void showProgress(){
		if (progressPanel.getVisibility() == View.GONE){
			progressPanel.setVisibility(View.VISIBLE);
			progressInner.setVisibility(View.VISIBLE);
			progressAnimator.setVisibility(View.VISIBLE);
			progressAnimator.start();
		}
	}
	
	/**
	 * Names each distinct language once, the source languages plus the main locale, and keeps only
	 * those ServerRegistry finds; the names are sorted and joined with commas. For example, source
	 * languages en and de with main locale en give a set of two, each looked up once. With no
	 * phrasebook, or no language found, the header is cleared.
	 */
	final void updateLanguageHeader(){
		if (phraseBook != null) {
			Set<String> set = new HashSet<String>(PhrasebookSource.INSTANCE.getLanguages());
			set.add(phraseBook.getMainLocale());
			List<String> list = new ArrayList<String>();
			for (String lang: set){
				LanguageEntry server = ServerRegistry.findServer(lang);
				if (server != null)
					list.add(new LanguageItem(server, true).getLanguageName());	
			}
			if (list.size() > 0){
				Collections.sort(list, StringComparators.instance.getComparator());
				headerText.setText(String.format(AppHelper.getString(R.string.you_can_search_on_following_languages), TextUtils.join(", ", list)));
			}
			else
				headerText.setText("");
		}
		else
			headerText.setText("");
	}
}
