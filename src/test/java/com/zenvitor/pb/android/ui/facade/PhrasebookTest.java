/*
 * Drives the app through Robolectric from the splash screen into ActivityContent and checks the
 * phrasebook by tapping, swiping and searching on the real view tree, using StandIn.runUntil to
 * wait for each asynchronous load. The fields root and content are set by launch() and read by
 * every view helper, so a screen test must begin with start() or startOnLite(). restart() tears
 * the activity down, waits for the worker pool to drain, clears PhrasebookSource's cached module
 * by reflection and launches again. recentPhrasesAreTrimmedPerPhrasebookAndUser calls
 * RecentPhraseProvider directly, with no screen.
 */
package com.zenvitor.pb.android.ui.facade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.zenvitor.pb.android.StandIn.entry;
import static com.zenvitor.pb.android.StandIn.find;
import static com.zenvitor.pb.android.StandIn.idle;
import static com.zenvitor.pb.android.StandIn.texts;
import static com.zenvitor.pb.android.StandIn.views;

import android.app.Dialog;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ListView;
import android.widget.TextView;

import com.zenvitor.android.common.entities.phrasebook.ICategory;
import com.zenvitor.android.common.ui.controls.ControlTableList;
import com.zenvitor.android.pbapp.es.R;
import com.zenvitor.pb.android.AppLauncher;
import com.zenvitor.pb.android.StandIn;
import com.zenvitor.pb.android.connection.ConnectionRegistry;
import com.zenvitor.pb.android.entities.phrases.AudioPhrase;
import com.zenvitor.pb.android.entities.phrases.PhraseKey;
import com.zenvitor.pb.android.entities.phrases.PhraseSpanFormatter;
import com.zenvitor.pb.android.help_classes.PhrasebookSource;
import com.zenvitor.pb.android.servers.ThreadPools;
import com.zenvitor.pb.android.storage.RecentPhraseProvider;
import com.zenvitor.pb.android.ui.activities.ActivityContent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * The phrasebook jobs from the app's start, on the bundled content (src/main/content): the lite and
 * full phrasebooks, categories and groups, phrase details, favourites, recent phrases, vocab slots,
 * phrase search. Favourite phrase bodies come from the stand-in's /v1/phrasebook/phrases.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class PhrasebookTest {
	/**
	 * Decor view of the current activity, under which every find and tap looks. It is replaced on
	 * each launch, so views found before a restart belong to the old screen.
	 */
	private View root;
	/**
	 * Null until the first launch; restart() uses this to know whether there is an activity to
	 * tear down.
	 */
	private ActivityController<ActivityContent> content;

	/**
	 * Starts the app as newly installed as far as favourites and recent phrases go (the app keeps
	 * local.db open across the tests of this JVM), from the splash to the content screen, and waits
	 * for the phrasebook's categories.
	 */
	private void start() throws Exception {
		// In a fresh JVM the registry may not hold this connection yet, so null skips the
		// clearing. Otherwise both tables are emptied so that no earlier test's favourites or
		// recent phrases show.
		SQLiteOpenHelper local = (SQLiteOpenHelper) ConnectionRegistry.getConnection(-2);
		if (local != null)
			for (String table : new String[] { "TFavorites", "TRecentPhrases" })
				local.getWritableDatabase().delete(table, null, null);
		// Goes through restart() rather than launch() so the cached phrases module is also cleared
		// and nothing held in memory comes back.
		restart();
	}

	private void launch() throws Exception {
		// setup() takes the activity through create, start, resume and visible, with the intent
		// the splash run hands on.
		content = Robolectric.buildActivity(ActivityContent.class, AppLauncher.runSplash()).setup();
		root = content.get().getWindow().getDecorView();
		// "Greetings" is a category of both the lite and the full phrasebook, so the wait ends
		// whichever tab the app reopens.
		StandIn.runUntil(() -> find(root, "Greetings") != null, "the categories");
		idle();
	}

	/** The app opens the tab it showed last (another test's): the lite phrasebook is chosen from the drawer. */
	private void startOnLite() throws Exception {
		start();
		// Tapping the lite button switches phrasebooks; if lite is already showing, the wait below
		// ends at once.
		tap(root.findViewById(R.id.btnLitePhrasebook));
		// "Emergencies" is a category only of the full phrasebook, so its absence marks the lite
		// list.
		StandIn.runUntil(() -> find(root, "Emergencies") == null, "the lite phrasebook");
	}

	@Test
	public void liteAndFullPhrasebooksFromTheDrawerRestoreTheLastCategory() throws Exception {
		startOnLite();
		// The lite phrasebook has exactly these three categories, in this order.
		assertEquals(List.of("Greetings", "Getting around", "Eating out"), texts(root.findViewById(R.id.listCategories)));
		assertNotNull(entry(root, -10));
		tap(entry(root, -11));
		StandIn.runUntil(() -> shown(root.getContext().getString(R.string.no_user_records)), "the empty recordings");
		tap("Getting around");
		showsList("Asking the way");

		root.findViewById(R.id.btnFullPhrasebook).performClick();
		StandIn.runUntil(() -> find(root, "Emergencies") != null, "the full phrasebook");
		assertEquals("Full Phrasebooks", ((TextView) root.findViewById(R.id.txtHeader)).getText().toString());
		// The drawer button of the shown phrasebook gets the selected colour and the other one
		// does not.
		int highlight = root.getContext().getColor(R.color.lrp_tableitemselected);
		assertEquals(highlight, ((ColorDrawable) root.findViewById(R.id.btnFullPhrasebook).getBackground()).getColor());
		assertNotEquals(highlight, ((ColorDrawable) root.findViewById(R.id.btnLitePhrasebook).getBackground()).getColor());
		showsList("Hello");

		root.findViewById(R.id.btnLitePhrasebook).performClick();
		// Back on lite, the selection is restored: "Getting around" is selected again and its
		// first group, "Asking the way", shows.
		StandIn.runUntil(() -> find(root, "Emergencies") == null && find(root, "Asking the way") != null, "the lite phrasebook at its last category");
		assertEquals("Getting around", ((ICategory) ((ControlTableList) root.findViewById(R.id.listCategories)).getSelectedEntry().getValue()).getText());
	}

	@Test
	public void categoryShowsItsPhrasesAndGroupsThatExpandAndCollapse() throws Exception {
		start();
		tap("Eating out");
		// A phrase goes into the group whose sort key has its ten-thousands; the rest stand before the groups.
		showsExactly("A table for two, please", "Ordering", "Paying");
		tap("Paying");
		showsExactly("A table for two, please", "Ordering", "Paying", "The bill, please", "Can I pay by card?");
		tap("Paying");
		// A collapse is checked through visibility rather than an exact list, since the hidden
		// rows only have to stop showing.
		StandIn.runUntil(() -> !shown("The bill, please"), "the group to collapse");
	}

	/**
	 * A short screen, so that the category list is taller than the window and a small scroll moves
	 * the group header off the top.
	 */
	@Test
	@Config(qualifiers = "h300dp")
	public void headerOfTheOpenGroupStaysPinnedWhileItsPhrasesScrollAndClosesIt() throws Exception {
		start();
		tap(root.findViewById(R.id.btnFullPhrasebook));
		StandIn.runUntil(() -> find(root, "Emergencies") != null, "the full phrasebook");
		tap("Getting around");
		showsList("Asking the way", "Where is the station?", "Is it far?");
		View pinned = root.findViewById(R.id.placeHolder);
		// Before any scroll the header is still a row of the list, so the pinned copy stays
		// hidden.
		assertTrue(!pinned.isShown());
		((ListView) root.findViewById(R.id.lvCategorySubItems)).smoothScrollBy(40, 10);
		idle();
		assertTrue(pinned.isShown());
		assertEquals(List.of("Asking the way"), texts(pinned));
		// Tapping the pinned copy's name closes the group, just as tapping its header row does.
		tap(pinned.findViewById(R.id.txtName));
		StandIn.runUntil(() -> !shown("Is it far?"), "the group to close");
	}

	@Test
	public void phraseDetailsInThePhrasebooksOrderWithPreviousAndNextByButtonsAndSwipes() throws Exception {
		start();
		openPaying("The bill, please");
		// The counter runs over the whole category, not the group: Eating out has five phrases in
		// phrasebook order, and the bill is the fourth although Paying holds only two of them.
		assertEquals("4/5", text(R.id.txtCounter));
		assertEquals("The bill, please", text(R.id.txtName));
		// The summary joins translation and transcription with a newline; a note, when the phrase
		// has one, is added as a third line.
		assertEquals("La cuenta, por favor\nlah KWEHN-tah, pohr fah-BOHR", text(R.id.txtSummary));

		tap(root.findViewById(R.id.btnNext));
		assertEquals("5/5", text(R.id.txtCounter));
		assertEquals("¿Puedo pagar con tarjeta?\nPWEH-doh pah-GAR kohn tar-HEH-tah\nMost places take cards.", text(R.id.txtSummary));
		// Next is disabled on the last phrase, and a swipe towards the next phrase at 5/5 leaves
		// the counter where it is.
		assertTrue(!root.findViewById(R.id.btnNext).isEnabled());
		swipe(-1);
		assertEquals("5/5", text(R.id.txtCounter));
		// Two swipes to the right from 5/5 go back two phrases, to 3/5.
		swipe(1);
		swipe(1);
		assertEquals("3/5", text(R.id.txtCounter));
		swipe(-1);
		assertEquals("4/5", text(R.id.txtCounter));
		tap(root.findViewById(R.id.btnPrev));
		tap(root.findViewById(R.id.btnPrev));
		assertEquals("2/5", text(R.id.txtCounter));
		assertEquals("The menu, please", text(R.id.txtName));

		tap(root.findViewById(R.id.btnBack));
		// Back hides the details panel with GONE, not INVISIBLE.
		StandIn.runUntil(() -> root.findViewById(R.id.pnlPhraseDetails).getVisibility() == View.GONE, "the list");
		// The list finds the phrase it comes back with: its group (Ordering, closed) opens.
		showsList("The menu, please");
	}

	@Test
	public void favouritesAndRecentPhrasesAreListedAndSurviveARestart() throws Exception {
		start();
		openPaying("The bill, please");
		// The bill is favourited; the card phrase is favourited and then unfavourited, yet both
		// visits count as recent phrases.
		tap(root.findViewById(R.id.btnFavorite));
		tap(root.findViewById(R.id.btnNext));
		tap(root.findViewById(R.id.btnFavorite));
		tap(root.findViewById(R.id.btnFavorite));
		tap(root.findViewById(R.id.btnBack));
		assertTrue(starred("The bill, please"));
		assertTrue(!starred("Can I pay by card?"));
		tap(entry(root, -10));
		tap("Other");
		// Recent Phrases stays closed while the Other group is open, and Other holds the one
		// remaining favourite.
		showsExactly("Recent Phrases", "Other", "The bill, please");
		tap("Recent Phrases");
		// Recent phrases are shown newest first: the card phrase was opened after the bill.
		showsExactly("Recent Phrases", "Can I pay by card?", "The bill, please", "Other", "The bill, please");

		// The restart writes favourites and recent phrases to local.db and reads them back into a
		// new screen.
		restart();
		tap(entry(root, -10));
		tap("Other");
		// Read back, the recent phrases come in the order of their ids (PhrasebookLoadTask).
		showsExactly("Recent Phrases", "The bill, please", "Can I pay by card?", "Other", "The bill, please");
	}

	@Test
	public void fiveFavouritesOfACategoryMakeItsGroupSortedByTitleFewerGoToOther() throws Exception {
		startOnLite();
		tap("Greetings");
		tap("Hello");
		tap(root.findViewById(R.id.btnFavorite));
		for (int i = 0; i < 4; i++) {
			tap(root.findViewById(R.id.btnNext));
			tap(root.findViewById(R.id.btnFavorite));
		}
		tap(root.findViewById(R.id.btnBack));
		tap("Eating out");
		tap("A table for two, please");
		tap(root.findViewById(R.id.btnFavorite));
		tap(root.findViewById(R.id.btnBack));
		tap(entry(root, -10));
		// Eating out has only one favourite, so it goes under Other instead of getting a group of
		// its own.
		showsExactly("Recent Phrases", "Greetings", "Other");
		tap("Greetings");
		tap("Other");
		// The five Greetings favourites are sorted by title rather than by phrasebook order, which
		// starts with "Hello".
		showsExactly("Recent Phrases", "Greetings", "Good morning", "Goodbye", "Hello", "My name is Ann", "Thank you", "Other", "A table for two, please");
	}

	@Test
	public void recentPhrasesAreTrimmedPerPhrasebookAndUser() throws Exception {
		// Called without a screen, so only the rows stored in local.db matter here.
		RecentPhraseProvider recent = new RecentPhraseProvider();
		// Ann saves 25 phrases, ids 1 to 25 of phrasebook 7, with a limit of 20; Bob saves ids 100
		// and 101.
		recent.saveRecentPhrases(Map.of(7, phrases(1, 25)), "ann", 20);
		recent.saveRecentPhrases(Map.of(7, phrases(100, 101)), "bob", 20);
		// Reading with a limit of 20 returns at most 20 rows, newest first, so id 25 comes first.
		assertEquals(20, recent.getRecentPhrases(7, 20, "ann").size());
		assertEquals(25, recent.getRecentPhrases(7, 20, "ann").get(0).getPhraseId());
		// A new save first drops the rows older than the 21st newest, of that user only.
		recent.saveRecentPhrases(Map.of(7, phrases(26, 26)), "ann", 20);
		List<PhraseKey> kept = recent.getRecentPhrases(7, 100, "ann");
		assertEquals(22, kept.size());
		assertEquals(26, kept.get(0).getPhraseId());
		assertEquals(5, kept.get(21).getPhraseId());
		assertEquals(2, recent.getRecentPhrases(7, 100, "bob").size());
	}

	/**
	 * Builds phrases with ids from to to, inclusive, all in phrasebook 7 and category 1; when from
	 * is greater than to, the list is empty.
	 */
	private static List<AudioPhrase> phrases(int from, int to) {
		List<AudioPhrase> list = new ArrayList<>();
		for (int id = from; id <= to; id++) {
			PhraseSpanFormatter phrase = new PhraseSpanFormatter();
			phrase.setId(id);
			phrase.setPhraseBookId(7);
			phrase.setCategoryId(1);
			list.add(phrase);
		}
		return list;
	}

	@Test
	public void vocabSlotShowsTheDefaultWordAndOpensTheWordPicker() throws Exception {
		start();
		tap("Greetings");
		showsList("My name is Ann");
		tap("My name is Ann");
		CharSequence name = ((TextView) root.findViewById(R.id.pnlPhraseDetails).findViewById(R.id.txtName)).getText();
		assertEquals("My name is Ann", name.toString());
		// Exactly one clickable span marks the vocab slot, and it covers the word "Ann".
		ClickableSpan[] slots = ((Spanned) name).getSpans(0, name.length(), ClickableSpan.class);
		assertEquals(1, slots.length);
		assertEquals("Ann", name.subSequence(((Spanned) name).getSpanStart(slots[0]), ((Spanned) name).getSpanEnd(slots[0])).toString());
		assertEquals("Me llamo Ana\nmeh YAH-moh\nPut your own name in place of the name.", text(R.id.txtSummary));
		// The span's onClick is called directly with the phrase's view, which is how the word
		// picker opens.
		slots[0].onClick(root.findViewById(R.id.pnlPhraseDetails).findViewById(R.id.txtName));
		idle();
		Dialog picker = ShadowDialog.getLatestDialog();
		assertTrue(picker.isShowing());
		assertNotNull(find(picker.getWindow().getDecorView(), root.getContext().getString(R.string.select_one)));
	}

	@Test
	public void phraseSearchShowsMatchesWhoseDetailsBackLeavesIgnoresABlankQueryKeepsTheHistoryAndSaysWhenNothingMatches() throws Exception {
		startOnLite();
		tap(root.findViewById(R.id.btnSearch));
		TextView query = (TextView) root.findViewById(R.id.pnlSearch).findViewById(R.id.txt);
		// The languages searched, named from the content's lngs.json.
		StandIn.runUntil(() -> texts(root).contains(root.getContext().getString(R.string.you_can_search_on_following_languages, "English, Spanish")), "the languages header, not " + texts(root));
		search(query, "station");
		showsExactly("Where is the station?");
		// Back from a found phrase's details goes back to the results and does nothing more.
		tap("Where is the station?");
		StandIn.runUntil(() -> root.findViewById(R.id.pnlPhraseDetails).isShown(), "the phrase's details");
		// The toast count is taken before Back so the check below proves Back showed no toast.
		int toasts = ShadowToast.shownToastCount();
		content.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		showsExactly("Where is the station?");
		assertEquals(toasts, ShadowToast.shownToastCount());
		search(query, "pleas");
		// "pleas" matches inside the English text of all three phrases, which are listed in lite
		// phrasebook order.
		showsExactly("A table for two, please", "The menu, please", "The bill, please");
		// The search also matches the Spanish text: "cuenta" finds only the bill.
		search(query, "cuenta");
		showsExactly("The bill, please");
		// A blank query runs no search, so the previous results stay.
		search(query, "  ");
		showsExactly("The bill, please");
		search(query, "madrid");
		StandIn.runUntil(() -> shown(root.getContext().getString(R.string.no_search_items)), "the no-result message");
		tap(query);
		// The history lists the queries newest first and has no entry for the blank query.
		StandIn.runUntil(() -> texts(root.findViewById(R.id.lvRecentSearch)).equals(List.of("madrid", "cuenta", "pleas", "station")), "the search history");
		// The cancel image empties the query field.
		root.findViewById(R.id.imgCancel).performClick();
		assertEquals("", query.getText().toString());
	}

	@Test
	public void phrasebookMissingFromTheContentShowsRetryWhichLoadsItAgain() throws Exception {
		startOnLite();
		// With the table renamed, loading the full phrasebook from content.db fails, and the retry
		// button shows in place of the categories.
		renameContentTable("TCatContentPhrasebooks", "TBroken");
		root.findViewById(R.id.btnFullPhrasebook).performClick();
		StandIn.runUntil(() -> root.findViewById(R.id.btnRetryLoadCats).isShown(), "the retry button");
		assertNull(find(root, "Greetings"));

		// The table is renamed back before Retry, so the second load finds it and the retry button
		// hides again.
		renameContentTable("TBroken", "TCatContentPhrasebooks");
		tap(root.findViewById(R.id.btnRetryLoadCats));
		StandIn.runUntil(() -> find(root, "Emergencies") != null, "the categories");
		assertTrue(!root.findViewById(R.id.btnRetryLoadCats).isShown());
	}

	// ---- helpers

	/** Breaks or mends the installed content (the app's open content.db) from the host's side, as a damaged file would. */
	private static void renameContentTable(String from, String to) {
		((SQLiteOpenHelper) ConnectionRegistry.getConnection(-10)).getWritableDatabase().execSQL("ALTER TABLE " + from + " RENAME TO " + to);
	}

	/**
	 * Sets the text and sends the IME Done action, which is what runs the search; idle() then
	 * drains the main looper.
	 */
	private void search(TextView query, String text) throws InterruptedException {
		query.setText(text);
		query.onEditorAction(EditorInfo.IME_ACTION_DONE);
		idle();
	}

	/**
	 * Waits for the Paying header to show, taps it to open the group, then taps the phrase to open
	 * its details.
	 */
	private void openPaying(String phrase) throws InterruptedException {
		tap("Eating out");
		showsList("Paying");
		tap("Paying");
		tap(phrase);
	}

	/**
	 * A process restart as far as the phrasebook goes: the screen leaves the foreground (its changes
	 * are written to local.db on the worker pool), then the in-memory favourites and recent phrases are gone.
	 */
	private void restart() throws Exception {
		if (content != null) {
			// Pausing and stopping the screen is what starts the writes to local.db on the worker
			// pool.
			content.pause().stop().destroy();
			ThreadPoolExecutor pool = (ThreadPoolExecutor) ThreadPools.workerPool;
			// Waits until no task is running or queued, so the writes have landed before the
			// relaunch reads local.db.
			StandIn.runUntil(() -> pool.getActiveCount() == 0 && pool.getQueue().isEmpty(), "the changes written");
		}
		// The field is looked up by name, so renaming phrasesModule makes this throw
		// NoSuchFieldException.
		Field module = PhrasebookSource.class.getDeclaredField("phrasesModule");
		module.setAccessible(true);
		// Setting the singleton's module to null makes the next launch load favourites and recent
		// phrases from local.db instead of memory.
		module.set(PhrasebookSource.INSTANCE, null);
		launch();
	}

	private void showsList(String... texts) throws InterruptedException {
		// Passes once every given text is listed, in any order and among other rows; the failure
		// message shows the current list.
		StandIn.runUntil(() -> shownList().containsAll(List.of(texts)), "the list to show " + List.of(texts) + ", not " + shownList());
	}

	private void showsExactly(String... texts) throws InterruptedException {
		// Passes only for the same texts in the same order with no other rows, for example when a
		// group has collapsed.
		StandIn.runUntil(() -> shownList().equals(List.of(texts)), "the list to be " + List.of(texts) + ", not " + shownList());
	}

	private List<String> shownList() {
		return texts(root.findViewById(R.id.lvCategorySubItems));
	}

	private boolean shown(String text) {
		// find can return a view whose parent is hidden, so isShown checks the whole chain up to
		// the window.
		View v = find(root, text);
		return v != null && v.isShown();
	}

	private String text(int id) {
		// The lookup is limited to the details panel because list rows reuse ids such as txtName.
		return ((TextView) root.findViewById(R.id.pnlPhraseDetails).findViewById(id)).getText().toString();
	}

	/** Taps the row of the list with the text, else the category or other view with it. */
	private void tap(String text) throws InterruptedException {
		// The list is searched first so a phrase row wins over any other view with the same text;
		// a missing text fails with the text as the message.
		View v = find(root.findViewById(R.id.lvCategorySubItems), text);
		if (v == null)
			v = find(root, text);
		assertNotNull(text, v);
		tap(v);
	}

	private static void tap(View v) throws InterruptedException {
		StandIn.tap(v);
	}

	/** A fling across the details: -1 to the left (next phrase), 1 to the right (previous). */
	private void swipe(int direction) throws InterruptedException {
		View details = root.findViewById(R.id.pnlPhraseDetails);
		long t = SystemClock.uptimeMillis();
		// Worked example for direction -1 on a 1000 px wide panel: the finger goes down at 700,
		// moves to 500 and lifts at 300, which is a right-to-left fling.
		float from = details.getWidth() / 2f - direction * 200, y = details.getHeight() / 2f;
		// The three events are 20 ms apart, fast enough for the panel to take them as a fling.
		details.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, from, y, 0));
		details.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, from + direction * 200, y, 0));
		details.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, from + direction * 400, y, 0));
		idle();
	}

	/** Whether the list's row of the phrase shows the favourite star. */
	private boolean starred(String phrase) {
		View row = find(root.findViewById(R.id.lvCategorySubItems), phrase);
		// Climbs from the phrase's text view until an ancestor holds the star image, which is the
		// row.
		while (row.findViewById(R.id.imgFavorites) == null)
			row = (View) row.getParent();
		return row.findViewById(R.id.imgFavorites).isShown();
	}
}
