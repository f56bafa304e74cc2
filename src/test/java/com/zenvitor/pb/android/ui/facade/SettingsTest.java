/*
 * Exercises the settings tab of ActivityContent, opened through the Tab extra: the phrasebook and
 * app language picks and the restart into settings that the app language causes, a guest picking a
 * server region including across recreation, Back from settings to the last main tab, and, signed
 * in to a StandInServer, the refused region change and the code dialog behind five header taps.
 * Settings live in the static AppConfig.DEFAULT, so the @After method resets them, and the
 * signed-in test returns the session to the shared server in its finally block.
 */
package com.zenvitor.pb.android.ui.facade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.zenvitor.android.pbapp.es.R;
import com.zenvitor.pb.android.AppLauncher;
import com.zenvitor.pb.android.StandIn;
import com.zenvitor.pb.android.authorize.AppSession;
import com.zenvitor.pb.android.help_classes.AppHelper;
import com.zenvitor.pb.android.help_classes.AppLanguageHelper;
import com.zenvitor.pb.android.help_classes.LocationHelper;
import com.zenvitor.pb.android.help_classes.PingCallback;
import com.zenvitor.pb.android.help_classes.ServerRegion;
import com.zenvitor.pb.android.help_classes.ServicePinger;
import com.zenvitor.pb.android.help_classes.url.AppConfig;
import com.zenvitor.pb.android.ui.activities.ActivityContent;
import com.zenvitor.pb.android.ui.activities.ActivityPreferenceProgrammerSettings;
import com.zenvitor.pb.android.ui.activities.ActivityScreen;
import com.zenvitor.standin.StandInServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** The settings tab: languages, server region, default tab and the hidden programmer settings. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

	/** The settings outlive the test in this JVM (AppConfig.DEFAULT is static): set back as a new user has them. */
	@After
	public void restoreSettings() {
		// Each line resets one value a test may change: app language, phrasebook language and the
		// last main tab.
		AppLanguageHelper.setLanguage("en");
		AppConfig.DEFAULT.setPbLanguage("en");
		AppConfig.DEFAULT.getDeviceStore().setLastSelectedTab(ActivityScreen.PB_LITE);
	}

	@Test
	public void aNewAppLanguageRestartsInSettingsWithItsLocaleAndThePhrasebookLanguageIsSaved() throws Exception {
		AppLauncher.runSplash();
		ActivityController<ActivityContent> controller = Robolectric.buildActivity(ActivityContent.class, settingsIntent()).setup();
		ActivityContent content = controller.get();
		// The phrasebook language starts as en, which the @After reset keeps true whatever order
		// the tests run in.
		assertEquals("en", AppConfig.DEFAULT.getPbLanguage());
		// Picked before the app language, so the checks after the restart show this choice
		// survived that change.
		pick(content, R.id.btnPhrasebookLanguage, "es");

		pick(content, R.id.btnApplicationLanguage, "es");
		// Changing the app language finishes this activity and starts a new ActivityContent aimed
		// back at the settings tab.
		assertTrue(content.isFinishing());
		Intent restart = StandIn.started(ActivityContent.class);
		assertEquals(ActivityScreen.SETTINGS.code, restart.getIntExtra("Tab", -1));
		// The old activity is torn down before the checks, and the locale is read from the
		// application context.
		controller.pause().stop().destroy();
		assertEquals("es", AppConfig.DEFAULT.getAppLanguage());
		assertEquals("es", AppConfig.DEFAULT.getPbLanguage());
		assertEquals("es", AppHelper.getContext().getResources().getConfiguration().locale.getLanguage());

		// The restarted activity opens on the settings fragment, found by its SETTINGS tag, in
		// Spanish.
		ActivityContent again = Robolectric.buildActivity(ActivityContent.class, restart).setup().get();
		assertNotNull(again.getFragmentManager().findFragmentByTag(ActivityScreen.SETTINGS.toString()));
		assertEquals("es", again.getResources().getConfiguration().locale.getLanguage());
	}

	@Test
	public void aGuestChoosesTheRegionAndBackLeavesSettingsForTheLastMainTab() throws Exception {
		AppLauncher.runSplash();
		ActivityController<ActivityContent> controller = Robolectric.buildActivity(ActivityContent.class, settingsIntent()).setup();
		ActivityContent content = controller.get();
		// As a guest the click opens the region list, whose first row is the outside-China region.
		content.findViewById(R.id.btnCurrentLocation).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		AlertDialog regions = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(content.getString(R.string.current_server_connection_colon), String.valueOf(shadowOf(regions).getTitle()));
		String outsideChina = LocationHelper.getLocationName(ServerRegion.OUTSIDE_CHINA);
		assertEquals(outsideChina, firstRegion(regions));
		shadowOf(regions).clickOnItem(0);
		shadowOf(Looper.getMainLooper()).idle();
		// The row shows the picked region as the first child of its pnlValue panel.
		TextView region = (TextView) ((ViewGroup) content.findViewById(R.id.btnCurrentLocation).findViewById(R.id.pnlValue)).getChildAt(0);
		assertEquals(outsideChina, region.getText().toString());

		// The screen turns while the list shows: the list comes back with the regions, and a pick closes it.
		content.findViewById(R.id.btnCurrentLocation).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// A new dialog shows the list was reopened before the activity is recreated.
		assertTrue(ShadowAlertDialog.getLatestAlertDialog() != regions);
		// recreate() plays the screen turn; after idling, the latest dialog must list the regions
		// again.
		content = controller.recreate().get();
		shadowOf(Looper.getMainLooper()).idle();
		regions = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(outsideChina, firstRegion(regions));
		shadowOf(regions).clickOnItem(0);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(!regions.isShowing());

		// Visiting the vocabulary tab and then settings makes vocabulary the last main tab, which
		// Back returns to.
		content.findViewById(R.id.btnVocabList).performClick();
		content.findViewById(R.id.btnSettings).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertNotNull(content.getFragmentManager().findFragmentByTag(ActivityScreen.SETTINGS.toString()));
		content.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(content.getFragmentManager().findFragmentByTag(ActivityScreen.VOCABS.toString()).isVisible());
	}

	@Test
	public void signedInTheRegionStaysAndFiveHeaderTapsWithTheCodeOpenProgrammerSettings() throws Exception {
		StandInServer[] server = new StandInServer[1];
		// The one-slot array receives the server StandIn.signIn starts, so the finally block can
		// stop it.
		StandIn.signIn(server, "cy@example.com", "Cy");
		try {
			ActivityContent content = Robolectric.buildActivity(ActivityContent.class, settingsIntent()).setup().get();
			content.findViewById(R.id.btnCurrentLocation).performClick();
			// The refusal is waited for rather than read at once after the click.
			StandIn.runUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null, "the answer");
			AlertDialog refused = ShadowAlertDialog.getLatestAlertDialog();
			assertEquals(content.getString(R.string.you_cannot_change_current_server_connection), String.valueOf(shadowOf(refused).getMessage()));
			refused.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

			TextView header = content.findViewById(R.id.txtHeader);
			// Five taps on the header title bring up the code dialog.
			for (int i = 0; i < 5; i++)
				header.performClick();
			AlertDialog code = ShadowAlertDialog.getLatestAlertDialog();
			// The code goes into the dialog's edit field; the accepted code opens the programmer
			// settings screen.
			StandIn.findEditText(code.getWindow().getDecorView()).setText("9393");
			code.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			assertNotNull(StandIn.started(ActivityPreferenceProgrammerSettings.class));
		} finally {
			server[0].stop();
			// The session and its server addresses (static) outlive the test: back to the shared stand-in, as a guest.
			AppSession.logout();
			// After logout the service address is dropped, the shared server is taken up again and
			// a ping with no callback is sent; the wait lasts until AppSession reports a login
			// again.
			StandIn.forgetService();
			StandIn.shared();
			ServicePinger.ping((PingCallback) null);
			StandIn.runUntil(AppSession::isLoggedIn, "the session on the shared stand-in");
		}
	}

	private static Intent settingsIntent() {
		// Tab carries the code of the screen ActivityContent opens on, here SETTINGS.
		return new Intent(RuntimeEnvironment.getApplication(), ActivityContent.class).putExtra("Tab", ActivityScreen.SETTINGS.code);
	}

	/** The name the region list shows in its first row. */
	private static String firstRegion(AlertDialog regions) {
		ListView list = regions.getListView();
		// Builds row 0 straight from the adapter, so the result does not depend on the list having
		// laid out its children.
		return StandIn.find(list.getAdapter().getView(0, null, list), TextView.class).getText().toString();
	}

	/** Opens the row's language list and picks the language. */
	private static void pick(ActivityContent content, int row, String language) {
		content.findViewById(row).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		ListView list = StandIn.find(dialog.getWindow().getDecorView(), ListView.class);
		// Matches items by their locale's short name, e.g. es, clicks with a fresh row view, idles
		// and requires the dialog to close; a language not in the list fails the test.
		for (int i = 0; i < list.getCount(); i++)
			if (((com.zenvitor.pb.android.media2.LanguageItem) list.getItemAtPosition(i)).getLocaleSource().getShortName().equals(language)) {
				list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
				shadowOf(Looper.getMainLooper()).idle();
				assertTrue(!dialog.isShowing());
				return;
			}
		throw new AssertionError(language + " is not in the list");
	}
}
