/*
 * Drives the profile preview under Robolectric against a StandInServer. One test fills the
 * signed-in account's birthday, languages, wallpaper and photos on the server, writes small PNGs
 * where the server serves them, and checks the preview's rows, photo viewer, sharing and Back. The
 * other restarts the server on the same port and expects both the preview and the sign-in screen
 * to start, then the preview to close. Both keep the running server in a one-slot array that
 * stopServer reads after each test.
 */
package com.zenvitor.pb.android.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvitor.android.common.authorize.PathWrapper;
import com.zenvitor.android.pbapp.es.R;
import com.zenvitor.pb.android.StandIn;
import com.zenvitor.pb.android.authorize.AppSession;
import com.zenvitor.pb.android.help_classes.DateHelper;
import com.zenvitor.pb.android.help_classes.zodiac.ZodiacHelper;
import com.zenvitor.pb.android.help_classes.zodiac.ZodiacSign;
import com.zenvitor.standin.StandInServer;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.net.URI;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Profile preview from the drawer's profile entry, against the stand-in's PBProfile. */
@RunWith(RobolectricTestRunner.class)
public class ProfilePreviewTest {
	/**
	 * One slot, so StandIn.signIn can hand back the server it starts and a test can swap in a
	 * restarted one; whatever it holds at the end is what gets stopped.
	 */
	private final StandInServer[] server = new StandInServer[1];

	@After
	public void stopServer() {
		server[0].stop();
	}

	@Test
	public void showsTheServersProfileAndItsPhotos() throws Exception {
		ActivityContent content = StandIn.signIn(server, "ann@example.com", "Ann");
		// Called before the preview opens, so the photos land in this test's files folder, as the
		// helper's note explains.
		avatarsInThisTestsFiles();
		StandInServer.Account ann = server[0].account("ann@example.com");
		ann.birthday = "1990-03-25";
		ann.nativeLanguages.add("en");
		ann.learningLanguages.add("es");
		ann.wallpaper = "walls/" + ann.userId + ".png";
		ann.photos.addAll(Arrays.asList("photos/" + ann.userId + "/a.png", "photos/" + ann.userId + "/b.png"));
		// Writes five tiny PNGs into the server's files: the wallpaper path is kept whole and
		// every other name goes under photos/<userId>/, e.g. a_avatar200.png becomes
		// photos/<userId>/a_avatar200.png.
		for (String path : new String[] { ann.wallpaper, "a.png", "b.png", "a_avatar200.png", "b_avatar200.png" })
			png(path.startsWith("walls") ? path : "photos/" + ann.userId + "/" + path);

		content.findViewById(R.id.btnProfile).performClick();
		Intent open = StandIn.started(ActivityPreviewProfile.class);
		// The drawer passes the user's id under the Id extra, and the preview is built from that
		// same intent.
		assertEquals(ann.userId, open.getStringExtra("Id"));
		ActivityPreviewProfile preview = Robolectric.buildActivity(ActivityPreviewProfile.class, open).setup().get();
		// A shown horoscope row is taken as the sign that the profile from the server has been
		// applied.
		StandIn.runUntil(() -> preview.findViewById(R.id.viewHoroscope).isShown(), "the profile");

		// An unverified account shows its id followed by the unverified label in brackets.
		assertEquals(ann.userId + " (" + preview.getString(R.string.unverified) + ")", value(preview, R.id.viewMemberId));
		assertEquals("Ann", value(preview, R.id.viewUsername));
		View horoscope = preview.findViewById(R.id.viewHoroscope);
		Date birthday = new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(ann.birthday);
		// Age is recomputed from today with the same DateHelper.yearsBetween, so this holds on any
		// run day; a 25 March birthday falls in Aries.
		assertEquals(String.valueOf(DateHelper.yearsBetween(birthday, new Date())), ((TextView) horoscope.findViewById(R.id.txtAge)).getText().toString());
		assertEquals(preview.getString(R.string.aries), ((TextView) horoscope.findViewById(R.id.txtValue)).getText().toString());
		assertTrue(preview.findViewById(R.id.viewISpeak).isShown());
		assertTrue(preview.findViewById(R.id.viewImLearning).isShown());
		// The account was created during this test, so member-since is expected as today's date in
		// MMM d, yyyy form.
		assertEquals(new SimpleDateFormat("MMM d, yyyy", Locale.US).format(new Date()), value(preview, R.id.viewMemberSince));
		StandIn.runUntil(() -> ((ImageView) preview.findViewById(R.id.imgBackground)).getDrawable() != null, "the wallpaper");

		ViewGroup photos = preview.findViewById(R.id.pnlProfilePhotoItems);
		assertEquals(3, photos.getChildCount()); // both photos and the one for the app language
		photos.getChildAt(0).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		TextView header = dialog.findViewById(R.id.txtHeader);
		assertEquals("1 / 3", header.getText().toString());
		// A 300-pixel drag to the left pages the viewer to the second of three photos.
		swipe(dialog.findViewById(R.id.img), -300);
		assertEquals("2 / 3", header.getText().toString());
		// A click listener on Share is taken as the sign that the full photo is ready.
		StandIn.runUntil(() -> dialog.findViewById(R.id.btnShare).hasOnClickListeners(), "the full photo");
		dialog.findViewById(R.id.btnShare).performClick();
		Intent chooser = shadowOf(preview.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The photo leaves the app as a content address that the app chosen may read (Android 7 refuses a file address).
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		Uri photo = send.getParcelableExtra(Intent.EXTRA_STREAM);
		assertEquals("content", photo.getScheme());
		assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
		// Opening the content address through the app's own resolver and decoding it shows the
		// provider serves real image bytes.
		assertNotNull(BitmapFactory.decodeStream(preview.getContentResolver().openInputStream(photo)));
		dialog.findViewById(R.id.btnClose).performClick();
		assertTrue(!dialog.isShowing());

		preview.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(preview.isFinishing());
	}

	@Test
	public void aSessionTheServerForgotAsksToSignInAgain() throws Exception {
		ActivityContent content = StandIn.signIn(server, "bob@example.com", "Bob");
		// The port is kept so the new server instance answers at the address the app already uses,
		// with the same files folder.
		int port = URI.create(server[0].url()).getPort();
		server[0].stop();
		server[0] = StandInServer.start(port, StandIn.FILES);

		content.findViewById(R.id.btnProfile).performClick();
		// The profile opens and the session check asks to sign in again, in either order.
		Map<String, Intent> started = new HashMap<>();
		StandIn.runUntil(() -> {
			// Drains every activity started since the last pass, keyed by class name, until both
			// the preview and the sign-in screen have appeared in either order.
			for (Intent next; (next = shadowOf(content.getApplication()).getNextStartedActivity()) != null; )
				started.put(next.getComponent().getClassName(), next);
			return started.size() == 2;
		}, "the profile and the sign-in screen");
		assertEquals(content.getString(R.string.connection_lost), started.get(ActivityFacadeNew.class.getName()).getStringExtra("What"));
		ActivityPreviewProfile preview = Robolectric.buildActivity(ActivityPreviewProfile.class, started.get(ActivityPreviewProfile.class.getName())).setup().get();
		StandIn.runUntil(preview::isFinishing, "the preview to close");
	}

	/**
	 * An app's files folder stays the same for its whole life, and AppSession keeps the first one
	 * it sees. Here each test has its own folder, so the photos go to this test's, which the file
	 * provider serves.
	 */
	private static void avatarsInThisTestsFiles() throws ReflectiveOperationException {
		// avatarsDir is static, hence get(null); its PathWrapper's directory is replaced by
		// files/avatars of this test's application, created first.
		Field avatars = AppSession.class.getDeclaredField("avatarsDir");
		avatars.setAccessible(true);
		Field directory = PathWrapper.class.getDeclaredField("directory");
		directory.setAccessible(true);
		File inThisTest = new File(RuntimeEnvironment.getApplication().getFilesDir(), "avatars");
		inThisTest.mkdirs();
		directory.set(avatars.get(null), inThisTest);
	}

	private static String value(ActivityPreviewProfile preview, int row) {
		return ((TextView) ((ViewGroup) preview.findViewById(row).findViewById(R.id.pnlValue)).getChildAt(0)).getText().toString();
	}

	private static void png(String path) throws Exception {
		File file = new File(StandIn.FILES, path);
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			// An 8 x 8 blank ARGB bitmap is enough to decode; PNG ignores the quality of 100.
			Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}

	private static void swipe(View view, float dx) {
		long t = SystemClock.uptimeMillis();
		// Down at (400, 300), three moves a third of dx apart every 10 ms, then up at 30 ms; with
		// dx -300 the x goes 400, 300, 200, 100.
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 400, 300, 0));
		for (int i = 1; i <= 3; i++)
			view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, 400 + dx * i / 3, 300, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 400 + dx, 300, 0));
		// Runs the main looper 500 ms ahead so the page change and header text settle before the
		// caller reads them.
		shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
	}
}
