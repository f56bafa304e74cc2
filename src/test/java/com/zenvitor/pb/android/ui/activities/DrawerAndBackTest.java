/*
 * Robolectric tests of ActivityContent's drawer and back key, and of the activity the system opens
 * for the app's settings. frames advances main-looper time while drawing the window, so drawer
 * animations finish before their state is checked. back sends a full key press. The back-key test
 * depends on wall-clock time through a real sleep.
 */
package com.zenvitor.pb.android.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.widget.DrawerLayout;
import android.view.KeyEvent;

import com.zenvitor.android.pbapp.es.R;
import com.zenvitor.pb.android.AppLauncher;
import com.zenvitor.pb.android.StandIn;
import com.zenvitor.pb.android.ui.facade.SettingsFragment;

import java.time.Duration;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The drawer's "more phrasebooks" entry, the back key on the content screen, and the app's settings page. */
@RunWith(RobolectricTestRunner.class)
public class DrawerAndBackTest {

	@Test
	public void morePhrasebooksOpensTheStoreAndBackTwiceLeaves() throws Exception {
		ActivityContent content = Robolectric.buildActivity(ActivityContent.class, AppLauncher.runSplash()).setup().get();
		StandIn.addViewer("store", "market");
		DrawerLayout drawer = content.findViewById(R.id.drawerLayout);
		drawer.openDrawer(content.findViewById(R.id.contentMenu));
		content.findViewById(R.id.btnMorePhrasebooks).performClick();
		// The store link is the market details URI for the app's own package.
		assertEquals("market://details?id=" + content.getPackageName(), shadowOf(content).getNextStartedActivity().getDataString());

		// Back closes the open drawer first; then the first press only warns.
		drawer.openDrawer(content.findViewById(R.id.contentMenu));
		// The drawer must finish sliding open before the check, or isDrawerOpen could still be
		// false.
		frames(content);
		assertTrue(drawer.isDrawerOpen(content.findViewById(R.id.contentMenu)));
		back(content);
		frames(content);
		assertFalse(drawer.isDrawerOpen(content.findViewById(R.id.contentMenu)));
		back(content);
		assertEquals(content.getString(R.string.press_again_to_exit), ShadowToast.getTextOfLatestToast());
		// Over three seconds of real time pass, so this press counts as a new first press: a
		// second warning toast, and no exit. The press right after it comes within the window and
		// moves the task back.
		Thread.sleep(3100); // a press after three seconds warns again
		back(content);
		assertEquals(2, ShadowToast.shownToastCount());
		assertFalse(shadowOf(content).isTaskMovedToBack());
		back(content);
		assertTrue(shadowOf(content).isTaskMovedToBack());
	}

	@Test
	public void theSystemsAppSettingsOpenTheSettingsPage() throws Exception {
		AppLauncher.runSplash();
		Intent preferences = new Intent(Intent.ACTION_APPLICATION_PREFERENCES).setPackage(RuntimeEnvironment.getApplication().getPackageName());
		String target = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(preferences, 0).activityInfo.name;
		// The manifest must route ACTION_APPLICATION_PREFERENCES for this package to
		// ActivityNavigationSettings.
		assertEquals(ActivityNavigationSettings.class.getName(), target);
		ActivityNavigationSettings settings = Robolectric.buildActivity(ActivityNavigationSettings.class, preferences).setup().get();
		// Lets pending work on the main looper run, such as the fragment transaction that places
		// SettingsFragment into content_frame.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(settings.getFragmentManager().findFragmentById(R.id.content_frame) instanceof SettingsFragment);
		assertNotNull(settings.findViewById(R.id.btnApplicationLanguage));
	}

	/** The host draws the window's frames for a second, so the drawer slides. */
	private static void frames(ActivityContent content) {
		// A 1x1 bitmap is enough to drive drawing; 20 rounds of 50 ms give one second of animation
		// time.
		Canvas canvas = new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));
		for (int i = 0; i < 20; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			content.getWindow().getDecorView().draw(canvas);
		}
	}

	private static void back(ActivityContent content) {
		// Sends both halves of the press, in case the activity acts on key-up rather than
		// key-down.
		content.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		content.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
	}
}
