/*
 * Drives the get-started screen under Robolectric. It first checks the content screen's companion
 * button, which stays hidden until a viewer for the market scheme is registered. It then opens
 * ActivityReview and steps the main looper eight seconds per page to check auto-advance across the
 * four dots. Last, it checks the install button in three companion states faked through the shadow
 * package manager: absent (the button targets a market URI), installed with a launcher activity
 * (the button opens it), and listed as a running process (a click starts nothing).
 */
package com.zenvitor.pb.android.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenvitor.android.pbapp.es.R;
import com.zenvitor.pb.android.AppLauncher;
import com.zenvitor.pb.android.StandIn;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Get started (ActivityReview from the drawer): pages, dots, auto-advance and the companion app's buttons. */
@RunWith(RobolectricTestRunner.class)
public class ReviewTest {
	/**
	 * One package name is used as the market id, the installed package and the running process
	 * name, so all three checks depend on this single string.
	 */
	private static final String COMPANION = "com.zenvitor.android.chat";

	@Test
	public void pagesAdvanceAndTheButtonInstallsThenOpensTheCompanionApp() throws Exception {
		// The intent returned by runSplash builds both content screens, so they differ only in
		// whether the store viewer is registered.
		Intent start = AppLauncher.runSplash();
		ActivityContent content = Robolectric.buildActivity(ActivityContent.class, start).setup().get();
		assertEquals(View.GONE, content.findViewById(R.id.btnGetZenviTor).getVisibility()); // no store to install from
		StandIn.addViewer("store", "market");
		ActivityContent withStore = Robolectric.buildActivity(ActivityContent.class, start).setup().get();
		// This click is expected to start ActivityReview; StandIn.started fetches that intent for
		// the build below.
		withStore.findViewById(R.id.btnGetZenviTor).performClick();

		ActivityController<ActivityReview> controller = Robolectric.buildActivity(ActivityReview.class, StandIn.started(ActivityReview.class)).setup();
		ActivityReview review = controller.get();
		// Runs the main-looper work posted during setup, so the pager and dots are populated
		// before they are read.
		shadowOf(Looper.getMainLooper()).idle();
		ViewPager pager = review.findViewById(R.id.pager);
		ViewGroup dots = review.findViewById(R.id.pagingDotsPanel);
		assertEquals(4, dots.getChildCount());
		TextView install = review.findViewById(R.id.btnInstallApp);
		// The starting page is recorded rather than assumed to be 0, so the loop checks relative
		// steps: with first at 0, the pager reads 1, 2 and 3 after 8, 16 and 24 seconds.
		int first = pager.getCurrentItem();
		for (int page = 1; page < 4; page++) {
			// Advancing the looper clock by exactly eight seconds per step means the assertion
			// requires one page move per step, never zero or two.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(8));
			assertEquals(first + page, pager.getCurrentItem());
		}
		assertEquals(View.VISIBLE, install.getVisibility());

		assertEquals(review.getString(R.string.install_hello_pal), install.getText().toString());
		install.performClick();
		// getNextStartedActivity removes the intent it returns from the queue, so each later call
		// sees only activities started after this point.
		assertEquals("market://details?id=" + COMPANION, shadowOf(review.getApplication()).getNextStartedActivity().getDataString());

		PackageInfo companion = new PackageInfo();
		companion.packageName = COMPANION;
		// Installing the package alone is not enough: the MAIN/LAUNCHER filter below lets a
		// launcher query for the package resolve to its Main activity.
		shadowOf(review.getPackageManager()).installPackage(companion);
		IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
		launcher.addCategory(Intent.CATEGORY_LAUNCHER);
		ComponentName main = new ComponentName(COMPANION, COMPANION + ".Main");
		shadowOf(review.getPackageManager()).addActivityIfNotPresent(main);
		shadowOf(review.getPackageManager()).addIntentFilterForActivity(main, launcher);
		// The label is only checked after resume, so the button is expected to re-read the
		// installed state there.
		controller.pause().resume();
		assertEquals(review.getString(R.string.open_hello_pal), install.getText().toString());
		install.performClick();
		assertEquals(main, shadowOf(review.getApplication()).getNextStartedActivity().getComponent());

		// Already running: nothing to open.
		ActivityManager.RunningAppProcessInfo running = new ActivityManager.RunningAppProcessInfo();
		running.processName = COMPANION;
		// With the companion listed among running processes, the click starts nothing, so the
		// queue is empty and returns null.
		shadowOf((ActivityManager) review.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(List.of(running));
		install.performClick();
		assertEquals(null, shadowOf(review.getApplication()).getNextStartedActivity());

		review.findViewById(R.id.btnClose).performClick();
		assertTrue(review.isFinishing());
	}
}
