/*
 * Builds the About screen, fills its rows and turns taps into events for one registered
 * IEventListener. onCreateView inflates the layout, then onViewCreated runs initViews before
 * setupViews, because setupViews uses the row controllers that initViews creates from getView().
 * Back (key or button) sends event 0, the license row sends 1 and the privacy row sends 2, and
 * each is dropped while no listener is set. The website row opens a URL on the device itself, and
 * the version row counts quick taps in lastClickTime and clickCount.
 */
package com.zenvitor.pb.android.ui.facade;

import android.app.Fragment;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenvitor.android.common.help_classes.IEventListener;
import com.zenvitor.android.common.help_classes.My;
import com.zenvitor.android.common.ui.interfaces.IFragmentBaseExtended;
import com.zenvitor.android.pbapp.es.R;
import com.zenvitor.pb.android.application.ProgramController;
import com.zenvitor.pb.android.help_classes.AppHelper;
import com.zenvitor.pb.android.ui.activities.ActivityScreen;
import com.zenvitor.pb.android.ui.controllers.ArrowItemController;
import com.zenvitor.pb.android.ui.controllers.SettingsValueItemController;
import com.zenvitor.pb.android.urls.UrlBuilder;

public class AboutFragment extends Fragment implements View.OnClickListener, IEventListener, IFragmentBaseExtended {
	private LayoutInflater inflater;
	private ArrowItemController websiteView;
	private ArrowItemController licenseView;
	private ArrowItemController privacyView;
	private SettingsValueItemController versionView;
	private View btnBack;
	private TextView txtHeader;
	private IEventListener listener;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		this.inflater = inflater;
		// The container is not used; the view is returned unattached and the framework adds it to
		// the screen.
		return this.inflater.inflate(R.layout.fragment_aboutsettings, null);
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		initViews();
		setupViews();
	}
	
	@Override
	public void onEvent(Object instance, int eventId, Object eventArgs) {
	}

	@Override
	public boolean onKeyEvent(int keyCode, KeyEvent event) {
		boolean result = false;
		// Back is consumed by returning true after event 0 is sent, so the host does not handle it
		// a second time; every other key returns false.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			fireBack();
			result = true;
		}
		return result;
	}

	/**
	 * Tap-counter state for onVersionClicked; the 0 start makes the first tap always take the
	 * reset branch.
	 */
	private long lastClickTime = 0;
	private int clickCount = 0;

	@Override
	public void addEventListener(IEventListener pListener) {
		// Only one listener is kept, and a later call replaces the earlier one.
		listener = pListener;
	}
	
	private void initViews() {
		txtHeader = (TextView)getView().findViewById(R.id.txtHeader);
		btnBack = (View)getView().findViewById(R.id.btnBack);
		websiteView = new ArrowItemController(getView().findViewById(R.id.viewZenviTor));
		licenseView = new ArrowItemController(getView().findViewById(R.id.viewLicenseAgreement));
		privacyView = new ArrowItemController(getView().findViewById(R.id.viewPrivacyPolicy));
		versionView = new SettingsValueItemController(getView().findViewById(R.id.viewVersion));
	}

	private void setupViews() {
		txtHeader.setText(AppHelper.getAppContext().getString(R.string.about));
		websiteView.setValue(AppHelper.getString(R.string.hello_pal));
		licenseView.setValue(AppHelper.getAppContext().getResources().getString(R.string.license_agreement));
		privacyView.setValue(getString(R.string.privacy_policy));
		// All four rows and the back button report to this fragment's onClick, which tells them
		// apart by view id.
		privacyView.setClickListener(this);
		licenseView.setClickListener(this);
		websiteView.setClickListener(this);
		btnBack.setOnClickListener(this);
		versionView.setHeaderText(AppHelper.getAppContext().getResources().getString(R.string.version));
		// The short version name is shown first and is replaced by the detailed text after enough
		// quick taps.
		versionView.setValueText(ProgramController.getVersionName());
		versionView.setValueGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
		versionView.setClickListener(this);
	}

	@Override
	public int getFragmentId() {
		return ActivityScreen.ABOUT.code;
	}

	@Override
	public void setData(Object pArgs) {
    }

	@Override
	public void onClick(View v) {
		// The clicked view's id is matched against each row in turn; only the first matching
		// branch runs.
		if (v.getId() == licenseView.getId()) {
			if (listener != null)
				listener.onEvent(this, 1, null);
		}
		else if (v.getId() == privacyView.getId()) {
			if (listener != null)
				listener.onEvent(this, 2, null);
		}
		else if (v.getId() == btnBack.getId()) {
			fireBack();
		}
		else if (v.getId() == versionView.getId()) {
			onVersionClicked();
		}
		else if (v.getId() == websiteView.getId()) {
			// The website is opened straight from here, with the language added by UrlBuilder, and
			// no event goes to the listener.
			My.Device.openUrl(AppHelper.getAppContext(), UrlBuilder.appendLanguage("http://www.company.example/"));
		}
	}
	
	private void fireBack() {
		if (listener != null)
			listener.onEvent(this, 0, null);
	}
	
	// A few quick taps on the version row switch it to the detailed version text
	private void onVersionClicked() {
		// Example: the first tap sets clickCount to 2, a second tap within 1000 ms lowers it to 1,
		// and a third within 1000 ms of the second lowers it to 0 and shows the details; any gap
		// of 1000 ms or more starts the count again.
		if (lastClickTime + 1000 > System.currentTimeMillis()) {
			clickCount--;
			if (clickCount <= 0)
				versionView.setValueText(My.Application.getVersionDetails());
			lastClickTime = System.currentTimeMillis();
		}
		else {
			lastClickTime = System.currentTimeMillis();
			clickCount = 2;
		}
	}
}
