/*
 * Robolectric tests for the bookmark list and the folder history, with panel 0 as the working
 * panel. Bookmarks are kept in the shared preferences under bookmarksKey as one string of paths
 * joined by tabs. The tests seed that string directly or build it through the dialog's buttons,
 * then read it back with savedBookmarks. "Restarts" call Host.start a second time on the same
 * preferences, so stored bookmarks and visited folders must carry over between the two calls.
 */
package cz.almeto.MKC_lib;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class BookmarkHistoryTest
{
	@Rule
	public TemporaryFolder storage = new TemporaryFolder();

	/**
	 * Two empty folders, made fresh under the temporary root before each test, give bookmarks and
	 * history real places to open.
	 */
	File first;
	File second;

	@Before
	public void twoFolders() throws Exception
	{
		// activePanel is a static field of MKCommander, so a value left by an earlier test would
		// carry into this one unless it is reset here.
		MKCommander.activePanel = 0;
		first = storage.newFolder("first");
		second = storage.newFolder("second");
	}

	static String savedBookmarks()
	{
		// Returns the stored bookmarks exactly as saved, tab-joined, or the empty string when
		// nothing has been saved yet.
		return RuntimeEnvironment.getApplication().getSharedPreferences(MKCommander.PREFERENCES, 0).getString("bookmarksKey", "");
	}

	static AlertDialog bookmarksDialog(MKCommander commander)
	{
		// Pressing the bookmark button shows the bookmark list as an AlertDialog, and the latest
		// shown dialog is that list.
		commander.handleButton(-1, ViewIds.btnBookmark, false, -1);
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	@Test
	public void aBookmarkOpensItsFolder() throws Exception
	{
		PanelListingTest.setPreference("bookmarksKey", first.getPath() + "\t" + second.getPath());
		MKCommander commander = Host.start(storage.getRoot());

		AlertDialog bookmarks = bookmarksDialog(commander);
		assertEquals(2, bookmarks.getListView().getCount());
		// Item 1 is the second tab-separated path in the seeded preference, so this click must
		// open "second".
		shadowOf(bookmarks).clickOnItem(1);
		Host.settle();

		assertEquals(second.getPath(), MKCommander.currentPaths[0]);
	}

	@Test
	public void anAddedBookmarkIsThereAfterARestart() throws Exception
	{
		MKCommander commander = Host.start(storage.getRoot());
		Host.tapItemNamed(commander, 0, "first");

		// The positive button bookmarks panel 0's current folder, which the tap on "first" just
		// made the first folder.
		bookmarksDialog(commander).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Host.settle();
		assertEquals(first.getPath(), savedBookmarks());

		commander = Host.start(storage.getRoot());
		AlertDialog bookmarks = bookmarksDialog(commander);
		assertEquals(first.getPath(), bookmarks.getListView().getItemAtPosition(0));
	}

	@Test
	public void bookmarksAreReorderedAndPickedInTheirScreen() throws Exception
	{
		PanelListingTest.setPreference("bookmarksKey", first.getPath() + "\t" + second.getPath());
		MKCommander commander = Host.start(storage.getRoot());

		bookmarksDialog(commander).getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
		Host.settle();
		Intent started = shadowOf(commander).getNextStartedActivityForResult().intent;
		ActivityController<BookmarkActivity> screen = Robolectric.buildActivity(BookmarkActivity.class, started).setup();
		ListView list = screen.get().getListView();
		Host.settle();
		// Down on row 0 swaps the two bookmarks so "second" moves to the top; the item click on
		// row 0 then picks "second".
		list.getChildAt(0).findViewById(ViewIds.book_btnDown).performClick();
		shadowOf(list).performItemClick(0);
		// The order is asserted only after pause and stop, so the screen must have written it to
		// the preferences by then.
		screen.pause().stop();

		assertEquals(second.getPath() + "\t" + first.getPath(), savedBookmarks());
		// The screen's result intent is handed back by hand, because Robolectric does not deliver
		// it to the caller by itself.
		shadowOf(commander).receiveResult(started, Activity.RESULT_OK, shadowOf(screen.get()).getResultIntent());
		Host.settle();
		assertEquals(second.getPath(), MKCommander.currentPaths[0]);
	}

	@Test
	public void theHistoryReopensVisitedFoldersAfterARestart() throws Exception
	{
		// This preference value makes a tap on the path field open the history list.
		PanelListingTest.setPreference("dirPathClickActionKey", "4");
		MKCommander commander = Host.start(storage.getRoot());
		Host.tapItemNamed(commander, 0, "first");
		Host.tapItemNamed(commander, 0, "..");
		Host.tapItemNamed(commander, 0, "second");

		commander = Host.start(storage.getRoot());
		commander.pathEdits[0].performClick();
		AlertDialog history = ShadowAlertDialog.getLatestAlertDialog();
		// The root was visited twice but is listed once, ahead of "second"; "first" is third, so
		// clicking item 2 reopens it.
		assertEquals(storage.getRoot().getPath(), history.getListView().getItemAtPosition(0));
		assertEquals(second.getPath(), history.getListView().getItemAtPosition(1));
		shadowOf(history).clickOnItem(2);
		Host.settle();

		assertEquals(first.getPath(), MKCommander.currentPaths[0]);
	}
}
