package com.zenvitor.pb.android.ui.activities;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.zenvitor.android.pbapp.es.R;
import com.zenvitor.pb.android.AppLauncher;
import com.zenvitor.pb.android.StandIn;
import com.zenvitor.pb.android.authorize.AppSession;
import com.zenvitor.standin.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class H13ProbeTest {
	@Test
	public void probe() throws Exception {
		Intent start = AppLauncher.runSplash();
		StandInServer server = StandIn.start(0);
		server.addAccount("taken@example.com", "Tom", "secret1");
		ActivityContent content = Robolectric.buildActivity(ActivityContent.class, start).setup().get();
		content.findViewById(R.id.btnProfile).performClick();
		StandIn.runUntil(() -> shadowOf(content).peekNextStartedActivity() != null, "the sign-in screen");
		Intent next = shadowOf(content).getNextStartedActivity();
		ActivityFacadeNew facade = Robolectric.buildActivity(ActivityFacadeNew.class, next).setup().get();
		java.lang.reflect.Field f = com.zenvitor.pb.android.servers.central.CentralClient.class.getDeclaredField("service"); f.setAccessible(true); System.out.println("PROBE service=" + f.get(null));
		System.out.println("PROBE client=" + AppSession.getClient() + " ready=" + AppSession.isReady());
		((EditText) facade.findViewById(R.id.etxtEnterEmail)).setText("free@example.com");
		facade.findViewById(R.id.btnNext).performClick();
		try {
			StandIn.runUntil(() -> facade.getFragmentManager().findFragmentByTag(ScreenState.CREATE1.toString()) != null, "create");
		} finally {
			System.out.println("PROBE toast=" + ShadowToast.getTextOfLatestToast());
		}
		server.stop();
	}
}
