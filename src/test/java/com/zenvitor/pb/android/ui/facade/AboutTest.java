/*
 * Opens ActivityContent straight on the settings tab through the "Tab" extra, taps About, and
 * checks the version row and where its three link rows lead. The site link goes to an outside
 * viewer; the privacy and license links resolve to ActivityBrowser, which the test then builds
 * from the license intent to check the loaded page, the store-link hand-off and its back button.
 * Last, back from About returns to the settings fragment.
 */
package com.zenvitor.pb.android.ui.facade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.zenvitor.android.pbapp.es.R;
import com.zenvitor.pb.android.AppLauncher;
import com.zenvitor.pb.android.StandIn;
import com.zenvitor.pb.android.ui.activities.ActivityBrowser;
import com.zenvitor.pb.android.ui.activities.ActivityContent;
import com.zenvitor.pb.android.ui.activities.ActivityScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

/** About (from the settings tab) and the app's browser that opens its links. */
@RunWith(RobolectricTestRunner.class)
public class AboutTest {

	@Test
	public void aboutShowsTheVersionItsDetailsAndOpensTheLinks() throws Exception {
		// Its intent is not used; the call readies the app before the activity is built.
		AppLauncher.runSplash();
		Intent settings = new Intent(RuntimeEnvironment.getApplication(), ActivityContent.class).putExtra("Tab", ActivityScreen.SETTINGS.code);
		ActivityContent content = Robolectric.buildActivity(ActivityContent.class, settings).setup().get();
		content.findViewById(R.id.btnAbout).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		View version = content.findViewById(R.id.viewVersion);
		assertEquals("1.0", value(version));
		// Three clicks on the version row turn "1.0" into "1.0 (1)".
		for (int i = 0; i < 3; i++)
			version.performClick();
		assertEquals("1.0 (1)", value(version));

		// The company's website goes to the device's browser (the host's, registered here).
		StandIn.addViewer("browser", "http", "https");
		content.findViewById(R.id.viewZenviTor).performClick();
		// Taken from the application, with "?lng=en" appended to the site link.
		assertEquals("http://www.company.example/?lng=en", shadowOf(content.getApplication()).getNextStartedActivity().getDataString());

		content.findViewById(R.id.viewPrivacyPolicy).performClick();
		Intent privacy = shadowOf(content).getNextStartedActivity();
		assertEquals(content.getString(R.string.privacy_policy_link) + "?lng=en", privacy.getDataString());
		// The privacy intent resolves to ActivityBrowser, the app's own viewer, not the one just
		// registered.
		assertEquals(ActivityBrowser.class.getName(), content.getPackageManager().resolveActivity(privacy, 0).activityInfo.name);
		content.findViewById(R.id.viewLicenseAgreement).performClick();
		Intent license = shadowOf(content).getNextStartedActivity();
		assertEquals(content.getString(R.string.license_agreement_link) + "?lng=en", license.getDataString());

		// Built from the license intent, it loads exactly that URL.
		ActivityBrowser browser = Robolectric.buildActivity(ActivityBrowser.class, license).setup().get();
		WebView page = browser.findViewById(R.id.webView);
		ShadowWebView shadow = shadowOf(page);
		assertEquals(license.getDataString(), shadow.getLastLoadedUrl());
		assertEquals(View.VISIBLE, browser.findViewById(R.id.btnBack).getVisibility());
		// A store link leaves for the device; a page of the site stays.
		assertTrue(shadow.getWebViewClient().shouldOverrideUrlLoading(page, "https://play.google.com/store/apps"));
		assertEquals("https://play.google.com/store/apps", shadowOf(browser.getApplication()).getNextStartedActivity().getDataString());
		browser.findViewById(R.id.btnBack).performClick();
		assertTrue(browser.isFinishing());

		// After idle, back leaves About and the settings fragment is added again.
		content.findViewById(R.id.btnBack).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(content.getFragmentManager().findFragmentByTag(ActivityScreen.SETTINGS.toString()).isAdded());
	}

	private static String value(View row) {
		// The shown value is the text of pnlValue's first child.
		return ((TextView) ((ViewGroup) row.findViewById(R.id.pnlValue)).getChildAt(0)).getText().toString();
	}
}
