/*
 * Drives MKCommander under Robolectric on an 800 by 480 dp landscape screen and checks what its
 * two panels show after toolbar commands, dialogs and folder settings. Each test writes files into
 * a temporary folder through file and starts the commander on that folder with Host.start. It then
 * presses a command through handleButton, answers the dialog that appears and calls Host.settle
 * before it reads panelViews or Host.shownNames. The static activePanel and fullscreenPanel fields
 * outlive any one commander, so firstPanelActive resets them before every test.
 */
package cz.almeto.MKC_lib;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class PanelDisplayTest
{
	@Rule
	public TemporaryFolder storage = new TemporaryFolder();

	@Before
	public void firstPanelActive()
	{
		// These fields are static, so a value left by an earlier test, such as the fullscreen one,
		// would otherwise decide which panel the next test acts on.
		MKCommander.activePanel = 0;
		MKCommander.fullscreenPanel = 0;
	}

	/**
	 * Creates a file of size zero bytes under the temporary root with the given modification time
	 * in milliseconds; the sort test orders by exactly these sizes and times.
	 */
	File file(String name, int size, long modified) throws Exception
	{
		File file = new File(storage.getRoot(), name);
		FileOutputStream out = new FileOutputStream(file);
		out.write(new byte[size]);
		out.close();
		// The time is set only after close, because writing the bytes would move the modification
		// time again.
		file.setLastModified(modified);
		return file;
	}

	@Test
	public void theViewModeDialogRedrawsOneOrBothPanels() throws Exception
	{
		file("a.txt", 1, 0);
		MKCommander commander = Host.start(storage.getRoot());

		// The layout-mode command opens a list dialog. Item 3, with its checkbox left unchecked,
		// applies only to the active panel 0, so panel 1 keeps mode 2.
		commander.handleButton(-1, ViewIds.tbLayoutMode, false, -1);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(3);
		Host.settle();
		assertEquals(3, commander.viewModes[0]);
		assertEquals(2, commander.viewModes[1]);

		// The dialog's own view is a checkbox. Checking it before item 5 is picked applies the
		// mode to both panels, and both become GridViews that still list .. and a.txt.
		commander.handleButton(-1, ViewIds.tbLayoutMode, false, -1);
		((CheckBox) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView()).setChecked(true);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(5);
		Host.settle();
		for (int panel = 0; panel < 2; panel++)
		{
			assertTrue(commander.panelViews[panel] instanceof GridView);
			assertEquals("[.., a.txt]", Host.shownNames(commander, panel).toString());
		}
	}

	@Test
	public void theSortDialogSortsBySizeOrDateEitherWay() throws Exception
	{
		// One day in milliseconds. The files are dated at 30, 10 and 20 days, so by date ascending
		// the order is b.txt, c.log, a.txt.
		long day = 86400000L;
		file("a.txt", 10, 30 * day);
		file("b.txt", 300, 10 * day);
		file("c.log", 5, 20 * day);
		MKCommander commander = Host.start(storage.getRoot());

		commander.handleButton(-1, ViewIds.tbSort, false, -1);
		// The size-descending control sits in the sort dialog's custom view: 300 > 10 > 5 bytes
		// gives b.txt, a.txt, c.log, and .. stays on top.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView().findViewById(ViewIds.sd_sizedesc).performClick();
		Host.settle();
		assertEquals("[.., b.txt, a.txt, c.log]", Host.shownNames(commander, 0).toString());

		commander.handleButton(-1, ViewIds.tbSort, false, -1);
		// The same dialog is kept so that both the ascending radio button and item 3 act on it;
		// item 3 in ascending order lists oldest first.
		AlertDialog sort = ShadowAlertDialog.getLatestAlertDialog();
		shadowOf(sort).getView().findViewById(ViewIds.sd_radiog_asc).performClick();
		shadowOf(sort).clickOnItem(3);
		Host.settle();
		assertEquals("[.., b.txt, c.log, a.txt]", Host.shownNames(commander, 0).toString());
	}

	/**
	 * The permissions column of the panel's row that shows the item of that name.
	 */
	static String permissionsShown(MKCommander commander, int panel, String name)
	{
		// Matches visible child rows by index against Host.shownNames. This holds only while row i
		// shows the i-th name, that is, while every row fits on screen with no scroll offset.
		// Returns null when no row shows the name.
		android.widget.AbsListView view = commander.panelViews[panel];
		for (int i = 0; i < view.getChildCount(); i++)
		{
			if (Host.shownNames(commander, panel).get(i).equals(name))
				return ((android.widget.TextView) view.getChildAt(i).findViewById(ViewIds.bottomtext_perm)).getText().toString();
		}
		return null;
	}

	@Test
	public void thePermissionsColumnShowsReadAndWriteAsTheListingKnowsThem() throws Exception
	{
		file("a.txt", 1, 0);
		// A zip archive with one entry, c.txt, next to the plain file a.txt.
		java.util.zip.ZipOutputStream zip = new java.util.zip.ZipOutputStream(new FileOutputStream(new File(storage.getRoot(), "b.zip")));
		zip.putNextEntry(new java.util.zip.ZipEntry("c.txt"));
		zip.close();
		MKCommander commander = Host.start(storage.getRoot());

		assertEquals("rw", permissionsShown(commander, 0, "a.txt"));
		// Appending ":/" to the archive's path opens its root in panel 1. Its entry shows r- where
		// the plain file showed rw.
		commander.openDirectory(1, new File(storage.getRoot(), "b.zip").getPath() + ":/", false);
		Host.settle();
		assertEquals("r-", permissionsShown(commander, 1, "c.txt"));
	}

	@Test
	public void refreshShowsNewFilesInOneOrBothPanels() throws Exception
	{
		MKCommander commander = Host.start(storage.getRoot());

		// The file is created after start, so only a refresh can list it. The refresh acts on
		// active panel 0 only, so panel 1 still shows just "..".
		file("new.txt", 1, 0);
		commander.handleButton(-1, ViewIds.tbRefresh, false, -1);
		Host.settle();
		assertEquals("[.., new.txt]", Host.shownNames(commander, 0).toString());
		assertEquals("[..]", Host.shownNames(commander, 1).toString());

		// Coming back from another screen reads both panels again.
		file("next.txt", 1, 0);
		commander.onRestart();
		Host.settle();
		for (int panel = 0; panel < 2; panel++)
			assertEquals("[.., new.txt, next.txt]", Host.shownNames(commander, panel).toString());
		// Of all dialogs shown so far, the last ProgressDialog is kept; its message must be the
		// text for reading both panels.
		ProgressDialog reading = null;
		for (Dialog dialog : ShadowDialog.getShownDialogs())
		{
			if (dialog instanceof ProgressDialog)
				reading = (ProgressDialog) dialog;
		}
		assertEquals(commander.getString(MkcStringResourceIds.reading_both_panels_), shadowOf(reading).getMessage().toString());
	}

	/**
	 * Long-presses the path of panel 0 (path action 6), checks row of the folder settings and
	 * confirms them.
	 */
	static void saveFolderSettings(MKCommander commander, int row)
	{
		commander.pathEdits[0].performLongClick();
		// The long click starts an activity for a result whose intent must carry "change" set to
		// 0.
		Intent started = shadowOf(commander).getNextStartedActivityForResult().intent;
		assertEquals(0, started.getIntExtra("change", -1));
		// FolderSettingsActivity is built from the very intent the commander started, so it sees
		// the same extras.
		Activity settings = Robolectric.buildActivity(FolderSettingsActivity.class, started).setup().get();
		ListView choices = (ListView) settings.findViewById(ViewIds.fs_list);
		shadowOf(choices).performItemClick(row);
		settings.findViewById(ViewIds.fs_btnOK).performClick();
		assertEquals(Activity.RESULT_OK, shadowOf(settings).getResultCode());
		// The settings' result intent goes back to the commander; the later steps of each test
		// depend on this to bring the folder's mode back.
		shadowOf(commander).receiveResult(started, Activity.RESULT_OK, shadowOf(settings).getResultIntent());
	}

	@Test
	public void folderSettingsComeBackWhenTheFolderIsOpenedAgain() throws Exception
	{
		File pictures = storage.newFolder("pictures");
		// Row 1 is saved while pictures is in grid mode. After switching back to list mode and
		// leaving, reopening pictures must bring back the GridView.
		PanelListingTest.setPreference("dirPathLongClickActionKey", "6");
		MKCommander commander = Host.start(storage.getRoot());
		Host.tapItemNamed(commander, 0, "pictures");
		// btnListGrid toggles the active panel between list and grid.
		commander.handleButton(-1, ViewIds.btnListGrid, false, -1);

		saveFolderSettings(commander, 1);

		// Back in list mode elsewhere, the folder opens again as a grid.
		commander.handleButton(-1, ViewIds.btnListGrid, false, -1);
		Host.tapItemNamed(commander, 0, "..");
		assertTrue(commander.panelViews[0] instanceof ListView);
		Host.tapItemNamed(commander, 0, "pictures");
		assertEquals(pictures.getPath(), MKCommander.currentPaths[0]);
		assertTrue(commander.panelViews[0] instanceof GridView);
		assertEquals("[..]", Host.shownNames(commander, 0).toString());
	}

	@Test
	public void aFolderSavedFullscreenComesBackFullscreenInItsOwnPanel() throws Exception
	{
		storage.newFolder("pictures");
		PanelListingTest.setPreference("dirPathLongClickActionKey", "6");
		// Toolbar slot 1 is bound to fullscreen, so toolbarButtons[0] carries that command.
		PanelListingTest.setPreference("tbButton1Key", "tbFullscreen");
		MKCommander commander = Host.start(storage.getRoot());
		Button full = commander.toolbarButtons[0];
		Host.tapItemNamed(commander, 0, "pictures");
		full.performClick();
		// Row 0 is saved while panel 0 is fullscreen.
		saveFolderSettings(commander, 0);

		// Left, shown with both panels again, and opened again; then refreshed.
		Host.tapItemNamed(commander, 0, "..");
		// This second press leaves fullscreen before the folder is opened again.
		full.performClick();
		Host.tapItemNamed(commander, 0, "pictures");
		// The loop checks twice, once right after opening pictures and once after a refresh. Both
		// the open and the reload must keep panel 0 active, panel 1 hidden and the fullscreen
		// button selected.
		for (int load = 0; load < 2; load++)
		{
			assertEquals(0, MKCommander.activePanel);
			assertEquals(View.GONE, commander.panelLayouts[1].getVisibility());
			assertTrue(full.isSelected());
			commander.handleButton(-1, ViewIds.tbRefresh, false, -1);
			Host.settle();
		}
	}
}
