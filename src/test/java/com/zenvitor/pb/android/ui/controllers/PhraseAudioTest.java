/*
 * Drives the phrase details screen through Robolectric. Each test builds ActivityContent from the
 * splash intent, starts its own StandIn server, opens a phrase under Greetings, then clicks views
 * and sends touch events to the record button, checking views, toasts, dialogs, shadow players and
 * what UserRecordProvider stores. The lengths map feeds the media info provider installed in host,
 * and the players list is filled by the create listener so playing() can match a file to its
 * player. A recording is hold, then press moves and a release, then idle. stop restores the shared
 * session and empties the audio and recording folders and TUserRecords.
 */
package com.zenvitor.pb.android.ui.controllers;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.zenvitor.pb.android.StandIn.entry;
import static com.zenvitor.pb.android.StandIn.find;
import static com.zenvitor.pb.android.StandIn.idle;
import static com.zenvitor.pb.android.StandIn.tap;
import static com.zenvitor.pb.android.StandIn.texts;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvitor.android.common.help_classes.ViewHelper;
import com.zenvitor.android.pbapp.es.R;
import com.zenvitor.pb.android.AppLauncher;
import com.zenvitor.pb.android.StandIn;
import com.zenvitor.pb.android.authorize.AppSession;
import com.zenvitor.pb.android.connection.ConnectionRegistry;
import com.zenvitor.pb.android.help_classes.PingCallback;
import com.zenvitor.pb.android.help_classes.ServicePinger;
import com.zenvitor.pb.android.model.AudioTrack;
import com.zenvitor.pb.android.storage.UserRecordProvider;
import com.zenvitor.pb.android.ui.activities.ActivityContent;
import com.zenvitor.standin.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * The audio jobs on the phrase details screen of the bundled content's "Goodbye" ("Good morning"
 * for playing), from the app's start against a stand-in of its own: play the phrase normal and
 * slow, the download's errors, hold to record, keep a recording, the recordings list and the
 * strip's own-recordings entry, and clearing all recordings in the settings. The host's part: the
 * device has external storage, and media sources get their lengths here (a recording's from the
 * test, others 300 ms).
 */
@RunWith(RobolectricTestRunner.class)
public class PhraseAudioTest {
	/**
	 * The length the app sees decides the outcome: 50 ms gives the too-short toast, 2000 ms a kept
	 * recording. So a test puts a recording's length after hold returns its file and before the
	 * release.
	 */
	private final Map<DataSource, Integer> lengths = new HashMap<>();
	/**
	 * Shadows in creation order, so players.get(0) after the first hold is the cue's player.
	 */
	private final List<ShadowMediaPlayer> players = new ArrayList<>();
	private StandInServer server;
	/**
	 * Decor view of the activity's window; every view lookup starts here.
	 */
	private View root;

	@Before
	public void host() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// The lambda reads this instance's map at prepare time, so puts made later in a test still
		// apply to players prepared after them.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new MediaInfo(lengths.getOrDefault(source, 300), 0));
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
	}

	/**
	 * The app's session, folders and local.db outlive a test in this JVM: the session goes back to
	 * the shared stand-in, and the downloaded audio and the recordings go, as other tests expect.
	 */
	@After
	public void stop() throws Exception {
		// This test's server goes first; StandIn then points the service back at the shared server
		// and waits until AppSession reports a login.
		server.stop();
		StandIn.forgetService();
		StandIn.shared();
		// The cast picks the PingCallback overload of ping for the null argument.
		ServicePinger.ping((PingCallback) null);
		StandIn.runUntil(AppSession::isLoggedIn, "the session on the shared stand-in");
		// listFiles returns null for a missing folder, so both folders must exist when a test
		// ends.
		for (File dir : new File[] { AppSession.getAudioDir(), AppSession.getRecDir() })
			for (File f : dir.listFiles())
				f.delete();
		((SQLiteOpenHelper) ConnectionRegistry.getConnection(-2)).getWritableDatabase().delete("TUserRecords", null, null);
	}

	@Test
	public void playsATwoWordPhraseFromTheServerNormalAndSlow() throws Exception {
		// This phrase's audio file names hold two words, as the paths below show.
		start("Good morning");
		File normal = new File(AppSession.getAudioDir(), "es-buenos_dias-good morning.mp3");
		File slow = new File(AppSession.getAudioDir(), "es-buenos_dias_slow-good morning.mp3");
		// Set before the click so the players built for these files play 2 s and 4 s.
		lengths.put(DataSource.toDataSource(normal.getAbsolutePath()), 2000);
		lengths.put(DataSource.toDataSource(slow.getAbsolutePath()), 4000);
		details(R.id.btnPlayNormal).performClick();
		// Checked right after the click, before the looper runs, while the download is still
		// pending.
		assertEquals(View.VISIBLE, details(R.id.progressPlayNormal).getVisibility());
		// step, not idle, because the icon animates while audio plays.
		step(() -> playing(normal), "the phrase's audio to play");
		assertEquals(R.drawable.ic_chat_audio, icon(R.id.imgPlayNormal));
		assertEquals(View.GONE, details(R.id.progressPlayNormal).getVisibility());
		// The saved file's first two bytes must match a fixed pair, tying what played to the file
		// written to disk.
		assertArrayEquals(new byte[] { (byte) 0xFF, (byte) 0xFB }, Arrays.copyOf(Files.readAllBytes(normal.toPath()), 2));
		// step keeps running tasks until the 2000 ms playback ends and the icon turns back.
		step(() -> icon(R.id.imgPlayNormal) == R.drawable.ic_chat_play, "the end of the audio");

		details(R.id.btnPlaySlow).performClick();
		step(() -> playing(slow), "the dictation audio to play");
		assertEquals(R.drawable.ic_chat_audio, icon(R.id.imgPlaySlow));
		// The slow file must be exactly twice the normal one's size in bytes.
		assertEquals(2 * normal.length(), slow.length());
	}

	@Test
	public void audioTheServerHasNotInMaintenanceOrWithoutConnectionShowsTheAppsMessages() throws Exception {
		start();
		// With es/goodbye gone from the server, the download fails with the not-on-cloud toast and
		// the play icon stays as it was.
		server.pronunciations.remove("es/goodbye");
		tap(details(R.id.btnPlayNormal));
		StandIn.runUntil(() -> ShadowToast.getTextOfLatestToast() != null, "the missing file message");
		assertEquals(string(R.string.error_this_audio_file_does_not_exist_on_cloud), ShadowToast.getTextOfLatestToast());
		assertEquals(R.drawable.ic_chat_play, icon(R.id.imgPlayNormal));

		// A maintenance answer with code 0; the dialog is found by its "Back soon" text in its
		// decor view.
		server.maintenance = Map.of("code", 0, "message", Map.of("en", "Back soon"));
		tap(details(R.id.btnPlaySlow));
		StandIn.runUntil(() -> ShadowDialog.getLatestDialog() != null && find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Back soon") != null, "the maintenance dialog");
		ShadowDialog.getLatestDialog().dismiss();

		server.maintenance = null;
		// Stopping the server leaves no connection; ShadowToast.reset clears the earlier toast so
		// runUntil waits for a new one.
		server.stop();
		ShadowToast.reset();
		tap(details(R.id.btnPlaySlow));
		StandIn.runUntil(() -> ShadowToast.getTextOfLatestToast() != null, "the connection message");
		assertEquals(string(R.string.no_internet_connection), ShadowToast.getTextOfLatestToast());
		// None of the three failures created a player.
		assertTrue(players.isEmpty());
	}

	@Test
	public void holdToRecordPlaysTheCueShowsTheHudAndRefusesATooShortRecording() throws Exception {
		start();
		File tooShort = hold();
		assertEquals(100, shadowOf((Vibrator) root.getContext().getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
		// hold idles the looper, so the cue's player has completed by the time it returns.
		assertEquals(ShadowMediaPlayer.State.PLAYBACK_COMPLETED, players.get(0).getState());
		assertTrue(hud(R.id.rootVoiceRecord).isShown());
		assertEquals(string(R.string.release_to_finish), ((TextView) hud(R.id.txt)).getText().toString());
		assertTrue(hud(R.id.rootAmplitude).isShown());
		// dy -1000 moves the touch 1000 px above the centre, switching the HUD to
		// release-to-cancel; dy 0 switches it back.
		press(MotionEvent.ACTION_MOVE, -1000);
		assertEquals(string(R.string.release_to_cancel), ((TextView) hud(R.id.txt)).getText().toString());
		press(MotionEvent.ACTION_MOVE, 0);
		assertEquals(string(R.string.release_to_finish), ((TextView) hud(R.id.txt)).getText().toString());
		// 50 ms makes the release refused with the very_short_sound toast; idle then lets the HUD
		// hide.
		lengths.put(DataSource.toDataSource(tooShort.getAbsolutePath()), 50);
		press(MotionEvent.ACTION_UP, 0);
		assertEquals(string(R.string.very_short_sound), ShadowToast.getTextOfLatestToast());
		idle();
		assertEquals(View.GONE, root.findViewById(R.id.pnlHudRoot).getVisibility());

		File cancelled = hold();
		lengths.put(DataSource.toDataSource(cancelled.getAbsolutePath()), 2000);
		// Released 1000 px above, the recording is cancelled despite its 2000 ms length, and
		// neither file reaches storage.
		press(MotionEvent.ACTION_UP, -1000);
		idle();
		assertEquals(View.GONE, root.findViewById(R.id.pnlHudRoot).getVisibility());
		assertFalse(stored().containsKey(tooShort.getName()) || stored().containsKey(cancelled.getName()));
	}

	@Test
	public void aRecordingPlayedBackAndKeptIsListedFirstAndStored() throws Exception {
		start();
		assertEquals(View.VISIBLE, details(R.id.txtNoRecordings).getVisibility());
		File first = record(2000);
		// The first recording is kept at once; the second is played from the HUD before it is
		// kept.
		tap(hud(R.id.btnOk));
		File second = record(3000);
		hud(R.id.btnPlay).performClick();
		step(() -> playing(second), "the recording to play back");
		tap(hud(R.id.btnOk));
		assertEquals(View.GONE, root.findViewById(R.id.pnlHudRoot).getVisibility());
		assertEquals(View.GONE, details(R.id.txtNoRecordings).getVisibility());
		// Newest first: the 3000 ms recording shows "0.03", the 2000 ms one "0.02".
		assertEquals(List.of("0.03", "0.02"), List.of(recordText(0, R.id.txtTime), recordText(1, R.id.txtTime)));
		assertTrue(recordText(0, R.id.txtDate).startsWith("Today"));

		// Storage is waited for, not asserted at once; each value is "goodbye" plus the length put
		// in lengths.
		StandIn.runUntil(() -> stored().containsKey(second.getName()), "the recordings in local.db");
		assertEquals("goodbye 2000", stored().get(first.getName()));
		assertEquals("goodbye 3000", stored().get(second.getName()));

		// Going back and reopening Goodbye reads the rows from storage, still newest first.
		tap(details(R.id.btnBack));
		tap(find(root.findViewById(R.id.lvCategorySubItems), "Goodbye"));
		StandIn.runUntil(() -> ((ViewGroup) details(R.id.lvUserRecords)).getChildCount() == 2, "the recordings read back");
		assertEquals("0.03", recordText(0, R.id.txtTime));
	}

	@Test
	public void aRecordingPlaysWithItsTimeLeftIsDeletedFromItsMenuAndTheStripListsRecordedPhrases() throws Exception {
		start();
		File file = record(2000);
		tap(hud(R.id.btnOk));
		View row = ((ViewGroup) details(R.id.lvUserRecords)).getChildAt(0);
		row.performClick();
		long started = SystemClock.uptimeMillis();
		// After more than 1200 ms of uptime, the row shows "0.01": 2000 ms less one elapsed
		// second, the time left.
		step(() -> SystemClock.uptimeMillis() > started + 1200, "a second of the recording");
		assertEquals("0.01", recordText(0, R.id.txtTime));
		assertTrue(playing(file));
		// A second click stops playback and resets the row to the full "0.02".
		row.performClick();
		assertFalse(playing(file));
		assertEquals("0.02", recordText(0, R.id.txtTime));

		tap(details(R.id.btnBack));
		// The strip entry -11 lists phrases that have recordings; Goodbye appears once that list
		// loads.
		tap(entry(root, -11));
		StandIn.runUntil(() -> texts(root.findViewById(R.id.lvCategorySubItems)).contains("Goodbye"), "the recorded phrases");
		tap(find(root.findViewById(R.id.lvCategorySubItems), "Goodbye"));

		StandIn.runUntil(() -> ((ViewGroup) details(R.id.lvUserRecords)).getChildCount() == 1, "the recording");
		tap(((ViewGroup) details(R.id.lvUserRecords)).getChildAt(0).findViewById(R.id.btnMenu));
		// The row goes at once, checked without waiting; the file and its stored entry go later,
		// so both are waited for.
		tap(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), string(R.string.delete)));
		assertEquals(0, ((ViewGroup) details(R.id.lvUserRecords)).getChildCount());
		StandIn.runUntil(() -> !file.exists(), "the file to be deleted");
		assertFalse(stored().containsKey(file.getName()));
	}

	@Test
	public void clearAllRecordingsInTheSettingsRemovesThemAll() throws Exception {
		start();
		File file = record(2000);
		tap(hud(R.id.btnOk));
		StandIn.runUntil(() -> stored().containsKey(file.getName()), "the recording in local.db");
		tap(root.findViewById(R.id.btnSettings));
		tap(root.findViewById(R.id.btnClearAllRecords));
		// Confirms the clear dialog; completion shows the operation_complete toast, after which
		// storage and the file are gone.
		tap(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), string(android.R.string.yes)));
		StandIn.runUntil(() -> string(R.string.operation_complete).equals(ShadowToast.getTextOfLatestToast()), "the clear to finish");
		assertTrue(stored().isEmpty());
		assertFalse(file.exists());
	}

	// ---- helpers

	/** The app from its start, on a stand-in of its own, with the details of "Goodbye" (Greetings) open. */
	private void start() throws Exception {
		start("Goodbye");
	}

	/** The app from its start, on a stand-in of its own, with the details of the phrase (Greetings) open. */
	private void start(String phrase) throws Exception {
		ActivityContent content = Robolectric.buildActivity(ActivityContent.class, AppLauncher.runSplash()).setup().get();
		// Started after the activity is built; stop() closes it after the test.
		server = StandIn.start(0);
		root = content.getWindow().getDecorView();
		// The phrasebook loads after startup, so each list is waited for before it is tapped.
		StandIn.runUntil(() -> find(root.findViewById(R.id.listCategories), "Greetings") != null, "the phrasebook");
		tap(find(root.findViewById(R.id.listCategories), "Greetings"));
		StandIn.runUntil(() -> find(root.findViewById(R.id.lvCategorySubItems), phrase) != null, "the greetings");
		tap(find(root.findViewById(R.id.lvCategorySubItems), phrase));
		assertEquals(phrase, ((TextView) details(R.id.txtName)).getText().toString());
	}

	/** Holds the record button until recording runs, sets the recording's length, and releases it on the button. */
	private File record(int length) throws Exception {
		File file = hold();
		// Put between press and release so the release reads this length.
		lengths.put(DataSource.toDataSource(file.getAbsolutePath()), length);
		press(MotionEvent.ACTION_UP, 0);
		idle();
		// A release with an accepted length shows the HUD's play panel, which callers confirm with
		// btnOk.
		assertTrue(hud(R.id.rootVoicePlay).isShown());
		return file;
	}

	/** Presses the record button and returns the file of the recording it starts, once the cue has played. */
	private File hold() throws InterruptedException {
		// Names before the press; the recording is the first file found that is not among them.
		List<String> before = Arrays.asList(AppSession.getRecDir().list());
		press(MotionEvent.ACTION_DOWN, 0);
		idle();
		for (File f : AppSession.getRecDir().listFiles())
			if (!before.contains(f.getName()))
				return f;
		throw new AssertionError("no recording started");
	}

	/** local.db's recordings: "meaning duration" by file name. */
	private static Map<String, String> stored() {
		// Rebuilt on each call from every stored record; a repeated file name keeps the last
		// value.
		Map<String, String> stored = new HashMap<>();
		for (AudioTrack<?> track : new UserRecordProvider().getAllRecords())
			stored.put(track.getFileName(), track.getMeaning() + " " + track.getDuration());
		return stored;
	}

	/** A touch of the record button at its centre, dy pixels below. */
	private void press(int action, int dy) {
		View button = details(R.id.btnRecordAudio);
		Rect r = ViewHelper.getScreenRect(button);
		// One timestamp for both down time and event time; a negative dy moves the touch up the
		// screen.
		long t = SystemClock.uptimeMillis();
		button.dispatchTouchEvent(MotionEvent.obtain(t, t, action, r.centerX(), r.centerY() + dy, 0));
	}

	/**
	 * Runs the main looper one task at a time until done holds: while a play animation loops, its
	 * frames carry the looper's idle on to the end of the playback.
	 */
	private static void step(BooleanSupplier done, String what) throws InterruptedException {
		// A 20-second wall-clock deadline, in nanoseconds.
		for (long end = System.nanoTime() + 20_000_000_000L; !done.getAsBoolean(); ) {
			if (System.nanoTime() > end)
				throw new AssertionError("timed out waiting for " + what);
			// A zero next-task time means nothing is scheduled: a 10 ms sleep lets background
			// threads post work. Otherwise exactly one task runs.
			if (shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime().isZero())
				Thread.sleep(10);
			else
				shadowOf(Looper.getMainLooper()).runOneTask();
		}
	}

	/**
	 * A player counts only when its source is this exact path and it is really playing, so a
	 * prepared or paused player does not.
	 */
	private boolean playing(File file) {
		for (ShadowMediaPlayer player : players)
			if (DataSource.toDataSource(file.getAbsolutePath()).equals(player.getDataSource()) && player.isReallyPlaying())
				return true;
		return false;
	}

	private View details(int id) {
		// Scoped to the details panel, so the HUD's and other panels' views are not matched.
		return root.findViewById(R.id.pnlPhraseDetails).findViewById(id);
	}

	private View hud(int id) {
		return root.findViewById(R.id.pnlHudRoot).findViewById(id);
	}

	private String recordText(int row, int id) {
		return ((TextView) ((ViewGroup) details(R.id.lvUserRecords)).getChildAt(row).findViewById(id)).getText().toString();
	}

	private int icon(int id) {
		// The resource id the drawable's bitmap came from; the cast throws unless the ImageView
		// holds a BitmapDrawable.
		return shadowOf(((BitmapDrawable) ((ImageView) details(id)).getDrawable()).getBitmap()).getCreatedFromResId();
	}

	private String string(int id) {
		return root.getContext().getString(id);
	}
}
