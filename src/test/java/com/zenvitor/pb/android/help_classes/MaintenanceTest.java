package com.zenvitor.pb.android.help_classes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.TextView;

import com.zenvitor.android.pbapp.es.R;
import com.zenvitor.pb.android.AppLauncher;
import com.zenvitor.pb.android.StandIn;
import com.zenvitor.pb.android.authorize.AppSession;
import com.zenvitor.pb.android.authorize.MaintenanceManager;
import com.zenvitor.pb.android.ui.activities.ActivityContent;
import com.zenvitor.pb.android.ui.activities.ActivityFacadeNew;
import com.zenvitor.standin.StandInServer;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * Maintenance: the server's rule in the reply to a sign-in stops it and is broadcast to
 * MaintenanceManager, which keeps a forced update until a finished rule; a blocking rule in the
 * sign-in screen's own ping holds its steps with the rule's message until a later ping finds it
 * ended.
 */
@RunWith(RobolectricTestRunner.class)
public class MaintenanceTest {
	private StandInServer server;

	@After
	public void stopServer() {
		server.stop();
	}

	@Test
	public void aRuleInASignInReplyStopsItAndIsKeptUntilAFinishedOne() throws Exception {
		// The sign-in steps are spelled out here, since the rule must be set between the password
		// step and its submit.
		Intent start = AppLauncher.runSplash();
		server = StandIn.start(0);
		server.addAccount("ann@example.com", "Ann", "secret1");
		AppSession.logout();
		StandIn.bindCentralService();
		ActivityContent content = Robolectric.buildActivity(ActivityContent.class, start).setup().get();
		content.findViewById(R.id.btnProfile).performClick();
		ActivityFacadeNew facade = Robolectric.buildActivity(ActivityFacadeNew.class, StandIn.started(ActivityFacadeNew.class)).setup().get();
		((TextView) facade.findViewById(R.id.etxtEnterEmail)).setText("ann@example.com");
		facade.findViewById(R.id.btnNext).performClick();
		StandIn.runUntil(() -> isShown(facade, R.id.etxtEnterPassword), "the password step");

		// Set only now, so the email step passed without it.
		server.maintenance = Map.of("code", 1, "enabled", true, "message", Map.of("en", "Update the app"));
		((TextView) facade.findViewById(R.id.etxtEnterPassword)).setText("secret1");
		facade.findViewById(R.id.btnNext).performClick();
		StandIn.runUntil(() -> MaintenanceManager.getRule().getCode() == 1, "the rule");
		assertEquals("Update the app", MaintenanceManager.getRule().getMessage("en"));
		// The sign-in the rule stopped left no ready session.
		assertFalse(AppSession.isReady());

		// A finished rule with the same code ends it.
		server.maintenance = Map.of("code", 1, "finished", true);
		// Submitting the password again gets the finished rule in the reply.
		facade.findViewById(R.id.btnNext).performClick();
		StandIn.runUntil(() -> MaintenanceManager.getRule().getCode() == -1, "the end of the rule");
	}

	@Test
	public void aBlockingRuleHoldsTheSignInScreenUntilItsNextPingFindsItEnded() throws Exception {
		server = StandIn.start(0);
		server.addAccount("ann@example.com", "Ann", "secret1");
		StandIn.nextStart();
		StandIn.runUntil(() -> AppSession.getService() != null, "the start's ping");
		// Set after the start's ping, so the start itself is not held.
		server.maintenance = Map.of("code", 0, "blocking", true, "showImmediately", true, "message", Map.of("en", "Back at noon"));
		// The sign-in screen as the device brings it back in a new process: without a server, it pings for
		// one and shows the rule's message at once, then again at each step it holds.
		StandIn.startNewProcess();
		ActivityFacadeNew facade = Robolectric.buildActivity(ActivityFacadeNew.class).setup().get();
		TextView serverButton = facade.findViewById(R.id.btnChangeServer);
		// The result of the screen's ping shows in the server button's text.
		StandIn.runUntil(() -> serverButton.getText().length() > 0, "the sign-in screen's ping");
		assertMessage();
		((TextView) facade.findViewById(R.id.etxtEnterEmail)).setText("ann@example.com");
		facade.findViewById(R.id.btnNext).performClick();
		assertMessage();
		// The step stayed held: no password field.
		assertFalse(isShown(facade, R.id.etxtEnterPassword));

		// 60 s on, the screen pings again and finds the rule ended: its steps go on.
		server.maintenance = null;
		// Moves the looper clock past the time of the screen's next ping.
		ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS);
		StandIn.runUntil(() -> !serverButton.getText().toString().contains("Error"), "the next ping");
		facade.findViewById(R.id.btnNext).performClick();
		StandIn.runUntil(() -> isShown(facade, R.id.etxtEnterPassword), "the password step");
	}

	private static void assertMessage() {
		AlertDialog message = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Back at noon", ((TextView) shadowOf(message).getView()).getText().toString());
		message.dismiss();
		// Cleared, so the next check sees only a dialog shown after it.
		ShadowAlertDialog.reset();
	}

	private static boolean isShown(ActivityFacadeNew facade, int id) {
		return facade.findViewById(id) != null && facade.findViewById(id).isShown();
	}
}
