/*
 * Drives a single-phrase page inside a SwipeView, showing one AudioPhrase's texts, play buttons,
 * favorite icon, position counter and a list of user recordings. Button clicks and record-button
 * touches become calls on the phrase, its phrases module and a lazily created HudVoiceController.
 * setPhrase binds a phrase and its list, and movePhrase steps through that list; every change
 * passes through showPhrase, which rebinds the page and reloads recordings. The phrase calls back
 * through the IViewPhrase methods to report audio state and refresh texts. A shared busy flag,
 * cleared by a delayed task, by dialog dismissal or by showing a phrase, blocks clicks and
 * navigation while a toast or vocab load is in progress.
 */
package com.zenvitor.pb.android.ui.controllers;

import android.animation.AnimatorSet;
import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.widget.AbsListView.OnScrollListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.TextView.BufferType;
import android.widget.Toast;

import com.zenvitor.android.common.entities.phrasebook.IViewPhrase;
import com.zenvitor.android.common.entities.vocabs.IVocabMask;
import com.zenvitor.android.common.help_classes.HudInputVoiceArgs;
import com.zenvitor.android.common.help_classes.ImageHelper;
import com.zenvitor.android.common.help_classes.My;
import com.zenvitor.android.common.help_classes.ProgressStyleArgs;
import com.zenvitor.android.common.help_classes.ViewHelper;
import com.zenvitor.android.common.help_classes.animation.AnimationHelper;
import com.zenvitor.android.common.help_classes.spannable.HPMovementMethod;
import com.zenvitor.android.common.media.EAudioState;
import com.zenvitor.android.common.ui.controls.ControlSpriteAnimator;
import com.zenvitor.android.common.ui.controls.HudRootView;
import com.zenvitor.android.common.ui.controls.SwipeView;
import com.zenvitor.android.common.ui.dialogs.DialogContainer;
import com.zenvitor.android.common.ui.dialogs.DialogView;
import com.zenvitor.android.common.ui.dialogs.DialogView.EColorScheme;
import com.zenvitor.android.common.ui.dialogs.Dialogs;
import com.zenvitor.android.pbapp.es.R;
import com.zenvitor.pb.android.entities.phrases.AudioPhrase;
import com.zenvitor.pb.android.entities.phrases.PhraseSpanFormatter;
import com.zenvitor.pb.android.help_classes.AudioPhraseContext;
import com.zenvitor.pb.android.help_classes.AppHelper;
import com.zenvitor.pb.android.help_classes.phrases.PhraseRequest;
import com.zenvitor.pb.android.help_classes.phrases.PhraseRequestListener;
import com.zenvitor.pb.android.help_classes.url.AppConfig;
import com.zenvitor.pb.android.authorize.AppSession;
import com.zenvitor.pb.android.media.MediaKind;
import com.zenvitor.pb.android.media.MediaSessionState;
import com.zenvitor.pb.android.servers.session.SessionClient;
import com.zenvitor.pb.android.ui.adapters.AdapterUserRecords;
import com.zenvitor.pb.android.ui.adapters.ItemSelectionListener;
import com.zenvitor.pb.android.ui.controllers.vocab_choose.VocabListView;
import com.zenvitor.pb.android.media2.VocabModel;

import java.util.ArrayList;
import java.util.List;

public class PhraseViewController implements OnClickListener, OnTouchListener, IViewPhrase {
	/**
	 * findViews must run before initViews, because initViews wires listeners onto the views it
	 * looks up.
	 */
	public PhraseViewController(Context context, SwipeView swipeView, HudRootView rootView, AudioPhraseContext phraseManager) {
		context_ = context;
		swipeView_ = swipeView;
		rootView_ = rootView;
		phraseManager_ = phraseManager;
		findViews();
		initViews();
	}

	public boolean isPhraseLoaded() {
		return phraseLoaded;
	}

	public void resetPhraseLoaded() {
		phraseLoaded = false;
	}

	public AudioPhrase getPhrase() {
		return phrase;
	}

	/**
	 * The controller is created on first use with the current phrase's context, so a phrase must
	 * be set before the first record touch; later phrase changes keep the same controller.
	 */
	public HudVoiceController getVoiceController() {
		if (voiceInput == null)
			voiceInput = new HudVoiceController(rootView_, context_, new AttachmentCreateCallback(this), false, phrase.getContext());
		return voiceInput;
	}

	final void notifyPhraseChanged() {
		if (phrase != null) {
			phraseManager_.getPhrasesModule().updatePhrase(phrase);
		}
	}

	/**
	 * The margin is computed once as 10% of screen height, for example 192 px on a 1920 px screen,
	 * and stays cached while it is nonzero.
	 */
	private float getTouchMargin() {
		if (touchMargin == 0)
			touchMargin = My.Device.getScreenHeight() * 0.1f;
		return touchMargin;
	}

	public void setBackListener(ActionCallback actionBack) {
		backListener = actionBack;
	}

	private void findViews() {
		counterText = (TextView) swipeView_.findViewById(R.id.txtCounter);
		reviewBanner = (ControllerReviewBanner) swipeView_.findViewById(R.id.reviewBanner);
		backButton = swipeView_.findViewById(R.id.btnBack);
		prevButton = (ImageView) swipeView_.findViewById(R.id.btnPrev);
		nextButton = (ImageView) swipeView_.findViewById(R.id.btnNext);
		phraseScroll = (ScrollView) swipeView_.findViewById(R.id.scroll);
		topPanel = swipeView_.findViewById(R.id.pnlPhraseTop);
		nameText = (TextView) swipeView_.findViewById(R.id.txtName);
		noRecordingsText = (TextView) swipeView_.findViewById(R.id.txtNoRecordings);
		bottomPanel = swipeView_.findViewById(R.id.pnlPhraseBottom);
		summaryText = (TextView) swipeView_.findViewById(R.id.txtSummary);
		recordButton = swipeView_.findViewById(R.id.btnRecordAudio);
		recordText = (TextView) getView().findViewById(R.id.txtRecordAudio);
		recordImage = (ImageView) getView().findViewById(R.id.imgRecordAudio);
		favoriteButton = (ImageView) swipeView_.findViewById(R.id.btnFavorite);
		playNormalButton = swipeView_.findViewById(R.id.btnPlayNormal);
		playNormalImage = (ImageView) swipeView_.findViewById(R.id.imgPlayNormal);
		playNormalProgress = swipeView_.findViewById(R.id.progressPlayNormal);
		playSlowButton = swipeView_.findViewById(R.id.btnPlaySlow);
		playSlowImage = (ImageView) swipeView_.findViewById(R.id.imgPlaySlow);
		playSlowProgress = swipeView_.findViewById(R.id.progressPlaySlow);
		// The progress panel and sprite animator are looked up inside the progress-details
		// container, not the whole page.
		progressDetails = getView().findViewById(R.id.pnlProgressDetails);
		progressPanel = progressDetails.findViewById(R.id.pnlProgress);
		progressAnimator = (ControlSpriteAnimator) progressDetails.findViewById(R.id.progress);
		userRecordsList = (ListView) swipeView_.findViewById(R.id.lvUserRecords);

	}

	private void initViews() {
		backButton.setOnClickListener(this);
		prevButton.setOnClickListener(this);
		nextButton.setOnClickListener(this);
		favoriteButton.setOnClickListener(this);
		playNormalButton.setOnClickListener(this);
		playSlowButton.setOnClickListener(this);
		recordButton.setOnTouchListener(this);
		nameText.setFocusable(false);
		nameText.setMovementMethod(HPMovementMethod.getInstance());
		nameText.setOnLongClickListener(HPMovementMethod.getInstance());
		summaryText.setFocusable(false);
		summaryText.setMovementMethod(HPMovementMethod.getInstance());
		summaryText.setOnLongClickListener(HPMovementMethod.getInstance());
		userRecordsList.setOnScrollListener(new ListScrollListener(this));
		swipeView_.setSwipeHandler(new PageSwipeHandler(this));
		progressDetails.setBackgroundResource(R.drawable.skin_back_white_transparency);
		progressAnimator.setProgressStyle(ProgressStyleArgs.createDefault());
		// The adapter is created and stored in one step, then given the selection listener that
		// toggles the no-recordings text.
		userRecordsList.setAdapter(userRecordsAdapter = new AdapterUserRecords(this.context_, phraseManager_));
		userRecordsAdapter.setSelectionListener(selectionListener);
		// Progress starts hidden; hideProgress acts only if the container is currently visible.
		hideProgress();
		
	}

	public void refreshReviewBanner() {
		reviewBanner.refresh();
	}

	/**
	 * scrollState holds the list's last reported scroll state; any value other than idle counts as
	 * scrolling.
	 */
	final boolean isScrolling() {
		return scrollState != OnScrollListener.SCROLL_STATE_IDLE;
	}

	public View getView() {
		return swipeView_;
	}

	private boolean phraseLoaded;
	private boolean touchDisabled;
	private float touchMargin;
	/**
	 * A value of -1 means the current phrase was not found in phraseList or no list was given.
	 */
	private int currentIndex = -1;
	private List<AudioPhrase> phraseList;
	AudioPhrase phrase;
	private AnimatorSet playAnimator;
	private final SwipeView swipeView_;
	boolean animating;
	/**
	 * Set while a vocab load or the stop toast is pending; onClick and movePhrase do nothing while
	 * it is true.
	 */
	boolean busy;
	/**
	 * Non-null while the vocab dialog is open; DialogDismissListener resets it.
	 */
	DialogContainer vocabDialog;
	private final HudRootView rootView_;
	private final Context context_;
	private final AudioPhraseContext phraseManager_;
	TextView noRecordingsText;
	ListView userRecordsList;
	AdapterUserRecords userRecordsAdapter;
	int scrollState;

	private ControllerReviewBanner reviewBanner;
	private View backButton;
	ImageView prevButton;
	ImageView nextButton;
	private ScrollView phraseScroll;
	private View topPanel;
	private TextView nameText;
	private View bottomPanel;
	private TextView summaryText;
	View recordButton;
	private ImageView favoriteButton;
	private View playNormalButton;
	private View playSlowButton;
	private TextView recordText;
	private ImageView playNormalImage;
	private View playNormalProgress;
	private ImageView playSlowImage;
	private View playSlowProgress;
	private ImageView recordImage;
	private View progressDetails;
	private View progressPanel;
	private ControlSpriteAnimator progressAnimator;
	private TextView counterText;
	ActionCallback backListener;
	private HudVoiceController voiceInput;

	/**
	 * The index is resolved before showPhrase so that updateNavigation sees the new position.
	 */
	public void setPhrase(AudioPhrase phrase, List<AudioPhrase> phrases) {
		findPhraseIndex(phrase, phrases);
		showPhrase(phrase);
	}

	private void findPhraseIndex(AudioPhrase phrase, List<AudioPhrase> phrases) {
		currentIndex = -1;
		phraseList = phrases;
		if (phraseList == null)
			return;

		for (int i = 0; i < phraseList.size(); i++) {
			AudioPhrase p = (AudioPhrase) phraseList.get(i);
			// A match needs both the same id and the same category id, so the same phrase id under
			// another category counts as a different entry.
			if (p.getId() == phrase.getId() && p.getCategoryId() == phrase.getCategoryId()) {
				currentIndex = i;
				break;
			}
		}
	}

	/**
	 * Steps only when busy is false and the list has at least two phrases. For example, with 5
	 * phrases at index 4, step +1 is ignored while step -1 moves to 3; the result is clamped to
	 * 0..maxIndex.
	 */
	final void movePhrase(int step) {
		if (step == 0 || busy)
			return;

		int maxIndex = phraseList.size() - 1;
		if (maxIndex > 0 && (step > 0 && currentIndex < maxIndex || step < 0 && currentIndex > 0)) {
			currentIndex += step;
			if (currentIndex < 0)
				currentIndex = 0;
			if (currentIndex > maxIndex)
				currentIndex = maxIndex;

			// Only a media session of kind PHRASE or PHRASE_DICTION is cleared and reset before
			// the switch; other media kinds are left as they are.
			MediaSessionState session = (MediaSessionState) phraseManager_.getMediaServer();
			if (session.mediaType == MediaKind.PHRASE_DICTION || session.mediaType == MediaKind.PHRASE) {
				session.mediaType = null;
				session.reset();
			}
			showPhrase(phraseList.get(currentIndex));
		}
	}

	/**
	 * Detaches this view from the previous phrase before attaching it to the new one, so only the
	 * shown phrase reports back here. It then resets scroll, busy and progress, refreshes texts,
	 * favorite icon, audio state, navigation and recordings, and finally notifies the phrases
	 * module.
	 */
	private void showPhrase(AudioPhrase phrase_) {
		if (phrase != null) {
			phrase.clearViewPhrase(this);
		}
		busy = false;
		phrase = phrase_;
		phrase.setViewPhrase(this);
		phraseScroll.scrollTo(0, 0);
		hideProgress();
		updateTexts();
		setFavoriteIcon(phrase.getContext().getPhrasesModule().isStored(phrase));
		updateAudioState(phrase.getAudioState());
		updateNavigation();
		loadUserRecords();
		notifyPhraseChanged();
	}

	private void loadUserRecords() {
		// The list is emptied first so the previous phrase's recordings are not shown while the
		// request for the new phrase's meaning, main locale and profile is pending; results arrive
		// through sessionListener.
		userRecordsAdapter.setRecords(new ArrayList<>());
		if (phrase != null)
			SessionClient.loadPhrases(new PhraseRequest(phrase.getMeaning(), phrase.getPhraseBook().getMainLocale(), AppSession.getProfileId()), sessionListener);
	}

	PhraseRequestListener sessionListener = new SearchResultListener(this);

	private void updateNavigation() {
		// For example, 3 phrases at index 0 enables next only and shows "1/3"; with index -1 both
		// arrows stay disabled and the counter reads "0/3".
		boolean enableNext = currentIndex >= 0 && phraseList.size() > currentIndex + 1;
		boolean enablePrev = currentIndex >= 1;
		nextButton.setEnabled(enableNext);
		prevButton.setEnabled(enablePrev);
		counterText.setText(String.format("%s/%s", String.valueOf(currentIndex + 1), String.valueOf(phraseList.size())));
	}

	private void updateAudioState(EAudioState state) {
		// NONE shows the loading spinner on the button for the current mode; PAUSED only stops the
		// pulse and leaves the icons as they are.
		switch (state) {
		case NONE:
			showLoading();
			break;
		case PLAYING:
			showPlaying();
			break;
		case PAUSED:
			stopPlayAnimation();
			break;
		case STOPPED:
			showStopped();
			break;
		}
	}

	private void showStopped() {
		playNormalProgress.setVisibility(View.GONE);
		playSlowProgress.setVisibility(View.GONE);
		playNormalImage.setVisibility(View.VISIBLE);
		playSlowImage.setVisibility(View.VISIBLE);
		playNormalImage.setImageBitmap(ImageHelper.getBitmap(R.drawable.ic_chat_play));
		playSlowImage.setImageBitmap(ImageHelper.getBitmap(R.drawable.ic_chat_slow_play));
		stopPlayAnimation();
	}

	/**
	 * Clearing animating first keeps animatePlayImage from starting another pass; alpha is
	 * restored because a cancelled fade can leave an icon partly transparent.
	 */
	private void stopPlayAnimation() {
		animating = false;
		if (playAnimator != null) {
			playAnimator.cancel();
			playAnimator = null;
		}
		playNormalImage.setAlpha(1.0f);
		playSlowImage.setAlpha(1.0f);
	}

	private void showPlaying() {
		playSlowProgress.setVisibility(View.GONE);
		playNormalProgress.setVisibility(View.GONE);
		playNormalImage.setVisibility(View.VISIBLE);
		playSlowImage.setVisibility(View.VISIBLE);
		// In diction mode the slow button shows the audio icon and the normal icon is restored to
		// full opacity; otherwise it is the reverse.
		if (phrase.isDictionMode()) {
			playSlowImage.setImageBitmap(ImageHelper.getBitmap(R.drawable.ic_chat_audio));
			playNormalImage.setAlpha(1.0f);
		} else {
			playNormalImage.setImageBitmap(ImageHelper.getBitmap(R.drawable.ic_chat_audio));
			playSlowImage.setAlpha(1.0f);
		}
		animating = true;
		animatePlayImage(true);
	}

	final void hideProgress() {
		// Guarded by visibility so the animator is stopped only when the panel was actually
		// showing.
		if (progressDetails.getVisibility() == View.VISIBLE) {
			progressDetails.setVisibility(View.GONE);
			progressPanel.setVisibility(View.GONE);
			progressAnimator.setVisibility(View.GONE);
			progressAnimator.stop();
		}
	}

	private void showProgress() {
		// Started only on the change from gone to visible, so repeated calls do not restart the
		// animator.
		if (progressDetails.getVisibility() == View.GONE) {
			progressDetails.setVisibility(View.VISIBLE);
			progressPanel.setVisibility(View.VISIBLE);
			progressAnimator.setVisibility(View.VISIBLE);
			progressAnimator.start();
		}
	}

	/**
	 * Pulses the icon of the mode that is playing: fade true fades it out and false fades it in,
	 * each over 400 ms with a listener that holds the image. Nothing starts once animating is
	 * false.
	 */
	final void animatePlayImage(boolean fade) {
		ImageView image = phrase.isDictionMode() ? playSlowImage : playNormalImage;
		if (animating) {
			if (fade)
				playAnimator = AnimationHelper.fadeOut(image, new HideAnimationListener(this, image));
			else
				playAnimator = AnimationHelper.fadeIn(image, new ShowAnimationListener(this, image));

			playAnimator.setDuration(400);
			playAnimator.start();
		}

	}

	private void showLoading() {
		// The spinner replaces only the icon of the mode being loaded; the other button keeps its
		// icon.
		if (phrase.isDictionMode()) {
			playSlowImage.setVisibility(View.GONE);
			playSlowProgress.setVisibility(View.VISIBLE);
			playNormalProgress.setVisibility(View.GONE);
			playNormalImage.setVisibility(View.VISIBLE);
		} else {
			playNormalProgress.setVisibility(View.VISIBLE);
			playNormalImage.setVisibility(View.GONE);
			playSlowProgress.setVisibility(View.GONE);
			playSlowImage.setVisibility(View.VISIBLE);
		}
		stopPlayAnimation();
	}

	private void setFavoriteIcon(boolean added) {
		favoriteButton.setImageBitmap(ImageHelper.getBitmap(added ? R.drawable.ic_chat_added_as_favorite : R.drawable.ic_chat_add_as_favorite));
	}

	private void updateTexts() {
		CharSequence name = phrase.getPrimaryText();
		CharSequence summary = phrase.getSecondaryText();
		// In developer mode "[meaning, audio tag]" is appended on a new line after the summary, or
		// used alone when there is no summary, so the bottom panel is then always shown.
		if (AppConfig.DEFAULT.getContactStore().isDeveloperMode()) {
			summary = TextUtils.concat(summary == null ? "" : TextUtils.concat(summary, My.Environment.getLineSeparator()), String.format("[%s, %s]", phrase.getMeaning(), phrase.getAudioTagText()));
		}
		nameText.setText(name, BufferType.SPANNABLE);
		// A non-empty summary switches the top panel to the expanded background and reveals the
		// bottom panel; otherwise the bottom panel is hidden.
		if (!TextUtils.isEmpty(summary)) {
			summaryText.setText(summary, BufferType.SPANNABLE);
			topPanel.setBackgroundResource(R.drawable.chat_phrase_back_expand_v2);
			bottomPanel.setVisibility(View.VISIBLE);
		} else {
			summaryText.setText("");
			topPanel.setBackgroundResource(R.drawable.chat_phrase_back_v2);
			bottomPanel.setVisibility(View.GONE);
		}
		updateAudioState(phrase.getAudioState());
	}

	@Override
	public void onClick(View v) {
		// Every click is ignored while busy; the arrows also check isEnabled, which
		// updateNavigation keeps in step with the list bounds.
		if (!busy) {
			if (v.getId() == backButton.getId()) {
				hideProgress();
				if (backListener != null) {
					backListener.onAction();
				}
			} else if (v.getId() == favoriteButton.getId()) {
				toggleFavorite();
			} else if (v.getId() == playNormalButton.getId()) {
				phrase.playPhrase();
			} else if (v.getId() == playSlowButton.getId()) {
				phrase.playDictionary();
			} else if (v.getId() == prevButton.getId()) {
				if (prevButton.isEnabled())
					movePhrase(-1);
			} else if (v.getId() == nextButton.getId()) {
				if (nextButton.isEnabled())
					movePhrase(1);
			}
		}
	}

	/**
	 * The icon is set from the state read before toggling, inverted, without asking the module
	 * again.
	 */
	private void toggleFavorite() {
		if (phrase != null) {
			boolean added = phrase.getContext().getPhrasesModule().isStored(phrase);
			if (added)
				phrase.getContext().getPhrasesModule().removePhrase(phrase);
			else
				phrase.getContext().getPhrasesModule().addPhrase(phrase);
			setFavoriteIcon(!added);
		}
	}

	@Override
	public void setVocabMask(IVocabMask mask) {
		showProgress();
		busy = true;
		phrase.getContext().loadVocab(mask.getName(), new VocabFilterLoadListener(this, mask) );
	}

	public void showVocabDialog(List<VocabModel> vocabModelsList, IVocabMask phraseLink) {
		// Only one dialog is open at a time: a second call while one is open just clears busy. The
		// dialog is made non-cancelable, so back and outside taps do not close it; its dismissal
		// clears busy and the dialog reference.
		if (vocabDialog == null) {
			Activity activity = AppHelper.getCurrentActivity();
			if (activity != null) {
				VocabListView vocabListView = new VocabListView(context_, new VocabPickCallback(this, phraseLink));
				View container = vocabListView.getView();
				vocabListView.setItems(vocabModelsList);
				DialogView dialogView = new DialogView(this.context_);
				dialogView.setContentView(container);
				dialogView.setColorScheme(EColorScheme.WhiteVocabs);
				dialogView.setButton(1, context_.getString(R.string.cancel), null);
				dialogView.setTitle(context_.getString(R.string.select_one));
				vocabDialog = Dialogs.show(activity, dialogView);
				vocabDialog.setCancelable(false);
				vocabDialog.setOnDismissListener(new DialogDismissListener(this));
				hideProgress();
			}
		} else {
			busy = false;
		}
	}

	/**
	 * Only phrases that are PhraseSpanFormatter instances hold a vocab map, and this sets that map
	 * to null.
	 */
	final void clearSpans() {
		AudioPhrase phrase = this.getPhrase();
		if (phrase instanceof PhraseSpanFormatter) {
			((PhraseSpanFormatter) phrase).setVocabMap(null);
		}
	}

	@Override
	public void onPlayStart() {
		// Texts are refreshed when playback starts, and the phrase stays marked as loaded until
		// resetPhraseLoaded is called.
		updateTexts();
		phraseLoaded = true;
	}

	@Override
	public void onPlayStop() {
		// Shows a short toast just above the page, offset upward by the indent_70 dimension, and
		// holds busy for 100 ms; a second stop within that window shows no toast.
		if (!busy) {
			busy = true;
			Rect swipeRect = ViewHelper.getScreenRect(swipeView_);
			Toast toast = Toast.makeText(AppHelper.getContext(), AppHelper.getContext().getString(R.string.replace_this_with_as_appropriate_when_recording), Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, swipeRect.top - AppHelper.getContext().getResources().getDimensionPixelSize(R.dimen.indent_70));
			toast.show();
			swipeView_.postDelayed(new ClearBusyRunnable(this), 100);
		}
	}

	@Override
	public void onStateChanged(EAudioState state) {
		updateAudioState(state);
	}

	/**
	 * Only a phrase already stored in the phrases module is pushed back to it; unstored phrases
	 * are left untouched.
	 */
	final void refreshFavorite() {
		if (phrase != null) {
			if (phrase.getContext().getPhrasesModule().isStored(phrase)) {
				phrase.getContext().getPhrasesModule().updatePhrase(phrase);
			}
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Touches are consumed only on the record button, only while touch is enabled, and only
		// when handleRecordTouch reports them handled; otherwise they pass on.
		return v.getId() == recordButton.getId() && !touchDisabled && this.handleRecordTouch(v, event);
	}

	/**
	 * Maps the gesture to voice-controller input. Down starts only when the controller is ready;
	 * move reports hint 0 inside or 1 outside the button area grown by the touch margin on every
	 * side; cancel sends action 1; up stops recording, then sends action 2 for a long-enough press
	 * released inside, or action 1 otherwise. For example, with a 192 px margin, a release 150 px
	 * below the button still counts as inside.
	 */
	private boolean handleRecordTouch(View v, MotionEvent event) {
		HudInputVoiceArgs args;
		boolean result = false;
		Rect recordRect = ViewHelper.getScreenRect(v);
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			if (getVoiceController().isReadyToRecord()) {
				setRecordPressed(true);
				args = new HudInputVoiceArgs();
				args.action = 0;
				getVoiceController().handleInput(args);
				result = true;
			}
			break;
		case MotionEvent.ACTION_MOVE:
			args = new HudInputVoiceArgs();
			if (event.getRawX() >= recordRect.left - getTouchMargin() && event.getRawY() >= recordRect.top - getTouchMargin() && event.getRawX() <= recordRect.right + getTouchMargin() && event.getRawY() <= recordRect.bottom + getTouchMargin()) {
				args.action = 3;
				args.hint = 0;
				getVoiceController().handleInput(args);
			} else {
				args.action = 3;
				args.hint = 1;
				getVoiceController().handleInput(args);
			}
			result = true;
			break;
		case MotionEvent.ACTION_CANCEL:
			setRecordPressed(false);
			args = new HudInputVoiceArgs();
			args.action = 1;
			getVoiceController().handleInput(args);
			result = true;
			break;
		case MotionEvent.ACTION_UP:
			setRecordPressed(false);
			getVoiceController().stopRecording();
			args = new HudInputVoiceArgs();
			if (event.getRawX() >= recordRect.left - getTouchMargin() && event.getRawY() >= recordRect.top - getTouchMargin() && event.getRawX() <= recordRect.right + getTouchMargin() && event.getRawY() <= recordRect.bottom + getTouchMargin()) {
				// A long-enough recording disables the record button until stopVoiceInput enables
				// it again; a short one that had started gets a toast.
				if (getVoiceController().isRecordLongEnough()) {
					args.action = 2;
					recordButton.setEnabled(false);
				} else {
					if (getVoiceController().isRecordStarted()) {
						Toast.makeText(context_, context_.getResources().getString(R.string.very_short_sound), Toast.LENGTH_SHORT).show();
					}
					args.action = 1;
				}
				getVoiceController().handleInput(args);
			} else {
				args.action = 1;
				getVoiceController().handleInput(args);
			}
			result = true;
			break;
		// Other actions, such as extra-finger pointer events, are also reported as handled.
		default:
			result = true;
			break;
		}
		return result;
	}

	/**
	 * The pressed look is white text and icon on a red background; released restores black text, a
	 * red icon and a white background.
	 */
	private void setRecordPressed(boolean val) {
		if (val) {
			recordText.setTextColor(AppHelper.getProgramController().getResources().getColor(R.color.lrp_white));
			recordImage.setImageBitmap(ImageHelper.getBitmap(R.drawable.ic_chat_hold_to_record_white));
			recordButton.setBackgroundResource(R.drawable.btn_chat_red);
		} else {
			recordText.setTextColor(AppHelper.getProgramController().getResources().getColor(R.color.lrp_black1));
			recordImage.setImageBitmap(ImageHelper.getBitmap(R.drawable.ic_chat_hold_to_record_red));
			recordButton.setBackgroundResource(R.drawable.btn_chat_white);
		}
	}

	public boolean cancelRecording() {
		return stopVoiceInput();
	}

	/**
	 * Acts only while the voice HUD is showing: it cancels it, resets the record button's look and
	 * enables it again, and returns whether anything was cancelled.
	 */
	final boolean stopVoiceInput() {
		boolean voiceArgs = false;
		if (voiceInput != null && voiceInput.isShowing()) {
			voiceInput.cancel();
			setRecordPressed(false);
			recordButton.setEnabled(true);
			voiceArgs = true;
		}
		return voiceArgs;
	}

	/**
	 * This is an instance field initializer, so it has run before the constructor body and is
	 * already set when initViews hands it to the adapter.
	 */
	private ItemSelectionListener selectionListener = new UserRecordsListener(this);

	/**
	 * Re-requests recordings for the current phrase and refreshes the review banner.
	 */
	public void refresh() {
		loadUserRecords();
		refreshReviewBanner();
	}
}
