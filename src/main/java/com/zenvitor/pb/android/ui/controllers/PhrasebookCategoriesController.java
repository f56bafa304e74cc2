/*
 * Runs the phrasebook screen: a category list, list/details panels, retry and progress views, and
 * the loads behind them. A positive phrasebook id requests the phrasebook list. setPhraseBook
 * clears the screen and loads favorites and recent phrases, after which the book's data is
 * fetched; showCategories fills the list and restores the saved choice, and each selection loads
 * phrases. Package-private fields and final methods are shared with CategoryListListener and the
 * callback classes, which read the current book, selected category and retry state. onPause saves
 * the selected category per book, and onResume shows the stored categories when pendingCategories
 * is set.
 */
package com.zenvitor.pb.android.ui.controllers;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;

import com.zenvitor.android.common.entities.phrasebook.ICategory;
import com.zenvitor.android.common.entities.phrasebook.IPhraseBook;
import com.zenvitor.android.common.help_classes.IKeyboardHolder;
import com.zenvitor.android.common.help_classes.ProgressStyleArgs;
import com.zenvitor.android.common.help_classes.TableListEntry;
import com.zenvitor.android.common.servers.phrasebook.PhrasebookArgs;
import com.zenvitor.android.common.ui.controls.ControlSpriteAnimator;
import com.zenvitor.android.common.ui.controls.ControlTableList;
import com.zenvitor.android.common.ui.controls.HudRootView;
import com.zenvitor.android.pbapp.es.R;
import com.zenvitor.pb.android.authorize.AppSession;
import com.zenvitor.pb.android.entities.phrases.PhraseCacheModule;
import com.zenvitor.pb.android.help_classes.AppHelper;
import com.zenvitor.pb.android.help_classes.AppLanguageHelper;
import com.zenvitor.pb.android.help_classes.AudioPhraseContext;
import com.zenvitor.pb.android.help_classes.LanguageResolver;
import com.zenvitor.pb.android.help_classes.phrases.PhraseRequest;
import com.zenvitor.pb.android.help_classes.url.AppConfig;
import com.zenvitor.pb.android.logging.AppLogger;
import com.zenvitor.pb.android.media.MediaKind;
import com.zenvitor.pb.android.media.MediaSessionState;
import com.zenvitor.pb.android.servers.session.SessionClient;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class PhrasebookCategoriesController implements View.OnClickListener, PanelVisibilityListener {
	private final Context context;
	private View root;
	private final HudRootView hudRoot;
	ListDetailsController phrasebookPanels;
	ControlTableList categoryList;
	AudioPhraseContext sessionInfo;
	private View actionPanel;
	private View progressCats;
	/**
	 * Its tag selects the retry action in onClick: 0 ignores taps, 1 reloads everything, 2 retries
	 * only the book's data.
	 */
	View retryButton;
	private IKeyboardHolder keyboardHolder;
	View mainProgressPanel;
	boolean resumed;
	private ControlSpriteAnimator progressAnimator;
	private View progressPanel;
	List<ICategory> categories;
	IPhraseBook phraseBook;
	/**
	 * Zero until setPhraseBookId is called; only a positive id triggers a phrasebook load.
	 */
	int phraseBookId;
	/**
	 * Shared by every request this controller and CategoryListListener send, except the favorites
	 * load in setPhraseBook.
	 */
	PhraseListCallback sessionCallback = new PhraseListCallback(this);
	/**
	 * Counts retryLoad attempts; a retry tap with tag 2 starts the count again from zero.
	 */
	int loadCount = 0;
	boolean pendingCategories = false;
	/**
	 * 0 means nothing is chosen and is never saved; -10 and -11 stand for the favorites and
	 * recordings entries.
	 */
	int selectedCategoryId = 0;

	public PhrasebookCategoriesController(View root, HudRootView hudRoot, AudioPhraseContext sessionInfo, IKeyboardHolder keyboardHolder) {
		this.context = root.getContext();
		this.root = root;
		this.hudRoot = hudRoot;
		this.sessionInfo = sessionInfo;
		this.keyboardHolder = keyboardHolder;

		// Views must exist before reload binds the list listener; phraseBookId is still 0 here, so
		// reload only resets the panels.
		initViews();
		reload();
	}

	private void reload() {
		bindListeners();
		loadPhraseBook();
	}

	private void initViews() {
		phrasebookPanels = new ListDetailsController(context,
				root.findViewById(R.id.pnlPhraseBooks),
				root.findViewById(R.id.pnlPhraseDetails),
				hudRoot, keyboardHolder, sessionInfo, this);
		categoryList = (ControlTableList) root.findViewById(R.id.listCategories);

		actionPanel = root.findViewById(R.id.pnlCatsAction);
		progressCats = actionPanel.findViewById(R.id.progressCats);
		retryButton = actionPanel.findViewById(R.id.btnRetryLoadCats);
		retryButton.setOnClickListener(this);
		// Tag 0 makes retry taps do nothing until another value is set.
		retryButton.setTag(0);

		phrasebookPanels.getPhrasesList().setLoading(false);

		updateRetryState(false, false);

		mainProgressPanel = root.findViewById(R.id.pnlProgressMain);
		mainProgressPanel.setBackgroundResource(R.drawable.skin_back_white_transparency);
		progressPanel = mainProgressPanel.findViewById(R.id.pnlProgress);

		progressAnimator = (ControlSpriteAnimator) mainProgressPanel.findViewById(R.id.progress);
		progressAnimator.setProgressStyle(ProgressStyleArgs.createDefault());
		progressAnimator.start();

		// If the layout shows the panel, this hides it and stops the animator that was just
		// started.
		onVisibilityChanged(false);
	}

	/**
	 * Both false hides the action panel; otherwise loading wins over retry, so true/true shows the
	 * spinner and not the button.
	 */
	final void updateRetryState(boolean loading, boolean retry) {
		if (!loading && !retry)
			actionPanel.setVisibility(View.GONE);
		else {
			actionPanel.setVisibility(View.VISIBLE);
			if (loading) {
				progressCats.setVisibility(View.VISIBLE);
				retryButton.setVisibility(View.GONE);
			} else {
				retryButton.setVisibility(View.VISIBLE);
				progressCats.setVisibility(View.GONE);
			}
		}
	}

	final String getSessionLanguage() {
		return sessionInfo.getLanguage();
	}

	final void setPhraseBook(IPhraseBook book) {
		phraseBook = book;
		categories = null;
		onVisibilityChanged(false);

		categoryList.setEntries(new ArrayList<TableListEntry>());
		phrasebookPanels.onBack();

		if (mainProgressPanel.getVisibility() != View.VISIBLE)
			phrasebookPanels.getPhrasesList().setLoading(true);

		// With a null book the screen is only cleared; nothing is requested.
		if (null != phraseBook) {
			updateRetryState(true, false);
			// The reload callback fetches this book's data once favorites and recent phrases have
			// synced.
			loadFavoritesAndRecent(phraseBook, new PhrasebookReloadCallback(this, phraseBook));
		}
	}

	private void bindListeners() {
		categoryList.setDisableUnSelect(true);
		categoryList.setListener(new CategoryListListener(this));
	}

	/**
	 * Without a book only an info message is shown; otherwise the list shows loading until
	 * sessionCallback gets the records.
	 */
	final void onUserRecordsClick() {
		if (null == phraseBook)
			phrasebookPanels.getPhrasesList().showInfo(AppHelper.getContext().getString(R.string.no_user_records));
		else {
			phrasebookPanels.getPhrasesList().setLoading(true);
			loadUserRecords();
		}
	}

	final void onFavoritesClick() {
		if (null == phraseBook)
			phrasebookPanels.getPhrasesList().showInfo(AppHelper.getContext().getString(R.string.no_favorite_items));
		else {
			phrasebookPanels.getPhrasesList().setLoading(true);
			loadFavoritesAndRecent(phraseBook, sessionCallback);
		}
	}

	private void loadUserRecords() {
		// The copy keeps sessionInfo's list unchanged while the main locale and resolved language are
		// added; the set drops duplicate languages.
		Set<String> languages = new HashSet<>(sessionInfo.getLanguages());
		if (null != phraseBook) {
			languages.add(phraseBook.getMainLocale());
			languages.add(LanguageResolver.resolve(getSessionLanguage(), phraseBook));
			SessionClient.loadItems(new PhraseRequest(1,
							phraseBook.getId() == AppSession.getAppCore().getFullPbId() ? 2 : 1,
							AppSession.getProfileId(),
							phraseBook,
							languages.toArray(new String[languages.size()])),
					sessionCallback);
		}
	}

	/**
	 * Asks the phrases cache module for this book's favorites and recent phrases in the resolved
	 * session language, with the session languages and main locale; results go to the given
	 * callback.
	 */
	private void loadFavoritesAndRecent(IPhraseBook book, PhraseListCallback callback) {
		List<String> languages = sessionInfo.getLanguages();
		languages.add(book.getMainLocale());
		PhrasebookArgs dataNeeded = new PhrasebookArgs(book.getId(), LanguageResolver.resolve(getSessionLanguage(), book))
				.setLanguages(languages);
		((PhraseCacheModule) sessionInfo.getPhrasesModule()).load(dataNeeded, callback);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == retryButton.getId()) {
			// The tag is reset to 0 first, so further taps are ignored until a new retry action is
			// set.
			if ((int) retryButton.getTag() == 1) {
				retryButton.setTag(0);
				updateRetryState(true, false);
				reload();
			} else if ((int) retryButton.getTag() == 2) {
				retryButton.setTag(0);
				updateRetryState(true, false);
				// Tag 2 starts a fresh attempt count and refetches only the current book's data.
				loadCount = 0;
				retryLoad();
			}
		}
	}

	public void onPause() {
		resumed = false;
		// Stored as strings keyed by book id; for example, book 7 with favorites chosen saves "7"
		// to "-10", which showCategories reads back.
		if (null != phraseBook && 0 != selectedCategoryId)
			AppConfig.DEFAULT.getSessionStore()
					.putCatByPb(String.valueOf(phraseBook.getId()), String.valueOf(selectedCategoryId));
		// Favourites and recent phrases changed on this screen are written to local.db.
		sessionInfo.getPhrasesModule().setEnabled(false);
		progressAnimator.stop();
		keyboardHolder.hideKeyboard();
		phrasebookPanels.getPhrasesList().resetList();
		MediaSessionState mediaSession = ((MediaSessionState) (sessionInfo.getMediaServer()));
		// Only the three phrase-related media kinds are cleared and reset; any other media session
		// is left as it is.
		if ((mediaSession.mediaType == MediaKind.PHRASE_DICTION ||
                mediaSession.mediaType == MediaKind.PHRASE ||
                mediaSession.mediaType == MediaKind.VOCAB)) {
			mediaSession.mediaType = null;
			mediaSession.reset();
		}
	}

	public void onResume() {
		resumed = true;
		phrasebookPanels.onKeyboardToggled();
		// Categories kept while pendingCategories was set are shown now; the flag is cleared
		// first, so this happens once.
		if (pendingCategories) {
			pendingCategories = false;
			if (null != categories)
				showCategories(categories);
		}
	}

	public void onStop() {
		phrasebookPanels.getPhrasesList().showInfoOnHide();
	}

	public void onStart() {
		phrasebookPanels.getPhrasesList().hideInfoOnShow();
	}

	public boolean isPanelShown() {
		return phrasebookPanels.handleBack();
	}

	/**
	 * True shows the full-screen progress and false hides it; both helpers check the current
	 * visibility, so repeated calls don't restart or re-stop the animator.
	 */
	@Override
	public void onVisibilityChanged(boolean listEmpty) {
		if (listEmpty)
			showProgress();
		else
			hideProgress();
	}

	private void hideProgress() {
		if (mainProgressPanel.getVisibility() == View.VISIBLE) {
			mainProgressPanel.setVisibility(View.GONE);
			progressPanel.setVisibility(View.GONE);
			progressAnimator.setVisibility(View.GONE);
			progressAnimator.stop();
		}
	}

	private void showProgress() {
		if (mainProgressPanel.getVisibility() == View.GONE) {
			mainProgressPanel.setVisibility(View.VISIBLE);
			progressPanel.setVisibility(View.VISIBLE);
			progressAnimator.setVisibility(View.VISIBLE);
			progressAnimator.start();
		}
	}

	/**
	 * Always resets the panels, but requests the phrasebook list only for a positive id; the
	 * result goes to sessionCallback.
	 */
	private void loadPhraseBook() {
		phrasebookPanels.onBack();
		if (phraseBookId > 0) {
			SessionClient.loadPhrasebooks(AppLanguageHelper.getLanguageCode(), sessionCallback);
		}
	}

	public void setPhraseBookId(int phraseBookId) {
		if (this.phraseBookId != phraseBookId) {
			this.phraseBookId = phraseBookId;
			if (null != root)
				if ((phraseBook == null || phraseBook.getId() != phraseBookId))
					loadPhraseBook();
		}
	}

	/**
	 * Exceptions, such as one from a null phraseBook, are logged; one thrown while building the
	 * args leaves the retry state and loadCount unchanged.
	 */
	final void retryLoad() {
		try {
			PhrasebookArgs args = new PhrasebookArgs(phraseBook.getId(), LanguageResolver.resolve(getSessionLanguage(), phraseBook));
			updateRetryState(true, false);
			++loadCount;
			SessionClient.loadPhrasebookData(args, sessionCallback);
		} catch (Exception ex) {
			AppLogger.logException(ex);
		}
	}

	// Image entries for user recordings (-11) and favorites (-10) go in front of the categories
	private void addSpecialEntries(List<TableListEntry> entries, boolean userCatsHasItem, boolean favoritesCatsHasItem) {
		// Each entry is inserted at index 0, so with both flags set the list reads favorites
		// (-10), recordings (-11), then the categories.
		if (userCatsHasItem)
			entries.add(0, new TableListEntry(null, null)
					.setType(TableListEntry.ETableListEntry.IMG)
					.setId(-11)
					.setImageResId(R.drawable.ic_phrasebook_recordings_white));
		if (favoritesCatsHasItem)
			entries.add(0, new TableListEntry(null, null)
					.setType(TableListEntry.ETableListEntry.IMG)
					.setId(-10)
					.setImageResId(R.drawable.ic_chat_favorite_white));
	}

	final void showCategories(List<ICategory> categories)
	{
		onVisibilityChanged(false);

		List<TableListEntry> entries = new ArrayList<>();
		int defaultCatId = 0;
		if (null != phraseBook) {
			// The saved value is the id written by onPause; an empty value means no saved choice
			// and keeps defaultCatId at 0.
			String savedCat = AppConfig.DEFAULT.getSessionStore()
					.getCatByPb(String.valueOf(this.phraseBook.getId()));
			if (!TextUtils.isEmpty(savedCat))
				defaultCatId = Integer.valueOf(savedCat);
		}

		int catId = -1;
		for (int i = 0; i < categories.size(); ++i) {
			ICategory category = categories.get(i);
			entries.add(new TableListEntry(category.getText(), category));
			// Only the first category whose id matches is used; for example, saved id 42 at index
			// 3 gives catId 3.
			if (defaultCatId != 0) {
				if (catId == -1 && category.getId() == defaultCatId)
					catId = i;
			}
		}

		// Both image entries are added only when there is at least one category, which puts
		// favorites at image index 0 and recordings at 1.
		addSpecialEntries(entries, (entries.size() > 0),	(entries.size() > 0));
		categoryList.setEntries(entries);
		// Restore the saved selection, falling back to the first category
		boolean selected;
		if (defaultCatId == -10) {
			selected = categoryList.selectEntry(new Pair<>(TableListEntry.ETableListEntry.IMG, 0));
		} else if (defaultCatId == -11) {
			selected = categoryList.selectEntry(new Pair<>(TableListEntry.ETableListEntry.IMG, 1));
		} else {
			selected = categoryList.selectEntry(new Pair<>(TableListEntry.ETableListEntry.DEFAULT, catId == -1 ? 0 : catId));
		}
		// If the chosen entry can't be selected, the first text category is tried instead.
		if (!selected)
			categoryList.selectEntry(new Pair<>(TableListEntry.ETableListEntry.DEFAULT, 0));
	}
}
