/*
 * Drives a single-vocab detail screen inside a SwipeView: it shows the current vocab's texts, play
 * button and recorded attempts, and steps through a vocab list by buttons or swipes. showVocab is
 * the entry point; it finds the vocab's index and calls showItem. showItem re-attaches this
 * controller as the vocab's audio-state view, rebinds the texts, updates the counter and arrows,
 * and reloads recordings from the server. Helper classes in this package hold a reference back to
 * it and read or write its package-private fields, such as playing, scrollState and currentVocab.
 */
package com.zenvitor.pb.android.ui.controllers.vocab_fragment;

import android.animation.AnimatorSet;
import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvitor.android.common.help_classes.HudInputVoiceArgs;
import com.zenvitor.android.common.help_classes.ImageHelper;
import com.zenvitor.android.common.help_classes.My;
import com.zenvitor.android.common.help_classes.ProgressStyleArgs;
import com.zenvitor.android.common.help_classes.ViewHelper;
import com.zenvitor.android.common.help_classes.animation.AnimationHelper;
import com.zenvitor.android.common.help_classes.spannable.HPMovementMethod;
import com.zenvitor.android.common.media.EAudioState;
import com.zenvitor.android.common.models.vocabs.IViewVocab;
import com.zenvitor.android.common.ui.controls.ControlSpriteAnimator;
import com.zenvitor.android.common.ui.controls.HudRootView;
import com.zenvitor.android.common.ui.controls.SwipeView;
import com.zenvitor.android.pbapp.es.R;
import com.zenvitor.pb.android.authorize.AppSession;
import com.zenvitor.pb.android.help_classes.AppHelper;
import com.zenvitor.pb.android.help_classes.AudioPhraseContext;
import com.zenvitor.pb.android.help_classes.phrases.PhraseRequest;
import com.zenvitor.pb.android.help_classes.phrases.PhraseRequestListener;
import com.zenvitor.pb.android.media.MediaKind;
import com.zenvitor.pb.android.media.MediaSessionState;
import com.zenvitor.pb.android.media2.VocabModel;
import com.zenvitor.pb.android.servers.session.SessionClient;
import com.zenvitor.pb.android.ui.adapters.AdapterUserRecords;
import com.zenvitor.pb.android.ui.adapters.ItemSelectionListener;
import com.zenvitor.pb.android.ui.controllers.ControllerReviewBanner;
import com.zenvitor.pb.android.ui.controllers.HudVoiceController;

import java.util.ArrayList;
import java.util.List;

public class VocabController implements View.OnClickListener, View.OnTouchListener, IViewVocab
{
	private final Context context;
	private final SwipeView swipeView;
	private final HudRootView rootView;
	private boolean ignoring;
	final AudioPhraseContext mediaProvider;
	/**
	 * Index of currentVocab in vocabList, or -1 when it was not found or no list was given; the
	 * counter shows this value plus one.
	 */
	private int currentIndex = -1;
	/**
	 * Filled lazily by getTouchSlop; 0 means not yet computed.
	 */
	private float touchSlop;
	private HudVoiceController recorder;
	/**
	 * The running fade of the play icon; it is cancelled and cleared whenever playback stops,
	 * pauses or goes idle.
	 */
	private AnimatorSet playAnimator;
	private ItemSelectionListener adapterListener = new VocabAdapterListener(this);
	/**
	 * The same listener serves both record loading and uploads, so replies from both pass the same
	 * current-vocab check.
	 */
	PhraseRequestListener syncListener = new VocabSyncListener(this);

	/**
	 * Package-private so VocabSwipeHandler can fire it on a downward swipe.
	 */
	VocabBackListener actionListener;

	// ---------- components ------------
	private ControllerReviewBanner reviewBanner;
	private View hideActionsPanel;
	private View textsPanel;
	private TextView counterText;
	private View backButton;
	ImageView prevButton;
	TextView noRecordingsText;
	ImageView nextButton;
	private ScrollView scrollView;
	private View actionsPanel;
	private View topPanel;
	private TextView nameText;
	private View bottomPanel;
	private TextView summaryText;
	View recordButton;
	private TextView recordText;
	private ImageView recordIcon;
	private View playButton;
	private ImageView playIcon;
	private View playProgress;
	private View progressPanel;
	private View progressContainer;
	private ControlSpriteAnimator progressAnimator;
	ListView recordsList;
	AdapterUserRecords recordsAdapter;

	/**
	 * True while the current vocab reports PLAYING; once it is false, the fade listeners stop
	 * chaining animations.
	 */
	boolean playing;

	/**
	 * While true, clicks and navigation are dropped; showItem clears it.
	 */
	private boolean busy;

	/**
	 * The list being paged through, kept by reference as passed to showVocab.
	 */
	private List<VocabModel> vocabList;

	VocabModel currentVocab;

	public VocabController(Context context, SwipeView swipeView, HudRootView rootView, AudioPhraseContext mediaProvider) {
		this.context = context;
		this.swipeView = swipeView;
		this.rootView = rootView;
		this.mediaProvider = mediaProvider;
		// bindViews must run before setListeners, which uses every bound view.
		bindViews();
		setListeners();
	}

	public boolean isIgnoring() {
		return ignoring;
	}

	public void clearIgnoring() {
		ignoring = false;
	}

	public VocabModel getVocab() {
		return currentVocab;
	}

	/**
	 * Creates the recorder on first use, with this controller's record callback and media context,
	 * then returns that same instance on every later call.
	 */
	public HudVoiceController getRecorder() {
		if (recorder == null)
			recorder = new HudVoiceController(rootView, context, new VocabRecordCallback(this), false, new VocabMediaContext(this));

		return recorder;
	}

	// Margin around the record button within which a release or move still counts as inside
	private float getTouchSlop() {
		// Ten percent of the screen height, e.g. 192 px on a 1920 px tall screen. It is computed
		// once, since 0 marks it as unset.
		if (touchSlop == 0)
			touchSlop = My.Device.getScreenHeight() * 0.1f;

		return touchSlop;
	}

	public void setActionListener(VocabBackListener listener) {
		actionListener = listener;
	}

	/**
	 * getView returns swipeView itself, so every lookup here searches the same view tree.
	 */
	private void bindViews() {
		reviewBanner = (ControllerReviewBanner) swipeView.findViewById(R.id.reviewBanner);

		hideActionsPanel = swipeView.findViewById(R.id.pnlHideActions1);
		textsPanel = swipeView.findViewById(R.id.pnlVocabTexts);
		backButton = swipeView.findViewById(R.id.btnBack);
		counterText = (TextView) swipeView.findViewById(R.id.txtCounter);
		prevButton = (ImageView) swipeView.findViewById(R.id.btnPrev);
		noRecordingsText = (TextView) swipeView.findViewById(R.id.txtNoRecordings);
		nextButton = (ImageView) swipeView.findViewById(R.id.btnNext);
		scrollView = (ScrollView) swipeView.findViewById(R.id.scroll);
		actionsPanel = swipeView.findViewById(R.id.pnlVocabActions);
		topPanel = swipeView.findViewById(R.id.pnlVocabTop);
		nameText = (TextView) swipeView.findViewById(R.id.txtName);
		bottomPanel = swipeView.findViewById(R.id.pnlVocabBottom);
		summaryText = (TextView) swipeView.findViewById(R.id.txtSummary);
		recordButton = swipeView.findViewById(R.id.btnRecordAudio);
		recordText = (TextView) (getView().findViewById(R.id.txtRecordAudio));
		recordIcon = (ImageView) (getView().findViewById(R.id.imgRecordAudio));
		playButton = swipeView.findViewById(R.id.btnPlayNormal);
		playIcon = (ImageView) swipeView.findViewById(R.id.imgPlayNormal);
		playProgress = swipeView.findViewById(R.id.progressPlayNormal);
		progressPanel = getView().findViewById(R.id.pnlProgressDetails);
		// progressContainer and progressAnimator are searched inside progressPanel only, not the
		// whole screen.
		progressContainer = progressPanel.findViewById(R.id.pnlProgress);
		progressAnimator = (ControlSpriteAnimator) progressPanel.findViewById(R.id.progress);
		recordsList = (ListView) swipeView.findViewById(R.id.lvUserRecords);
	}

	private void setListeners() {
		backButton.setOnClickListener(this);
		prevButton.setOnClickListener(this);
		nextButton.setOnClickListener(this);
		playButton.setOnClickListener(this);
		recordButton.setOnTouchListener(this);
		nameText.setFocusable(false);
		nameText.setMovementMethod(HPMovementMethod.getInstance());
		nameText.setOnLongClickListener(HPMovementMethod.getInstance());

		summaryText.setFocusable(false);
		summaryText.setMovementMethod(HPMovementMethod.getInstance());
		summaryText.setOnLongClickListener(HPMovementMethod.getInstance());

		recordsList.setOnScrollListener(new RecordsScrollStateListener(this));
		swipeView.setSwipeHandler(new VocabSwipeHandler(this));

		progressPanel.setBackgroundResource(R.drawable.skin_back_white_transparency);
		progressAnimator.setProgressStyle(ProgressStyleArgs.createDefault());
		// The adapter receives the same media provider as the controller.
		recordsList.setAdapter(recordsAdapter = new AdapterUserRecords(context, mediaProvider));
		recordsAdapter.setSelectionListener(adapterListener);
		// hideProgress acts only on a visible panel, so this call has an effect only if the layout
		// shows the panel at start.
		hideProgress();
	}

	/**
	 * Written by RecordsScrollStateListener; swipes between items are ignored while the records list is
	 * moving.
	 */
	int scrollState;

	final boolean isScrolling() {
		// Any state other than idle, whether touch scrolling or fling, counts as scrolling.
		return scrollState != AbsListView.OnScrollListener.SCROLL_STATE_IDLE;
	}

	public void refreshBanner() {
		reviewBanner.refresh();
	}

	public View getView() {
		return swipeView;
	}

	/**
	 * Clears and refetches recordings for the current vocab, then refreshes the review banner.
	 */
	public void refresh() {
		loadRecords();
		refreshBanner();
	}

	private void loadRecords() {
		// The list is emptied at once, so the previous vocab's recordings are not shown while the
		// request is pending; VocabSyncListener applies the reply.
		recordsAdapter.setRecords(new ArrayList());

		// With no current vocab the list stays empty.
		if (currentVocab != null)
			SessionClient.loadPhrases(new PhraseRequest(currentVocab.getVocab().getMeaning(), currentVocab.getPhraseBook().getId(),
					AppSession.getProfileId()), syncListener);
	}

	private void updateNavigation() {
		// Example: with 5 items and currentIndex 4, next is off (5 > 5 fails) and prev is on; at
		// -1 both are off and the counter reads 0/5.
		boolean nextEnabled = currentIndex >= 0 && vocabList.size() > currentIndex + 1;
		boolean prevEnabled = currentIndex >= 1;
		nextButton.setEnabled(nextEnabled);
		prevButton.setEnabled(prevEnabled);

		counterText.setText(String.format("%s/%s", String.valueOf(currentIndex + 1), String.valueOf(vocabList.size())));
	}

	private void updateAudioState(EAudioState audioState) {
		// PAUSED only stops the pulse and restores opacity, keeping whichever icon is shown. NONE
		// replaces the icon with the progress indicator.
		switch (audioState) {
			case NONE:
				showIdle();
				break;
			case PLAYING:
				showPlaying();
				break;
			case PAUSED:
				resetPlayAnimation();
				break;
			case STOPPED:
				showStopped();
				break;
		}
	}

	private void showStopped() {
		playProgress.setVisibility(View.GONE);
		playIcon.setVisibility(View.VISIBLE);
		playIcon.setImageBitmap(ImageHelper.getBitmap(R.drawable.ic_chat_play));
		resetPlayAnimation();
	}

	private void resetPlayAnimation() {
		// Clearing playing also makes any pending fade listener post an opacity reset instead of
		// chaining another fade.
		playing = false;
		if (playAnimator != null) {
			playAnimator.cancel();
			playAnimator = null;
		}

		playIcon.setAlpha(1.0f);
	}

	private void showPlaying() {
		playProgress.setVisibility(View.GONE);
		playIcon.setVisibility(View.VISIBLE);
		playIcon.setImageBitmap(ImageHelper.getBitmap(R.drawable.ic_chat_audio));
		playing = true;
		// The first pass fades the icon out; its listener then fades it back in, and so on while
		// playing stays true.
		startPlayAnimation(true);
	}

	final void hideProgress() {
		// Does nothing when the panel is already hidden, so repeated calls are harmless.
		if (progressPanel.getVisibility() == View.VISIBLE) {
			progressPanel.setVisibility(View.GONE);
			progressContainer.setVisibility(View.GONE);
			progressAnimator.setVisibility(View.GONE);
			progressAnimator.stop();
		}
	}

	/**
	 * forward true fades the icon out and attaches a PlayFadeOutListener, which calls back with
	 * false to fade in. Each pass lasts 400 ms, so a full pulse takes 800 ms. playAnimator always
	 * holds the latest pass, so resetPlayAnimation cancels the one that is running.
	 */
	void startPlayAnimation(boolean forward) {
		final ImageView v = playIcon;
		if (playing) {
			AnimationHelper.IAnimationListener listener = forward
					? new PlayFadeOutListener(this, v)
					: new PlayFadeInListener(this, v);
			playAnimator = forward
					? AnimationHelper.fadeOut(v, listener)
					: AnimationHelper.fadeIn(v, listener);
			playAnimator.setDuration(400);
			playAnimator.start();
		}
	}

	private void showIdle() {
		playProgress.setVisibility(View.VISIBLE);
		playIcon.setVisibility(View.GONE);
		resetPlayAnimation();
	}

	private void bindVocabText() {
		final CharSequence sText = currentVocab.getPrimaryText();
		final CharSequence sSecondary = currentVocab.getSecondaryText();
		nameText.setText(sText, TextView.BufferType.SPANNABLE);
		// With secondary text, the top panel uses the expanded background and the bottom panel is
		// shown. Otherwise the summary is cleared and the bottom panel hidden.
		if (!TextUtils.isEmpty(sSecondary)) {
			summaryText.setText(sSecondary, TextView.BufferType.SPANNABLE);
			topPanel.setBackgroundResource(R.drawable.chat_phrase_back_expand_v2);
			bottomPanel.setVisibility(View.VISIBLE);
		} else {
			summaryText.setText("");
			topPanel.setBackgroundResource(R.drawable.chat_phrase_back_v2);
			bottomPanel.setVisibility(View.GONE);
		}

		updateAudioState(currentVocab.getAudioState());
	}

	@Override
	public void onClick(View v) {
		// While busy, every click is dropped.
		if (busy)
			return;

		// Buttons are told apart by id, so each needs a distinct id in the layout.
		if (v.getId() == backButton.getId()) {
			hideProgress();
			if (actionListener != null)
				actionListener.onBack();
		} else if (v.getId() == playButton.getId())
			currentVocab.play();
		else if (v.getId() == prevButton.getId()) {
			// updateNavigation set the enabled state, so a disabled arrow does nothing.
			if (prevButton.isEnabled())
				navigate(-1);
		} else if (v.getId() == nextButton.getId())
			if (nextButton.isEnabled())
				navigate(1);
	}

	@Override
	public void onStateChanged(EAudioState state) {
		updateAudioState(state);
	}

	@Override
	public void setTranslationEnabled(boolean enabled) {

	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Only the record button registers this listener; touches on any other view are left
		// unhandled.
		if (v.getId() == recordButton.getId()) {
			return handleRecordTouch(v, event);
		}
		return false;
	}

	// Recorder input: left is 0 press, 1 cancel, 2 finish, 3 move; top is 0 inside the button area, 1 outside
	private boolean handleRecordTouch(View v, MotionEvent event) {
		boolean processed = false;

		// The button's screen rectangle, compared against the event's raw screen coordinates.
		Rect rect = ViewHelper.getScreenRect(v);
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN: {
				// A press is passed to the recorder only when isReadyToRecord is true; otherwise
				// the event is left unhandled and the later moves and release do not arrive.
				if (getRecorder().isReadyToRecord()) {
					setRecordingState(true);

					HudInputVoiceArgs input = new HudInputVoiceArgs();
					input.action = 0;
					getRecorder().handleInput(input);
				} else
					return processed;
			}
			break;

			case MotionEvent.ACTION_UP: {
				// The button look is reset and recording stopped before the outcome is decided.
				setRecordingState(false);
				getRecorder().stopRecording();

				HudInputVoiceArgs input = new HudInputVoiceArgs();
				// A release counts as inside when it falls within the rectangle widened by the
				// slop on every side. For a button spanning x 100 to 300 with slop 192, x from -92
				// to 492 is inside.
				if (event.getRawX() >= rect.left - getTouchSlop() && event.getRawY() >= rect.top - getTouchSlop()
						&& event.getRawX() <= rect.right + getTouchSlop() && event.getRawY() <= rect.bottom + getTouchSlop()) {
					// Long enough: finish with action 2 and disable the button until
					// VocabRecordCallback re-enables it. Too short: cancel with action 1, showing
					// a toast only if recording had started.
					if (getRecorder().isRecordLongEnough()) {
						input.action = 2;
						recordButton.setEnabled(false);
					} else {
						if (getRecorder().isRecordStarted()) {
							Toast.makeText(context, context.getResources().getString(R.string.very_short_sound), Toast.LENGTH_SHORT).show();
						}
						input.action = 1;
					}
					getRecorder().handleInput(input);
				} else {
					// A release outside the widened area always cancels.
					input.action = 1;
					getRecorder().handleInput(input);
				}
			}
			break;

			case MotionEvent.ACTION_CANCEL: {
				// A system-cancelled gesture cancels the recording but, unlike a release, does not
				// call stopRecording.
				setRecordingState(false);
				HudInputVoiceArgs input = new HudInputVoiceArgs();
				input.action = 1;
				getRecorder().handleInput(input);
			}
			break;

			case MotionEvent.ACTION_MOVE: {
				HudInputVoiceArgs input = new HudInputVoiceArgs();
				// Moves pass action 3 with hint 0 or 1 only; they never stop or cancel recording
				// here.
				if (event.getRawX() >= rect.left - getTouchSlop() && event.getRawY() >= rect.top - getTouchSlop()
						&& event.getRawX() <= rect.right + getTouchSlop() && event.getRawY() <= rect.bottom + getTouchSlop()) {
					input.action = 3;
					input.hint = 0;
					getRecorder().handleInput(input);

				} else {
					input.action = 3;
					input.hint = 1;
					getRecorder().handleInput(input);
				}
			}
			break;
		}

		// Once a press passes the readiness check, every later action is consumed, including ones
		// not listed above.
		return true;
	}

	private void setRecordingState(boolean recording) {
		// Red button with white text and icon while recording; white button with dark text and red
		// icon otherwise.
		if (recording) {
			recordText.setTextColor(AppHelper.getProgramController().getResources().getColor(R.color.lrp_white));
			recordIcon.setImageBitmap(ImageHelper.getBitmap(R.drawable.ic_chat_hold_to_record_white));
			recordButton.setBackgroundResource(R.drawable.btn_chat_red);
		} else {
			recordText.setTextColor(AppHelper.getProgramController().getResources().getColor(R.color.lrp_black1));
			recordIcon.setImageBitmap(ImageHelper.getBitmap(R.drawable.ic_chat_hold_to_record_red));
			recordButton.setBackgroundResource(R.drawable.btn_chat_white);
		}
	}

	/**
	 * Returns true only when back was used to cancel an open recorder.
	 */
	public boolean handleBack() {
		return cancelRecording();
	}

	private boolean cancelRecording() {
		boolean canceled = true;

		// A recorder that was never created or is not showing leaves everything as is and reports
		// false. Cancelling also re-enables the record button.
		if (recorder != null && recorder.isShowing()) {
			recorder.cancel();
			setRecordingState(false);
			recordButton.setEnabled(true);
		} else
			canceled = false;

		return canceled;
	}

	void navigate(int direction) {
		if (direction == 0 || busy)
			return;

		int length = vocabList.size() - 1;
		// length is the last index. With 3 items it is 2, so direction 1 moves from index 0 or 1
		// and direction -1 from index 1 or 2. A list of one item or fewer never navigates.
		if (length <= 0 || !(direction > 0 && currentIndex < length || direction < 0 && currentIndex > 0))
			return;

		// Any step size is accepted and then clamped to 0..length, so direction 5 from index 0
		// with 3 items lands on 2.
		currentIndex += direction;

		if (currentIndex < 0)
			currentIndex = 0;
		if (currentIndex > length)
			currentIndex = length;

		// Drop vocab playback state before switching to another item
		MediaSessionState state = (MediaSessionState) mediaProvider.getMediaServer();
		// Only a vocab-type session is reset; other media on the server is left untouched.
		if (state.mediaType == MediaKind.VOCAB) {
			state.mediaType = null;
			state.reset();
		}

		showItem(vocabList.get(currentIndex));
	}

	/**
	 * Detaches from the previous vocab first so it stops pushing state here, then attaches to the
	 * new one.
	 */
	private void showItem(VocabModel vocab) {
		if (currentVocab != null)
			currentVocab.detachView(this);

		busy = false;

		currentVocab = vocab;

		currentVocab.attachView(this);

		// Each item starts scrolled to the top.
		scrollView.scrollTo(0, 0);

		hideProgress();

		bindVocabText();

		updateAudioState(currentVocab.getAudioState());

		updateNavigation();

		loadRecords();
	}

	/**
	 * The item is shown even if it is not in the list; currentIndex then stays -1, disabling both
	 * arrows and showing 0 in the counter.
	 */
	public void showVocab(VocabModel vocab, List<VocabModel> list) {
		findVocabIndex(vocab, list);
		showItem(vocab);
	}

	private void findVocabIndex(VocabModel vocab, List<VocabModel> list) {
		currentIndex = -1;
		vocabList = list;
		if (vocabList != null)
			for (int i = 0; i < vocabList.size(); i++)
				if (vocabList.get(i).getVocab().getId() == vocab.getVocab().getId()) {
					currentIndex = i;
					break;
				}

	}

}
