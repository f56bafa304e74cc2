/*
 * Coordinates two panels, a phrase list and a phrase details view, and switches between them by
 * ViewState with optional 200 ms forward or backward animations. The constructor builds both
 * controllers, wires their callbacks through adapter classes and starts in list mode with no
 * animation. During an animated switch both panels are visible and the animations array holds the
 * running animations. End listeners then post a runnable that hides the panel left behind and
 * clears the array. Package-private fields are shared with those helper classes.
 */
package com.zenvitor.pb.android.ui.controllers;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;

import com.zenvitor.android.common.help_classes.IKeyboardHolder;
import com.zenvitor.android.common.help_classes.animation.AnimationHelper;
import com.zenvitor.android.common.ui.controls.HudRootView;
import com.zenvitor.android.common.ui.controls.SwipeView;
import com.zenvitor.android.pbapp.es.R;
import com.zenvitor.pb.android.help_classes.AudioPhraseContext;

public class ListDetailsController {

	private final Context context;
	private final View rootView;
	private final View swipeView;
    private final HudRootView hud;
    private final IKeyboardHolder keyboardHolder;
    private final AudioPhraseContext phraseContext;
	PhrasesListController phrasesList;
	PhraseViewController details;
	private ViewState mode;
	/**
	 * Non-null only while a panel switch is animating. The end runnables check it before hiding a
	 * panel and then set it to null.
	 */
	Animation[] animations;
	final PanelVisibilityListener listener;

	public ListDetailsController(Context context,
								 View rootView,
								 View swipeView,
								 HudRootView hud,
								 IKeyboardHolder keyboardHolder,
								 AudioPhraseContext phraseContext, PanelVisibilityListener listener) {
		this.context = context;
		this.rootView = rootView;
		this.swipeView = swipeView;
        this.hud = hud;
        this.keyboardHolder = keyboardHolder;
        this.phraseContext = phraseContext;
		this.listener = listener;
		createViews();
		bindCallbacks();
		// mode starts as null, so this first call always passes the mode check and applies list
		// mode without animating.
		setMode(ViewState.LIST, false);
	}

	public PhrasesListController getPhrasesList() {
		return phrasesList;
	}

	void setMode(ViewState value, boolean animate){
		// A call with the mode already active does nothing, not even restarting an animation.
		if (mode != value){
			// Any switch still in progress is cancelled and the array cleared before the new mode
			// is applied.
			if (animations != null){
				for (Animation anim : animations)
					anim.cancel();
				animations = null;
			}
			mode = value;
			switch (mode){
			case NONE:
				phrasesList.getRootView().setVisibility(View.GONE);
				details.getView().setVisibility(View.GONE);
				break;

			case LIST:
				// When details has loaded a phrase, the list adapter is refreshed and the flag is
				// reset, so this refresh happens once per load.
				if (details.isPhraseLoaded()) {
					phrasesList.refreshAdapter();
					details.resetPhraseLoaded();
				}
				// Animates only when asked to and when details is currently on screen. Otherwise
				// the list appears at once and details is hidden.
				if (animate && details.getView().getVisibility() == View.VISIBLE){
					phrasesList.getRootView().setVisibility(View.VISIBLE);
					animations = AnimationHelper.animateBackward(details.getView(), rootView, new ListHideAnimationListener(this), 200);
				} else {
					details.getView().setVisibility(View.GONE);
					phrasesList.getRootView().setVisibility(View.VISIBLE);
				}
				break;

			case DETAILS:
				// Same rule in reverse: the forward animation needs the list to be visible. The
				// review banner is refreshed on both paths.
				if (animate && phrasesList.getRootView().getVisibility() == View.VISIBLE){
					details.getView().setVisibility(View.VISIBLE);
					details.refreshReviewBanner();
					animations = AnimationHelper.animateForward(rootView, details.getView(), new DetailsShowAnimationListener(this), 200);
				} else{
					phrasesList.getRootView().setVisibility(View.GONE);
					details.getView().setVisibility(View.VISIBLE);
					details.refreshReviewBanner();
				}
				break;
				
			default:break;
			}
		}
	}

    /**
     * Modes 0, 1 and 2 force list mode without animation. Any other value leaves the panel as it
     * is and only forwards to the list's showMode.
     */
    public void showPage(int mode, Object data){
        if (mode == 0)
            setMode(ViewState.LIST, false);
        else if (mode == 1)
            setMode(ViewState.LIST, false);
		else if (mode == 2)
			setMode(ViewState.LIST, false);

        phrasesList.showMode(mode, data);
    }

    public void onBack(){
        // The list is emptied even when it is already in list mode, and this happens before
        // leaving details.
        phrasesList.clearItems();
        if (mode == ViewState.DETAILS){
            setMode(ViewState.LIST, false);
        }
    }
	
	public boolean handleBack() {
		// Back is handled in order. An active recording in details is cancelled first. Otherwise,
		// in details mode, the phrase is written back to the list and the view animates to list
		// mode. It returns false when neither applies.
		boolean handled = details.cancelRecording();
        if (!handled && mode == ViewState.DETAILS){
			phrasesList.updatePhrase(details.getPhrase());
			setMode(ViewState.LIST, true);
			handled = true;
		}
		if (!handled) {
			phrasesList.isAnyPlaying();
		}
		return handled;
	}
	
	private void createViews() {
		phrasesList = new PhrasesListController(context, rootView.findViewById(R.id.pnlRootPhrasesList), hud, keyboardHolder, phraseContext);
		// swipeView must be a SwipeView, or this cast throws ClassCastException.
		details = new PhraseViewController(context, (SwipeView) swipeView, hud, phraseContext);
	}
	
    public void onKeyboardToggled(){
		phrasesList.onKeyboardToggled();
		// The details panel refreshes on a keyboard change only while it is the shown mode.
		if (mode == ViewState.DETAILS)
			details.refresh();
    }

	private void bindCallbacks() {
		// Callbacks are bound only after both controllers exist, because each adapter reaches the
		// other panel through this owner.
		phrasesList.setListener(new ListCallbackAdapter(this));
		details.setBackListener(new DetailsCallbackAdapter(this));
	}
}
