/*
 * Asks for the password of an existing account whose email is shown in the header and reports to a
 * FacadeSignListener: onNext with a hashed password, onBack with the raw text, or
 * onForgotPassword. It also sizes the bottom buttons panel. A one-shot global layout pass records
 * the panel's natural height and stretches it over free space. Keyboard callbacks then switch
 * between those two heights and post delayed scrolls that bring Next into view. Several fields are
 * package-visible because the Sign helper listeners and runnables read them.
 */
package com.zenvitor.pb.android.ui.facade;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewTreeObserver.OnGlobalLayoutListener;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;
import android.widget.Toast;

import com.zenvitor.android.common.help_classes.ImageHelper;
import com.zenvitor.android.common.help_classes.StringHelper;
import com.zenvitor.android.common.ui.controls.ControlKeyboardDetector.IControlKeyboardDetectorListener;
import com.zenvitor.android.common.ui.interfaces.IFragmentBase;
import com.zenvitor.android.pbapp.es.R;
import com.zenvitor.pb.android.help_classes.AppHelper;
import com.zenvitor.pb.android.help_classes.ClearButtonWatcher;
import com.zenvitor.pb.android.help_classes.RegistrationData;
import com.zenvitor.pb.android.ui.activities.ScreenState;
import com.zenvitor.pb.android.ui.custom.ControlLockedScrollView;

public class FacadeSignFragment extends Fragment implements OnClickListener, IControlKeyboardDetectorListener, IFragmentBase {

	private LayoutInflater inflater;
	private Context context;
	private View backButton;
	/**
	 * Package-visible for the scroll runnables and SignEditorActionListener.
	 */
	View nextButton;
	private TextView headerText;
	private TextView forgotPasswordText;
	EditText passwordInput;
	private View cancelButton;
	ImageView eyeButton;

	/**
	 * Its scrolling is locked while the keyboard is shown.
	 */
	ControlLockedScrollView scrollView; 
	private  FacadeSignListener listener;
	/**
	 * Next (non-empty password with a listener set) and Back both call methods on this without a
	 * null check, so setAccount must run first.
	 */
	private RegistrationData account;


	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		this.inflater = inflater;
		this.context = this.inflater.getContext();
    	View fragment = this.inflater.inflate(R.layout.fragment_facadesign, null);
		return fragment;
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		bindViews();
		setupListeners();
	}
	
	private void bindViews() {
		// getView() is non-null only after onCreateView returns, which is why this runs from
		// onViewCreated.
		backButton = getView().findViewById(R.id.btnBack);
		nextButton = getView().findViewById(R.id.btnNext);
		eyeButton = (ImageView) getView().findViewById(R.id.btnEye);
		cancelButton = getView().findViewById(R.id.btnEnterPasswordCancel);
		passwordInput = (EditText) getView().findViewById(R.id.etxtEnterPassword);
		// Forces the Done action that SignEditorActionListener waits for.
		passwordInput.setImeOptions(EditorInfo.IME_ACTION_DONE);
		passwordInput.setOnEditorActionListener(editorActionListener);
		headerText = (TextView) getView().findViewById(R.id.txtHeaderAccount);
		forgotPasswordText = (TextView) getView().findViewById(R.id.txtForgotPassword);
		scrollView = (ControlLockedScrollView) getView().findViewById(R.id.rootScroll);
		buttonsPanel = getView().findViewById(R.id.pnlButtons);
	}
	
	
	private void setupListeners() {
		nextButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
		eyeButton.setOnClickListener(this);
		new ClearButtonWatcher(passwordInput, cancelButton);
		forgotPasswordText.setOnClickListener(this);
		// adjustLayout removes this listener once the sizes are known.
		buttonsPanel.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
		passwordInput.setOnFocusChangeListener(new SignFocusListener(this));
		populateFields();
	}
	
	private void populateFields() {
		// A null headerText means the views are not bound yet; setupListeners repeats the call
		// later.
		if (account != null && headerText != null) {
			headerText.setText(account.getEmail());
			passwordInput.setText(account.getPassword());
		}
	}
	
	/**
	 * Save variables
	 */

	
	@Override
	public void onPause() {
		super.onPause();

		// Stores the raw typed text, not a hash.
		if (account != null) {
			account.setPassword(passwordInput.getText().toString());
		}
		
	}

	@Override
	public void onClick(View view) {
		if (view.getId() == nextButton.getId()) {
			String input = passwordInput.getText().toString();
			// An empty field shows a toast. Non-empty text is hashed and passed on only when a
			// listener is set.
			if (!StringHelper.isEmpty((CharSequence) input)) {
				if (listener != null) {
					// Replaces the stored password with a hash of the email and the typed text.
					account.setPassword(RegistrationData.hashCredentials(account.getEmail(), passwordInput.getText().toString()));
					listener.onNext(account);
				}
			}
			else {
				// wrong passwordInput
				Toast.makeText(context, context.getString(R.string.incorrect_password), Toast.LENGTH_SHORT).show();
			}
		}
		else if (view.getId() == forgotPasswordText.getId()) {
			if (listener != null) {
				listener.onForgotPassword(account);
			}
		}
		else if (view.getId() == backButton.getId()) {
			// Stores the raw text so populateFields can refill it if the screen returns.
			account.setPassword(passwordInput.getText().toString());
			if (listener != null) {
				listener.onBack(account);
			}
		}
		else if (view.getId() == eyeButton.getId()) {
			//Miro si es text o password.
			int oldInputType = passwordInput.getInputType();
			
					// Recupero la posicio del spin
				
					int initSelectionStart = passwordInput.getSelectionStart();
					// The selection is captured before the type switch and restored afterwards.
					int initSelectionEnd = passwordInput.getSelectionEnd();
					
			// Only the exact text-plus-password type counts as hidden.
			if (oldInputType == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD)){
				//setejomoresImput
				passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
				// Done is set again after the type change so the editor action still fires.
				passwordInput.setImeOptions(EditorInfo.IME_ACTION_DONE);
				//Canviem la imatge del visible password
				eyeButton.setImageBitmap(ImageHelper.getBitmap(R.drawable.eye_blocked));
				
			}else{
				//setejem mes pass imput
				passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
				passwordInput.setImeOptions(EditorInfo.IME_ACTION_DONE);
				
				//Canviem la imatge del visible password
				eyeButton.setImageBitmap(ImageHelper.getBitmap(R.drawable.eye));
				
			}
			
				//Set spin Position
				passwordInput.setSelection(initSelectionStart, initSelectionEnd);
			
		}
	}

	private View buttonsPanel;
	private int defaultHeight;
	/**
	 * Zero means not measured yet; both are set only by adjustLayout.
	 */
	private int expandedHeight;
	
	/**
	 * Waits until the panel and the root both have a height. If the panel's bottom plus margin m
	 * sits above the root's bottom, the panel grows to reach root height minus m. For example,
	 * root 1000, panel top 700, bottom 800 and m 40: 840 < 1000, so expanded is 1000-700-40 = 260
	 * and default stays 100.
	 */
	final void adjustLayout() {
		if (getView() != null) {
			if (buttonsPanel.getHeight() > 0 && getView().getHeight() > 0) {
				// Removed first so the relayout below cannot re-run this and record the stretched
				// height as the default.
				buttonsPanel.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
				int bottomMargin = AppHelper.getProgramController().getResources().getDimensionPixelSize(R.dimen.indent_20);
				defaultHeight = buttonsPanel.getHeight();
				
				//if there is a space for enlarge buttons area
				if (buttonsPanel.getBottom() + bottomMargin < getView().getHeight()) {
					expandedHeight = getView().getHeight() - buttonsPanel.getTop() - bottomMargin;
					buttonsPanel.getLayoutParams().height = expandedHeight;
					buttonsPanel.requestLayout();
				}
				else {
					// With no spare room, both heights are the same.
					expandedHeight = defaultHeight;
				}
			}
		}
	}
	
	/**
	 * Measures lazily; this can still return 0 if the views have not been laid out.
	 */
	private int getDefaultHeight() {
		if (defaultHeight == 0) {
			adjustLayout();
		}
		return defaultHeight;
	}
	
	private int getExpandedHeight() {
		if (expandedHeight == 0) {
			adjustLayout();
		}
		return expandedHeight;
	}
	
	private OnGlobalLayoutListener layoutListener = new SignLayoutListener(this);

	private OnEditorActionListener editorActionListener = new SignEditorActionListener(this);

	@Override
	public boolean onKeyEvent(int keyCode, KeyEvent event) {
		return false;
	}

	public void setListener(FacadeSignListener listener) {
	    this.listener = listener;
    }

	@Override
    public int getFragmentId() {
	    return ScreenState.SIGN.code;
    }
	
	public void setAccount(RegistrationData account) {
		this.account = account;
		populateFields();
	}
	
	@Override
	public void onKeyboardShown() {
		// With the keyboard up, the panel shrinks to its natural height and the scroll view is
		// locked.
		if (buttonsPanel.getHeight() != getDefaultHeight()) {
			buttonsPanel.getLayoutParams().height = getDefaultHeight();
			buttonsPanel.requestLayout();
		}
		scrollView.setScrollingEnabled(false);
		
		//scroll the next button into view
		if (getView() != null) {
			// Posted 50 ms later so the runnable reads positions after the requested relayout.
			getView().postDelayed(new SignScrollRunnable(this), 50);
		}
	}

	@Override
	public void onKeyboardHidden() {
		// With the keyboard gone, scrolling returns and the panel stretches again.
		scrollView.setScrollingEnabled(true);
		if (buttonsPanel.getHeight() != getExpandedHeight()) {
			buttonsPanel.getLayoutParams().height = getExpandedHeight();
			buttonsPanel.requestLayout();
		}
	}

	@Override
	public void onHeightChanged(int height) {
		if (getView() != null) {
			// Any height change re-runs the bring-Next-into-view scroll.
			getView().postDelayed(new SignDelayedScrollRunnable(this), 50);
		}
	}

}
