/*
 * Two Robolectric tests drive the app's start through AppLauncher.runSplash, which binds the app's
 * services and runs the main looper until the splash starts the next activity. Both check that
 * this next activity is ActivityContent.
 */
package com.zenvitor.pb.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.zenvitor.android.pbapp.es.R;
import com.zenvitor.pb.android.application.ProgramController;
import com.zenvitor.pb.android.help_classes.AppHelper;
import com.zenvitor.pb.android.help_classes.url.AppConfig;
import com.zenvitor.pb.android.ui.activities.ActivityContent;
import com.zenvitor.pb.android.ui.controllers.ControllerContentMenu;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

	@Test
	public void startsFromSplashToContentWithDrawerMenuAndDefaultTab() throws Exception {
		assertTrue(AppHelper.getContext() instanceof ProgramController);
		Intent next = AppLauncher.runSplash();
		assertEquals(ActivityContent.class.getName(), next.getComponent().getClassName());

		ActivityContent content = Robolectric.buildActivity(ActivityContent.class, next).setup().get();
		assertTrue(content.findViewById(R.id.contentMenu) instanceof ControllerContentMenu);
		// The default tab's fragment is looked up by the tag made from the tab's toString, so a
		// missing fragment means the tab was never shown.
		assertNotNull(content.getFragmentManager().findFragmentByTag(ActivityContent.getDefaultTab().toString()));
	}

	@Test
	public void aStartAfterANewerVersionRanKeepsTheInstalledContentAndOpensIt() throws Exception {
		AppLauncher.runSplash();
		// The first start installs the content; this records 999.0 as the version that last ran
		// before the second start, which must still open ActivityContent.
		AppConfig.DEFAULT.getDeviceStore().setAppVersion("999.0");
		Intent next = AppLauncher.runSplash();
		assertEquals(ActivityContent.class.getName(), next.getComponent().getClassName());
	}
}
