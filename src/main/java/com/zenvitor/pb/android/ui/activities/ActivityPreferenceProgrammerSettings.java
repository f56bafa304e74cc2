/*
 * Developer preferences screen. onCreate loads the switches from the DeveloperSettings returned by
 * getContactStore and shows the content revision and product id as summaries. Each onPause writes
 * the switches back and saves them. The CDN flag also triggers AppSession.applyBuildFlags, but
 * only when its value actually changes. The home button closes the screen.
 */
package com.zenvitor.pb.android.ui.activities;

import android.app.ActionBar;
import android.media.AudioManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.ViewGroup;

import com.zenvitor.android.common.ui.preferences.AdvancedSwitchPreference;
import com.zenvitor.android.common.ui.preferences.AdvancedTextPreference;
import com.zenvitor.android.pbapp.es.R;
import com.zenvitor.pb.android.authorize.AppSession;
import com.zenvitor.pb.android.help_classes.AppHelper;
import com.zenvitor.pb.android.help_classes.DeveloperSettings;
import com.zenvitor.pb.android.help_classes.url.AppConfig;
import com.zenvitor.pb.android.logging.AppLogger;

public class ActivityPreferenceProgrammerSettings extends ActivityPreferenceBase {
	//--------------------------------------------Fields---------------------------------------------------
	private AdvancedSwitchPreference developerModeSwitch;
	private AdvancedSwitchPreference advancedConnectionSwitch;
	private AdvancedSwitchPreference useCdnSwitch;
	private AdvancedSwitchPreference hpAdAnywaySwitch;
	private AdvancedTextPreference contentRevisionPref; 
	private AdvancedTextPreference productIdPref; 
	//-------------------------------------------Initialization--------------------------------------------
	@Override
	protected void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);		
	    setVolumeControlStream(AudioManager.STREAM_MUSIC);	    
	    addPreferencesFromResource(R.xml.activity_programmer_settings);
	    // getDimension returns pixels as a float; the cast truncates it. The padding is applied on
	    // the left and right of the list's parent only.
	    int padding = (int)AppHelper.getAppContext().getResources().getDimension(R.dimen.preference_settings_padding);
	    ((ViewGroup)findViewById(android.R.id.list).getParent()).setPadding(padding, 0, padding, 0);		
		
		final ActionBar actionBar = getActionBar();
		// The action bar may be absent, depending on the theme, hence the null check before
		// enabling home-as-up.
		if (actionBar != null) {
			actionBar.setDisplayHomeAsUpEnabled(true);
		}
		// Preferences must be looked up before loadValues, which uses every field.
		bindPreferences();
		loadValues();
	}
		
	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			this.finish();
			return true;
		default:
			// Returning false leaves other menu items unhandled by this method.
			return false;
		}		
	}
	
	//-------------------------------------------Methods---------------------------------------------------
	private void bindPreferences() {
		// The keys must match those in activity_programmer_settings, and each preference must be
		// an Advanced* type for the casts to work.
		developerModeSwitch = (AdvancedSwitchPreference)findPreference("switchDeveloperMode");
		advancedConnectionSwitch = (AdvancedSwitchPreference)findPreference("switchAdvancedConnection");
		hpAdAnywaySwitch = (AdvancedSwitchPreference)findPreference("switchHPAdAnyway");
		useCdnSwitch = (AdvancedSwitchPreference)findPreference("switchUseCDN");
		contentRevisionPref = (AdvancedTextPreference)findPreference("txtContentRevision");
		productIdPref = (AdvancedTextPreference)findPreference("txtProductId"); 
	}	
	
	private void loadValues() {
		DeveloperSettings ds = AppConfig.DEFAULT.getContactStore();
		developerModeSwitch.setChecked(ds.isDeveloperMode());		
		advancedConnectionSwitch.setChecked(ds.isAdvancedConnection());
		useCdnSwitch.setChecked(ds.isUseCdn());
		hpAdAnywaySwitch.setChecked(ds.isHpAdForce());
		// Revision and product id are shown for reading only; saveValues never writes them back.
		contentRevisionPref.setSummary(String.valueOf(AppSession.getAppCore().getVersion()));
		String productId = AppSession.getAppCore().getProduct();
		// An empty or null product id shows the empty_upper placeholder string.
		if(TextUtils.isEmpty(productId)){
			productId = AppHelper.getString(R.string.empty_upper);
		}
		productIdPref.setSummary(productId);
	}
	
	private void saveValues() {
		DeveloperSettings ds = AppConfig.DEFAULT.getContactStore();
		ds.setDeveloperMode(developerModeSwitch.isChecked(), false);
		ds.setAdvancedConnection(advancedConnectionSwitch.isChecked(), false);
		ds.setHpAdForce(hpAdAnywaySwitch.isChecked(), false);
		boolean b = useCdnSwitch.isChecked();
		// The stored value is read before the setter runs, so applyBuildFlags is called only on a
		// real change. Example: stored false and switch on gives set and apply; stored true and
		// switch on does nothing.
		if (ds.isUseCdn() != b) {
			ds.setUseCdn(useCdnSwitch.isChecked(), false);				
			try {
				AppSession.applyBuildFlags();
			} catch(Exception e) {
				// A failure in applyBuildFlags is logged, and save still runs with the new CDN
				// value.
				AppLogger.logException(e);
			}
		}
		ds.save();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// Values are written on every pause, including when the home button finishes the screen.
		saveValues();
	}
}
