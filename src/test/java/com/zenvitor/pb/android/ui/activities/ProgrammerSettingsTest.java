package com.zenvitor.pb.android.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.preference.Preference;
import android.view.View;
import android.widget.ListView;

import com.zenvitor.android.pbapp.es.R;
import com.zenvitor.pb.android.AppLauncher;
import com.zenvitor.pb.android.authorize.AppSession;
import com.zenvitor.pb.android.help_classes.DeveloperSettings;
import com.zenvitor.pb.android.help_classes.url.AppConfig;
import com.zenvitor.pb.android.remote.files.AudioFiles;

import java.io.File;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Programmer settings: the switches and content facts shown, saved on pause, a CDN change applied. */
@RunWith(RobolectricTestRunner.class)
public class ProgrammerSettingsTest {

	@Test
	public void switchesAreSavedOnPauseAndTheCdnChangeIsApplied() throws Exception {
		AppLauncher.runSplash();
		File fresh = File.createTempFile("audio", ".mp3");
		// A file created just now counts as valid while the CDN is on.
		assertTrue(AudioFiles.isCacheValid(fresh)); // from the CDN, files are kept a day

		ActivityController<ActivityPreferenceProgrammerSettings> controller = Robolectric.buildActivity(ActivityPreferenceProgrammerSettings.class).setup();
		ActivityPreferenceProgrammerSettings settings = controller.get();
		assertEquals(String.valueOf(AppSession.getAppCore().getVersion()), settings.findPreference("txtContentRevision").getSummary());
		assertEquals(AppSession.getAppCore().getProduct(), settings.findPreference("txtProductId").getSummary());
		// Each click toggles the value restored in @After: developer mode, advanced connection and
		// ad force turn on, and CDN turns off.
		click(settings, "switchDeveloperMode");
		click(settings, "switchUseCDN");
		click(settings, "switchAdvancedConnection");
		click(settings, "switchHPAdAnyway");
		// The switches are written on pause, so reading them back only works after this call.
		controller.pause();

		DeveloperSettings saved = AppConfig.DEFAULT.getContactStore();
		saved.load();
		assertTrue(saved.isDeveloperMode());
		assertFalse(saved.isUseCdn());
		assertTrue(saved.isAdvancedConnection());
		assertTrue(saved.isHpAdForce());
		// With the CDN off, the same fresh file no longer counts as valid.
		assertFalse(AudioFiles.isCacheValid(fresh));
		// The ad flag offers the companion app in the drawer even where no store could install it.
		ActivityContent content = Robolectric.buildActivity(ActivityContent.class).setup().get();
		assertEquals(View.VISIBLE, content.findViewById(R.id.btnGetZenviTor).getVisibility());
	}

	/** The settings outlive the test in this JVM (AppConfig.DEFAULT is static): set back as a new user has them. */
	@After
	public void restoreSettings() {
		DeveloperSettings settings = AppConfig.DEFAULT.getContactStore();
		settings.setDeveloperMode(false, true);
		settings.setUseCdn(true, true);
		settings.setAdvancedConnection(false, true);
		settings.setHpAdForce(false, true);
		// Reapplies the flags so AppSession follows the restored values, not only the store.
		AppSession.applyBuildFlags();
	}

	/** Taps the preference's row in the list. */
	private static void click(ActivityPreferenceProgrammerSettings settings, String key) {
		ListView list = settings.getListView();
		Preference preference = settings.findPreference(key);
		// Rows are matched by identity. A key with no row in the list clicks nothing.
		for (int i = 0; i < list.getCount(); i++)
			if (list.getItemAtPosition(i) == preference)
				list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
	}
}
