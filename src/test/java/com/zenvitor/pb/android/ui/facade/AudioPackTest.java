package com.zenvitor.pb.android.ui.facade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.zenvitor.android.common.help_classes.ReceiverConnectivity;
import com.zenvitor.android.pbapp.es.R;
import com.zenvitor.pb.android.AppLauncher;
import com.zenvitor.pb.android.ProductPackage;
import com.zenvitor.pb.android.StandIn;
import com.zenvitor.android.common.entities.phrasebook.AudioTag;
import com.zenvitor.android.common.entities.products.IProduct;
import com.zenvitor.pb.android.authorize.AppSession;
import com.zenvitor.pb.android.connection.ConnectionRegistry;
import com.zenvitor.pb.android.servers.central.CentralClient;
import com.zenvitor.pb.android.help_classes.AppHelper;
import com.zenvitor.pb.android.help_classes.audio.AudioFileArgs;
import com.zenvitor.pb.android.storage.ProductProvider;
import com.zenvitor.pb.android.ui.activities.ActivityContent;
import com.zenvitor.pb.android.ui.activities.ActivityFacadeNew;
import com.zenvitor.pb.android.ui.activities.ActivityScreen;
import com.zenvitor.standin.StandInServer;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.io.FileUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.shadows.ShadowStatFs;

/**
 * The audio pack on the settings tab's product row (ProductDownloadView): the product the stand-in
 * serves, its download, pause and resume, install and removal, from the app's start.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AudioPackTest {
	private StandInServer server;
	private ActivityContent settings;
	private final List<ActivityController<ActivityContent>> opened = new ArrayList<>();

	/**
	 * The settings tabs opened are left, as the user leaves them (a resumed one takes the product's
	 * progress), and the downloads stop, as they do when the app's process ends: otherwise a failed
	 * one keeps the manager polling the queue into the next test.
	 */
	@After
	public void leave() {
		for (ActivityController<ActivityContent> tab : opened)
			tab.pause().stop().destroy();
		for (IProduct product : CentralClient.getProducts())
			CentralClient.isProductInstalled(product);
		server.stop();
	}

	@Test
	public void signedOutTheDownloadAsksToSignUp() throws Exception {
		start();
		AppSession.logout();
		// Signed out, and the central service bound again, the row's download asks to sign up; its
		// neutral button opens sign-up.
		StandIn.bindCentralService();
		openSettings(true);
		click(R.id.btnActionRight);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(String.valueOf(shadowOf(dialog).getMessage()).startsWith(settings.getString(R.string.sign_up_for_hello_pal_download_audio_pack)));
		dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
		StandIn.started(ActivityFacadeNew.class);
	}

	@Test
	public void downloadInstallsThePack() throws Exception {
		File hola = install();
		assertTrue(new File(AppHelper.getProgramController().getDatabasePath(AppSession.getAccountKey()), "pb_es/item.db").isFile());
		assertTrue(new File(AppSession.getMediaDir(), "pb_es/snd/hola_slow.mp3").isFile());
		assertEquals("pb_es", new ProductProvider().getProductByKey("pb_es").getProductId());
		// The pack's word is found on the device (WordLookup, item.db), with its audio for the phrase's tag.
		AudioFileArgs audio = new AudioFileArgs("hello", "es", new AudioTag("hola", 0));
		assertTrue(audio.hasFile());
		assertEquals(hola.getAbsolutePath(), audio.getFile().getAbsolutePath());
	}

	@Test
	public void removeDeletesThePack() throws Exception {
		File hola = install();
		click(R.id.btnActionRight);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		StandIn.runUntil(() -> text(R.id.txtSize).equals(settings.getString(R.string.not_downloaded_yet)), "the row not downloaded");
		// hola.mp3 sits in pb_es/snd, so its parent's parent is the pack's whole pb_es folder.
		assertFalse(hola.getParentFile().getParentFile().exists());
		assertFalse(new File(AppHelper.getProgramController().getDatabasePath(AppSession.getAccountKey()), "pb_es").exists());
		assertEquals(null, new ProductProvider().getProductByKey("pb_es"));
		assertFalse(new AudioFileArgs("hello", "es", new AudioTag("hola", 0)).hasFile());
	}

	@Test
	public void theInstalledAudioPlaysFromTheDeviceOffline() throws Exception {
		File hola = install();
		DataSource audio = DataSource.toDataSource(hola.getAbsolutePath());
		List<DataSource> played = new ArrayList<>();
		// Each player's source is recorded once it is prepared; the installed file is given 1000
		// ms so it prepares.
		ShadowMediaPlayer.setCreateListener((player, shadow) -> player.setOnPreparedListener(p -> played.add(shadow.getDataSource())));
		ShadowMediaPlayer.addMediaInfo(audio, new ShadowMediaPlayer.MediaInfo(1000, 0));
		// With the server stopped and the device offline, the audio can come only from the device.
		server.stop();
		offline();
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityContent.class).putExtra("Tab", ActivityScreen.PB_FULL.code);
		ActivityController<ActivityContent> tab = Robolectric.buildActivity(ActivityContent.class, intent).setup();
		opened.add(tab);
		View root = tab.get().getWindow().getDecorView();
		tap(root, "Greetings");
		tap(root, "Hello");
		root.findViewById(R.id.btnPlayNormal).performClick();
		StandIn.runUntil(() -> !played.isEmpty(), "the phrase's audio");
		assertEquals(List.of(audio), played);
	}

	@Test
	public void pauseStopsAndResumeGoesOnFromThere() throws Exception {
		Intent start = start();
		StandIn.signIn(server, start, "cy@example.com", "Cy");
		openSettings(true);
		// Served slowly, the download is still running when its progress shows and the second
		// click can pause it.
		server.slowly = 1000;
		click(R.id.btnActionRight);
		StandIn.runUntil(() -> text(R.id.txtSize).matches("[0-9.]+/[0-9.]+ MB") && settings.findViewById(R.id.btnActionRight).isShown(), "the download's progress");
		click(R.id.btnActionRight);
		// Paused, the row keeps its size and adds the paused text.
		assertTrue(text(R.id.txtSize).endsWith(" MB " + settings.getString(R.string.paused)));

		// The paused download's thread stops at the end of the entry it is writing; then the next
		// start restores the paused download from the queue.
		server.slowly = 0;
		// idle(1500): 20 rounds, 1000 ms of looper time and about 500 ms of sleep.
		idle(1500);
		StandIn.bindCentralService();
		openSettings(true);
		StandIn.runUntil(() -> text(R.id.txtSize).endsWith(settings.getString(R.string.paused)), "the paused row");
		click(R.id.btnActionLeft);
		StandIn.runUntil(() -> text(R.id.txtSize).matches("[0-9.]+ MB"), "the installed row");
		// Exactly one range request: the resume asks from a byte offset of at least 1, not from
		// the start.
		assertEquals(1, server.ranges.size());
		assertTrue(server.ranges.get(0), server.ranges.get(0).matches("/files/products/pb_es.pkg bytes=[1-9][0-9]*- " + ProductPackage.TOKEN));
		assertTrue(new AudioFileArgs("hello", "es", new AudioTag("hola", 0)).hasFile());
	}

	@Test
	public void noProductOnTheServerLeavesTheRowEmptyOrTheInstalledPack() throws Exception {
		Intent start = start();
		File json = new File(StandIn.FILES, "api/product/pb_es.json");
		// Without its JSON the server offers no product: the row stays disabled and
		// openSettings(false) just waits 3000 ms.
		json.delete();
		StandIn.signIn(server, start, "dan@example.com", "Dan");
		openSettings(false);
		View row = settings.findViewById(R.id.control_product);
		assertFalse(row.isEnabled());
		assertFalse(row.findViewById(R.id.btnActionRight).isShown());

		// An installed pack still shows when the server has none.
		ProductPackage.publish(StandIn.FILES);
		// The products cached in the fragment are cleared, so the next tab asks the server again.
		SettingsFragment.products = null;
		openSettings(true);
		click(R.id.btnActionRight);
		StandIn.runUntil(() -> text(R.id.txtSize).matches("[0-9.]+ MB"), "the installed row");
		// The product is gone from the server again after the install; the row must still show the
		// installed size.
		json.delete();
		SettingsFragment.products = null;
		StandIn.bindCentralService();
		openSettings(true);
		assertTrue(text(R.id.txtSize).matches("[0-9.]+ MB"));
	}

	@Test
	public void offlineOrAFullDeviceInstallsNothing() throws Exception {
		Intent start = start();
		StandIn.signIn(server, start, "eve@example.com", "Eve");
		openSettings(true);
		// The network it had is kept so that online can restore it.
		NetworkInfo network = offline();
		click(R.id.btnActionRight);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(settings.getString(R.string.unable_connect_to_the_internet), String.valueOf(shadowOf(dialog).getMessage()));
		assertEquals(settings.getString(R.string.check_connection_settings), dialog.getButton(DialogInterface.BUTTON_NEUTRAL).getText().toString());
		dialog.dismiss();
		online(network);

		// Less than 100 MB free besides the package (NOT_ENOUGH_SPACE): the download stops before
		// anything is written, and the row stays installing, its buttons hidden (the next start tries
		// again).
		ShadowStatFs.registerStats(AppSession.getMediaDir(), 1000, 1000, 1000);
		click(R.id.btnActionRight);
		idle(3000);
		assertNothingInstalled();
	}

	@Test
	public void aPackageNotInTheFormatInstallsNothing() throws Exception {
		Intent start = start();
		File pack = ProductPackage.publish(StandIn.FILES);
		byte[] bytes = Files.readAllBytes(pack.toPath());
		// One changed byte, and the package no longer reads as the format the app expects.
		bytes[4] = 2;
		Files.write(pack.toPath(), bytes);
		StandIn.signIn(server, start, "fay@example.com", "Fay");
		openSettings(true);
		click(R.id.btnActionRight);
		idle(3000);
		assertNothingInstalled();
	}

	/** The device loses its network, as the system tells the app's connectivity receiver; returns the network it had. */
	private static NetworkInfo offline() {
		ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo network = connectivity.getActiveNetworkInfo();
		online(null);
		return network;
	}

	private static void online(NetworkInfo network) {
		Context app = RuntimeEnvironment.getApplication();
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(network);
		// The receiver is told directly, as the system broadcast would tell it.
		ReceiverConnectivity.instance.onReceive(app, new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
	}

	/** Taps the shown text's clickable view. */
	private static void tap(View root, String text) throws InterruptedException {
		StandIn.runUntil(() -> views(root, text).size() > 0, text);
		View v = views(root, text).get(0);
		// The text is often on a child of the row, so climb to the first clickable ancestor.
		while (!v.isClickable())
			v = (View) v.getParent();
		v.performClick();
		idle(500);
	}

	private static ArrayList<View> views(View root, String text) {
		ArrayList<View> found = new ArrayList<>();
		root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
		// findViewsWithText matches any text containing the string, ignoring case; only shown,
		// exact matches are kept.
		found.removeIf(v -> !v.isShown() || !((TextView) v).getText().toString().equals(text));
		return found;
	}

	private void assertNothingInstalled() {
		assertFalse(new File(AppSession.getMediaDir(), "pb_es/snd").exists());
		assertEquals(null, new ProductProvider().getProductByKey("pb_es"));
		assertFalse(settings.findViewById(R.id.btnActionRight).isShown());
		assertFalse(settings.findViewById(R.id.btnActionLeft).isShown());
	}

	/** Signs in, opens the settings tab and installs the pack from its row; returns the phrase's installed audio. */
	private File install() throws Exception {
		Intent start = start();
		StandIn.signIn(server, start, "ann@example.com", "Ann");
		openSettings(true);
		assertEquals(settings.getString(R.string.not_downloaded_yet), text(R.id.txtSize));
		click(R.id.btnActionRight);
		StandIn.runUntil(() -> text(R.id.txtSize).matches("[0-9.]+ MB"), "the installed row");
		File hola = new File(AppSession.getMediaDir(), "pb_es/snd/hola.mp3");
		assertTrue(hola.isFile());
		return hola;
	}

	private Intent start() throws Exception {
		Intent start = AppLauncher.runSplash();
		server = StandIn.start(0);
		ProductPackage.publish(StandIn.FILES);
		// 2^20 blocks free and available on "/", so the space check passes unless a test lowers
		// it.
		ShadowStatFs.registerStats("/", 1 << 20, 1 << 20, 1 << 20);
		// The app keeps its databases open and its folders in static fields, from the first test of
		// the run on (and earlier tests' download managers still poll the queue): each test starts
		// on a device without the pack, its rows emptied through the app's own connections.
		clear(-1, "TProducts");
		clear(-4, "TQueue");
		clear(-2, "TWordLookup");
		FileUtils.deleteQuietly(AppHelper.getProgramController().getDatabasePath("live_1001_1"));
		FileUtils.deleteQuietly(new File(AppSession.getMediaDir(), "pb_es"));
		SettingsFragment.products = null;
		// The receiver keeps what it last heard: the device's network as it is now.
		ReceiverConnectivity.instance.onReceive(RuntimeEnvironment.getApplication(), new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		return start;
	}

	private static void clear(int connection, String table) {
		SQLiteOpenHelper db = (SQLiteOpenHelper) ConnectionRegistry.getConnection(connection);
		// The connection may not be open yet, and then there is nothing to clear.
		if (db != null)
			db.getWritableDatabase().delete(table, null, null);
	}

	/** Opens the settings tab and waits for the product on its row. */
	private void openSettings(boolean product) throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityContent.class).putExtra("Tab", ActivityScreen.SETTINGS.code);
		ActivityController<ActivityContent> tab = Robolectric.buildActivity(ActivityContent.class, intent).setup();
		opened.add(tab);
		settings = tab.get();
		if (product)
			StandIn.runUntil(() -> settings.findViewById(R.id.control_product).isEnabled(), "the product on the row");
		else
			idle(3000);
	}

	/** Runs the main looper for about that long while background tasks work. */
	private static void idle(int ms) throws InterruptedException {
		// Each round runs 50 ms of looper time and sleeps 25 ms, so idle(3000) is 40 rounds: 2000
		// ms of looper time and about 1000 ms of sleep.
		for (int i = 0; i < ms / 75; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			Thread.sleep(25);
		}
	}

	private String text(int id) {
		return ((TextView) settings.findViewById(R.id.control_product).findViewById(id)).getText().toString();
	}

	private void click(int id) {
		View button = settings.findViewById(R.id.control_product).findViewById(id);
		// Only a visible button is clicked, so a hidden one fails here rather than doing nothing.
		assertEquals(View.VISIBLE, button.getVisibility());
		button.performClick();
	}
}
