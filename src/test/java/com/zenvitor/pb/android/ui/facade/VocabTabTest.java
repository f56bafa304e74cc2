/*
 * Drives the vocab tab through Robolectric, from the splash into ActivityContent, and checks it on
 * the live view tree: list selection, grouped lists, word details, word audio, the user's own
 * recordings, vocab search and the word picker of a phrase's slot. The app keeps its last tab, its
 * last list and its open content.db across the tests of the JVM; openVocabTab therefore reselects
 * Drinks, and the @After method resets the last tab. The audio test starts its own StandInServer
 * and points the standin.url property at it; the @After method clears the property and calls
 * StandIn.forgetService when that server was used. The static helpers reach screens the way a user
 * does, and runUntil waits for each asynchronous load.
 */
package com.zenvitor.pb.android.ui.facade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static com.zenvitor.pb.android.StandIn.find;
import static com.zenvitor.pb.android.StandIn.idle;
import static com.zenvitor.pb.android.StandIn.runUntil;
import static com.zenvitor.pb.android.StandIn.tap;

import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.text.Spanned;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.zenvitor.android.common.help_classes.TableListEntry;
import com.zenvitor.android.common.ui.controls.ControlTableList;
import com.zenvitor.android.pbapp.es.R;
import com.zenvitor.pb.android.AppLauncher;
import com.zenvitor.pb.android.StandIn;
import com.zenvitor.pb.android.authorize.AppSession;
import com.zenvitor.pb.android.connection.ConnectionRegistry;
import com.zenvitor.pb.android.help_classes.JsonSessionStore;
import com.zenvitor.pb.android.help_classes.url.AppConfig;
import com.zenvitor.pb.android.phrasebook.VocabClickSpan;
import com.zenvitor.pb.android.ui.activities.ActivityContent;
import com.zenvitor.standin.StandInServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The vocab tab from the app's start: the lists of the phrasebook, a list's words (grouped), a
 * word's details, its audio from the stand-in, the user's own recordings of it and the vocab
 * search; and the word picker of a phrase's vocab slot.
 */
@RunWith(RobolectricTestRunner.class)
public class VocabTabTest {
	private StandInServer own;

	/**
	 * The app keeps its settings objects across the tests of this JVM: a test's own stand-in
	 * (stopped by the test) is forgotten, and the app opens on its default tab again, not the vocab
	 * tab, for the tests after it.
	 */
	@After
	public void forgetOwnServerAndTab() {
		// Cleared so later tests do not use the URL of a server that has already been stopped.
		System.clearProperty("standin.url");
		if (own != null)
			StandIn.forgetService();
		// Makes the next test open on the default tab and not the vocab tab.
		AppConfig.DEFAULT.getDeviceStore().setLastSelectedTab(ActivityContent.getDefaultTab());
	}

	@Test
	public void listsOfThePhrasebookLanguagesShowWithRecordingsAndTheLastListIsReselected() throws Exception {
		ActivityContent content = openVocabTab();
		// "Colours" is a Russian and English list: not one of the Spanish phrasebook's languages
		assertEquals(List.of("", "Drinks", "Food", "Names"), tableNames(content));
		assertEquals(-11, table(content).getEntries().get(0).getId());
		// Drinks is selected because openVocabTab selects it.
		assertEquals("Drinks", table(content).getSelectedEntry().getName());
		// "juice" is left out: its Spanish translation is switched off
		assertEquals(List.of("water", "coffee", "tea", "beer", "wine"), rowTexts(content));

		selectList(content, "Food");
		// Leaves for the settings tab and comes back, which makes the lists load again.
		content.findViewById(R.id.btnSettings).performClick();
		idle();
		content.findViewById(R.id.btnVocabList).performClick();
		runUntil(() -> table(content).getSelectedEntry() != null && rowTexts(content).size() > 0, "the lists again");
		// The list chosen last, Food, is selected again.
		assertEquals("Food", table(content).getSelectedEntry().getName());
	}

	@Test
	public void failedLoadsShowTheRetryButtonWhichLoadsThePhrasebookAndTheListsAgain() throws Exception {
		// Uses start() rather than openVocabTab(), so the tables can be broken before the vocab
		// tab first loads.
		ActivityContent content = start();
		// from a tab other than the vocab tab (the app reopens the last tab chosen in this JVM)
		content.findViewById(R.id.btnSettings).performClick();
		// The SQL below needs the content connection, which exists only once the app has opened
		// content.db.
		runUntil(() -> ConnectionRegistry.getConnection(-10) != null, "the content connection");
		// With both tables renamed, both the phrasebook load and the list load fail.
		execute("ALTER TABLE TCatContentPhrasebooks RENAME TO TCatContentPhrasebooksAway");
		execute("ALTER TABLE TVocabList RENAME TO TVocabListAway");
		content.findViewById(R.id.btnVocabList).performClick();
		idle();
		View retry = content.findViewById(R.id.btnRetryLoadVocabLists);
		runUntil(() -> retry.isShown(), "the retry button for the phrasebook");

		// the phrasebook found, its lists are tried three times before the retry button shows again
		execute("ALTER TABLE TCatContentPhrasebooksAway RENAME TO TCatContentPhrasebooks");
		retry.performClick();
		idle();
		runUntil(() -> retry.isShown(), "the retry button for the lists");
		// Loading the lists failed, so the table has no entries.
		assertTrue(table(content).getEntries().isEmpty());

		execute("ALTER TABLE TVocabListAway RENAME TO TVocabList");
		retry.performClick();
		// Four entries: the unnamed one, Drinks, Food and Names.
		runUntil(() -> tableNames(content).size() == 4, "the lists");
		assertFalse(retry.isShown());
	}

	@Test
	public void aGroupedListShowsItsCategoriesWithTheirWordsAndPinsTheOpenCategory() throws Exception {
		ActivityContent content = openVocabTab();
		selectList(content, "Food");
		// the first category is open, the others closed
		assertEquals(List.of("fruit", "apple", "orange", "banana"), rowTexts(content).subList(0, 4));
		assertFalse(rowTexts(content).contains("tomato"));

		// A 150 px upward drag scrolls the list so that the open fruit header is pinned in the
		// placeholder.
		drag(content.findViewById(R.id.lvVocabs), 0, -150);
		View pinned = ((ViewGroup) content.findViewById(R.id.placeHolder)).getChildAt(0);
		assertTrue(pinned.isShown());
		assertEquals("fruit", ((TextView) pinned.findViewById(R.id.txtName)).getText().toString());

		// details go through the words of every category; back opens the last word's category
		find(content.findViewById(R.id.lvVocabs), "apple").performClick();
		View details = content.findViewById(R.id.pnlVocabDetails);
		// The counter runs across all categories of the list: apple is 1 of 14 words.
		assertDetails(details, "apple", "manzana\nmahn-SAH-nah", "1/14");
		// Thirteen Next clicks from 1/14 reach 14/14, lettuce, the last word of vegetables.
		for (int i = 0; i < 13; i++)
			details.findViewById(R.id.btnNext).performClick();
		assertDetails(details, "lettuce", "lechuga\nleh-CHOO-gah", "14/14");
		details.findViewById(R.id.btnBack).performClick();
		idle();
		// Back opens the category of the word shown last, vegetables.
		assertTrue(rowTexts(content).containsAll(List.of("vegetables", "tomato", "lettuce")));
	}

	@Test
	public void wordDetailsMoveByButtonsAndSwipesAndBackReturnsToTheList() throws Exception {
		ActivityContent content = openVocabTab();
		ListView list = (ListView) content.findViewById(R.id.lvVocabs);
		// The second row of Drinks is coffee.
		list.getChildAt(1).performClick();
		View details = content.findViewById(R.id.pnlVocabDetails);
		assertDetails(details, "coffee", "café\nkah-FEH", "2/5");

		details.findViewById(R.id.btnNext).performClick();
		assertDetails(details, "tea", "té\nteh", "3/5");
		details.findViewById(R.id.btnPrev).performClick();
		assertDetails(details, "coffee", "café\nkah-FEH", "2/5");
		// Dragging left by 300 px moves to the next word and dragging right moves to the previous
		// one.
		drag(details, -300, 0);
		assertDetails(details, "tea", "té\nteh", "3/5");
		drag(details, 300, 0);
		assertDetails(details, "coffee", "café\nkah-FEH", "2/5");

		details.findViewById(R.id.btnBack).performClick();
		idle();
		assertFalse(details.isShown());
		assertTrue(list.isShown());
	}

	@Test
	public void wordAudioPlaysFromTheServerThenFromItsCacheWithTheErrorPathsOfPhraseAudio() throws Exception {
		// Sets up this test's own server, whose URL the app is given through the standin.url
		// property.
		own = StandIn.start(0);
		System.setProperty("standin.url", own.url());
		List<String> played = new ArrayList<>();
		// Records each media source the app plays; MediaInfo(400, 0) gives a 400 ms duration with
		// no preparation delay.
		ShadowMediaPlayer.setMediaInfoProvider(source -> {
			played.add(source.toString());
			return new ShadowMediaPlayer.MediaInfo(400, 0);
		});
		ActivityContent content = openVocabTab();
		((ListView) content.findViewById(R.id.lvVocabs)).getChildAt(0).performClick();
		idle();
		View details = content.findViewById(R.id.pnlVocabDetails);
		details.findViewById(R.id.btnPlayNormal).performClick();
		runUntil(() -> played.size() == 1, "the word's audio");
		// The word's audio file is kept in the audio directory, and its name contains the word.
		File[] kept = AppSession.getAudioDir().listFiles((dir, name) -> name.contains("water"));
		assertEquals(1, kept.length);
		assertTrue(kept[0].length() > 0);

		// While maintenance is set, the server answers with a maintenance message, so playing
		// coffee, which is not cached, shows a "Back soon" dialog.
		own.maintenance = Map.of("code", 0, "message", Map.of("en", "Back soon"));
		details.findViewById(R.id.btnNext).performClick();
		details.findViewById(R.id.btnPlayNormal).performClick();
		runUntil(() -> ShadowDialog.getLatestDialog() != null
				&& find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Back soon") != null, "the maintenance message");
		ShadowDialog.getLatestDialog().dismiss();
		details.findViewById(R.id.btnPrev).performClick();

		// With the server stopped, water still plays, from the same cached source as before.
		own.stop();
		idle();
		details.findViewById(R.id.btnPlayNormal).performClick();
		runUntil(() -> played.size() == 2, "the word's audio again");
		assertEquals(played.get(0), played.get(1));

		// storage gone: the loading state ends
		File audioDir = AppSession.getAudioDir();
		for (File file : audioDir.listFiles())
			file.delete();
		// The directory is replaced by a plain file of the same name so audio can't be stored
		// there.
		assertTrue(audioDir.delete() && audioDir.createNewFile());
		details.findViewById(R.id.btnPlayNormal).performClick();
		idle();
		// Nothing new is played, and the button goes back from its progress state to its play
		// image.
		assertEquals(2, played.size());
		assertFalse(details.findViewById(R.id.progressPlayNormal).isShown());
		assertTrue(details.findViewById(R.id.imgPlayNormal).isShown());
		// Deletes the placeholder file so later runs can create the directory again.
		assertTrue(audioDir.delete());

		// Coffee has no cached audio and the server is stopped, so the connection-error toast
		// shows.
		details.findViewById(R.id.btnNext).performClick();
		details.findViewById(R.id.btnPlayNormal).performClick();
		runUntil(() -> content.getString(R.string.no_internet_connection).equals(ShadowToast.getTextOfLatestToast()), "the connection error");
	}

	@Test
	public void ownRecordingsOfAWordAreKeptPlayedDeletedAndListedUnderRecordings() throws Exception {
		List<Object> played = new ArrayList<>();
		ShadowMediaPlayer.setMediaInfoProvider(source -> {
			played.add(source);
			return new ShadowMediaPlayer.MediaInfo(1500, 0);
		});
		ActivityContent content = openVocabTab();
		((ListView) content.findViewById(R.id.lvVocabs)).getChildAt(2).performClick();
		idle();
		View details = content.findViewById(R.id.pnlVocabDetails);
		ListView records = (ListView) details.findViewById(R.id.lvUserRecords);
		assertTrue(details.findViewById(R.id.txtNoRecordings).isShown());

		// The record button is held for 2000 ms; the take is kept with OK.
		record(content, details.findViewById(R.id.btnRecordAudio));
		runUntil(() -> records.getChildCount() == 1, "the recording");
		assertFalse(details.findViewById(R.id.txtNoRecordings).isShown());
		int before = played.size();
		records.getChildAt(0).performClick();
		runUntil(() -> played.size() > before, "the take played");

		details.findViewById(R.id.btnBack).performClick();
		idle();
		// Clicking the entry with id -11 makes the word list show tea alone, the only word with a
		// recording.
		for (TableListEntry entry : table(content).getEntries())
			if (entry.getId() == -11)
				entry.getView().performClick();
		runUntil(() -> rowTexts(content).equals(List.of("tea")), "the recorded word under recordings");

		((ListView) content.findViewById(R.id.lvVocabs)).getChildAt(0).performClick();
		runUntil(() -> records.getChildCount() == 1, "the recording again");
		// The row's menu opens a dialog whose delete item removes the recording.
		records.getChildAt(0).findViewById(R.id.btnMenu).performClick();
		Dialog menu = ShadowDialog.getLatestDialog();
		tap(find(menu.getWindow().getDecorView(), content.getString(R.string.delete)));
		runUntil(() -> records.getChildCount() == 0, "the recording deleted");
		assertTrue(details.findViewById(R.id.txtNoRecordings).isShown());
	}

	@Test
	public void vocabSearchFindsWordsInEitherLanguageAndSaysWhenNothingMatches() throws Exception {
		ActivityContent content = openVocabTab();
		content.findViewById(R.id.btnSearch).performClick();
		idle();
		EditText query = StandIn.findEditText(content.findViewById(R.id.pnlSearch));
		// "caf" matches coffee by the start of a word, and "zanahoria" matches carrot by its
		// Spanish.
		search(query, "caf");
		runUntil(() -> rowTexts(content).equals(List.of("coffee")), "the word found by its start");
		search(query, "zanahoria");
		runUntil(() -> rowTexts(content).equals(List.of("carrot")), "the word found by its Spanish");

		search(query, "xyz");
		TextView info = (TextView) content.findViewById(R.id.txtListInfo);
		// When nothing matches, txtListInfo shows the no_search_items text and the list is empty.
		runUntil(() -> info.isShown() && content.getString(R.string.no_search_items).equals(info.getText().toString()), "the nothing-found message");
		assertTrue(rowTexts(content).isEmpty());
	}

	@Test
	public void aWordPickedForAPhraseSlotShowsInThePhraseAndIsKept() throws Exception {
		ActivityContent content = start();
		// The phrase slot is reached from the lite phrasebook's Eating out category.
		content.findViewById(R.id.btnLitePhrasebook).performClick();
		runUntil(() -> content.findViewById(R.id.listCategories) != null
				&& ((ControlTableList) content.findViewById(R.id.listCategories)).getEntries().size() > 0, "the categories");
		for (TableListEntry entry : ((ControlTableList) content.findViewById(R.id.listCategories)).getEntries())
			if ("Eating out".equals(entry.getName()))
				entry.getView().performClick();
		idle();
		View phrases = content.findViewById(R.id.lvCategorySubItems);
		tap(find(phrases, "Ordering"));
		TextView phrase = (TextView) find(phrases, "I would like a coffee");
		// The first vocab span of the phrase is the slot; clicking it opens the word picker.
		VocabClickSpan slot = ((Spanned) phrase.getText()).getSpans(0, phrase.length(), VocabClickSpan.class)[0];
		slot.onClick(phrase);
		runUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), "the word picker");

		// the picker shows the words of the list the slot names, "drinks"
		View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
		List<String> words = new ArrayList<>();
		collectNames(picker.findViewById(R.id.lvVocabs), words);
		assertEquals(List.of("water", "coffee", "tea", "beer", "wine"), words);
		// The tea text's grandparent is the picker row that holds the pick button.
		View tea = (View) find(picker, "tea").getParent().getParent();
		// Clicking the word expands its row so its summary shows.
		find(picker, "tea").performClick();
		idle();
		TextView summary = (TextView) ((View) tea.getParent()).findViewById(R.id.txtSummary);
		assertTrue(summary.isShown());
		assertEquals("té\nteh", summary.getText().toString());
		View pick = tea.findViewById(R.id.btnPick);
		long down = SystemClock.uptimeMillis();
		// The pick button gets a real down and up pair of touch events at (1, 1), 50 ms apart.
		pick.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 1, 1, 0));
		pick.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, 1, 1, 0));
		idle();

		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertTrue(find(phrases, "I would like tea").isShown());
		// The chosen word is stored in JsonSessionStore under the slot's subtitle, which is how it
		// is kept.
		assertEquals("tea", JsonSessionStore.INSTANCE.get(slot.getSubtitle()));
	}

	// ---- the app's screens, as a user reaches them

	static void search(EditText query, String text) {
		query.setText(text);
		query.onEditorAction(EditorInfo.IME_ACTION_DONE);
	}

	static ActivityContent start() throws Exception {
		// AppLauncher.runSplash returns the intent that the splash hands on to ActivityContent.
		Intent next = AppLauncher.runSplash();
		return Robolectric.buildActivity(ActivityContent.class, next).setup().get();
	}

	/** Starts the app and opens the vocab tab from the menu, with the lists shown. */
	static ActivityContent openVocabTab() throws Exception {
		ActivityContent content = start();
		content.findViewById(R.id.btnVocabList).performClick();
		runUntil(() -> table(content) != null && rowTexts(content).size() > 0, "the vocab lists");
		// the app keeps the last list chosen in this JVM
		selectList(content, "Drinks");
		return content;
	}

	static ControlTableList table(ActivityContent content) {
		return (ControlTableList) content.findViewById(R.id.tblVocabLists);
	}

	static List<String> tableNames(ActivityContent content) {
		List<String> names = new ArrayList<>();
		for (TableListEntry entry : table(content).getEntries())
			names.add(entry.getName() == null ? "" : entry.getName());
		return names;
	}

	static void selectList(ActivityContent content, String name) throws Exception {
		for (TableListEntry entry : table(content).getEntries())
			if (name.equals(entry.getName()) && entry != table(content).getSelectedEntry())
				entry.getView().performClick();
		runUntil(() -> name.equals(table(content).getSelectedEntry().getName()) && rowTexts(content).size() > 0, name);
		idle();
	}

	/** The texts of the word list's rows on screen, category rows and their words in order. */
	static List<String> rowTexts(ActivityContent content) {
		List<String> texts = new ArrayList<>();
		View list = content.findViewById(R.id.lvVocabs);
		// A missing or hidden list gives an empty list, which the waits read as "not loaded yet".
		if (list != null && list.isShown())
			collectNames(list, texts);
		return texts;
	}

	private static void collectNames(View view, List<String> texts) {
		// Subtrees that are not VISIBLE are skipped, so the words of closed categories are not
		// counted.
		if (view.getVisibility() != View.VISIBLE)
			return;
		if (view.getId() == R.id.txtName)
			texts.add(((TextView) view).getText().toString());
		// Depth-first in child order, so each category header comes before its words.
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++)
			collectNames(((ViewGroup) view).getChildAt(i), texts);
	}

	static void assertDetails(View details, String name, String summary, String counter) throws Exception {
		// idle() first, so pending updates to the panel are applied before the texts are read.
		idle();
		assertTrue(details.isShown());
		assertEquals(name, ((TextView) details.findViewById(R.id.txtName)).getText().toString());
		assertEquals(summary, ((TextView) details.findViewById(R.id.txtSummary)).getText().toString());
		assertEquals(counter, ((TextView) details.findViewById(R.id.txtCounter)).getText().toString());
	}

	/** A finger drag over the view by dx, dy (a swipe). */
	static void drag(View view, int dx, int dy) throws Exception {
		int[] at = new int[2];
		view.getLocationOnScreen(at);
		float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
		long down = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
		// Five moves, 20 ms apart, each a fifth of the way: for dx -300 that is -60, -120 up to
		// -300, and the finger lifts at 120 ms.
		for (int i = 1; i <= 5; i++)
			view.dispatchTouchEvent(MotionEvent.obtain(down, down + 20 * i, MotionEvent.ACTION_MOVE, x + dx * i / 5f, y + dy * i / 5f, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(down, down + 120, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
		idle();
	}

	/** Holds the record button for a while, releases it on the button and keeps the take. */
	static void record(ActivityContent content, View button) throws Exception {
		int[] at = new int[2];
		button.getLocationOnScreen(at);
		long down = SystemClock.uptimeMillis();
		button.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, at[0] + 5, at[1] + 5, 0));
		// The idle after the press lets recording start before the release, which comes 2000 ms
		// later in event time.
		idle();
		button.dispatchTouchEvent(MotionEvent.obtain(down, down + 2000, MotionEvent.ACTION_UP, at[0] + 5, at[1] + 5, 0));
		idle();
		content.findViewById(R.id.btnOk).performClick();
		idle();
	}

	/** Changes the app's content.db (unpacked from the bundled content) through its own connection. */
	static void execute(String sql) {
		// Runs the SQL on the database of the connection the registry holds under -10.
		ConnectionRegistry.getConnection(-10).getDatabase().execSQL(sql);
	}
}
