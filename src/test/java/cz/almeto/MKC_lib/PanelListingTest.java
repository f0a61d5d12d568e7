/*
 * Checks how MKCommander fills panel 0 from a temporary folder: ordering, hidden files, a missing
 * home folder, the toolbar's Up command and the parsing of shell listing lines. setPreference
 * writes the app's shared preferences before Host.start, so the commander finds them on start.
 * PanelDisplayTest reuses it for the same purpose.
 */
package cz.almeto.MKC_lib;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.widget.Button;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class PanelListingTest
{
	@Rule
	public TemporaryFolder storage = new TemporaryFolder();

	/**
	 * Boolean values are stored as booleans and every other value as a String; any other type
	 * throws ClassCastException. commit writes before it returns, so the value is in place before
	 * the commander starts.
	 */
	static void setPreference(String key, Object value)
	{
		android.content.SharedPreferences.Editor editor = RuntimeEnvironment.getApplication()
			.getSharedPreferences(MKCommander.PREFERENCES, 0).edit();
		if (value instanceof Boolean)
			editor.putBoolean(key, (Boolean) value);
		else
			editor.putString(key, (String) value);
		editor.commit();
	}

	@Test
	public void foldersComeFirstAndHiddenFilesFollowTheSetting() throws Exception
	{
		new File(storage.getRoot(), "b.txt").createNewFile();
		new File(storage.getRoot(), "A.txt").createNewFile();
		new File(storage.getRoot(), ".profile").createNewFile();
		new File(storage.getRoot(), "zdir").mkdir();
		// With hidden files off, .profile is left out. Folders come before files and carry a
		// trailing slash.
		setPreference("showHiddenFilesKey", false);

		MKCommander commander = Host.start(storage.getRoot());

		assertEquals("[.., zdir/, A.txt, b.txt]", Host.shownNames(commander, 0).toString());
	}

	@Test
	public void aMissingHomeFolderIsReportedAndTheRootOpened() throws Exception
	{
		// The home folder points at a path that does not exist. Both panels fall back to "/", and
		// an alert with the can't-get-directory message is among the shown dialogs.
		setPreference("rootFolderKey", new File(storage.getRoot(), "gone").getPath());

		MKCommander commander = Host.start(storage.getRoot());

		assertEquals("/", MKCommander.currentPaths[0]);
		assertEquals("/", MKCommander.currentPaths[1]);
		List<String> messages = new ArrayList<String>();
		for (Dialog dialog : ShadowDialog.getShownDialogs())
		{
			// ProgressDialog is a subclass of AlertDialog, so it is excluded before messages are
			// read.
			if (dialog instanceof AlertDialog && !(dialog instanceof ProgressDialog))
				messages.add(Shadows.shadowOf((AlertDialog) dialog).getMessage().toString());
		}
		assertTrue(messages.contains(commander.getString(MkcStringResourceIds.cant_get_directory_content_)));
	}

	@Test
	public void toolbarButtonsRunTheCommandsOfTheSettings() throws Exception
	{
		File folder = storage.newFolder("sub");
		// Home is the sub folder, so Up from it reaches the temporary root. A long press on the
		// same button goes to "/".
		setPreference("rootFolderKey", folder.getPath());
		MKCommander commander = Host.start(storage.getRoot());
		// The panel is read once after start, so the test checks whichever panel the commander
		// made active.
		int panel = MKCommander.activePanel;
		Button first = (Button) commander.findViewById(ViewIds.button2);

		assertEquals("Up", first.getText().toString());
		first.performClick();
		Host.settle();
		assertEquals(storage.getRoot().getPath(), MKCommander.currentPaths[panel]);

		first.performLongClick();
		Host.settle();
		assertEquals("/", MKCommander.currentPaths[panel]);
	}

	@Test
	public void shellListingLinesBecomeItems() throws Exception
	{
		MKCommander commander = Host.start(storage.getRoot());

		// A line with no link count or size column: the name is the part before "->", user and
		// group are kept, and the link target is stored in parentPath.
		FileEntry2 link = commander.parseListLine(-1, "lrwxrwxrwx root     root              2013-01-05 12:00 sdcard -> /mnt/sdcard");
		assertEquals("sdcard root:root /mnt/sdcard", link.getName() + " " + link.user + ":" + link.group + " " + link.parentPath);
		assertEquals(FileEntry2.MODE_LINK, link.mode);

		// A line with a link count and a month-day-year date. The name keeps its inner space, and
		// the s in rwsr-x--- survives formatPermissions.
		FileEntry2 file = commander.parseListLine(-1, "-rwsr-x--- 1 user group 1234 Jan  5  2013 my file.txt");
		assertEquals("my file.txt 1234 rwsr-x---", file.getName() + " " + file.lastModified + " " + commander.formatPermissions(file.permissions));
		// A "total" header line yields null rather than an item.
		assertEquals(null, commander.parseListLine(-1, "total 8"));
	}
}
