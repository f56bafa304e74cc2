package com.zenvitor.pb.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.zenvitor.android.common.help_classes.ContextHelper;
import com.zenvitor.android.common.help_classes.TableListEntry;
import com.zenvitor.android.pbapp.es.R;
import com.zenvitor.pb.android.authorize.AppSession;
import com.zenvitor.android.common.help_classes.LifeStamp;
import com.zenvitor.pb.android.application.ProgramController;
import com.zenvitor.pb.android.help_classes.AppHelper;
import com.zenvitor.pb.android.help_classes.ChatNotificationHandler;
import com.zenvitor.pb.android.help_classes.NetworkHelper;
import com.zenvitor.pb.android.help_classes.OnlineStatusScheduler;
import com.zenvitor.pb.android.help_classes.ServicePinger;
import com.zenvitor.pb.android.content.ContentLoader;
import com.zenvitor.pb.android.servers.central.CentralClient;
import com.zenvitor.pb.android.servers.session.SessionService;
import com.zenvitor.pb.android.servers.web.CentralService;
import com.zenvitor.pb.android.ui.activities.ActivityContent;
import com.zenvitor.pb.android.ui.activities.ActivityFacadeNew;
import com.zenvitor.pb.android.ui.activities.ActivitySplash;
import com.zenvitor.pb.android.help_classes.url.AppConfig;
import com.zenvitor.standin.StandInServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

/**
 * The stand-in server (stubs/server) for tests and the launcher: started in-process on 127.0.0.1,
 * with the app's server setting (AppConfig.setServer) pointed at it, so no run reaches a host the
 * code names.
 */
public final class StandIn {
	/** Files the stand-in serves under /, /storage and /cdn. */
	public static final File FILES = new File("target/stand-in-files");

	private static StandInServer shared;

	/**
	 * The address of one stand-in for the whole run (the launcher's), with the setting pointed at it:
	 * the one given by the system property standin.url (a stand-in started by the README command),
	 * else one started here once.
	 */
	public static synchronized String shared() throws IOException {
		String url = System.getProperty("standin.url");
		if (url == null) {
			if (shared == null)
				shared = StandInServer.start(0, FILES);
			url = shared.url();
		}
		AppConfig.DEFAULT.setServer(url);
		return url;
	}

	/** A new stand-in on a free port (or the given one), and the setting pointed at it. */
	public static StandInServer start(int port) throws IOException {
		StandInServer server = StandInServer.start(port, FILES);
		AppConfig.DEFAULT.setServer(server.url());
		forgetService();
		return server;
	}

	/**
	 * AppSession keeps the chosen server (and whether a ping restored the session with it, and the
	 * server addresses of that session) in static fields, which outlive a test in this JVM; cleared
	 * so each test's app chooses its own.
	 */
	public static void forgetService() {
		try {
			for (String name : new String[] { "service", "config", "userConfig" }) {
				Field field = AppSession.class.getDeclaredField(name);
				field.setAccessible(true);
				field.set(null, null);
			}
			// loggedIn is set to false rather than null.
			Field loggedIn = AppSession.class.getDeclaredField("loggedIn");
			loggedIn.setAccessible(true);
			loggedIn.set(null, false);
		} catch (ReflectiveOperationException e) {
			// A renamed field fails the test here rather than leaving state behind.
			throw new AssertionError(e);
		}
	}

	/** Runs the main looper while background tasks (real threads) work, until done holds. */
	public static void runUntil(BooleanSupplier done, String what) throws InterruptedException {
		for (int i = 0; i < 400; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			if (done.getAsBoolean())
				return;
			// The real sleep lets background threads work between looper runs.
			Thread.sleep(25);
		}
		throw new AssertionError("timed out waiting for " + what);
	}

	/**
	 * Robolectric binds no service by itself: the host answers each of the app's own services by its
	 * component (CentralService, SessionService), as the device would. Set before the first activity
	 * starts; then the app's CentralClient is bound.
	 */
	public static void bindCentralService() {
		// Answers registered first, so the bind below is served.
		bindServices();
		CentralClient.bind(RuntimeEnvironment.getApplication());
		// Delivers the connection callback the bind posts.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * The host's part before the app starts: each service the app binds is answered by its
	 * component. ContextHelper keeps the first Application of the JVM in a static field, which
	 * outlives a test; pointed at this test's, as a device's one process would have it. The content
	 * loader's cached path of content.db follows it, so the content is unpacked where the app opens it.
	 */
	public static void bindServices() {
		try {
			// Set before databaseFile is cleared, so the path is worked out from this test's
			// Application.
			Field context = ContextHelper.class.getDeclaredField("context");
			context.setAccessible(true);
			context.set(null, RuntimeEnvironment.getApplication());
			Field database = ContentLoader.class.getDeclaredField("databaseFile");
			database.setAccessible(true);
			// The instance is AppSession's app core; null makes the loader find the path again.
			database.set(AppSession.getAppCore(), null);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
		answer(Robolectric.setupService(CentralService.class));
		answer(Robolectric.setupService(SessionService.class));
	}

	private static void answer(Service service) {
		Application app = RuntimeEnvironment.getApplication();
		ComponentName component = new ComponentName(app, service.getClass());
		Intent intent = new Intent().setAction("BIND").setComponent(component);
		shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, component, service.onBind(intent));
	}

	/** Waits for the app to start an activity of the type (passing over others) and returns its intent. */
	public static Intent started(Class<?> type) throws InterruptedException {
		// An array so the lambda can hand out the intent it found.
		Intent[] found = new Intent[1];
		runUntil(() -> (found[0] = nextStarted(type)) != null, "the start of " + type.getSimpleName());
		return found[0];
	}

	/** The next started activity of the type, passing over others; null if none. */
	public static Intent nextStarted(Class<?> type) {
		// Intents of other types are consumed here and lost to later calls.
		for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; )
			if (next.getComponent().getClassName().equals(type.getName()))
				return next;
		return null;
	}

	/**
	 * Signs up an account at a new stand-in (kept in the field it returns) and signs in with it
	 * through the app's screens, from the splash; returns the content screen that sign-in opens.
	 */
	public static ActivityContent signIn(StandInServer[] server, String email, String name) throws Exception {
		Intent start = AppLauncher.runSplash();
		server[0] = start(0);
		return signIn(server[0], start, email, name);
	}

	/**
	 * From the guest's content screen (opened by the splash's intent start): signs up an account at
	 * the stand-in and signs in with it through the sign-in screen; returns the content screen it opens.
	 */
	public static ActivityContent signIn(StandInServer server, Intent start, String email, String name) throws Exception {
		server.addAccount(email, name, "secret1");
		return signIn(start, email, "secret1");
	}

	/**
	 * Signs in as a user does from the content screen the splash opened (start): its profile entry,
	 * then the sign-in screen's email and password steps; returns the content screen that follows.
	 */
	public static ActivityContent signIn(Intent start, String email, String password) throws Exception {
		// Signed out and bound before the content screen is built, so it opens as a guest's.
		AppSession.logout();
		bindCentralService();
		ActivityContent guest = Robolectric.buildActivity(ActivityContent.class, start).setup().get();
		guest.findViewById(R.id.btnProfile).performClick();
		ActivityFacadeNew facade = Robolectric.buildActivity(ActivityFacadeNew.class, started(ActivityFacadeNew.class)).setup().get();
		((EditText) facade.findViewById(R.id.etxtEnterEmail)).setText(email);
		facade.findViewById(R.id.btnNext).performClick();
		// The email step answers after a server round trip on a background thread.
		runUntil(() -> facade.findViewById(R.id.etxtEnterPassword) != null && facade.findViewById(R.id.etxtEnterPassword).isShown(), "the password step");
		((EditText) facade.findViewById(R.id.etxtEnterPassword)).setText(password);
		facade.findViewById(R.id.btnNext).performClick();
		return Robolectric.buildActivity(ActivityContent.class, started(ActivityContent.class)).setup().get();
	}

	/**
	 * What a new process starts without: AppSession's profile, user config and server, a running
	 * service ping and its flag, the online state, ProgramController's stamp of the last visit, the
	 * local receivers registered before (the Application registers its own again), and the bound
	 * services (new ones are bound).
	 */
	public static void startNewProcess() throws ReflectiveOperationException {
		Field profile = AppSession.class.getDeclaredField("currentProfile");
		profile.setAccessible(true);
		((AtomicReference<?>) profile.get(null)).set(null);
		set(AppSession.class, null, "userConfig", null);
		set(ServicePinger.class, ServicePinger.INSTANCE, "pingTask", null);
		set(ProgramController.class, AppHelper.getProgramController(), "activityLifeStamp", new LifeStamp(20000));
		set(OnlineStatusScheduler.class, null, "initialized", false);
		// After the fields above, so the server and session are chosen anew.
		forgetService();
		NetworkHelper.setPinging(null);
		// Removed first, so the handler is registered once, not twice.
		LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).unregisterReceiver(ChatNotificationHandler.INSTANCE);
		ChatNotificationHandler.INSTANCE.register();
		// Last, so the bindings answer this process's services.
		bindCentralService();
	}

	/**
	 * The app's next start, in a new process: runs the splash until it opens the next screen, which
	 * it leaves (paused, stopped and destroyed, as the device does with a finished activity), and
	 * returns that screen's intent.
	 */
	public static Intent nextStart() throws Exception {
		startNewProcess();
		ActivityController<ActivitySplash> splash = Robolectric.buildActivity(ActivitySplash.class).setup();
		// peek leaves the intent queued, so it can still be taken after destroy.
		runUntil(() -> shadowOf(splash.get()).peekNextStartedActivity() != null, "the splash");
		splash.pause().stop().destroy();
		return shadowOf(splash.get()).getNextStartedActivity();
	}

	private static void set(Class<?> type, Object owner, String name, Object value) throws ReflectiveOperationException {
		Field field = type.getDeclaredField(name);
		field.setAccessible(true);
		field.set(owner, value);
	}

	public static EditText findEditText(View view) {
		return find(view, EditText.class);
	}

	/** The first view of the type in the tree (depth first), or null. */
	public static <T extends View> T find(View view, Class<T> type) {
		for (View v : views(view))
			if (type.isInstance(v))
				return type.cast(v);
		return null;
	}

	/** The host's part: an app of the device (a browser, a store) that views links of the schemes. */
	public static void addViewer(String name, String... schemes) {
		IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
		for (String scheme : schemes)
			filter.addDataScheme(scheme);
		filter.addCategory(Intent.CATEGORY_DEFAULT);
		// The package and the activity class both carry the given name.
		ComponentName viewer = new ComponentName(name, name);
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(viewer);
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(viewer, filter);
	}

	/** Runs the main looper past the screens' animations and the background tasks' replies. */
	public static void idle() throws InterruptedException {
		for (int i = 0; i < 10; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Thread.sleep(20);
		}
	}

	/** Taps the view, or the clickable view it is part of, and idles. */
	public static void tap(View v) throws InterruptedException {
		// The view must sit inside a clickable view; otherwise the climb leaves the view tree and
		// fails.
		while (!v.isClickable())
			v = (View) v.getParent();
		v.performClick();
		idle();
	}

	/** The view and all views in it, depth first. */
	public static List<View> views(View v) {
		List<View> all = new ArrayList<>();
		all.add(v);
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++)
			all.addAll(views(((ViewGroup) v).getChildAt(i)));
		return all;
	}

	/** The texts shown in the view, depth first, empty ones left out. */
	public static List<String> texts(View v) {
		List<String> texts = new ArrayList<>();
		for (View t : views(v))
			if (t instanceof TextView && t.isShown() && ((TextView) t).getText().length() > 0)
				texts.add(((TextView) t).getText().toString());
		return texts;
	}

	/** The first TextView in the view with exactly the text, shown or not; null if none. */
	public static View find(View v, String text) {
		for (View t : views(v))
			if (t instanceof TextView && text.equals(((TextView) t).getText().toString()))
				return t;
		return null;
	}

	/** The entry of the content screen's category strip with the id (-10 favourites, -11 own recordings). */
	public static View entry(View root, int id) {
		// root must hold listCategories.
		for (View v : views(root.findViewById(R.id.listCategories)))
			if (v.getTag() instanceof TableListEntry && ((TableListEntry) v.getTag()).getId() == id)
				return v;
		return null;
	}
}
