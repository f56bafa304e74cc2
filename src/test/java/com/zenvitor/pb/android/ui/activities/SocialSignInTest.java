package com.zenvitor.pb.android.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;

import com.zenvitor.android.pbapp.es.R;
import com.zenvitor.pb.android.AppLauncher;
import com.zenvitor.pb.android.StandIn;
import com.zenvitor.pb.android.authorize.AppSession;
import com.zenvitor.pb.android.authorize.AuthorizeProvider;
import com.zenvitor.pb.android.servers.central.CentralClient;
import com.zenvitor.standin.StandInServer;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class SocialSignInTest {
	private StandInServer server;

	@After
	public void stopServer() {
		server.stop();
	}

	@Test
	public void googleSignInAsksForTheEmailAndFinishesTheAccount() throws Exception {
		ActivityFacadeNew facade = openSignIn();
		System.out.println("CentralClient.service=" + field(CentralClient.class, "service"));
		facade.findViewById(R.id.btnGoogle).performClick();
		ShadowActivity.IntentForResult picker = shadowOf(facade).getNextStartedActivityForResult();
		assertEquals(1000, picker.requestCode);
		System.out.println("picker " + picker.intent);
		shadowOf(facade).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().putExtra("authAccount", "ann@gmail.com"));
		StandIn.runUntil(() -> false, "x");
	}

	private ActivityFacadeNew openSignIn() throws Exception {
		Intent start = AppLauncher.runSplash();
		server = StandIn.start(0);
		AppSession.logout();
		bindCentralService();
		ActivityContent content = Robolectric.buildActivity(ActivityContent.class, start).setup().get();
		content.findViewById(R.id.btnProfile).performClick();
		StandIn.runUntil(() -> shadowOf(content).peekNextStartedActivity() != null, "the sign-in screen");
		return Robolectric.buildActivity(ActivityFacadeNew.class, shadowOf(content).getNextStartedActivity()).setup().get();
	}

	private static void bindCentralService() {
		android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
		com.zenvitor.pb.android.servers.web.CentralService service = Robolectric.setupService(com.zenvitor.pb.android.servers.web.CentralService.class);
		shadowOf(app).setComponentNameAndServiceForBindService(new android.content.ComponentName(app, com.zenvitor.pb.android.servers.web.CentralService.class), service.onBind(null));
		CentralClient.bind(app);
		shadowOf(android.os.Looper.getMainLooper()).idle();
	}

	private static Object field(Class<?> c, String name) throws Exception {
		java.lang.reflect.Field f = c.getDeclaredField(name);
		f.setAccessible(true);
		return f.get(null);
	}
}
