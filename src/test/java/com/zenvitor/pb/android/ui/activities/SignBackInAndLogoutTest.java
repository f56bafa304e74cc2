/*
 * Exercises leaving the signed-in state in two ways, each starting from StandIn.signIn against a
 * server kept in the field for the @After hook. The first test opens the sign-in screen with a
 * lost-connection intent carrying the live token and profile id, and dismisses its alert with
 * Back. It then presses Back on the screen itself and checks that the restarted content screen's
 * menu shows the guest texts and that a chat-disconnect broadcast starts no sign-in screen. The
 * second test logs out from the settings tab and checks the session, the local logout broadcast
 * and the guest menu on the restarted settings tab. Menu texts come from a recursive walk over
 * visible views.
 */
package com.zenvitor.pb.android.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenvitor.android.pbapp.es.R;
import com.zenvitor.pb.android.StandIn;
import com.zenvitor.pb.android.authorize.AppSession;
import com.zenvitor.pb.android.servers.receivers.ReceiverLogout;
import com.zenvitor.standin.StandInServer;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Sign-in job 7: "Connection lost, sign back in" left with Back (its way from the chat poll and
 * "Sign back in" are OnlineStatusTest's), skipping sign-in with Back, and logging out from the
 * settings tab. Against the in-process stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class SignBackInAndLogoutTest {
	/**
	 * Filled by signIn from the array StandIn.signIn writes into, and stopped by stopServer, so
	 * every test must call signIn first.
	 */
	private StandInServer server;

	@After
	public void stopServer() {
		server.stop();
	}

	@Test
	public void backOnConnectionLostAndOnSignInLeavesAsGuest() throws Exception {
		ActivityContent content = signIn("bob@example.com", "Bob");
		// The token and userId extras are read from the session just created, so they match the
		// account signed in above.
		Intent lost = new Intent(content, ActivityFacadeNew.class).putExtra("What", "lost").putExtra("Error", 1)
				.putExtra("token", AppSession.getStatus().getValue()).putExtra("userId", AppSession.getProfileId());
		ActivityFacadeNew facade = Robolectric.buildActivity(ActivityFacadeNew.class, lost).setup().get();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// Back is sent to the dialog itself, not the activity; the idle that follows lets the
		// dismissal and its handlers run.
		dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
		assertFalse(AppSession.isReady());
		// This second Back, on the screen itself, is what leaves sign-in; StandIn.started then
		// picks up the content intent it sends.
		facade.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		Intent next = StandIn.started(ActivityContent.class);
		assertTrue(facade.isFinishing());
		ActivityContent guest = Robolectric.buildActivity(ActivityContent.class, next).setup().get();
		// List equality requires exactly these two texts in this order and nothing else visible
		// under the profile entry.
		assertEquals(List.of(guest.getString(R.string.guest), guest.getString(R.string.not_signed_in)), menuTexts(guest));

		// A guest has no session to lose: a chat disconnect asks nothing.
		chatDisconnects();
		assertNull(StandIn.nextStarted(ActivityFacadeNew.class));
	}

	@Test
	public void logoutFromSettingsShowsTheGuestInTheMenu() throws Exception {
		signIn("cy@example.com", "Cy");
		// The Tab extra opens the settings tab; the intent after logout must carry the same code,
		// checked further down.
		Intent settings = new Intent(RuntimeEnvironment.getApplication(), ActivityContent.class).putExtra("Tab", ActivityScreen.SETTINGS.code);
		ActivityContent content = Robolectric.buildActivity(ActivityContent.class, settings).setup().get();
		assertTrue(menuTexts(content).toString(), menuTexts(content).contains("Cy"));
		assertEquals(View.VISIBLE, content.findViewById(R.id.viewLogout).getVisibility());
		// What the services hear (CentralService's LogoutReceiver drops the session's product manager).
		Bundle[] logout = new Bundle[1];
		LocalBroadcastManager.getInstance(content).registerReceiver(new ReceiverLogout() {
			@Override
			public void onLogout(Bundle bundle) {
				logout[0] = new Bundle();
			}
		}, ReceiverLogout.createFilter());
		content.findViewById(R.id.viewLogout).findViewById(R.id.txtButton).performClick();
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(content.getString(R.string.logout_confirmation), String.valueOf(shadowOf(confirm).getMessage()));
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Local broadcasts are delivered through the main looper, so this idle is needed before
		// the receiver's flag and the session state are read.
		shadowOf(Looper.getMainLooper()).idle();

		assertFalse(AppSession.isReady());
		assertNotNull(logout[0]);
		assertTrue(content.isFinishing());
		Intent restart = StandIn.started(ActivityContent.class);
		// The default of -1 makes a missing Tab extra fail the comparison instead of passing by
		// accident.
		assertEquals(ActivityScreen.SETTINGS.code, restart.getIntExtra("Tab", -1));
		ActivityContent guest = Robolectric.buildActivity(ActivityContent.class, restart).setup().get();
		assertEquals(List.of(guest.getString(R.string.guest), guest.getString(R.string.not_signed_in)), menuTexts(guest));
		assertEquals(View.GONE, guest.findViewById(R.id.viewLogout).getVisibility());
	}

	private ActivityContent signIn(String email, String name) throws Exception {
		// StandIn.signIn returns only the content screen, so the server it started comes back
		// through this one-element array.
		StandInServer[] started = new StandInServer[1];
		ActivityContent content = StandIn.signIn(started, email, name);
		server = started[0];
		return content;
	}

	/** What ChatStateNotifier broadcasts when the chat server refuses the session. */
	private static void chatDisconnects() {
		// The idle delivers the local broadcast, so any sign-in screen it started would already be
		// queued when checked.
		LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).sendBroadcast(new Intent("ChatStateChanged").putExtra("What", 2));
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static List<String> menuTexts(ActivityContent content) {
		return texts(content.findViewById(R.id.btnProfile), new ArrayList<>());
	}

	/**
	 * An invisible view is skipped together with its whole subtree. A view's own text is added
	 * before its children's, giving depth-first order, and any TextView subclass, such as a
	 * button, counts as well.
	 */
	private static List<String> texts(View view, List<String> into) {
		if (view.getVisibility() != View.VISIBLE)
			return into;
		if (view instanceof TextView)
			into.add(((TextView) view).getText().toString());
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++)
			texts(((ViewGroup) view).getChildAt(i), into);
		return into;
	}
}
