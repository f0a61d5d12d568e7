/*
 * Tests panel navigation and window behaviour of the commander under Robolectric. It covers
 * opening folders by tap, by typed path, by the ancestor picker and by the storage chooser, and
 * switching the active and fullscreen panel by touch and by buttons. It also covers removed
 * storage, the panel bars and ratio, and the exit and Back paths. Panel state lives in statics of
 * MKCommander, so the setup resets it, and the tests read paths from MKCommander.currentPaths.
 * Process exits are caught by exitStatus.
 */
package cz.almeto.MKC_lib;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.security.Permission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class NavigationTest
{
	@Rule
	public TemporaryFolder storage = new TemporaryFolder();

	@Before
	public void firstPanelActive()
	{
		// activePanel and fullscreenPanel are static and would otherwise carry over from the
		// previous test.
		MKCommander.activePanel = 0;
		MKCommander.fullscreenPanel = 0;
	}

	static AlertDialog latestDialog()
	{
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	/**
	 * A touch event at ms milliseconds after the gesture's start.
	 */
	static void touch(View view, int action, float x, float y, long ms)
	{
		long start = SystemClock.uptimeMillis();
		// The down time is read from the clock on each call and the event time is ms after it; the
		// position is in the view's own coordinates.
		view.dispatchTouchEvent(MotionEvent.obtain(start, start + ms, action, x, y, 0));
	}

	@Test
	public void tappingAFolderOpensItAndGoingUpSelectsIt() throws Exception
	{
		File music = storage.newFolder("music");
		new File(music, "song.mp3").createNewFile();
		storage.newFolder("video");
		MKCommander commander = Host.start(storage.getRoot());

		Host.tapItemNamed(commander, 0, "music");
		assertEquals(music.getPath(), MKCommander.currentPaths[0]);
		// The opened folder lists .. first, then its one file.
		assertEquals("[.., song.mp3]", Host.shownNames(commander, 0).toString());

		Host.tapItemNamed(commander, 0, "..");
		assertEquals(storage.getRoot().getPath(), MKCommander.currentPaths[0]);
		// Going up selects row 1, the music folder, which comes after .. and before video.
		assertEquals(1, commander.listViews[0].getSelectedItemPosition());
	}

	@Test
	public void aTypedFolderOpensAndAnythingElseIsIgnored() throws Exception
	{
		File docs = storage.newFolder("docs");
		File note = storage.newFile("note.txt");
		MKCommander commander = Host.start(storage.getRoot());

		commander.pathEdits[1].setText(docs.getPath());
		// IME_ACTION_NEXT submits the typed path, and settling lets the panel load it.
		commander.pathEdits[1].onEditorAction(EditorInfo.IME_ACTION_NEXT);
		Host.settle();
		assertEquals(docs.getPath(), MKCommander.currentPaths[1]);
		assertEquals("[..]", Host.shownNames(commander, 1).toString());

		commander.pathEdits[1].setText(note.getPath());
		commander.pathEdits[1].onEditorAction(EditorInfo.IME_ACTION_NEXT);
		Host.settle();
		// A file path is not opened: panel 1 stays in docs.
		assertEquals(docs.getPath(), MKCommander.currentPaths[1]);
	}

	@Test
	public void swipingDownOnThePathListsItsAncestorsToOpen() throws Exception
	{
		File deep = new File(storage.getRoot(), "a/b");
		deep.mkdirs();
		// With the root folder setting at a/b, panel 0 starts in the deepest folder.
		PanelListingTest.setPreference("rootFolderKey", deep.getPath());
		MKCommander commander = Host.start(storage.getRoot());
		// Example: for a root of /tmp/j, deep is /tmp/j/a/b. That splits into 5 parts, counting
		// the empty one before the first slash. The first picker must then have 5 rows with
		// /tmp/j/a at row 3, and after opening that, 4 rows with /tmp/j at row 2.
		int depth = deep.getPath().split("/").length;

		for (String expected : new String[] { new File(storage.getRoot(), "a").getPath(), storage.getRoot().getPath() })
		{
			// A downward drag of 115 px over 100 ms on the path field opens the picker.
			touch(commander.pathEdits[0], MotionEvent.ACTION_DOWN, 10, 5, 0);
			touch(commander.pathEdits[0], MotionEvent.ACTION_MOVE, 10, 60, 50);
			touch(commander.pathEdits[0], MotionEvent.ACTION_UP, 10, 120, 100);
			AlertDialog picker = latestDialog();
			// depth-- compares before lowering, so depth - 1 after it is the row of the current
			// folder's parent.
			assertEquals(depth--, picker.getListView().getCount());
			assertEquals(expected, picker.getListView().getItemAtPosition(depth - 1));
			shadowOf(picker).clickOnItem(depth - 1);
			Host.settle();
			assertEquals(expected, MKCommander.currentPaths[0]);
		}
	}

	@Test
	public void theStorageChooserOpensTheChosenRoot() throws Exception
	{
		MKCommander commander = Host.start(storage.getRoot());

		commander.findViewById(ViewIds.dirPathBtn2).performClick();
		// Row 0 of the storage chooser opens / in panel 1, whose button was pressed, while panel 0
		// keeps the storage root.
		shadowOf(latestDialog()).clickOnItem(0);
		Host.settle();

		assertEquals("/", MKCommander.currentPaths[1]);
		assertEquals(storage.getRoot().getPath(), MKCommander.currentPaths[0]);
	}

	@Test
	public void touchSwipeAndSwitchChangeTheActivePanel() throws Exception
	{
		MKCommander commander = Host.start(storage.getRoot());

		// A touch down on a panel's list makes that panel active.
		touch(commander.listViews[1], MotionEvent.ACTION_DOWN, 500, 100, 0);
		assertEquals(1, MKCommander.activePanel);

		// Fullscreen shows the active panel alone; a swipe to the right then brings the other.
		commander.handleButton(-1, ViewIds.tbFullscreen, false, -1);
		assertEquals(View.GONE, commander.panelLayouts[0].getVisibility());
		// 600 px of horizontal travel within 100 ms, with 10 px vertical, counts as a swipe in
		// fullscreen and shows panel 0 alone.
		touch(commander.listViews[1], MotionEvent.ACTION_DOWN, 700, 100, 0);
		touch(commander.listViews[1], MotionEvent.ACTION_UP, 100, 110, 100);
		assertEquals(0, MKCommander.activePanel);
		assertEquals(View.VISIBLE, commander.panelLayouts[0].getVisibility());
		assertEquals(View.GONE, commander.panelLayouts[1].getVisibility());

		// The switch button activates panel 1 and shows it in fullscreen; a second fullscreen
		// press shows both panels again.
		commander.handleButton(-1, ViewIds.btnSwitchPanel, false, -1);
		assertEquals(1, MKCommander.activePanel);
		assertEquals(View.VISIBLE, commander.panelLayouts[1].getVisibility());
		commander.handleButton(-1, ViewIds.tbFullscreen, false, -1);
		assertEquals(View.VISIBLE, commander.panelLayouts[0].getVisibility());
	}

	@Test
	public void removedStorageMovesItsPanelsToTheRoot() throws Exception
	{
		MKCommander commander = Host.start(storage.getRoot());

		// The unmount broadcast carries the storage root's URI, and both panels were inside it, so
		// both move to /.
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_MEDIA_UNMOUNTED, Uri.fromFile(storage.getRoot())));
		Host.settle();

		assertEquals("/", MKCommander.currentPaths[0]);
		assertEquals("/", MKCommander.currentPaths[1]);
		// The message dialog is found among the shown dialogs, progress dialogs aside. The first
		// match is answered and the test returns, so fail runs only when none shows.
		for (Dialog dialog : ShadowDialog.getShownDialogs())
		{
			if (dialog.isShowing() && !(dialog instanceof ProgressDialog))
			{
				assertEquals(commander.getString(MkcStringResourceIds.sd_card_unmounted), shadowOf((AlertDialog) dialog).getMessage().toString());
				((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
				Host.settle();
				assertEquals(false, dialog.isShowing());
				return;
			}
		}
		fail("no message");
	}

	@Test
	public void theStatusBarTogglesThePanelBars() throws Exception
	{
		MKCommander commander = Host.start(storage.getRoot());
		View filterBar = commander.findViewById(ViewIds.toolbarL);

		// The status bar click shows the filter bar, and a long press on panel 0's filter field
		// hides it again.
		commander.findViewById(ViewIds.statusbarL_obs).performClick();
		assertEquals(View.VISIBLE, filterBar.getVisibility());
		commander.filterEdits[0].performLongClick();
		assertEquals(View.GONE, filterBar.getVisibility());
	}

	@Test
	public void thePanelRatioDialogSetsThePanelWidths() throws Exception
	{
		MKCommander commander = Host.start(storage.getRoot());

		commander.handleButton(-1, ViewIds.btnPanelLayout, false, -1);
		shadowOf(latestDialog()).clickOnItem(0);

		// Row 0 of the ratio dialog gives panel 1 weight 0.7 and panel 0 weight 0.3.
		assertEquals(0.7f, ((LinearLayout.LayoutParams) commander.panelLayouts[1].getLayoutParams()).weight, 0.001);
		assertEquals(0.3f, ((LinearLayout.LayoutParams) commander.panelLayouts[0].getLayoutParams()).weight, 0.001);
	}

	/**
	 * Runs action and returns the status it ends the process with.
	 */
	static int exitStatus(Runnable action)
	{
		// A one-element array lets the anonymous manager store the code; -1 is returned when
		// nothing called exit.
		final int[] status = { -1 };
		// The manager lets every permission through, records the code of any exit and throws, so
		// the JVM keeps running.
		System.setSecurityManager(new SecurityManager()
		{
			@Override
			public void checkPermission(Permission permission)
			{
			}

			@Override
			public void checkExit(int code)
			{
				status[0] = code;
				// The throw unwinds out of the action or the settle, and the catch below swallows
				// it.
				throw new SecurityException("exit");
			}
		});
		try
		{
			action.run();
			Host.settle();
		}
		catch (SecurityException | InterruptedException e)
		{
		}
		finally
		{
			// Removing the manager in finally lets later code in the same JVM exit again.
			System.setSecurityManager(null);
		}
		return status[0];
	}

	@Test
	public void exitAsksFirstAndBackTwiceCloses() throws Exception
	{
		final MKCommander commander = Host.start(storage.getRoot());

		commander.handleButton(-1, ViewIds.tbExit, false, -1);
		assertEquals(commander.getString(MkcStringResourceIds.press_back_again_to_close_this_app),
			shadowOf(latestDialog()).getMessage().toString());
		// The positive button of the exit prompt ends the process with status 0.
		assertEquals(0, exitStatus(() -> latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()));

		commander.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// Back on the commander shows the prompt, and Back on the prompt ends with status 0, as
		// the second Back of its message.
		assertEquals(true, latestDialog().isShowing());
		assertEquals(0, exitStatus(() -> latestDialog().onBackPressed()));
	}

	@Test
	public void backClosesTheProgressWindowFirst() throws Exception
	{
		MKCommander commander = Host.start(storage.getRoot());
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);

		AlertDialog working;
		// Holding the main queue keeps the count's end message behind the one Back posts.
		synchronized (android.os.Looper.getMainLooper().getQueue())
		{
			commander.handleButton(-1, ViewIds.tbCalcSize, false, -1);
			working = latestDialog();
			// tbCalcSize opens a progress dialog that is still showing while the queue is held.
			assertEquals(true, working instanceof ProgressDialog && working.isShowing());
			commander.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		}
		Host.settle();
		// Back has closed the progress window, and no exit prompt has replaced it as the latest
		// dialog.
		assertEquals(false, working.isShowing());
		assertEquals(working, latestDialog());

		// Once the window has closed by itself, Back asks to leave again.
		commander.handleButton(-1, ViewIds.tbCalcSize, false, -1);
		// Settling lets the size count finish, which closes its window by itself.
		Host.settle();
		commander.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertEquals(commander.getString(MkcStringResourceIds.press_back_again_to_close_this_app),
			shadowOf(latestDialog()).getMessage().toString());
	}
}
