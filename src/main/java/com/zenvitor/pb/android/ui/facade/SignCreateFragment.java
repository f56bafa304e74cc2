/*
 * A sign-in/registration screen where the user enters an email, picks a server region from a
 * dialog list, opens the license or privacy links in the legal text, or taps the social buttons.
 * The host must call setLoginData and setCallback before the view is set up, because setupView and
 * the click handler read loginData and report choices through callback. onViewCreated binds the
 * views and then wires listeners and fills the email field. onResume refreshes the social buttons
 * and the region display from loginData. Every click goes through the single onClick method, which
 * hands results to the callback.
 */
package com.zenvitor.pb.android.ui.facade;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewTreeObserver.OnGlobalLayoutListener;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;
import android.widget.Toast;

import com.zenvitor.android.common.help_classes.config.Compatibilities;
import com.zenvitor.android.common.help_classes.spannable.HPMovementMethod;
import com.zenvitor.android.common.ui.controls.ControlKeyboardDetector.IControlKeyboardDetectorListener;
import com.zenvitor.android.common.ui.dialogs.DialogContainer;
import com.zenvitor.android.common.ui.dialogs.DialogView;
import com.zenvitor.android.common.ui.dialogs.Dialogs;
import com.zenvitor.android.common.ui.interfaces.IFragmentBase;
import com.zenvitor.android.pbapp.es.R;
import com.zenvitor.pb.android.analytics.Analytics;
import com.zenvitor.pb.android.help_classes.AppHelper;
import com.zenvitor.pb.android.help_classes.ClearButtonWatcher;
import com.zenvitor.pb.android.help_classes.HashHelper;
import com.zenvitor.pb.android.help_classes.LocationHelper;
import com.zenvitor.pb.android.help_classes.RegistrationData;
import com.zenvitor.pb.android.help_classes.ServerRegion;
import com.zenvitor.pb.android.help_classes.SessionReason;
import com.zenvitor.pb.android.help_classes.url.AppConfig;
import com.zenvitor.pb.android.spans.LinkClickListener;
import com.zenvitor.pb.android.spans.LinkSpan;
import com.zenvitor.pb.android.ui.activities.ActivityFacadeNew;
import com.zenvitor.pb.android.ui.activities.ScreenState;
import com.zenvitor.pb.android.ui.adapters.AdapterCurrentLocation;
import com.zenvitor.pb.android.ui.custom.ControlLockedScrollView;
import com.zenvitor.pb.android.urls.UrlBuilder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * A single onClick dispatches on the clicked view's id. The listener interface reports
 * soft-keyboard shown, hidden and height changes, so the scroll view can be locked and
 * repositioned.
 */
public class SignCreateFragment extends Fragment implements OnClickListener, IControlKeyboardDetectorListener, IFragmentBase {
	private LayoutInflater inflater;
	private Context context;
	/**
	 * Supplied by the host through setLoginData. It feeds the email field and region display and
	 * receives the entered email before selectItem is called.
	 */
	private RegistrationData loginData;
	
	View nextButton;
	private View cancelButton;
	EditText emailEditText;
	private View googleButton;
	private View facebookButton;
	private View qqButton;
	private View weiboButton;
	TextView aboutText;
	private View currentLocationPanel;
	private TextView currentLocationText;
	private TextView signInWithHeader;
	DialogView locationDialog;
	DialogContainer dialogContainer;
	/**
	 * Set when the region dialog opens, so repeated taps on the location panel do not stack
	 * dialogs. DialogDismissListener is registered on the container at that point.
	 */
	boolean dialogShowing;
	private ListView locationList;
	private AdapterCurrentLocation locationAdapter;
	private View touchPanel;
	/**
	 * Counts taps on the hidden touch panel. It restarts at zero after the fifth tap.
	 */
	int secretTapCount;
	PhrasebookCallbacks callback;
	ControlLockedScrollView rootScroll;
	
	/**
	 * Stretches the legal text so it fills the screen below its top, keeping the text from being
	 * scrolled past that height.
	 */
	OnGlobalLayoutListener layoutListener = new OnGlobalLayoutListener() {
		@SuppressWarnings("deprecation")
		@Override
		public void onGlobalLayout() {
			// Waits until both the text and the root view have a real height. Until then the
			// listener stays registered and retries on the next layout pass.
			if (getView() == null || aboutText.getHeight() <= 0 || getView().getHeight() <= 0)
				return;
			
			// Set text height to fit all in the screen
			// Text must me scrolled no more then this
			aboutText.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
			int bottomIndent = AppHelper.getProgramController().getResources().getDimensionPixelSize(R.dimen.indent_20);
			if (aboutText.getBottom() + bottomIndent < getView().getHeight()) {
				// With a root height of 800, text top 400, text bottom 600 and an indent of 20:
				// 600 + 20 < 800, so the height becomes 800 - 400 - 20 = 380. A text that already
				// reaches the indent is left alone.
				int newHeight = getView().getHeight() - aboutText.getTop() - bottomIndent;
				aboutText.getLayoutParams().height = newHeight;
				aboutText.requestLayout();
			}
		}
	};

	/**
	 * Created lazily and reused, so setLocationList can fill regions before the dialog list
	 * exists.
	 */
	public AdapterCurrentLocation getLocationAdapter() {
		if (locationAdapter == null) {
			locationAdapter = new AdapterCurrentLocation(context);
		}
		
		return locationAdapter;
	}
	
	@SuppressWarnings("deprecation")
	private ListView getLocationList() {
		// The list is built once and reused each time the region dialog is shown.
		if (locationList == null) {
			locationList = new ListView(context);
			locationList.setDivider(AppHelper.getContext().getResources().getDrawable(R.drawable.divider3));
			locationList.setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);
			locationList.setAdapter(getLocationAdapter());
			
			locationList.setOnItemClickListener(new OnItemClickListener() {
				
				@Override
				public void onItemClick(AdapterView<?> adapter, View view, int position, long id) {
					// A tap shows the chosen region's name, closes the dialog, and passes the
					// region to the callback.
					ServerRegion region = getLocationAdapter().getRegion(position);
					showLocation(region);
					if (dialogContainer != null) 
						dialogContainer.dismiss();
					
					if (callback != null)
						callback.selectRegion(region);
				}
			});
		}
		
		
		return locationList;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The inflater's context is kept for building the location list, adapter and dialog
		// strings.
		this.inflater = inflater;
		context = this.inflater.getContext();
		
		return this.inflater.inflate(R.layout.fragment_facadesigncreate, null);
	}
	
	
	
	/* FRAGMENT OVERRIDE */
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		
		// Views must be bound before setupView, which dereferences them all.
		bindViews();
		
		setupView(savedInstanceState);
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Restored in setupView only while the field is still empty.
		outState.putString("email", emailEditText.getText().toString());
	}
	
	@Override
	public void onResume(){
		super.onResume();
		Analytics.logEvent(SessionReason.Login);
		// Visibility depends on the activity's compatibility flags, so it is rechecked on every
		// resume.
		updateSocialButtons();
		
		if (loginData != null) {
			showLocation(loginData.getCurrentLocation());
			setLocationList(loginData.getChoseLocations());
		}
	}

	
	/* END FRAGMENT OVERRIDE */

	/* INITIALIZATION OF UI */
	private void bindViews() {
		View v = getView();
		if (v != null) {
			nextButton = v.findViewById(R.id.btnNext);
			cancelButton = v.findViewById(R.id.btnEnterEmailCancel);
			rootScroll = (ControlLockedScrollView)v.findViewById(R.id.rootScroll);
			touchPanel = v.findViewById(R.id.touchablePanel);
			emailEditText = (EditText) v.findViewById(R.id.etxtEnterEmail);
			googleButton = v.findViewById(R.id.btnGoogle);
			facebookButton = v.findViewById(R.id.btnFacebook);
			weiboButton = v.findViewById(R.id.btnWeibo);
			qqButton = v.findViewById(R.id.btnQq);
			aboutText = (TextView)v.findViewById(R.id.txtAbout);
			signInWithHeader = (TextView)v.findViewById(R.id.txtHeaderSignInWith);
			currentLocationPanel = v.findViewById(R.id.pnlCurrentLocation);
			currentLocationText = (TextView)v.findViewById(R.id.txtCurrentLocation);
			
			// Registers the height-fitting listener defined above once the legal text view is
			// found.
			aboutText.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
		}
	}

	/**
	 * Order matters: listeners first, then the legal text, then the email field, which takes its
	 * first non-empty source from saved state, loginData, or the stored priority email.
	 */
	private void setupView(final Bundle savedInstanceState) {
		/** CLEAR BUTTON */
		new ClearButtonWatcher(emailEditText, cancelButton);
		
		/** EVENTS */
		nextButton.setOnClickListener(this);
		touchPanel.setOnClickListener(this);
		googleButton.setOnClickListener(this);
		facebookButton.setOnClickListener(this);
		weiboButton.setOnClickListener(this);
		qqButton.setOnClickListener(this);
		currentLocationPanel.setOnClickListener(this);
		
		/** LEGAL TEXT */
		setupLegalText();
		
		/** EMAIL TEXTBOX */
		// Fill text box
		if (TextUtils.isEmpty(emailEditText.getText())) {
			// A saved email wins over loginData and is also copied into loginData when loginData
			// is set.
			if (savedInstanceState != null && savedInstanceState.containsKey("email")) {
				String email = savedInstanceState.getString("email");
				if (loginData != null)
					loginData.setEmail(email);
				
				emailEditText.setText(email);
			}
			else if (loginData.getEmail() != null) {
				emailEditText.setText(loginData.getEmail());
			}else{
				emailEditText.setText(AppConfig.DEFAULT.getPriorityEmail());
			}
		}
		
		emailEditText.setOnEditorActionListener(new OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Pressing the keyboard's Next action with a non-empty field acts like tapping the
				// Next button. Returning false lets the default editor handling run as well.
				if (actionId == EditorInfo.IME_ACTION_NEXT && !TextUtils.isEmpty(emailEditText.getText()))
					nextButton.performClick();
				
				return false;
			}
		});
	}
	
	@SuppressWarnings("deprecation")
	private void showLocation(ServerRegion region) {
		// Does nothing before the views are bound or when no region is known. Otherwise it shows
		// the name and switches the text to the dark color.
		if (region != null && currentLocationText != null) {
			currentLocationText.setText(LocationHelper.getLocationName(region));
			currentLocationText.setTextColor(AppHelper.getContext().getResources().getColor(R.color.lrp_black1));
		}
	}
	
	/**
	 * Public entry that updates both the shown region and the list offered in the dialog.
	 */
	public void showLocation(ServerRegion currentLocation, ServerRegion ... latest) {
		showLocation(currentLocation);
		setLocationList(latest);
	}
	
	/**
	 * A null array clears the list instead of keeping stale regions. The array is copied into a
	 * new ArrayList before it is handed to the adapter.
	 */
	private void setLocationList(ServerRegion ... latest) {
		if (latest != null)
			getLocationAdapter().setRegions(new ArrayList<ServerRegion>(Arrays.asList(latest)));
		else
			getLocationAdapter().setRegions(new ArrayList<ServerRegion>());
		
	}
	
	@SuppressWarnings("deprecation")
	private void setupLegalText() {
		// Only this string gets spans. The link phrases are searched for inside it, and a phrase
		// that is not found simply gets no link.
		final String fixedRegisterText = AppHelper.getContext().getResources().getString(R.string.facade_create_register_info) + " ";
		final String licenseText = AppHelper.getContext().getResources().getString(R.string.license_agreement);
		SpannableStringBuilder spanLegalText = new SpannableStringBuilder(fixedRegisterText);
		// For example, if the license phrase begins at index 30 and is 17 characters long, the
		// span covers 30 to 47.
		int eulaStart = fixedRegisterText.indexOf(licenseText);
		if (eulaStart != -1) {
			int eulaEnd = eulaStart + licenseText.length();
			LinkSpan span = new LinkSpan(AppHelper.getContext().getResources().getColor(R.color.lrp_orange1));
			// The span carries the language-adjusted URL that its listener opens in a browser.
			span.tag = UrlBuilder.appendLanguage(getString(R.string.license_agreement_link));
			span.setListener(new LinkClickListener() {
				@Override
				public void onLinkClick(LinkSpan span, View widget) {
					Map<String, Object> attrs = new HashMap<String, Object>();
					
					String tag = (String)span.tag;
					SignCreateFragment.this.openUrl(tag);
				}
			});
			spanLegalText.setSpan(span, eulaStart, eulaEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		
		final String privacyText = AppHelper.getContext().getResources().getString(R.string.privacy_policy);
		int privacyStart = fixedRegisterText.indexOf(privacyText);
		if (privacyStart != -1) {
			// Same span setup as the license link, using the privacy policy phrase and its URL.
			int eulaEnd = privacyStart + privacyText.length();
			LinkSpan span = new LinkSpan(AppHelper.getContext().getResources().getColor(R.color.lrp_orange1));
			span.tag = UrlBuilder.appendLanguage(getString(R.string.privacy_policy_link));
			span.setListener(new LinkClickListener() {
				@Override
				public void onLinkClick(LinkSpan span, View widget) {
					Map<String, Object> attrs = new HashMap<String, Object>();
					
					String tag = (String)span.tag;
					SignCreateFragment.this.openUrl(tag);
				}
			});
			spanLegalText.setSpan(span, privacyStart, eulaEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		
		// The text view needs a movement method so taps on the spans reach their listeners.
		aboutText.setMovementMethod(HPMovementMethod.getInstance());
		aboutText.setText(spanLegalText);
	}
	
	void openUrl(String url) {
		// Opens the URL with ACTION_VIEW, leaving the choice of app to the system.
		Intent browserIntent = new Intent(Intent.ACTION_VIEW);
		browserIntent.setData(Uri.parse(url));
		startActivity(browserIntent);
	}
	
	/* END INITIALIZATION OF UI */
	
	/* CLICK EVENTS HANDLER */
	@Override
	public void onClick(View v) {
		
		// The location panel and the hidden panel are checked first, so they work whether or not
		// the account is already valid.
		if (v.getId() == currentLocationPanel.getId()) {
			showLocationDialog();
		}
		else if (v.getId() == touchPanel.getId()) {
			// Five taps on the hidden panel within five seconds of the first one dismiss the
			// screen through the callback; the count then starts over.
			secretTapCount++;
			if( secretTapCount == 1 ){
				touchPanel.postDelayed(new ClearPendingRunnable(this), 5000);
			}else if( secretTapCount == 5 ){
				secretTapCount = 0;
				if( callback != null )
					callback.dismiss();
			}
			
		}else if( isAccountReady()){
			// Reached for every other view once loginData reports valid. The validator is shown
			// instead of the Next or social actions.
			loginData.getValidator().show(getActivity());
		}else if (v.getId() == nextButton.getId()) {
			
			
			// The trimmed email is validated. Only with a callback present is it stored as the
			// priority email and temporary email, then passed on with loginData.
			String email = emailEditText.getText().toString().trim();
			if ( isValidEmail( email )) {
				if(  callback != null ){
					AppConfig.DEFAULT.setPriorityEmail(email);
					loginData.setTmpEmail(email);
					callback.selectItem(loginData);
				}
			}
		}else if (v.getId() == facebookButton.getId()) {
			if( callback != null )
				callback.hide();
		}else if (v.getId() == googleButton.getId()) {
			if( callback != null )
				callback.reset();
		}else if (v.getId() == weiboButton.getId()) {
			if( callback != null )
				callback.refresh();
		}else if (v.getId() == qqButton.getId()) {
			if( callback != null )
				callback.show();
		}
		
		
	}
	
	/**
	 * True only when loginData exists and its own validity check passes.
	 */
	private boolean isAccountReady(){
		return loginData != null && loginData.isValid();
	}
	
	private void showLocationDialog() {
		// Ignores the tap while a dialog from an earlier tap is still marked open.
		if (dialogShowing) 
			return;
		
		// Uses the program controller's current activity, and shows nothing when there is none.
		Activity activity = AppHelper.getProgramController().getActivity();
		if (activity != null) {
			dialogShowing = true;
			locationDialog = new DialogView(activity);
			locationDialog.setContentView(getLocationList());
			locationDialog.setButton(1, context.getString(R.string.cancel), null);
			locationDialog.setTitle(context.getString(R.string.choose_current_location));
			dialogContainer = Dialogs.show(activity, locationDialog);
			dialogContainer.setOnDismissListener(new DialogDismissListener(this));
		}
	}
	
	/**
	 * Empty input and addresses failing HashHelper's check each show a toast and return false.
	 */
	private boolean isValidEmail(String email) {
		if (email != null && !email.isEmpty()) {
			if (!HashHelper.isValidEmail(email)){
				Toast.makeText(getActivity(), AppHelper.getContext().getString(R.string.login_not_exist), Toast.LENGTH_LONG).show();
				return false;
			}
			else if( email.startsWith("www.") ){
				email = email.substring("www.".length(), email.length() );
				emailEditText.setText(email);
				Toast.makeText(getActivity(), AppHelper.getContext().getString(R.string.login_not_exist), Toast.LENGTH_LONG).show();
				return false;
			}
			else
				return true;
			
			
			
		} else
			Toast.makeText(getActivity(), getActivity().getString(R.string.input_email_or_login_before_tap_next), Toast.LENGTH_LONG).show();

		return false;
	}
	/* END CLICK EVENTS HANDLER */
	
	/* OTHER */
	@Override
	public boolean onKeyEvent(int keyCode, KeyEvent event) {
		// Always returns false, leaving every key to default handling.
		return false;
	}
	
	public void setCallback(PhrasebookCallbacks callback) {
		this.callback = callback;
	}

	public void setLoginData(RegistrationData loginData) {
		this.loginData = loginData;
	}

	@Override
	public int getFragmentId() {
		// Identifies this screen through its ScreenState code.
		return ScreenState.SIGN_CREATE.code;
	}

	@Override
	public void onKeyboardShown() {
		// Scrolling is locked while the keyboard is up. After a 50 ms delay, ScrollAboveKeyboard
		// runs so the layout has settled.
		rootScroll.setScrollingEnabled(false);
		if (getView() != null)
			getView().postDelayed(new ScrollAboveKeyboard(this), 50);
	}

	@Override
	public void onKeyboardHidden() {
		rootScroll.setScrollingEnabled(true);
	}

	@Override
	public void onHeightChanged(int height) {
		// Each keyboard height change schedules ScrollAboveKeyboard2 50 ms later. Nothing is
		// scheduled when the view is gone.
		if (getView() != null)
			getView().postDelayed(new ScrollAboveKeyboard2(this), 50);
	}
	/* END OTHER */
	
	private ActivityFacadeNew getFacadeActivity(){
		// The cast assumes the host activity is an ActivityFacadeNew.
		return (ActivityFacadeNew)getActivity();
	}
	
	public void updateSocialButtons() {
		ActivityFacadeNew activity = getFacadeActivity();
		if (activity != null) {
			// The QQ and Weibo buttons are always GONE. The other two stay INVISIBLE rather than
			// GONE, so they keep their layout space.
			qqButton.setVisibility(View.GONE);
			weiboButton.setVisibility(View.GONE);
			facebookButton.setVisibility(activity.isCompatible(Compatibilities.FLAG_1) ? View.VISIBLE : View.INVISIBLE);
			googleButton.setVisibility(activity.isCompatible(Compatibilities.FLAG_2) ? View.VISIBLE : View.INVISIBLE);
			// The header is shown when at least one of the two flags allows a social button.
			signInWithHeader.setVisibility((activity.isCompatible(Compatibilities.FLAG_1) || activity.isCompatible(Compatibilities.FLAG_2)) ? View.VISIBLE : View.INVISIBLE);
		}
	}
}
