package com.zenvitor.pb.android.help_classes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.TextView;

import com.zenvitor.android.pbapp.es.R;
import com.zenvitor.pb.android.AppLauncher;
import com.zenvitor.pb.android.StandIn;
import com.zenvitor.pb.android.application.ProgramController;
import com.zenvitor.pb.android.authorize.AppSession;
import com.zenvitor.pb.android.help_classes.url.AppConfig;
import com.zenvitor.pb.android.ui.activities.ActivityContent;
import com.zenvitor.pb.android.ui.activities.ActivityFacadeNew;
import com.zenvitor.standin.StandInServer;

import java.net.URI;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

/**
 * Online status: going online (a sign-in, the next start) starts the chat stream at the stand-in,
 * whose messages are shown once, and whose refusal of the session (signed in elsewhere, or ended
 * with a restarted server) leads to "Connection lost" and the sign-in screen.
 */
@RunWith(RobolectricTestRunner.class)
public class OnlineStatusTest {
	private static final String ANN = "ann@example.com";
	private StandInServer server;

	/**
	 * The session is reached through static calls, so it would carry into the next test unless it
	 * is ended here. Logging out comes before the server stops.
	 */
	@After
	public void stopServer() {
		AppSession.logout();
		server.stop();
	}

	@Test
	public void goingOnlineStartsTheChatStreamAndShowsTheServersMessageOnce() throws Exception {
		signIn();
		// Stream 1 comes from the sign-in. No message has been seen yet, so otfg is empty.
		Map<String, Object> stream = stream(1);
		assertEquals(AppSession.getProfileId(), stream.get("uid"));
		assertEquals(AppSession.getStatus().getValue(), stream.get("at"));
		assertEquals(32L, stream.get("dos"));
		assertEquals(ProgramController.getVersionName(), stream.get("ver"));
		assertEquals(List.of(), stream.get("otfg"));
		assertEquals(AppConfig.DEFAULT.getCou(), stream.get("cou"));

		String guid = server.sendMessage(ANN, "Welcome to the chat");
		// This start is stream 2. It shows the message the server queued.
		Robolectric.buildActivity(ActivityContent.class, StandIn.nextStart()).setup();
		StandIn.runUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null, "the message");
		AlertDialog message = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Welcome to the chat", shadowOf(message).getMessage().toString());
		message.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

		// The next start tells the server the message was seen.
		StandIn.nextStart();
		// Stream 3 is the start after the message was dismissed. Its otfg carries that message's
		// guid, and only that guid.
		assertEquals(List.of(guid), stream(3).get("otfg"));
	}

	@Test
	public void signedInElsewhereAsksToSignBackInWhichTakesTheSessionBack() throws Exception {
		signIn();
		server.signInElsewhere(ANN);
		// Ann signing in elsewhere makes the server refuse the poll of this session.
		ActivityFacadeNew facade = connectionLost();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		StandIn.started(ActivityContent.class);
		assertTrue(AppSession.isReady());
		assertTrue(facade.isFinishing());
		// Signing back in takes the session back for the same account.
		assertEquals(server.account(ANN).userId, AppSession.getProfileId());
	}

	@Test
	public void sessionEndedWithARestartedServerLeavesAGuestOnSignBackIn() throws Exception {
		signIn();
		server.stop();
		// The new server takes the old port, so the app's stored address still reaches it. It does
		// not know the session, so the poll is refused.
		server = StandIn.start(URI.create(server.url()).getPort());
		ActivityFacadeNew facade = connectionLost();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Signing back in is refused as well, so the app stays signed out.
		StandIn.runUntil(() -> "Your session has ended; sign in again".equals(ShadowToast.getTextOfLatestToast()), "the refusal");
		assertFalse(AppSession.isReady());
		// Back leaves the sign-in screen for the content screen, which now shows a guest.
		facade.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		ActivityContent guest = Robolectric.buildActivity(ActivityContent.class, StandIn.started(ActivityContent.class)).setup().get();
		assertEquals(guest.getString(R.string.not_signed_in), ((TextView) guest.findViewById(R.id.txtUserEmail)).getText().toString());
	}

	@Test
	public void aRegainedConnectionPingsAgainAndItsPollFindsTheSessionEnded() throws Exception {
		signIn();
		// The port is kept so the server can come back at the same address later.
		int port = URI.create(server.url()).getPort();
		server.stop();
		// The connected network is kept so it can be restored after the outage.
		NetworkInfo network = connectivity().getActiveNetworkInfo();
		setNetwork(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
		ActivityContent content = Robolectric.buildActivity(ActivityContent.class, StandIn.nextStart()).setup().get();
		// The helper must already see the disconnected network that was broadcast.
		assertFalse(NetworkHelper.isNetworkAvailable());
		// Offline, the sign-in screen tells so.
		content.findViewById(R.id.btnProfile).performClick();
		ActivityFacadeNew facade = Robolectric.buildActivity(ActivityFacadeNew.class, StandIn.started(ActivityFacadeNew.class)).setup().get();
		((TextView) facade.findViewById(R.id.etxtEnterEmail)).setText(ANN);
		facade.findViewById(R.id.btnNext).performClick();
		// Offline, the email step fails with oops_registration instead of reaching the server.
		StandIn.runUntil(() -> facade.getString(R.string.oops_registration).equals(ShadowToast.getTextOfLatestToast()), "the message");

		// The server returns at the old address and the network comes back. The app pings again,
		// and the new server refuses the poll, so sign-back-in is asked.
		server = StandIn.start(port);
		setNetwork(network);
		signBackIn();
	}

	private static ConnectivityManager connectivity() {
		return RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
	}

	/** The device's network changes: the system says so to the receivers of CONNECTIVITY_ACTION. */
	private static void setNetwork(NetworkInfo network) {
		// The active network is set before the broadcast, so receivers read the new state. Idling
		// the main looper delivers the broadcast before this returns.
		shadowOf(connectivity()).setActiveNetworkInfo(network);
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Signs up Ann at a new stand-in and signs in through the sign-in screen, which takes the app online. */
	private void signIn() throws Exception {
		Intent start = AppLauncher.runSplash();
		server = StandIn.start(0);
		server.addAccount(ANN, "Ann", "secret1");
		StandIn.signIn(start, ANN, "secret1");
	}

	/** The next start, whose chat poll the server refuses: the session ends and the sign-in screen asks to sign back in. */
	private ActivityFacadeNew connectionLost() throws Exception {
		Robolectric.buildActivity(ActivityContent.class, StandIn.nextStart()).setup();
		return signBackIn();
	}

	/** The sign-in screen that the refused chat poll opens, with the session ended, asking to sign back in. */
	private ActivityFacadeNew signBackIn() throws Exception {
		// By now the refused poll must have started the sign-in screen and ended the session.
		Intent lost = StandIn.started(ActivityFacadeNew.class);
		assertFalse(AppSession.isReady());
		ActivityFacadeNew facade = Robolectric.buildActivity(ActivityFacadeNew.class, lost).setup().get();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(facade.getString(R.string.connection_lost), String.valueOf(shadowOf(dialog).getTitle()));
		assertEquals(facade.getString(R.string.sign_back_in), dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
		return facade;
	}

	/** The body of the n-th startstream call the stand-in received, once it has. */
	private Map<String, Object> stream(int n) throws InterruptedException {
		// The call is made asynchronously, so this waits for it. n counts from 1, so the list
		// index is n - 1.
		StandIn.runUntil(() -> server.streamsStarted.size() >= n, "startstream " + n);
		return server.streamsStarted.get(n - 1);
	}
}
