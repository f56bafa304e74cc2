package com.zenvitor.pb.android.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.zenvitor.android.pbapp.es.R;
import com.zenvitor.pb.android.AppLauncher;
import com.zenvitor.pb.android.StandIn;
import com.zenvitor.pb.android.authorize.AppSession;
import com.zenvitor.standin.StandInServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Sign-in job 6: Google and Facebook sign-in from the sign-in screen's buttons. The provider's token
 * (from the stand-ins in stubs/java) goes to ExternalPBSignin, and when the server answers err 3 the
 * app asks for the email and signs in again with it. Against the in-process stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class SocialSignInTest {
	/**
	 * Set by openSignIn and stopped after each test.
	 */
	private StandInServer server;

	@After
	public void stopServer() {
		server.stop();
	}

	@Test
	public void googleSignInAsksForTheEmailThenFinishesTheAccount() throws Exception {
		ActivityFacadeNew facade = openSignIn();
		facade.findViewById(R.id.btnGoogle).performClick();
		// The host's account picker, whose result comes back under request code 1000.
		ShadowActivity.IntentForResult picker;
		// Skips any other for-result starts until the picker's code 1000 comes up.
		do
			picker = shadowOf(facade).getNextStartedActivityForResult();
		while (picker.requestCode != 1000);
		// The chosen account name comes back under the "authAccount" key.
		shadowOf(facade).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().putExtra("authAccount", "ann@gmail.com"));
		AlertDialog emailDialog = waitForDialog(facade.getString(R.string.email_not_responded));
		// An address without "@" is refused with a toast, and the email dialog comes back.
		enter(emailDialog, "ann.example.com");
		assertEquals(facade.getString(R.string.login_not_exist), ShadowToast.getTextOfLatestToast());
		enter(waitForDialog(facade.getString(R.string.email_not_responded)), "ann@example.com");
		// The null check is needed because the name field only exists once the account step is
		// shown.
		StandIn.runUntil(() -> facade.findViewById(R.id.etxtEnterName) != null && facade.findViewById(R.id.etxtEnterName).isShown(), "the account step");
		// The account has been created but not finished, so there is no session yet.
		assertEquals(StandInServer.STARTED, server.account("ann@example.com").registrationState);
		assertFalse(AppSession.isReady());

		((EditText) facade.findViewById(R.id.etxtEnterName)).setText("Ann");
		((EditText) facade.findViewById(R.id.password1)).setText("secret1");
		facade.findViewById(R.id.btnNext).performClick();
		Intent content = StandIn.started(ActivityContent.class);
		assertEquals(StandInServer.FINISHED, server.account("ann@example.com").registrationState);
		assertEquals("Ann", server.account("ann@example.com").firstName);
		assertTrue(AppSession.isReady());
		// The menu's account row shows the finished account's name.
		View menu = Robolectric.buildActivity(ActivityContent.class, content).setup().get().findViewById(R.id.contentMenu);
		assertNotNull(StandIn.find(menu, "Ann"));
	}

	@Test
	public void facebookSignInWithATakenEmailIsRefused() throws Exception {
		ActivityFacadeNew facade = openSignIn();
		// The email is taken before the Facebook sign-in, so giving it must be refused.
		server.addAccount("bob@example.com", "Bob", "secret2");
		facade.findViewById(R.id.btnFacebook).performClick();
		enter(waitForDialog(facade.getString(R.string.email_not_responded)), "bob@example.com");
		waitForDialog(facade.getString(R.string.email_is_attached_to_existing_account));
		assertFalse(AppSession.isReady());
	}

	/** Opens the sign-in screen from the content screen's profile entry, signed out, against a new stand-in. */
	private ActivityFacadeNew openSignIn() throws Exception {
		Intent start = AppLauncher.runSplash();
		server = StandIn.start(0);
		// Signed out, so the profile entry opens the sign-in screen instead of the profile.
		AppSession.logout();
		StandIn.bindCentralService();
		ActivityContent content = Robolectric.buildActivity(ActivityContent.class, start).setup().get();
		content.findViewById(R.id.btnProfile).performClick();
		return Robolectric.buildActivity(ActivityFacadeNew.class, StandIn.started(ActivityFacadeNew.class)).setup().get();
	}

	private static AlertDialog waitForDialog(String text) throws InterruptedException {
		StandIn.runUntil(() -> {
			AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			// The wanted text may be the dialog's title or its message.
			return dialog != null && dialog.isShowing()
					&& (text.equals(String.valueOf(shadowOf(dialog).getTitle())) || text.equals(String.valueOf(shadowOf(dialog).getMessage())));
		}, "the dialog " + text);
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	/** Types the text in the dialog's field and presses its OK button. */
	private static void enter(AlertDialog dialog, String text) {
		StandIn.findEditText(dialog.getWindow().getDecorView()).setText(text);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idle so the work posted by OK runs before the caller checks anything.
		shadowOf(Looper.getMainLooper()).idle();
	}

}
