/*
 * Hosts the phrasebook categories screen. onViewCreated binds the views, then builds a
 * PhrasebookCategoriesController over the phrasebook layout, the HUD root and the shared
 * PhrasebookSource. The phrasebook id arrives through setData as an Integer. It is passed to the
 * controller at once if the controller exists, and again on every onResume. The keyboard
 * detector's shown and hidden events start and stop the controller, and menu and search taps are
 * forwarded to the single registered event listener.
 */
package com.zenvitor.pb.android.ui.facade;

import android.app.Fragment;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenvitor.android.common.help_classes.IEventListener;
import com.zenvitor.android.common.help_classes.IKeyboardHolder;
import com.zenvitor.android.common.ui.controls.ControlKeyboardDetector;
import com.zenvitor.android.common.ui.controls.ControlKeyboardDetector.EKeyboardState;
import com.zenvitor.android.common.ui.controls.ControlKeyboardDetector.IControlKeyboardDetectorListener;
import com.zenvitor.android.common.ui.controls.HudRootView;
import com.zenvitor.android.common.ui.interfaces.IFragmentBaseExtended;
import com.zenvitor.android.pbapp.es.R;
import com.zenvitor.pb.android.authorize.AppSession;
import com.zenvitor.pb.android.help_classes.PhrasebookSource;
import com.zenvitor.pb.android.ui.controllers.PhrasebookCategoriesController;

public class PhraseBooksFragment extends Fragment implements OnClickListener, IKeyboardHolder, IControlKeyboardDetectorListener, IFragmentBaseExtended {
    /**
     * Only one listener is kept; a later addEventListener call replaces the earlier one.
     */
    private IEventListener eventListener;
    private HudRootView hudRoot;
	private PhrasebookCategoriesController phrasebookController;

    private View menuButton;
    private View searchButton;
	private ControlKeyboardDetector keyboardDetector;
	/**
	 * Holds the raw object given to setData. onResume casts and unboxes it, so setData must pass a
	 * non-null Integer before the fragment resumes.
	 */
	private Object phraseBookId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates with the container's context and without attaching, leaving the fragment
        // machinery to add the view.
        return LayoutInflater
                .from(container.getContext())
                .inflate(R.layout.fragment_phrasebooks, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindViews(view);
        // Must follow bindViews, because initControllers uses the detector and buttons that
        // bindViews looks up.
        initControllers(view);
    }

    private void bindViews(View view){
        hudRoot = (HudRootView)view.findViewById(R.id.pnlHudRoot);
        keyboardDetector = (ControlKeyboardDetector) view.findViewById(R.id.keyboardDetector);
        menuButton = view.findViewById(R.id.btnOpenMenu);
        searchButton = view.findViewById(R.id.btnSearch);
    }

    private void initControllers(View view){
        keyboardDetector.addListener(this);
        menuButton.setOnClickListener(this);
        searchButton.setOnClickListener(this);
        phrasebookController = new PhrasebookCategoriesController(
                view.findViewById(R.id.layout_phrasebook),
                hudRoot,
                PhrasebookSource.INSTANCE,
                this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clears the shared source's download prompt, then picks the header text. The
        // full-phrasebooks title is used only when the stored id equals the app core's full
        // phrasebook id; any other id gets the lite title.
        PhrasebookSource.INSTANCE.resetDownloadPrompt();
        ((TextView)getView().findViewById(R.id.txtHeader)).setText(((Integer) phraseBookId == AppSession.getAppCore().getFullPbId())
            ? R.string.full_phrasebooks
            : R.string.lite_phrasebooks);
        // The detector is told focus is lost on resume and gained on pause, in that order around
        // the controller's own resume and pause calls.
        keyboardDetector.onFocusLost();
        phrasebookController.onResume();
        if (phrasebookController != null) {
            int selected = (Integer)phraseBookId;
            // Re-applies the stored id on each resume, so the controller shows the phrasebook last
            // passed to setData even if setData ran before the view existed.
            phrasebookController.setPhraseBookId(selected);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        keyboardDetector.onFocusGained();
        phrasebookController.onPause();
    }

	@Override
	public void addEventListener(IEventListener listener) {
		eventListener = listener;
	}

	@Override
	public void setData(Object data) {
		phraseBookId = data;
		// Before onViewCreated the controller is still null. In that case the id is only stored
		// here and is applied in onResume.
		if (phrasebookController != null) {
            phrasebookController.setPhraseBookId((Integer)phraseBookId);
        }
	}

	@Override
	public boolean onKeyEvent(int keyCode, KeyEvent event) {
		// Back is reported as handled exactly when the controller's isPanelShown returns true.
		// Otherwise false lets the host process the key.
		if (keyCode == KeyEvent.KEYCODE_BACK)
			return phrasebookController.isPanelShown();
		return false;
	}

    @Override
    public int getFragmentId() {
        // Always 0, the same value ReviewFragment returns.
        return 0;
    }

    @Override
	public void onKeyboardShown() {
		// A visible keyboard starts the controller and a hidden one stops it. Height changes are
		// ignored.
		phrasebookController.onStart();
	}

	@Override
	public void onKeyboardHidden() {
		phrasebookController.onStop();
	}

	@Override
	public void onHeightChanged(int height) {}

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
	public void onClick(View v) {
		// Views are matched by id. The menu button sends event 0 with no data, and the search
		// button sends event 1 carrying the stored phrasebook id. Without a registered listener, a
		// tap does nothing.
		if (menuButton.getId() == v.getId()) {
			if (eventListener != null)
				eventListener.onEvent(this, 0, null);
            return;
        }
        if (searchButton.getId() == v.getId()) {
            if (eventListener != null)
                eventListener.onEvent(this, 1, phraseBookId);
            return;
        }
    }
}
