/*
 * Checks the sign-in screen's server ping against servers from StandIn.start. The first test waits
 * for the Google button to show and reads the chosen ServiceEntry list from the change-server
 * button's tag. It checks the region in the location panel and in the fragment's adapter, then
 * picks that region in the dialog's list so the entry becomes the session's service. The second
 * test starts and stops a server to get a port with nothing listening, and waits on the private
 * pingTask field. It then starts a server on that same port and uses pause/resume to cause a
 * second ping.
 */
package com.zenvitor.pb.android.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.AsyncTask;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.zenvitor.android.common.help_classes.config.Endpoint;
import com.zenvitor.android.common.models.ServiceEntry;
import com.zenvitor.android.pbapp.es.R;
import com.zenvitor.pb.android.StandIn;
import com.zenvitor.pb.android.authorize.AppSession;
import com.zenvitor.pb.android.help_classes.LocationHelper;
import com.zenvitor.pb.android.help_classes.ServerRegion;
import com.zenvitor.pb.android.help_classes.url.AppConfig;
import com.zenvitor.pb.android.ui.facade.SignCreateFragment;
import com.zenvitor.standin.StandInServer;

import java.lang.reflect.Field;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * Sign-in job 1: opening the sign-in screen pings the server (startPing, ServicePingTask, TaskPing)
 * and the screen shows the server chosen, its region and the Google/Facebook buttons the ping's
 * compatibility bits allow; choosing the region makes it the app's server. Against the in-process
 * stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class ServerChoiceTest {
	/**
	 * Assigned at the start of each test, before anything can fail, because stopServer calls stop
	 * on it unconditionally.
	 */
	private StandInServer server;

	@After
	public void stopServer() {
		server.stop();
	}

	@Test
	public void openingSignInPingsTheServerAndShowsItsRegionAndSocialButtons() throws Exception {
		server = StandIn.start(0);
		ActivityFacadeNew facade = Robolectric.buildActivity(ActivityFacadeNew.class).setup().get();
		// The Google button becoming visible is the only sign of a finished ping that is waited
		// on; every assertion below assumes the ping has completed.
		StandIn.runUntil(() -> facade.findViewById(R.id.btnGoogle).getVisibility() == View.VISIBLE, "the ping");

		assertEquals(View.VISIBLE, facade.findViewById(R.id.btnFacebook).getVisibility());
		assertEquals(View.VISIBLE, facade.findViewById(R.id.txtHeaderSignInWith).getVisibility());
		TextView serverButton = facade.findViewById(R.id.btnChangeServer);
		// Passing the text as the message shows the actual label on failure; only the suffix is
		// compared, so any prefix before the server names is ignored.
		assertTrue(serverButton.getText().toString(), serverButton.getText().toString().endsWith("Central - Asia : Chat - Asia"));
		// The tag holds the pinged list unchecked; its first entry is the object later compared by
		// identity with the session's service.
		ServiceEntry entry = ((List<ServiceEntry>) serverButton.getTag()).get(0);
		assertEquals(server.url(), entry.getCentralHolder().getEndpoint().getAddress());
		// The chat endpoint is the server's address plus the API path, while the central endpoint
		// and its first mirror are the bare address.
		assertEquals(server.url() + "/v3/apis/pba.php", entry.getChatHolder().getEndpoint().getAddress());
		assertEquals(server.url(), entry.getCentralHolder().getEndpoint().getMetas().get(0).getMirrorServer());

		String outsideChina = LocationHelper.getLocationName(ServerRegion.OUTSIDE_CHINA);
		assertEquals(outsideChina, ((TextView) facade.findViewById(R.id.txtCurrentLocation)).getText().toString());
		SignCreateFragment signCreate = (SignCreateFragment) facade.getFragmentManager().findFragmentByTag(ScreenState.SIGN_CREATE.toString());
		// Exactly one region is offered, so row 0 of the dialog below is OUTSIDE_CHINA.
		assertEquals(1, signCreate.getLocationAdapter().getCount());
		assertEquals(ServerRegion.OUTSIDE_CHINA, signCreate.getLocationAdapter().getRegion(0));

		// The user picks the region from the list: the pinged server becomes the app's.
		facade.findViewById(R.id.pnlCurrentLocation).performClick();
		// The region list is found by a search through the dialog's decor view, since the test
		// holds no direct reference to it.
		ListView regions = findListView(ShadowDialog.getLatestDialog().getWindow().getDecorView());
		regions.performItemClick(regions.getAdapter().getView(0, null, regions), 0, 0);
		// assertSame requires the very entry from the button's tag, not an equal copy.
		assertSame(entry, AppSession.getService());
		assertEquals(server.url() + "/Account/v2/PBSignin", AppSession.getClient().getPbSigninPath());
		assertEquals(server.url(), new Endpoint(AppConfig.DEFAULT.getCentralEndpoint()).getAddress());
		assertEquals(server.url() + "/storage", AppSession.getConfig().getStorage());
		assertEquals(server.url() + "/cdn", AppSession.getConfig().getStorageCdn());
	}

	@Test
	public void unreachableServerChoosesNoServerUntilItAnswersOnResume() throws Exception {
		server = StandIn.start(0);
		int port = Integer.parseInt(server.url().replaceAll(".*:", ""));
		// Stopping before the activity is built leaves that port with no listener, so the first
		// ping fails.
		server.stop();
		ActivityController<ActivityFacadeNew> controller = Robolectric.buildActivity(ActivityFacadeNew.class).setup();
		ActivityFacadeNew facade = controller.get();
		// A failed ping changes no view to wait on, so the test polls the task's own status
		// instead.
		StandIn.runUntil(() -> pingTask(facade).getStatus() == AsyncTask.Status.FINISHED, "the failed ping");

		// The social buttons are hidden with INVISIBLE, not GONE, while no server has answered.
		assertEquals(View.INVISIBLE, facade.findViewById(R.id.btnGoogle).getVisibility());
		assertEquals(View.INVISIBLE, facade.findViewById(R.id.btnFacebook).getVisibility());
		assertEquals(View.INVISIBLE, facade.findViewById(R.id.txtHeaderSignInWith).getVisibility());
		assertNull(facade.findViewById(R.id.btnChangeServer).getTag());
		assertNull(AppSession.getService());

		// The server comes back: the next time the screen shows, it pings again.
		server = StandInServer.start(port, StandIn.FILES);
		// The pause/resume cycle is what starts the second ping; without it the screen would keep
		// the failed result.
		controller.pause().resume();
		StandIn.runUntil(() -> facade.findViewById(R.id.btnGoogle).getVisibility() == View.VISIBLE, "the second ping");
		assertEquals(server.url(), ((List<ServiceEntry>) facade.findViewById(R.id.btnChangeServer).getTag()).get(0).getCentralHolder().getEndpoint().getAddress());
	}

	/**
	 * Depth-first search that returns the first ListView found, or null. The instanceof test in
	 * the loop condition ends it at once for views that are not groups.
	 */
	private static ListView findListView(View view) {
		if (view instanceof ListView)
			return (ListView) view;
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			ListView found = findListView(((ViewGroup) view).getChildAt(i));
			if (found != null)
				return found;
		}
		return null;
	}

	/**
	 * Reads the private pingTask field by reflection; a missing or renamed field becomes an
	 * AssertionError, so the test fails here rather than throwing a checked exception.
	 */
	private static AsyncTask<?, ?, ?> pingTask(ActivityFacadeNew facade) {
		try {
			Field task = ActivityFacadeNew.class.getDeclaredField("pingTask");
			task.setAccessible(true);
			return (AsyncTask<?, ?, ?>) task.get(facade);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}
}
