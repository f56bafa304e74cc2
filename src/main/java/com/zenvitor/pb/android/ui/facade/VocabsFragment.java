/*
 * Shows the vocab lists screen. setupViews hands the vocab area to VocabListController together
 * with the HUD root and PhrasebookSource, and this fragment serves as its keyboard holder. The
 * menu and search buttons send events 0 and 1 to a single listener. onResume resets the download
 * prompt, sets the header and calls onShow, and onPause mirrors it with onHide. Keyboard shown and
 * hidden start and stop the controller's progress.
 */
package com.zenvitor.pb.android.ui.facade;

import android.app.Fragment;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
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
import com.zenvitor.pb.android.help_classes.PhrasebookSource;
import com.zenvitor.pb.android.ui.controllers.vocab_fragment.VocabListController;

public class VocabsFragment extends Fragment implements View.OnClickListener, IKeyboardHolder, IControlKeyboardDetectorListener, IFragmentBaseExtended {
	private View openMenuButton;
	private View searchButton;
	private IEventListener listener;
	private ControlKeyboardDetector keyboardDetector;

	private VocabListController vocabsController;
	private HudRootView hudRoot;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Uses the container's context, so the container must be non-null here.
		return LayoutInflater.from(container.getContext()).inflate(R.layout.fragment_vocabs, container, false);
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		initViews(view);
		setupViews(view);
	}

	private void initViews(View view){
		hudRoot = (HudRootView) view.findViewById(R.id.pnlHudRoot);
		keyboardDetector = (ControlKeyboardDetector) view.findViewById(R.id.keyboardDetector);
		openMenuButton = view.findViewById(R.id.btnOpenMenu);
		searchButton = view.findViewById(R.id.btnSearch);
	}

	private void setupViews(View view){
		keyboardDetector.addListener(this);
		openMenuButton.setOnClickListener(this);
		searchButton.setOnClickListener(this);
		// Built after initViews because it needs hudRoot and the layout's vocab area.
		vocabsController = new VocabListController(view.findViewById(R.id.layout_vocabs),
				hudRoot, PhrasebookSource.INSTANCE, this);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// The download prompt is reset and the header set again on every resume, not only once.
		PhrasebookSource.INSTANCE.resetDownloadPrompt();
		TextView txtHeader = (TextView)getView().findViewById(R.id.txtHeader);
		txtHeader.setText(R.string.vocab_lists);

		// Paired with onFocusGained in onPause.
		keyboardDetector.onFocusLost();
		vocabsController.onShow();
	}

	@Override
	public void onPause() {
		super.onPause();
		keyboardDetector.onFocusGained();
		vocabsController.onHide();
	}
	
	@Override
	public void addEventListener(IEventListener pListener) {
		listener = pListener;
	}
	
	@Override
	public void setData(Object pArgs) {
		
	}

	@Override
	public boolean onKeyEvent(int keyCode, KeyEvent event) {
		// Example: Back while the controller reports a panel shown returns true; with no panel
		// shown it returns false so the host handles Back. Other keys always return false, and
		// nothing else is done here.
		return keyCode == KeyEvent.KEYCODE_BACK ? vocabsController.isPanelShown() : false;
	}

	@Override
	public int getFragmentId() {
		return 0;
	}

	@Override
	public void onKeyboardShown() {
		// The keyboard state only starts and stops the controller's progress.
		vocabsController.startProgress();
	}

	@Override
	public void onKeyboardHidden() {
		vocabsController.stopProgress();
	}

	@Override
	public void onHeightChanged(int newHeight) {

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
	public void onClick(View v) {
		// Menu sends event 0 and search sends event 1; without a listener, taps are ignored.
		if(openMenuButton.getId() == v.getId()){
			if(listener != null)
				listener.onEvent(this, 0, null);
		} else if(searchButton.getId() == v.getId()){
			if(listener != null)
				listener.onEvent(this, 1, null);
		}
	}
}
