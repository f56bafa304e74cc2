/*
 * Runs the email step of registration on a RegistrationData object shared with EmailStepListener.
 * fillEmail copies the stored email into the field whenever both the data and the field exist, so
 * setEmailData works before or after the view is built. Field text goes back into the data on
 * pause, on Next and on Back. Next checks for blank text and then for format, showing a toast on
 * failure, before handing the data on. While the keyboard is up, scrolling is locked and
 * ScrollToFieldRunnable is posted to bring the next button into view.
 */
package com.zenvitor.pb.android.ui.facade;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvitor.android.common.ui.controls.ControlKeyboardDetector.IControlKeyboardDetectorListener;
import com.zenvitor.android.common.ui.interfaces.IFragmentBase;
import com.zenvitor.android.pbapp.es.R;
import com.zenvitor.pb.android.help_classes.AppHelper;
import com.zenvitor.pb.android.help_classes.HashHelper;
import com.zenvitor.pb.android.help_classes.RegistrationData;
import com.zenvitor.pb.android.ui.activities.ScreenState;
import com.zenvitor.pb.android.ui.custom.ControlLockedScrollView;

public class EmailFragment extends Fragment implements View.OnClickListener,IControlKeyboardDetectorListener, IFragmentBase {
	private LayoutInflater inflater;
	/**
	 * Package-private so EmailEditorListener and ScrollToFieldRunnable can use it; the same holds
	 * for emailField and scrollView.
	 */
	View nextButton;
	private View backButton;
	private EmailStepListener listener;
	private Context context;
	private RegistrationData emailData;
	TextView emailField;
	ControlLockedScrollView scrollView;
	private View buttonsPanel;
	
	@Override
	public View onCreateView(LayoutInflater pInflater, ViewGroup container, Bundle savedInstanceState) {
		inflater = pInflater;
		context = inflater.getContext();
		return inflater.inflate(R.layout.fragment_facadecreate0, null);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		initViews();
		setupViews(savedInstanceState);
	}

	@Override
	public void onPause() {
		super.onPause();
		// Keeps what was typed in the shared data when the step goes to the background.
		if(emailData != null)
			emailData.setEmail(emailField.getText().toString());
	}
	
	@Override
	public void onResume() {
		super.onResume();
	}
	
	private void initViews(){
		View view = getView();
		if(view == null)
			return;
		
		nextButton = view.findViewById(R.id.btnNext);
		backButton = view.findViewById(R.id.btnBack);
		buttonsPanel = view.findViewById(R.id.pnlButtons);
		emailField = (TextView)view.findViewById(R.id.etxtEnterEmail);
		scrollView = (ControlLockedScrollView)view.findViewById(R.id.rootScroll);
	}
	
	private void setupViews(Bundle savedInstanceState){
		nextButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
		emailField.setOnEditorActionListener(new EmailEditorListener(this));
		// Covers data that was set through setEmailData before the view existed.
		fillEmail();
	}
	
	private void fillEmail(){
		// Both checks are needed because the data and the field can each arrive first.
		if (emailData != null && emailField != null)
			emailField.setText(emailData.getEmail());
	}

	@Override
	public void onClick(View v) {
		// While the data carries a blocking maintenance message (isValid), every click shows it
		// instead of moving on or back.
		if(isDataComplete())
			emailData.getValidator().show(getActivity());
		else if (v.getId() == nextButton.getId()) {
			String email = emailField.getText().toString();
			// isValidEmail shows its own toast, so a rejected address only needs to stop here.
			if (isValidEmail(email)) {
                // With no listener set, a valid address is neither stored nor sent on.
                if (listener != null) {
                    emailData.setEmail(emailField.getText().toString());
                    listener.onNext(emailData);
                }
			}
		}
		else if(v.getId() == backButton.getId() && listener != null){
			// Back does no validation and passes on whatever text the field holds.
			emailData.setEmail(emailField.getText().toString());
			listener.onBack(emailData);
		}
	}

	private boolean isDataComplete() {
		return emailData != null && emailData.isValid();
	}

	private boolean isValidEmail(String email) {
		// Blank is checked before format, so an empty field shows only the blank message; each
		// failure shows a long toast and returns false.
		if (email == null || email.isEmpty()) {
			Toast.makeText(getActivity(), getActivity().getString(R.string.email_cannot_be_left_blank), Toast.LENGTH_LONG).show();
			return false;
		} else if(!HashHelper.isValidEmail(email)) {
			Toast.makeText(getActivity(), AppHelper.getAppContext().getString(R.string.type_valid_email), Toast.LENGTH_LONG).show();
			return false;
		}
		return true;
	}

	@Override
	public boolean onKeyEvent(int keyCode, KeyEvent event) {
		// No key is consumed, so Back is left to the host.
		return false;
	}

	public void setListener(EmailStepListener pListener) {
		listener = pListener;
	}
	
	public void setEmailData(RegistrationData emailData) {
		this.emailData = emailData;
		// Refills the field at once if the view already exists.
		fillEmail();
	}

	@Override
	public int getFragmentId() {
		return ScreenState.CREATE0.code;
	}

	@Override
	public void onKeyboardShown() {
		// The scroll view is locked while the keyboard is up; the scroll runs 50 ms later, and
		// only if the view still exists.
		scrollView.setScrollingEnabled(false);
		if(getView() != null)
			getView().postDelayed(new ScrollToFieldRunnable(this), 50);
	}

	@Override
	public void onKeyboardHidden() {
		scrollView.setScrollingEnabled(true);
	}

	@Override
	public void onHeightChanged(int newHeight) {

	}

}
