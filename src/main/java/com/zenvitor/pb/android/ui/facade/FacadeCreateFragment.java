/*
 * Collects a name and first password for a new account and passes the account to a
 * FacadeCreateListener through onNext or onBack. The host supplies the account with setAccount and
 * the listener with setListener. Both setAccount and view setup call populateFields, which fills
 * the inputs only when the account and the views both exist, so either order works. The password
 * helper listeners in this package call validatePassword and submit and touch the eye button and
 * password field, so those members are package-visible. Typed values are copied back into the
 * account on pause, on back and before onNext.
 */
package com.zenvitor.pb.android.ui.facade;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvitor.android.common.help_classes.ImageHelper;
import com.zenvitor.android.common.ui.controls.ControlKeyboardDetector.IControlKeyboardDetectorListener;
import com.zenvitor.android.common.ui.interfaces.IFragmentBase;
import com.zenvitor.android.pbapp.es.R;
import com.zenvitor.pb.android.analytics.Analytics;
import com.zenvitor.pb.android.help_classes.AppHelper;
import com.zenvitor.pb.android.help_classes.ClearButtonWatcher;
import com.zenvitor.pb.android.help_classes.RegistrationData;
import com.zenvitor.pb.android.help_classes.SessionReason;
import com.zenvitor.pb.android.ui.activities.ActivityFacadeNew;
import com.zenvitor.pb.android.ui.activities.LoginType;
import com.zenvitor.pb.android.ui.activities.ScreenState;

public class FacadeCreateFragment extends Fragment implements OnClickListener, IControlKeyboardDetectorListener, IFragmentBase{

	private LayoutInflater inflater;
	private Context context;

	private View backButton;
	private View nextButton;
	private TextView infoText;
	private TextView headerText;
	private EditText nameInput;
	private View nameCancelButton;
	/**
	 * Package-visible so CreatePasswordFocusListener can show, hide and tag these views.
	 */
	ImageView eyeButton;
	EditText passwordInput;
	private View passwordCancelButton;
	private View passwordPanel;
	
	/**
	 * Null until setAccount runs; onPause and saveInput then skip copying, and onNext and onBack
	 * receive null.
	 */
	private RegistrationData account;
	private FacadeCreateListener listener;

	private View buttonsPanel;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		this.inflater = inflater;
		this.context = this.inflater.getContext();
		View fragment = this.inflater.inflate(R.layout.fragment_facadecreate1, null);
		return fragment;
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		bindViews(view);
		setupListeners();
	}
	
	private void bindViews(View view) {
		infoText = (TextView) view.findViewById(R.id.txtInfo);
		backButton = view.findViewById(R.id.btnBack);
		nextButton = view.findViewById(R.id.btnNext);
		headerText = (TextView) view.findViewById(R.id.txtHeaderCreate1);
		nameInput = (EditText) view.findViewById(R.id.etxtEnterName);
		nameCancelButton= view.findViewById(R.id.btnEnterNameCancel);
		passwordInput = (EditText) view.findViewById(R.id.password1);
		eyeButton = (ImageView) view.findViewById(R.id.btnEye);
		passwordPanel = view.findViewById(R.id.pnlInputPassword);
		passwordCancelButton= view.findViewById(R.id.btnPassword1Cancel);
		buttonsPanel = view.findViewById(R.id.pnlButtons);
	}
	
	private void setupListeners() {
		new ClearButtonWatcher(nameInput, nameCancelButton);
		new ClearButtonWatcher(passwordInput, passwordCancelButton);
		nextButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
		eyeButton.setOnClickListener(this);
		passwordInput.setOnEditorActionListener(editorActionListener);
		passwordInput.setOnFocusChangeListener(new CreatePasswordFocusListener(this));
		// Runs here for the case where setAccount came before the views were bound.
		populateFields();
	}
	
	private void populateFields() {
		// A null passwordInput means the views are not bound yet, so filling waits for
		// setupListeners.
		if (account != null && passwordInput != null) {
			nameInput.setText(account.getName());
			passwordInput.setText(account.getFirstPassword());
			// Non-verbose, so the panel skin refreshes without showing a toast.
			validatePassword(false);
			updateHeader();
			hideInfo();
		}
	}
	
	/**
	 * Hides the info text on every path, whatever login type the host activity reports.
	 */
	private void hideInfo() {
		Activity activity = getActivity();
		if (activity instanceof ActivityFacadeNew) {
			LoginType loginType = ((ActivityFacadeNew)activity).getLoginType();
			if (loginType != null && loginType != LoginType.Manual) {
				// oculta la zona de informacion
				infoText.setVisibility(View.GONE);
			}else{
				infoText.setVisibility(View.GONE);
			}
		}else{
			infoText.setVisibility(View.GONE);
		}
	}
	
	@Override
	public void onPause() {
		super.onPause();
		
		// Keeps the typed values so populateFields can restore them when the screen is shown
		// again.
		if (account != null) {
			account.setName(nameInput.getText().toString());
			account.setFirstPassword(passwordInput.getText().toString());
		}

	}

	private void updateHeader() {
		String msg = String.format(AppHelper.getProgramController().getResources().getString(R.string.you_are_about_to_create_an_account_for, account.getEmail()));
		int start = msg.indexOf(account.getEmail());
		int end = start + account.getEmail().length();
		
		SpannableStringBuilder sb = new SpannableStringBuilder(msg);
        ForegroundColorSpan fcs = new ForegroundColorSpan(AppHelper.getProgramController().getResources().getColor(R.color.lrp_orange1));
        // Colours exactly that email range orange.
        sb.setSpan(fcs, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        
		headerText.setText(sb);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Logs the registration event on every resume, including a return from the background.
		Analytics.logEvent(SessionReason.Registration);
	}
	
	/**
	 * Checks the trimmed name for emptiness, then against the blocked phrase, then the password
	 * with toasts; it stops at the first failure, so at most one toast appears.
	 */
	private boolean validateForm() {
		String name = nameInput.getText().toString().trim();
		
		// name is empty
		if (name.isEmpty()) {
			Toast.makeText(context, context.getString(R.string.name_invalid), Toast.LENGTH_SHORT).show();
			return false;
		}
		
		// name is disallowed
		if (!isNameAllowed(name)) {
			Toast.makeText(context, context.getString(R.string.please_use_a_different_name), Toast.LENGTH_SHORT).show();
			return false;
		}
		
		return validatePassword(true);
	}
	
	/**
	 * Lowercases the name, then rejects it if it contains one blocked phrase written with no
	 * space, one space or two spaces.
	 */
	private boolean isNameAllowed(String name) {
		name = name.toLowerCase();
		return !(name.contains("acme chat") || name.contains("acmechat") || name.contains("acme  chat"));
	}
	
	/**
	 * verbose controls only the toasts; the panel skin changes either way. An empty password
	 * paints the invalid skin only after the focus listener has tagged the field, so a fresh form
	 * stays neutral. Fewer than 6 characters always fails, e.g. "abc12" (5) fails and "abc123"
	 * passes.
	 */
	boolean validatePassword(boolean verbose) {
		// passwordInput is empty
		String password = passwordInput.getText().toString();
		if (TextUtils.isEmpty(passwordInput.getText())) {
			if (verbose) {
				Toast.makeText(context, context.getString(R.string.password_cannot_be_empty), Toast.LENGTH_SHORT).show();
			}
			if (passwordInput.getTag() != null && ((Boolean)passwordInput.getTag())) {
				passwordPanel.setBackgroundResource(R.drawable.skin_password_invalid);
			}
			return false;
		}
		// passwordInput length is not enough
		else if (password.length() < 6) {
			if (verbose) {
				Toast.makeText(context, String.format(context.getString(R.string.password_length_to_short), String.valueOf(6)), Toast.LENGTH_SHORT).show();
			}
			passwordPanel.setBackgroundResource(R.drawable.skin_password_invalid);
			return false;
		}
		// Resets the panel to gray after an earlier invalid skin.
		passwordPanel.setBackgroundColor(getResources().getColor(R.color.lrp_gray4));
		return true;
	}
	
	private void saveInput() {
		if (account != null) {
			account.setName(nameInput.getText().toString());
			account.setFirstPassword(passwordInput.getText().toString());
		}
	}

	@Override
	public void onClick(View view){
		// Buttons are told apart by view id.
		if (view.getId() == nextButton.getId()){
			submit();
		}
		else if (view.getId() == backButton.getId()){
			// Back saves the inputs without validating, so partial entries are kept for a return.
			saveInput();
			if (listener != null){
				listener.onBack(account);
			}
		}
		else if (view.getId() == eyeButton.getId()){
			//Miro si es text o password.
			int oldInputType = passwordInput.getInputType();
			// Recupero la posicio del spin
				int initSelectionStart = passwordInput.getSelectionStart();
				// The selection is captured before the input type changes and restored afterwards,
				// so the cursor stays where it was.
				int initSelectionEnd = passwordInput.getSelectionEnd();
			
			// Only the exact text-plus-password type counts as hidden; any other type is switched
			// back to hidden.
			if (oldInputType == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD)){
				//setejomoresImput
				passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
				// The Next action is set again after each type change so the keyboard keeps
				// sending what CreateEditorActionListener expects.
				passwordInput.setImeOptions(EditorInfo.IME_ACTION_NEXT);
				//Canviem la imatge del visible password
				eyeButton.setImageBitmap(ImageHelper.getBitmap(R.drawable.eye_blocked));
				
			}else{
				//setejem mes pass imput
				passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
				passwordInput.setImeOptions(EditorInfo.IME_ACTION_NEXT);

				//Canviem la imatge del visible password
				eyeButton.setImageBitmap(ImageHelper.getBitmap(R.drawable.eye));
			}
			//Set spin Position
				passwordInput.setSelection(initSelectionStart, initSelectionEnd);

		}
		 
	}

	/**
	 * Package-visible for CreateEditorActionListener. When no listener is set the inputs are still
	 * saved, but nothing moves on.
	 */
	final void submit() {
		if (validateForm()) {
			saveInput();
			if (listener != null) {
				listener.onNext(account);
			}
		}
	}
	
	/**
	 * Created along with the fragment, so it already exists when setupListeners attaches it.
	 */
	private TextView.OnEditorActionListener editorActionListener = new CreateEditorActionListener(this);

	@Override
	public boolean onKeyEvent(int keyCode, KeyEvent event) {
		// Never consumes key events.
		return false;
	}

	public void setListener(FacadeCreateListener listener) {
	    this.listener = listener;
    }

	@Override
    public int getFragmentId() {
	    return ScreenState.CREATE1.code;
    }
	
	@Override
	public void onKeyboardShown() {
		//restore margins
		if (buttonsPanel != null) {
			// The bottom padding is removed while the keyboard is up and restored when it hides;
			// the null check covers keyboard callbacks that arrive before the views are bound.
			buttonsPanel.setPadding(0, 0, 0, 0);
		}
	}

	@Override
	public void onKeyboardHidden() {
		//add margin
		if (buttonsPanel != null) {
			buttonsPanel.setPadding(0, 0, 0, AppHelper.getProgramController().getResources().getDimensionPixelSize(R.dimen.facade_bottom_margin));
		}
	}

	public void setAccount(RegistrationData account) {
		this.account = account;
		// Fills the fields right away if the views already exist.
		populateFields();
	}

	@Override
	public void onHeightChanged(int height) { }


}
