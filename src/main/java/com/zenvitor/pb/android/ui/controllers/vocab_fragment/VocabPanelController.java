/*
 * Switches one screen between a vocab list panel and a vocab details panel. The constructor builds
 * both panels and wires list selection to open details and the back action to return. It then
 * shows the list without animation. setState makes every switch and cancels any unfinished one.
 * Hide listeners finish an animated switch by hiding the old panel and clearing animations.
 */
package com.zenvitor.pb.android.ui.controllers.vocab_fragment;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;

import com.zenvitor.android.common.help_classes.IKeyboardHolder;
import com.zenvitor.android.common.help_classes.animation.AnimationHelper;
import com.zenvitor.android.common.ui.controls.HudRootView;
import com.zenvitor.android.common.ui.controls.SwipeView;
import com.zenvitor.android.pbapp.es.R;
import com.zenvitor.pb.android.help_classes.AudioPhraseContext;

public class VocabPanelController {

    private final Context context;
    private final View rootView;
    private final View swipeView;
    private final HudRootView hudRoot;
    private final IKeyboardHolder keyboardHolder;
    private final AudioPhraseContext helper;
    private final VocabPanelHost host;
    VocabListPanelController listPanel;
    VocabController detailsPanel;

    private PanelState state;
    /**
     * Non-null while an animated switch is in flight; the hide runnables check it, so clearing it
     * cancels their deferred hide.
     */
    Animation[] animations;

    public VocabPanelController(Context context, View rootView, View swipeView, HudRootView hudRoot, IKeyboardHolder keyboardHolder, AudioPhraseContext helper, VocabPanelHost host) {
        this.context = context;
        this.rootView = rootView;
        this.swipeView = swipeView;
        this.hudRoot = hudRoot;
        this.keyboardHolder = keyboardHolder;
        this.helper = helper;
        this.host = host;

        createPanels();
        // Must follow createPanels, which sets the panels these calls use.
        bindCallbacks();

        setState(PanelState.LIST, false);
    }

    public VocabListPanelController getListPanel() {
        return listPanel;
    }

    void setState(PanelState state, boolean animate) {
        // A call with the current state does nothing, even with a different animate flag.
        if (this.state != state) {
            if (animations != null) {
                for (Animation a : animations) {
                    a.cancel();
                }
                animations = null;
            }

            this.state = state;

            switch (this.state) {
                case NONE:
                    listPanel.getView().setVisibility(View.GONE);
                    detailsPanel.getView().setVisibility(View.GONE);
                    break;
                case LIST:
                    // When the details panel is flagged as ignoring, the list adapter is refreshed
                    // and the flag cleared on the way back.
                    if(detailsPanel.isIgnoring()){
                        listPanel.refreshAdapter();
                        detailsPanel.clearIgnoring();
                    }
                    // Animate only if details are visible: the list shows beneath, details slide
                    // back over 200 ms, and ListHideRunnable later hides them. Otherwise the swap
                    // is instant.
                    if (animate && (detailsPanel.getView().getVisibility() == View.VISIBLE)) {
                        listPanel.getView().setVisibility(View.VISIBLE);
                        animations = AnimationHelper.animateBackward(detailsPanel.getView(), rootView, new ListHideAnimationListener(this), 200);
                    } else {
                        detailsPanel.getView().setVisibility(View.GONE);
                        listPanel.getView().setVisibility(View.VISIBLE);
                    }
                    break;
                case DETAILS:
                    // Mirror of LIST: details become visible and refresh their banner first, then
                    // slide forward over 200 ms; the list is hidden once the animation ends.
                    if (animate && (listPanel.getView().getVisibility() == View.VISIBLE)) {
                        detailsPanel.getView().setVisibility(View.VISIBLE);
                        detailsPanel.refreshBanner();
                        animations = AnimationHelper.animateForward(rootView, detailsPanel.getView(), new DetailsHideAnimationListener(this), 200);
                    } else {
                        listPanel.getView().setVisibility(View.GONE);
                        detailsPanel.getView().setVisibility(View.VISIBLE);
                        detailsPanel.refreshBanner();
                    }
                    break;
            }
        }
    }

    public void reset() {
        listPanel.onKeyboardStateChanged();
        if (state == PanelState.DETAILS) {
            detailsPanel.refresh();
        }
    }

    public void onEvent(int type, Object token) {
        // Types 0, 1 and 2 all return to the list without animation; any other type keeps the
        // current panel. The mode is passed on in every case.
        if (type == 0) {
            setState(PanelState.LIST, false);
        } else if (type == 1) {
            setState(PanelState.LIST, false);
        } else if (type == 2) {
            setState(PanelState.LIST, false);
        }

        listPanel.setMode(type, token);
    }

    public void collapse() {
        listPanel.clearItems();
        // Items are cleared first; only a details view needs switching back.
        if (state == PanelState.DETAILS) {
            setState(PanelState.LIST, false);
        }
    }

    public boolean handleBack() {
        // The details panel's own handling goes first; if it declines while details show, the
        // vocab is saved back to its list row and the list returns animated.
        boolean handled = detailsPanel.handleBack();
        if (!handled && state == PanelState.DETAILS) {
            listPanel.updateItem(detailsPanel.getVocab());
            setState(PanelState.LIST, true);
            handled = true;
        }

        if (!handled) {
            // Otherwise the list itself may take the back press.
            handled = listPanel.onBackPressed();
        }

        return handled;
    }

    /**
     * creates vocab list panel and vocab details panel
     */
    private void createPanels() {
        listPanel = new VocabListPanelController(context, rootView.findViewById(R.id.pnlVocabList), hudRoot, keyboardHolder, helper);
        // swipeView must be a SwipeView, or this cast throws.
        detailsPanel = new VocabController(context, (SwipeView) swipeView, hudRoot, helper);
    }

    private void bindCallbacks() {
        listPanel.setListener(new VocabItemSelectListener(this));
        detailsPanel.setActionListener(new BackListener(this));
    }
}
