/*
 * Robolectric tests of the email sign-in flow. Each test starts with openSignIn, which signs out,
 * starts a fresh server holding Tom's account and opens ActivityFacadeNew from ActivityContent's
 * profile button. screen waits until the fragment in content_frame is tagged with the wanted
 * ScreenState and resumed, and returns its view; next types into a field and presses that page's
 * Next button. Server replies arrive asynchronously, so checks that depend on them wait with
 * StandIn.runUntil. The @After method stops server, so every test must go through openSignIn,
 * which sets it.
 */
package com.zenvitor.pb.android.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Fragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.zenvitor.android.common.data_access_layer.container.common.CommonContainer;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;

/**
 * Sign-in jobs 2-5, from ActivityContent's profile entry against the in-process stand-in: the email
 * step (HasAccount, and CheckEmail on the sign-up email screen), sign-up (CreatePBUser), sign-in with
 * a password (PBSignin) and the session restored at the next start, and the password reset.
 */
@RunWith(RobolectricTestRunner.class)
public class EmailSignInTest {
	private static final String TOM = "tom@example.com";
	private StandInServer server;
	/**
	 * The user id that the server assigns to Tom's account, compared with the id the menu shows
	 * and the id the session holds.
	 */
	private String tomId;

	@After
	public void signOut() {
		// Signing out before stopping the server keeps a session from carrying into the next test,
		// since AppSession state outlives a test.
		AppSession.logout();
		server.stop();
	}

	@Test
	public void emailStepSendsAFreeEmailToSignUpAndATakenOneToThePassword() throws Exception {
		ActivityFacadeNew facade = openSignIn();
		View signCreate = screen(facade, ScreenState.SIGN_CREATE);
		next(signCreate, R.id.etxtEnterEmail, "");
		assertEquals(facade.getString(R.string.input_email_or_login_before_tap_next), ShadowToast.getTextOfLatestToast());
		// An address without a dot in its domain is refused locally with login_not_exist, and the
		// page stays on SIGN_CREATE.
		next(signCreate, R.id.etxtEnterEmail, "ann@example");
		assertEquals(facade.getString(R.string.login_not_exist), ShadowToast.getTextOfLatestToast());
		assertEquals(ScreenState.SIGN_CREATE.toString(), current(facade).getTag());

		// An email the server doesn't know leads to the sign-up page, whose header repeats it; its
		// Back button returns to SIGN_CREATE.
		next(signCreate, R.id.etxtEnterEmail, "ann@example.com");
		View create = screen(facade, ScreenState.CREATE1);
		assertTrue(((TextView) create.findViewById(R.id.txtHeaderCreate1)).getText().toString().contains("ann@example.com"));
		create.findViewById(R.id.btnBack).performClick();

		// Tom's registered email goes to the password page, whose header shows the email.
		next(screen(facade, ScreenState.SIGN_CREATE), R.id.etxtEnterEmail, TOM);
		assertEquals(TOM, ((TextView) screen(facade, ScreenState.SIGN).findViewById(R.id.txtHeaderAccount)).getText().toString());
	}

	@Test
	public void signUpEmailScreenChecksTheEmailWithTheServer() throws Exception {
		ActivityFacadeNew facade = openSignIn();
		// Reached when a Google or Facebook account brings no email.
		facade.showScreen(ScreenState.CREATE0, null);
		View email = screen(facade, ScreenState.CREATE0);
		// A blank and a malformed email are refused on the device; the taken email needs the
		// server's check, so that refusal is awaited.
		next(email, R.id.etxtEnterEmail, "");
		assertEquals(facade.getString(R.string.email_cannot_be_left_blank), ShadowToast.getTextOfLatestToast());
		next(email, R.id.etxtEnterEmail, "ann@");
		assertEquals(facade.getString(R.string.type_valid_email), ShadowToast.getTextOfLatestToast());
		next(email, R.id.etxtEnterEmail, TOM);
		StandIn.runUntil(() -> facade.getString(R.string.cannot_proceed_with_this_email).equals(ShadowToast.getTextOfLatestToast()), "the taken email refused");
		assertEquals(ScreenState.CREATE0.toString(), current(facade).getTag());

		next(email, R.id.etxtEnterEmail, "ann@example.com");
		View create = screen(facade, ScreenState.CREATE1);
		assertTrue(((TextView) create.findViewById(R.id.txtHeaderCreate1)).getText().toString().contains("ann@example.com"));
	}

	@Test
	public void signUpCreatesTheAccountSignsInAndTheMenuShowsNameAndId() throws Exception {
		ActivityFacadeNew facade = openSignIn();
		next(screen(facade, ScreenState.SIGN_CREATE), R.id.etxtEnterEmail, "ann@example.com");
		View create = screen(facade, ScreenState.CREATE1);
		((TextView) create.findViewById(R.id.etxtEnterName)).setText("AcmeChat Ann");
		// The first name tried is refused with please_use_a_different_name before any account is
		// created.
		next(create, R.id.password1, "secret2");
		assertEquals(facade.getString(R.string.please_use_a_different_name), ShadowToast.getTextOfLatestToast());
		((TextView) create.findViewById(R.id.etxtEnterName)).setText("Ann");
		next(create, R.id.password1, "abc");
		// A 3-character password is refused, and the message is formatted with a minimum length of
		// 6.
		assertEquals(String.format(facade.getString(R.string.password_length_to_short), "6"), ShadowToast.getTextOfLatestToast());
		next(create, R.id.password1, "secret2");

		ActivityContent content = Robolectric.buildActivity(ActivityContent.class, signedIn(facade)).setup().get();
		StandInServer.Account ann = server.account("ann@example.com");
		assertEquals("Ann", ann.firstName);
		// The server stores the SHA-1 of the email concatenated with the password.
		assertEquals(StandInServer.sha1("ann@example.com" + "secret2"), ann.passwordHash);
		assertMenuShows(content, "Ann", ann.userId);
	}

	@Test
	public void signUpWithAnEmailTakenMeanwhileShowsTheAttachedAccountDialog() throws Exception {
		ActivityFacadeNew facade = openSignIn();
		next(screen(facade, ScreenState.SIGN_CREATE), R.id.etxtEnterEmail, "ann@example.com");
		View create = screen(facade, ScreenState.CREATE1);
		// The account appears only after the email step has passed, so the sign-up request is the
		// first thing that finds the email taken.
		server.addAccount("ann@example.com", "Other Ann", "other12");
		((TextView) create.findViewById(R.id.etxtEnterName)).setText("Ann");
		next(create, R.id.password1, "secret2");

		StandIn.runUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null, "the error dialog");
		assertEquals(facade.getString(R.string.email_is_attached_to_existing_account), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		// The existing account keeps its name, no session starts and the page stays on CREATE1.
		assertEquals("Other Ann", server.account("ann@example.com").firstName);
		assertFalse(AppSession.isReady());
		assertEquals(ScreenState.CREATE1.toString(), current(facade).getTag());
	}

	@Test
	public void passwordSignsInAndTheSessionIsRestoredAtTheNextStart() throws Exception {
		ActivityFacadeNew facade = openSignIn();
		next(screen(facade, ScreenState.SIGN_CREATE), R.id.etxtEnterEmail, TOM);
		next(screen(facade, ScreenState.SIGN), R.id.etxtEnterPassword, "secret1");
		ActivityController<ActivityContent> content = Robolectric.buildActivity(ActivityContent.class, signedIn(facade)).setup();
		assertMenuShows(content.get(), "Tom", tomId);

		// The next start: a new process keeps only what was stored.
		content.pause().stop().destroy();
		assertMenuShows(Robolectric.buildActivity(ActivityContent.class, StandIn.nextStart()).setup().get(), "Tom", tomId);
	}

	@Test
	public void wrongPasswordOrUnreachableServerKeepsThePasswordScreenWithTheAppsError() throws Exception {
		ActivityFacadeNew facade = openSignIn();
		next(screen(facade, ScreenState.SIGN_CREATE), R.id.etxtEnterEmail, TOM);
		View sign = screen(facade, ScreenState.SIGN);
		next(sign, R.id.etxtEnterPassword, "wrong12");
		// The server's error text is shown as it is, in a toast that arrives after the reply.
		StandIn.runUntil(() -> ShadowToast.getTextOfLatestToast() != null, "the wrong password error");
		assertEquals("Incorrect password", ShadowToast.getTextOfLatestToast());

		// With the server stopped, the same step fails with check_internet_connection instead, and
		// no activity is started.
		server.stop();
		next(sign, R.id.etxtEnterPassword, "secret1");
		StandIn.runUntil(() -> facade.getString(R.string.check_internet_connection).equals(ShadowToast.getTextOfLatestToast()), "the connection error");
		assertFalse(AppSession.isReady());
		assertEquals(ScreenState.SIGN.toString(), current(facade).getTag());
		assertNull(shadowOf(facade).peekNextStartedActivity());
	}

	@Test
	public void resetPasswordAsksFirstThenMailsANewPasswordThatSignsIn() throws Exception {
		ActivityFacadeNew facade = openSignIn();
		next(screen(facade, ScreenState.SIGN_CREATE), R.id.etxtEnterEmail, TOM);
		View sign = screen(facade, ScreenState.SIGN);
		sign.findViewById(R.id.txtForgotPassword).performClick();
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(facade.getString(R.string.reset_password), shadowOf(ask).getMessage().toString());
		// Cancelling the first confirmation sends nothing; only the positive button on the second
		// one asks for the reset.
		ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		sign.findViewById(R.id.txtForgotPassword).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();

		StandIn.runUntil(() -> facade.getString(R.string.password_was_sent_to_your_email).equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())), "the password sent dialog");
		assertEquals(1, server.outbox.size());
		// Takes the first non-space token after "Your new password is" from the only mail sent;
		// (?s) lets .* span line breaks.
		String password = server.outbox.get(0).replaceAll("(?s).*Your new password is (\\S+).*", "$1");
		next(sign, R.id.etxtEnterPassword, password);
		signedIn(facade);
		assertEquals(tomId, AppSession.getProfile().getUserId());
	}

	@Test
	public void aSharedContainerThatCantBeReadStillOpensTheSignInScreen() throws Exception {
		Field field = CommonContainer.class.getDeclaredField("containerFile");
		field.setAccessible(true);
		// containerFile is a static field, so get is called with null.
		File container = (File) field.get(null);
		// Putting a directory at the container's path makes it unreadable as a file; the sign-in
		// page must still show.
		container.mkdirs();
		try {
			screen(openSignIn(), ScreenState.SIGN_CREATE);
		} finally {
			// Removes the directory again, even if the page never shows, so later tests see no
			// container there. delete succeeds only while the directory is empty.
			container.delete();
		}
	}

	/** Opens the sign-in screen from ActivityContent's profile entry, signed out, with Tom's account on a new stand-in. */
	private ActivityFacadeNew openSignIn() throws Exception {
		AppSession.logout();
		Intent start = AppLauncher.runSplash();
		server = StandIn.start(0);
		tomId = server.addAccount(TOM, "Tom", "secret1");
		StandIn.bindCentralService();
		ActivityContent content = Robolectric.buildActivity(ActivityContent.class, start).setup().get();
		content.findViewById(R.id.btnProfile).performClick();
		// Clicking the profile button starts the sign-in activity later, so the test waits for the
		// started intent before building it.
		StandIn.runUntil(() -> shadowOf(content).peekNextStartedActivity() != null, "the sign-in screen");
		return Robolectric.buildActivity(ActivityFacadeNew.class, shadowOf(content).getNextStartedActivity()).setup().get();
	}

	/** The view of the sign-in screen's page in the given state, once it shows. */
	private static View screen(ActivityFacadeNew facade, ScreenState state) throws InterruptedException {
		// The resumed check keeps the test from using a fragment tagged with the right state that
		// has not yet come up.
		StandIn.runUntil(() -> current(facade) != null && state.toString().equals(current(facade).getTag()) && current(facade).isResumed(), state + " page");
		return current(facade).getView();
	}

	private static Fragment current(ActivityFacadeNew facade) {
		return facade.getFragmentManager().findFragmentById(R.id.content_frame);
	}

	private static void next(View page, int field, String text) {
		((TextView) page.findViewById(field)).setText(text);
		page.findViewById(R.id.btnNext).performClick();
	}

	/** The intent of the content screen the sign-in screen opens once signed in. */
	private static Intent signedIn(ActivityFacadeNew facade) throws InterruptedException {
		// getNextStartedActivity consumes the intent that peek only looked at, after the success
		// toast and a ready session are confirmed.
		StandIn.runUntil(() -> shadowOf(facade).peekNextStartedActivity() != null, "signed in");
		assertEquals(facade.getString(R.string.youve_signed_in_successfully), ShadowToast.getTextOfLatestToast());
		assertTrue(AppSession.isReady());
		return shadowOf(facade).getNextStartedActivity();
	}

	private static void assertMenuShows(ActivityContent content, String name, String id) {
		// txtUserEmail shows the account's first name, not the email; the id line must also be
		// visible.
		assertEquals(name, ((TextView) content.findViewById(R.id.txtUserEmail)).getText().toString());
		assertEquals(id, ((TextView) content.findViewById(R.id.txtUserIdValue)).getText().toString());
		assertEquals(View.VISIBLE, content.findViewById(R.id.txtUserIdValue).getVisibility());
	}
}
