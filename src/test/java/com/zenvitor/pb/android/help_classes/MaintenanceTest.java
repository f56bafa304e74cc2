package com.zenvitor.pb.android.help_classes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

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

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Maintenance: the server's rule in the reply to a sign-in stops it and is broadcast to
 * MaintenanceManager, which keeps it until the sign-in screen opens on a server without one.
 */
@RunWith(RobolectricTestRunner.class)
public class MaintenanceTest {
	private StandInServer server;

	@After
	public void stopServer() {
		server.stop();
	}

	@Test
	public void aRuleInASignInReplyStopsItAndIsKeptUntilTheServerEndsIt() throws Exception {
		Intent start = AppLauncher.runSplash();
		server = StandIn.start(0);
		server.addAccount("ann@example.com", "Ann", "secret1");
		AppSession.logout();
		StandIn.bindCentralService();
		ActivityContent content = Robolectric.buildActivity(ActivityContent.class, start).setup().get();
		ActivityFacadeNew facade = openSignIn(content);
		((TextView) facade.findViewById(R.id.etxtEnterEmail)).setText("ann@example.com");
		facade.findViewById(R.id.btnNext).performClick();
		StandIn.runUntil(() -> facade.findViewById(R.id.etxtEnterPassword) != null && facade.findViewById(R.id.etxtEnterPassword).isShown(), "the password step");

		server.maintenance = Map.of("code", 0, "blocking", true, "message", Map.of("en", "Back at noon"));
		((TextView) facade.findViewById(R.id.etxtEnterPassword)).setText("secret1");
		facade.findViewById(R.id.btnNext).performClick();
		StandIn.runUntil(() -> MaintenanceManager.getRule().getCode() == 0, "the rule");
		assertEquals("Back at noon", MaintenanceManager.getRule().getMessage("en"));
		assertFalse(AppSession.isReady());

		// The next start's ping gets the rule instead of the server's addresses: the app keeps those it stored.
		ActivityContent next = Robolectric.buildActivity(ActivityContent.class, StandIn.nextStart()).setup().get();
		server.maintenance = null;
		openSignIn(next);
		assertEquals(-1, MaintenanceManager.getRule().getCode());
	}

	private static ActivityFacadeNew openSignIn(ActivityContent content) throws InterruptedException {
		content.findViewById(R.id.btnProfile).performClick();
		return Robolectric.buildActivity(ActivityFacadeNew.class, StandIn.started(ActivityFacadeNew.class)).setup().get();
	}
}
