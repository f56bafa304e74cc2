/*
 * Robolectric tests of three jobs the app runs without user input: the country lookup at start,
 * the crash handler, and the account authenticator service. Each test stands alone. The crash test
 * swaps the JVM-wide default uncaught exception handler and restores it in a finally block, so
 * later tests in the same JVM get the original back.
 */
package com.zenvitor.pb.android.help_classes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.accounts.IAccountAuthenticator;
import android.accounts.IAccountAuthenticatorResponse;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;

import com.zenvitor.android.common.account.AccountService;
import com.zenvitor.pb.android.StandIn;
import com.zenvitor.pb.android.help_classes.url.AppConfig;
import com.zenvitor.pb.android.logging.CrashHandler;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;

/** Parts that run by themselves once the app is up: country lookup, crash log and logging, the account authenticator. */
@RunWith(RobolectricTestRunner.class)
public class BackgroundJobsTest {

	/**
	 * The wait below can only be met by a value stored after nextStart, because the country is
	 * cleared first; a country left over from an earlier test would otherwise satisfy it at once.
	 */
	@Test
	public void theStartLooksUpTheCountryAndStoresIt() throws Exception {
		// Not known yet (AppConfig outlives a test in this JVM, as the rest nextStart forgets).
		AppConfig.DEFAULT.setCou("");
		StandIn.shared();
		StandIn.nextStart();
		StandIn.runUntil(() -> !TextUtils.isEmpty(AppConfig.DEFAULT.getCou()), "the country");
		// The stand-in places a client on its own machine where the machine is.
		assertEquals(Locale.getDefault().getCountry(), AppConfig.DEFAULT.getCou());
	}

	@Test
	public void anUncaughtExceptionIsLoggedReportedAndHandedOn() throws Exception {
		// Storage is reported as mounted before the handler runs, since the assertions below read
		// the error-log and logcat files from AppDirectories paths.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Thread.UncaughtExceptionHandler system = Thread.getDefaultUncaughtExceptionHandler();
		// A one-element array lets the lambda record the throwable, because a lambda may only
		// capture effectively final locals.
		Throwable[] handedOn = new Throwable[1];
		try {
			// The handler the app installs at its start chains the one before it, here the system's.
			Thread.setDefaultUncaughtExceptionHandler((thread, e) -> handedOn[0] = e);
			CrashHandler.install(RuntimeEnvironment.getApplication());
			Thread crashing = new Thread(() -> {
				throw new IllegalStateException("disk on fire");
			});
			crashing.start();
			// join returns only after the thread has died and its exception has gone through the
			// installed handler chain, so handedOn[0] is set before the assertions read it.
			crashing.join();
		} finally {
			// Restored even if a step throws, so neither the recording lambda nor CrashHandler
			// stays installed for later tests.
			Thread.setDefaultUncaughtExceptionHandler(system);
		}
		assertEquals("disk on fire", handedOn[0].getMessage());
		// The error log writes the message on a line prefixed with "Message: ", while the logcat
		// copy only has to contain the text somewhere.
		assertTrue(read(AppDirectories.getErrorLogPath()).contains("Message: disk on fire"));
		assertTrue(read(AppDirectories.getLogcatPath()).contains("disk on fire"));
		// The crash must also reach the analytics tag as a log entry that starts with "Exception"
		// and carries the message.
		assertTrue(ShadowLog.getLogsForTag("FlurryAgent").stream().anyMatch(log -> log.msg.startsWith("Exception") && log.msg.contains("disk on fire")));
	}

	@Test
	public void theAccountManagerGetsTheAuthenticatorsTokenForAnAccountWithAPassword() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		Intent intent = new Intent(AccountManager.ACTION_AUTHENTICATOR_INTENT).setPackage(app.getPackageName());
		ResolveInfo declared = app.getPackageManager().resolveService(intent, 0);
		// The manifest must declare AccountService as the package's only match for the
		// authenticator action; resolveService returns the match it picks.
		assertEquals(AccountService.class.getName(), declared.serviceInfo.name);

		// The system binds the service and calls its authenticator, with the permission only it holds.
		shadowOf(app).grantPermissions(Manifest.permission.ACCOUNT_MANAGER);
		Account account = new Account("ann@example.com", app.getPackageName());
		// The account is stored with a password; the test expects a token only for an account set
		// up this way.
		AccountManager.get(app).addAccountExplicitly(account, "secret1", null);
		IAccountAuthenticator authenticator = IAccountAuthenticator.Stub.asInterface(Robolectric.setupService(AccountService.class)
				.onBind(intent.setComponent(new ComponentName(app, declared.serviceInfo.name))));
		// The assertions run straight after getAuthToken returns, so onResult must be called
		// before then. onError and onRequestContinued are left empty, so either path leaves
		// result[0] null and the test fails with a NullPointerException.
		Bundle[] result = new Bundle[1];
		authenticator.getAuthToken(new IAccountAuthenticatorResponse.Stub() {
			@Override
			public void onResult(Bundle value) {
				result[0] = value;
			}

			@Override
			public void onRequestContinued() {
			}

			@Override
			public void onError(int code, String message) {
			}
		}, account, "full", new Bundle());
		assertEquals("authenticated", result[0].getString(AccountManager.KEY_AUTHTOKEN));
		assertEquals("ann@example.com", result[0].getString(AccountManager.KEY_ACCOUNT_NAME));
	}

	private static String read(String path) throws Exception {
		// Reads the whole file at once and decodes it as UTF-8 for the substring checks.
		return new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8);
	}
}
