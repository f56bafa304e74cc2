package com.zenvitor.pb.android.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.preference.TwoStatePreference;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zenvitor.android.common.help_classes.config.Endpoint;
import com.zenvitor.android.common.models.ServiceEntry;
import com.zenvitor.android.pbapp.es.R;
import com.zenvitor.pb.android.AppLauncher;
import com.zenvitor.pb.android.StandIn;
import com.zenvitor.pb.android.authorize.AppSession;
import com.zenvitor.pb.android.help_classes.url.AppConfig;
import com.zenvitor.standin.StandInServer;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Sign-in job 8: the hidden developer server picker. Five taps on the sign-in screen's hidden
 * panel ask for the developer code; 9393 opens the developer settings, whose developer mode shows
 * the server button; it opens ConnectionSettingsController, where the environment and then the
 * central endpoint are chosen, and the pinged server becomes the app's. Against the in-process
 * stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class DeveloperServerPickerTest {
	private StandInServer server, other;

	@After
	public void tearDown() {
		// Developer mode is stored. Turning it off keeps the server button hidden in later tests.
		AppConfig.DEFAULT.getContactStore().setDeveloperMode(false, true);
		server.stop();
		// other starts only midway, so it is null if the test failed before that.
		if (other != null)
			other.stop();
	}

	@Test
	public void fiveTapsAndCode9393OpenTheServerPicker() throws Exception {
		Intent start = AppLauncher.runSplash();
		server = StandIn.start(0);
		ActivityContent content = Robolectric.buildActivity(ActivityContent.class, start).setup().get();
		content.findViewById(R.id.btnProfile).performClick();
		StandIn.runUntil(() -> shadowOf(content).peekNextStartedActivity() != null, "the sign-in screen");
		ActivityController<ActivityFacadeNew> controller = Robolectric.buildActivity(ActivityFacadeNew.class, shadowOf(content).getNextStartedActivity()).setup();
		ActivityFacadeNew facade = controller.get();
		// The ping tags the button with the service entries it found. The button stays invisible
		// until developer mode is on.
		StandIn.runUntil(() -> facade.findViewById(R.id.btnChangeServer).getTag() != null, "the ping");
		assertEquals(View.INVISIBLE, facade.findViewById(R.id.btnChangeServer).getVisibility());

		// A wrong code opens nothing; 9393 opens the developer settings.
		enterCode(facade, "1234");
		// A wrong code starts no settings screen.
		assertNull(StandIn.nextStarted(ActivityPreferenceProgrammerSettings.class));
		enterCode(facade, "9393");
		Intent next = StandIn.nextStarted(ActivityPreferenceProgrammerSettings.class);
		assertNotNull(next);

		// The developer switches developer mode on (row 1, under the category header).
		ActivityController<ActivityPreferenceProgrammerSettings> settings = Robolectric.buildActivity(ActivityPreferenceProgrammerSettings.class, next).setup();
		ListView list = settings.get().findViewById(android.R.id.list);
		// Row 0 is the category header. The click goes through the list, as a tap would.
		list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
		assertTrue(((TwoStatePreference) settings.get().findPreference("switchDeveloperMode")).isChecked());
		// The settings close and the sign-in screen resumes, as when coming back to it. Only then
		// is the button checked.
		settings.pause().stop().destroy();
		controller.pause().resume();
		TextView serverButton = facade.findViewById(R.id.btnChangeServer);
		assertEquals(View.VISIBLE, serverButton.getVisibility());

		// The picker: first the environment (the entry the ping found), then a central endpoint;
		// a second stand-in stands for another endpoint of the list.
		ServiceEntry entry = ((List<ServiceEntry>) serverButton.getTag()).get(0);
		other = StandIn.start(0);
		serverButton.performClick();
		AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Connection Settings", String.valueOf(shadowOf(picker).getTitle()));
		ListView choices = picker.findViewById(R.id.listView);
		assertEquals(List.of(entry.getDisplayName()), texts(choices));
		choices.performItemClick(choices.getAdapter().getView(0, null, choices), 0, 0);
		assertEquals(List.of("Auto", "Endpoint Asia"), texts(choices));
		choices.performItemClick(choices.getAdapter().getView(1, null, choices), 1, 1);
		// The picker closes once the chosen server has answered.
		StandIn.runUntil(() -> !picker.isShowing(), "the chosen server");
		assertSame(entry, AppSession.getService());
		assertEquals(other.url(), AppSession.getClient().getEndpoint().getAddress());
		assertEquals(other.url(), new Endpoint(AppConfig.DEFAULT.getCentralEndpoint()).getAddress());
	}

	private static List<String> texts(ListView list) {
		List<String> texts = new ArrayList<>();
		for (int i = 0; i < list.getAdapter().getCount(); i++)
			texts.add(((TextView) list.getAdapter().getView(i, null, list)).getText().toString());
		return texts;
	}

	/** Five taps on the hidden panel, then the code typed in the dialog they open. */
	private static void enterCode(ActivityFacadeNew facade, String code) {
		// Five taps is the count that asks for the code.
		for (int i = 0; i < 5; i++)
			facade.findViewById(R.id.touchablePanel).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(facade.getString(R.string.input_password), String.valueOf(shadowOf(dialog).getTitle()));
		StandIn.findEditText(dialog.getWindow().getDecorView()).setText(code);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling runs the code check and any activity start before the caller looks.
		shadowOf(Looper.getMainLooper()).idle();
	}

}
