/*
 * Robolectric tests for the file commands of both panels: copy, move, delete, rename, new folder
 * or file, packing and unpacking zip archives, folder sizes, properties, storage analysis and
 * permissions. Each test builds files under src and dst in a temporary root. start puts the left
 * panel in src and the right panel in dst, then selects items in the left panel. The command is
 * pressed through handleButton, and its dialogs are answered with run, press or answer. After each
 * action Host.settle is called before reading the result back from the disk, the toasts and the
 * panel listings. Copy and search work through static fields of MKCommander, such as copyThread,
 * copyDialog and scanThreads, so each test checks these after the job ends.
 */
package cz.almeto.MKC_lib;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.widget.EditText;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class FileOperationsTest
{
	@Rule
	public TemporaryFolder storage = new TemporaryFolder();

	File write(String path, String text) throws Exception
	{
		// Paths are relative to the temporary root, and missing parent folders are created so
		// nested paths like src/tree/sub/b.txt can be written in one call.
		File file = new File(storage.getRoot(), path);
		file.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(file);
		out.write(text.getBytes("UTF-8"));
		out.close();
		return file;
	}

	static String read(File file) throws Exception
	{
		// Reads the whole file as UTF-8 text, the same encoding write uses, so the asserted
		// strings compare directly.
		return new String(Files.readAllBytes(file.toPath()), "UTF-8");
	}

	/**
	 * Starts the app with the left panel in folder "src" and the right one in "dst", and selects
	 * the named items of the left panel.
	 */
	MKCommander start(String... names) throws Exception
	{
		// Both folders are made even when no file was written into them, so the panels always have
		// a folder to open.
		new File(storage.getRoot(), "src").mkdirs();
		new File(storage.getRoot(), "dst").mkdirs();
		MKCommander commander = Host.start(storage.getRoot());
		// The right panel is opened first and the left one last, so panel 0 is the last one set up
		// before the selection is made.
		commander.openDirectory(1, new File(storage.getRoot(), "dst").getPath(), false);
		commander.openDirectory(0, new File(storage.getRoot(), "src").getPath(), false);
		Host.settle();
		select(commander, 0, names);
		return commander;
	}

	static void select(MKCommander commander, int panel, String... names)
	{
		// Selection acts on the active panel, so that panel is made active before any item is
		// toggled.
		MKCommander.activePanel = (byte) panel;
		for (String name : names)
		{
			for (int i = 0; i < MKCommander.panelAdapters[panel].getCount(); i++)
			{
				// toggleSelection flips the item, so naming an item that is already selected
				// deselects it; names that match nothing are ignored.
				if (MKCommander.panelAdapters[panel].getItem(i).getName().equals(name))
					commander.toggleSelection(panel, MKCommander.panelAdapters[panel].getItem(i));
			}
		}
	}

	/**
	 * Presses a toolbar command and answers its dialog with OK, with the destination text when
	 * one is given.
	 */
	static void run(MKCommander commander, int command, String destination) throws Exception
	{
		// Pressing a command opens its confirmation dialog, which becomes the latest shown dialog.
		commander.handleButton(-1, command, false, 0);
		Host.settle();
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		if (destination != null)
			((EditText) dialog.findViewById(ViewIds.askcp_kam)).setText(destination);
		press(dialog, DialogInterface.BUTTON_POSITIVE);
	}

	static void press(Dialog dialog, int button) throws Exception
	{
		((AlertDialog) dialog).getButton(button).performClick();
		// Settling after the click lets any work the button started finish before the caller
		// asserts.
		Host.settle();
	}

	/**
	 * The first view of the kind in a dialog's window.
	 */
	static <T> T viewIn(android.view.View view, Class<T> kind)
	{
		// Depth-first search: the view itself is checked first, then each child subtree in order,
		// and null comes back when nothing of the kind is found.
		if (kind.isInstance(view))
			return kind.cast(view);
		// The instanceof test in the loop condition stops leaf views from being treated as groups.
		for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++)
		{
			T found = viewIn(((android.view.ViewGroup) view).getChildAt(i), kind);
			if (found != null)
				return found;
		}
		return null;
	}

	@Test
	public void copyTakesFilesAndFolderTreesToTheOtherPanel() throws Exception
	{
		write("src/a.txt", "A");
		write("src/tree/sub/b.txt", "B");
		MKCommander commander = start("a.txt", "tree");

		run(commander, ViewIds.tbCopy, null);

		assertEquals("A", read(new File(storage.getRoot(), "dst/a.txt")));
		assertEquals("B", read(new File(storage.getRoot(), "dst/tree/sub/b.txt")));
		assertTrue(new File(storage.getRoot(), "src/a.txt").exists());
		// The toast is compared with the app's own string resource, so the test holds in any
		// language the resources provide.
		assertEquals(commander.getString(MkcStringResourceIds.copy_successful), ShadowToast.getTextOfLatestToast());
		assertTrue(Host.shownNames(commander, 1).contains("a.txt"));
		// A finished copy leaves no copy thread behind in the static field.
		assertEquals(null, MKCommander.copyThread);

		// one item, from its menu, with nothing selected
		write("src/c.txt", "C");
		// Refresh re-reads src, so the newly written c.txt appears in the listing before the long
		// press looks for it.
		commander.handleButton(-1, ViewIds.tbRefresh, false, 0);
		Host.settle();
		// Entry 0 of the item menu starts a copy of that one item, which the positive button then
		// confirms.
		longPress(commander, "c.txt", 0);
		press(ShadowDialog.getLatestDialog(), DialogInterface.BUTTON_POSITIVE);
		assertEquals("C", read(new File(storage.getRoot(), "dst/c.txt")));
	}

	@Test
	public void anExistingNameAsksToOverwriteOrSkipForOneOrForAll() throws Exception
	{
		write("src/a.txt", "new a");
		write("src/b.txt", "new b");
		write("src/c.txt", "new c");
		write("dst/a.txt", "old a");
		write("dst/b.txt", "old b");
		write("dst/c.txt", "old c");
		MKCommander commander = start("a.txt", "b.txt", "c.txt");

		// Each name already in dst stops the copy with a question, asked in selection order: a.txt
		// first, then b.txt.
		run(commander, ViewIds.tbCopy, null);
		// a.txt: skip this one only
		press(ShadowDialog.getLatestDialog(), DialogInterface.BUTTON_NEGATIVE);
		// b.txt: overwrite, and the rest too without asking
		Dialog question = ShadowDialog.getLatestDialog();
		// The only checkbox in the question applies the answer to all remaining conflicts, so
		// c.txt is overwritten without a third question.
		viewIn(question.getWindow().getDecorView(), android.widget.CheckBox.class).setChecked(true);
		press(question, DialogInterface.BUTTON_POSITIVE);

		assertEquals("old a", read(new File(storage.getRoot(), "dst/a.txt")));
		assertEquals("new b", read(new File(storage.getRoot(), "dst/b.txt")));
		assertEquals("new c", read(new File(storage.getRoot(), "dst/c.txt")));
		assertEquals(commander.getString(MkcStringResourceIds.copy_successful), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aCopyErrorAsksToContinueOrAbortAndAbortStopsTheJob() throws Exception
	{
		write("src/a.txt", "A");
		write("src/b.txt", "B");
		MKCommander commander = start("a.txt", "b.txt");

		// The destination is the source folder itself: each file would be copied onto itself.
		run(commander, ViewIds.tbCopy, new File(storage.getRoot(), "src").getPath());
		Dialog error = ShadowDialog.getLatestDialog();
		// Only the start of the message is compared, because the text may go on after the fixed
		// phrase.
		assertTrue(org.robolectric.Shadows.shadowOf((AlertDialog) error).getMessage().toString()
			.startsWith(commander.getString(MkcStringResourceIds.source_and_destinatio_are_same_skipping_)));
		// The negative answer aborts the whole job, so b.txt is never tried and the source files
		// stay as they were.
		press(error, DialogInterface.BUTTON_NEGATIVE);

		assertEquals(commander.getString(MkcStringResourceIds.copy_aborted), ShadowToast.getTextOfLatestToast());
		assertEquals("A", read(new File(storage.getRoot(), "src/a.txt")));
	}

	@Test
	public void theProgressWindowsAbortButtonStopsTheCopy() throws Exception
	{
		write("src/a.txt", "new a");
		write("src/b.txt", "new b");
		write("dst/a.txt", "old a");
		MKCommander commander = start("a.txt", "b.txt");

		run(commander, ViewIds.tbCopy, null);
		// While the overwrite question for a.txt waits, the user aborts in the progress window.
		MKCommander.copyDialog.cancelButton.performClick();
		Host.settle();

		assertEquals(commander.getString(MkcStringResourceIds.copy_aborted), ShadowToast.getTextOfLatestToast());
		assertFalse(new File(storage.getRoot(), "dst/b.txt").exists());
	}

	@Test
	public void moveTakesTheItemsAwayFromTheSourcePanel() throws Exception
	{
		write("src/a.txt", "A");
		write("src/tree/b.txt", "B");
		write("src/stay.txt", "S");
		MKCommander commander = start("a.txt", "tree");

		run(commander, ViewIds.tbMove, null);

		assertEquals("A", read(new File(storage.getRoot(), "dst/a.txt")));
		assertEquals("B", read(new File(storage.getRoot(), "dst/tree/b.txt")));
		assertFalse(new File(storage.getRoot(), "src/a.txt").exists());
		assertFalse(new File(storage.getRoot(), "src/tree").exists());
		// Listings show ".." first and folders with a trailing slash, so after the move only
		// stay.txt remains besides the parent entry.
		assertEquals("[.., stay.txt]", Host.shownNames(commander, 0).toString());
		assertEquals(commander.getString(MkcStringResourceIds.move_successful), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void copyWithDeleteAfterTakesTheDeletedItemsOffTheSourcePanel() throws Exception
	{
		write("src/a.txt", "A");
		write("src/tree/b.txt", "B");
		write("src/skip.txt", "new");
		write("dst/skip.txt", "old");
		MKCommander commander = start("a.txt", "tree", "skip.txt");

		commander.handleButton(-1, ViewIds.tbCopy, false, 0);
		Host.settle();
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		((android.widget.CheckBox) dialog.findViewById(ViewIds.askcp_delAfter)).setChecked(true);
		press(dialog, DialogInterface.BUTTON_POSITIVE);
		// skip.txt exists: skipped, so it stays
		press(ShadowDialog.getLatestDialog(), DialogInterface.BUTTON_NEGATIVE);

		assertEquals("B", read(new File(storage.getRoot(), "dst/tree/b.txt")));
		assertFalse(new File(storage.getRoot(), "src/a.txt").exists());
		assertEquals("old", read(new File(storage.getRoot(), "dst/skip.txt")));
		// Only the skipped file is left in the source panel, which shows that a.txt and the tree
		// were deleted and taken off the listing.
		assertEquals("[.., skip.txt]", Host.shownNames(commander, 0).toString());
	}

	@Test
	public void deleteRemovesTheSelectedFilesAndFolders() throws Exception
	{
		write("src/a.txt", "A");
		write("src/tree/sub/b.txt", "B");
		write("src/stay.txt", "S");
		MKCommander commander = start("a.txt", "tree");

		commander.handleButton(-1, ViewIds.tbDelete, false, 0);
		Host.settle();
		// The delete confirmation uses its own askd_ok view rather than a standard dialog button.
		ShadowDialog.getLatestDialog().findViewById(ViewIds.askd_ok).performClick();
		Host.settle();

		assertFalse(new File(storage.getRoot(), "src/a.txt").exists());
		assertFalse(new File(storage.getRoot(), "src/tree").exists());
		assertTrue(new File(storage.getRoot(), "src/stay.txt").exists());
		assertEquals("[.., stay.txt]", Host.shownNames(commander, 0).toString());
		assertEquals(commander.getString(MkcStringResourceIds.delete_successful), ShadowToast.getTextOfLatestToast());

		// one item, from its menu
		longPress(commander, "stay.txt", 3);
		ShadowDialog.getLatestDialog().findViewById(ViewIds.askd_ok).performClick();
		Host.settle();
		assertFalse(new File(storage.getRoot(), "src/stay.txt").exists());
	}

	static void answer(MKCommander commander, int command, String text) throws Exception
	{
		commander.handleButton(-1, command, false, 0);
		Host.settle();
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		// The dialog's first EditText receives the text, so this helper fits any command that asks
		// for a single name.
		viewIn(dialog.getWindow().getDecorView(), EditText.class).setText(text);
		press(dialog, DialogInterface.BUTTON_POSITIVE);
	}

	static String shownError()
	{
		// The message of the latest dialog, which is where the error dialogs in these tests show
		// their text.
		return org.robolectric.Shadows.shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString();
	}

	@Test
	public void renameRefusesAnEmptyNameAndAFolderThatExists() throws Exception
	{
		write("src/a.txt", "A");
		write("src/folder/x.txt", "X");
		MKCommander commander = start("a.txt");

		answer(commander, ViewIds.tbRename, "b.txt");
		// The rename keeps the file's content and moves it to the new name in the same folder.
		assertEquals("A", read(new File(storage.getRoot(), "src/b.txt")));
		assertEquals("[.., folder/, b.txt]", Host.shownNames(commander, 0).toString());

		// The rename cleared the selection, so b.txt is selected again before the next rename
		// attempts.
		select(commander, 0, "b.txt");
		answer(commander, ViewIds.tbRename, "");
		assertEquals(commander.getString(MkcStringResourceIds.error_renaming_file_directory), shownError());
		// "folder" already exists as a directory in src, so the rename is refused and b.txt keeps
		// its name.
		answer(commander, ViewIds.tbRename, "folder");
		assertEquals(commander.getString(MkcStringResourceIds.error_renaming_file_directory), shownError());
		assertTrue(new File(storage.getRoot(), "src/b.txt").exists());
	}

	@Test
	public void newFolderOrEmptyFileAndAnExistingNameRefused() throws Exception
	{
		MKCommander commander = start();

		answer(commander, ViewIds.tbMkDir, "folder");
		assertTrue(new File(storage.getRoot(), "src/folder").isDirectory());

		commander.handleButton(-1, ViewIds.tbMkDir, false, 0);
		Host.settle();
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		((android.widget.RadioButton) dialog.findViewById(ViewIds.cfd_file)).setChecked(true);
		((EditText) dialog.findViewById(ViewIds.cfd_name)).setText("empty.txt");
		press(dialog, DialogInterface.BUTTON_POSITIVE);
		assertEquals(0, new File(storage.getRoot(), "src/empty.txt").length());
		assertTrue(new File(storage.getRoot(), "src/empty.txt").isFile());
		assertEquals("[.., folder/, empty.txt]", Host.shownNames(commander, 0).toString());

		answer(commander, ViewIds.tbMkDir, "folder");
		// A name that already exists is refused with a message that begins with the creation error
		// text.
		assertTrue(shownError().startsWith(commander.getString(MkcStringResourceIds.error_creating_directory_or_file)));
	}

	static java.util.List<String> entries(File zip) throws Exception
	{
		java.util.List<String> names = new java.util.ArrayList<String>();
		// Entry names come straight from the archive, with folder entries ending in a slash; they
		// are sorted so the order they were written in does not matter.
		java.util.zip.ZipFile file = new java.util.zip.ZipFile(zip);
		for (java.util.Enumeration<? extends java.util.zip.ZipEntry> e = file.entries(); e.hasMoreElements();)
			names.add(e.nextElement().getName());
		file.close();
		java.util.Collections.sort(names);
		return names;
	}

	@Test
	public void packMakesAnArchiveAndAgainForTheSameNameAsksForAnother() throws Exception
	{
		write("src/a.txt", "A");
		write("src/tree/sub/b.txt", "B");
		MKCommander commander = start("a.txt", "tree");

		run(commander, ViewIds.tbZip, null);
		// With no name given, the archive is named after the source folder and placed in the other
		// panel's folder, giving dst/src.zip.
		File zip = new File(storage.getRoot(), "dst/src.zip");
		// The folders tree/ and tree/sub/ get entries of their own next to the files.
		assertEquals("[a.txt, tree/, tree/sub/, tree/sub/b.txt]", entries(zip).toString());
		assertTrue(new File(storage.getRoot(), "src/a.txt").exists());
		assertEquals(commander.getString(MkcStringResourceIds.packing_successful), ShadowToast.getTextOfLatestToast());
		assertTrue(Host.shownNames(commander, 1).contains("src.zip"));

		select(commander, 0, "a.txt");
		// Packing again into the same target is refused, and the packing dialog is shown once more
		// with the same path so another name can be chosen.
		run(commander, ViewIds.tbZip, null);
		assertEquals(commander.getString(MkcStringResourceIds.archiv_with_this_name_already_exists_please_choose_other_name),
			ShadowToast.getTextOfLatestToast());
		AlertDialog again = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals(zip.getPath(), ((EditText) again.findViewById(ViewIds.askcp_kam)).getText().toString());
	}

	@Test
	public void packWithDeleteRemovesTheOriginals() throws Exception
	{
		write("src/a.txt", "A");
		write("src/tree/b.txt", "B");
		MKCommander commander = start("a.txt", "tree");

		commander.handleButton(-1, ViewIds.tbZip, false, 0);
		Host.settle();
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		((android.widget.CheckBox) dialog.findViewById(ViewIds.askcp_delAfter)).setChecked(true);
		press(dialog, DialogInterface.BUTTON_POSITIVE);

		assertEquals("[a.txt, tree/, tree/b.txt]", entries(new File(storage.getRoot(), "dst/src.zip")).toString());
		assertFalse(new File(storage.getRoot(), "src/a.txt").exists());
		assertFalse(new File(storage.getRoot(), "src/tree").exists());
		assertEquals("[..]", Host.shownNames(commander, 0).toString());
	}

	/**
	 * Packs src/top/inner/c.txt and src/d.txt into src/arch.zip and opens the archive in the left panel.
	 */
	MKCommander openArchive() throws Exception
	{
		write("src/top/inner/c.txt", "C");
		write("src/d.txt", "D");
		// The archive is written by hand, with one entry per file and no entries for folders.
		java.util.zip.ZipOutputStream out = new java.util.zip.ZipOutputStream(new FileOutputStream(new File(storage.getRoot(), "src/arch.zip")));
		for (String name : new String[] { "top/inner/c.txt", "d.txt" })
		{
			out.putNextEntry(new java.util.zip.ZipEntry(name));
			// Each entry holds the upper-cased letter just before ".txt" in its name:
			// "top/inner/c.txt" stores "C" and "d.txt" stores "D", matching the files written
			// above.
			out.write(name.substring(name.length() - 5, name.length() - 4).toUpperCase().getBytes());
			out.closeEntry();
		}
		out.close();
		// Taps open files rather than select them.
		PanelListingTest.setPreference("selectModeKey", "1");
		MKCommander commander = start();
		tap(commander, "arch.zip");
		return commander;
	}

	static void tap(MKCommander commander, String name) throws Exception
	{
		// Only the first item with the name is clicked, and nothing happens when no item matches.
		for (int i = 0; i < MKCommander.panelAdapters[0].getCount(); i++)
		{
			if (MKCommander.panelAdapters[0].getItem(i).getName().equals(name))
			{
				commander.handleItemClick(0, MKCommander.panelAdapters[0].getItem(i), i);
				break;
			}
		}
		Host.settle();
	}

	@Test
	public void aZipOpensAsAPanelAndItsFoldersAndFilesCanBeOpened() throws Exception
	{
		MKCommander commander = openArchive();
		// The archive's root lists "top" as a folder even though the archive holds no entry of its
		// own for it.
		assertEquals("[.., top/, d.txt]", Host.shownNames(commander, 0).toString());
		// A file is copied out to the temporary folder and handed to the viewer.
		tap(commander, "d.txt");
		android.content.Intent viewer = org.robolectric.Shadows.shadowOf(commander).getNextStartedActivity();
		assertEquals(TextViewActivity2.class.getName(), viewer.getComponent().getClassName());
		// The viewer gets the path of the extracted copy in the "filename" extra, and that copy
		// holds the entry's content.
		assertEquals("D", read(new File(viewer.getStringExtra("filename"))));
		tap(commander, "top");
		assertEquals("[.., inner/]", Host.shownNames(commander, 0).toString());
		// The first ".." leaves the "top" folder and the second leaves the archive, so the panel's
		// source type returns to 0 and src is listed again.
		tap(commander, "..");
		tap(commander, "..");
		assertEquals(0, commander.sourceTypes[0]);
		assertTrue(Host.shownNames(commander, 0).contains("arch.zip"));
	}

	@Test
	public void extractWithAndWithoutFullPaths() throws Exception
	{
		MKCommander commander = openArchive();
		tap(commander, "top");
		select(commander, 0, "inner");

		// A plain copy out of an archive extracts the selected folder without its parent path,
		// giving dst/inner/c.txt.
		run(commander, ViewIds.tbCopy, null);
		assertEquals("C", read(new File(storage.getRoot(), "dst/inner/c.txt")));
		assertEquals(commander.getString(MkcStringResourceIds.extract_successful), ShadowToast.getTextOfLatestToast());

		select(commander, 0, "inner");
		commander.handleButton(-1, ViewIds.tbCopy, false, 0);
		Host.settle();
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		((android.widget.CheckBox) dialog.findViewById(ViewIds.askcp_delAfter)).setChecked(true);
		press(dialog, DialogInterface.BUTTON_POSITIVE);
		assertEquals("C", read(new File(storage.getRoot(), "dst/top/inner/c.txt")));
		assertTrue(new File(storage.getRoot(), "src/arch.zip").exists());
	}

	@Test
	public void aBrokenZipShowsItsError() throws Exception
	{
		// Plain text saved under a .zip name makes opening the archive fail.
		write("src/bad.zip", "this is no archive");
		PanelListingTest.setPreference("selectModeKey", "1");
		MKCommander commander = start();

		tap(commander, "bad.zip");

		Dialog error = null;
		// The last shown AlertDialog that is not a progress dialog is taken as the error, since a
		// progress dialog is itself an AlertDialog.
		for (Dialog dialog : ShadowDialog.getShownDialogs())
		{
			if (dialog instanceof AlertDialog && !(dialog instanceof android.app.ProgressDialog))
				error = dialog;
		}
		assertEquals(commander.getString(MkcStringResourceIds.cant_get_archiv_content_),
			org.robolectric.Shadows.shadowOf((AlertDialog) error).getMessage().toString());
		// After the failure the panel stays on the ordinary folder.
		assertEquals(0, commander.sourceTypes[0]);
	}

	@Test
	public void folderSizesAreCalculatedAndTheSizeSortUsesThem() throws Exception
	{
		write("src/a_small/x.txt", "1234567890");
		// 3000 NUL characters are 3000 bytes in UTF-8, so b_big holds 3000 + 5 = 3005 bytes across
		// two levels and a_small holds 10.
		write("src/b_big/y.txt", new String(new char[3000]));
		write("src/b_big/deeper/z.txt", "12345");
		MKCommander commander = start();
		// Sort mode 2 with direction -1 is the sort this test relies on: once the sizes are known,
		// b_big comes before a_small.
		commander.sortModes[0] = 2;
		commander.sortDirections[0] = -1;

		commander.handleButton(-1, ViewIds.tbCalcSize, false, 0);
		Host.settle();

		assertEquals("[.., b_big/, a_small/]", Host.shownNames(commander, 0).toString());
		// The computed folder size is stored in the item's lastModified field, which the size sort
		// then reads.
		assertEquals(3005, MKCommander.panelAdapters[0].getItem(1).lastModified);
		assertEquals(10, MKCommander.panelAdapters[0].getItem(2).lastModified);
		// The scan for panel 0 clears its static slot when it ends.
		assertEquals(null, MKCommander.scanThreads[0]);
	}

	/**
	 * Long-presses the named item of the left panel and picks an entry of its menu.
	 */
	static void longPress(MKCommander commander, String name, int entry) throws Exception
	{
		android.widget.AbsListView view = commander.panelViews[0];
		// Visible child i is matched to adapter item i, so this works only while the list shows
		// its first item at the top.
		for (int i = 0; i < view.getChildCount(); i++)
		{
			if (MKCommander.panelAdapters[0].getItem(i).getName().equals(name))
				view.showContextMenuForChild(view.getChildAt(i));
		}
		Host.settle();
		// The item menu is the latest dialog, and entry is the index of the menu line to click.
		org.robolectric.Shadows.shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(entry);
		Host.settle();
	}

	static String text(Dialog dialog, int id)
	{
		return ((android.widget.TextView) dialog.findViewById(id)).getText().toString();
	}

	@Test
	public void propertiesShowAnItemAndMoveToTheNextOne() throws Exception
	{
		write("src/a.txt", "A");
		write("src/tree/sub/b.txt", "BBB");
		write("src/tree/c.txt", "CC");
		MKCommander commander = start();

		// Entry 4 of the item menu opens the properties dialog.
		longPress(commander, "a.txt", 4);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("a.txt", text(dialog, ViewIds.pd_name));
		// The digest is compared with a fixed expected string for the one-byte content of a.txt.
		assertEquals("7fc56270e7a70fa81a5935b72eacbe29", text(dialog, ViewIds.pd_md5));
		// The permission text is checked against what the file system reports, so it does not
		// depend on the machine's umask.
		assertEquals(java.nio.file.attribute.PosixFilePermissions.toString(Files.getPosixFilePermissions(new File(storage.getRoot(), "src/a.txt").toPath())),
			text(dialog, ViewIds.pd_perm));

		// "tree" is the item before a.txt
		dialog.findViewById(ViewIds.pd_button_prev).performClick();
		// The main looper is run for 200 ms of its clock so any delayed step of the change to the
		// other item runs before settling.
		org.robolectric.shadows.ShadowLooper.idleMainLooper(200, java.util.concurrent.TimeUnit.MILLISECONDS);
		Host.settle();
		dialog = ShadowDialog.getLatestDialog();
		assertEquals("tree", text(dialog, ViewIds.pd_name));
		// "tree" holds one folder (sub) and two files (b.txt, c.txt), with 3 + 2 = 5 bytes in all.
		assertEquals(commander.getString(MkcStringResourceIds.Folders_files_inside, 1, 2), text(dialog, ViewIds.pd_content));
		assertTrue(text(dialog, ViewIds.pd_size).contains("(5 bytes)"));
	}

	@Test
	public void propertiesOfAFolderInAZipCountTheFoldersWithoutEntriesOfTheirOwn() throws Exception
	{
		new File(storage.getRoot(), "src").mkdirs();
		java.util.zip.ZipOutputStream out = new java.util.zip.ZipOutputStream(new FileOutputStream(new File(storage.getRoot(), "src/deep.zip")));
		// Only the file entry is written, so top, a and b exist only as parts of its path.
		out.putNextEntry(new java.util.zip.ZipEntry("top/a/b/c.txt"));
		out.close();
		PanelListingTest.setPreference("selectModeKey", "1");
		MKCommander commander = start();
		tap(commander, "deep.zip");

		longPress(commander, "top", 4);
		// Inside "top" the folders a and b have no entries of their own but are still counted: 2
		// folders and 1 file.
		assertEquals(commander.getString(MkcStringResourceIds.Folders_files_inside, 2, 1), text(ShadowDialog.getLatestDialog(), ViewIds.pd_content));
	}

	@Test
	public void storageAnalysisListsTheLargestFilesAndShowsThemAsAList() throws Exception
	{
		write("src/big.bin", new String(new char[5000]));
		write("src/deep/er/middle.bin", new String(new char[2000]));
		// small.txt sits in the temporary root, outside src, so the analysis covers the whole
		// storage and not just the open folder.
		write("small.txt", "s");
		MKCommander commander = start();

		// Tapping the free space text of panel 0 opens the storage analysis dialog.
		commander.freeTexts[0].performClick();
		Host.settle();
		Dialog dialog = ShadowDialog.getLatestDialog();
		android.widget.TableLayout top = (android.widget.TableLayout) dialog.findViewById(ViewIds.propact_tlTopTen);
		// a header row and the three files, largest first
		assertEquals(4, top.getChildCount());
		assertEquals("big.bin", ((android.widget.TextView) top.getChildAt(1).findViewById(ViewIds.propact_c2)).getText().toString());

		// This opens the largest files as a list in panel 0, wherever on the storage they lie.
		dialog.findViewById(ViewIds.propact_llTopTenFeed).performClick();
		Host.settle();
		assertTrue(Host.shownNames(commander, 0).containsAll(java.util.Arrays.asList("big.bin", "middle.bin", "small.txt")));
	}

	@Test
	public void storageAnalysisShowsTheBytesAndShareOfEachFileType() throws Exception
	{
		// The storage holds 500 bytes of .jpg and 1500 bytes of .bin and nothing else, 2000 in
		// all, so the pictures share is 500 / 2000 = 25 % and the other share is 75 %.
		write("photo.jpg", new String(new char[500]));
		write("src/data.bin", new String(new char[1500]));
		MKCommander commander = start();

		commander.freeTexts[0].performClick();
		Host.settle();
		android.widget.TableLayout types = (android.widget.TableLayout) ShadowDialog.getLatestDialog().findViewById(ViewIds.propact_tlFTypes);

		// a header row, then documents, pictures, music, video, archives and other
		android.view.View pictures = types.getChildAt(2);
		assertEquals("500", ((android.widget.TextView) pictures.findViewById(ViewIds.propact_c3)).getText().toString());
		assertEquals("25 %", ((android.widget.TextView) pictures.findViewById(ViewIds.propact_c4)).getText().toString());
		// Row 6 is the last type row, "other", where the .bin file is counted.
		assertEquals("75 %", ((android.widget.TextView) types.getChildAt(6).findViewById(ViewIds.propact_c4)).getText().toString());
	}

	@Test
	public void permissionsAndOwnerGoThroughTheShell() throws Exception
	{
		File file = write("src/a.txt", "A");
		// Starting from rw-r--r-- makes the checkbox states in the dialog known in advance.
		Files.setPosixFilePermissions(file.toPath(), java.nio.file.attribute.PosixFilePermissions.fromString("rw-r--r--"));
		MKCommander commander = start();

		// Entry 5 of the item menu opens the permissions and owner dialog.
		longPress(commander, "a.txt", 5);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(((android.widget.CheckBox) dialog.findViewById(ViewIds.chgp_readOt)).isChecked());
		assertFalse(((android.widget.CheckBox) dialog.findViewById(ViewIds.chgp_writeG)).isChecked());
		assertEquals(Files.getOwner(file.toPath()).getName(), text(dialog, ViewIds.chgp_owner));
		((android.widget.CheckBox) dialog.findViewById(ViewIds.chgp_readOt)).setChecked(false);
		((android.widget.CheckBox) dialog.findViewById(ViewIds.chgp_execU)).setChecked(true);
		press(dialog, DialogInterface.BUTTON_POSITIVE);

		// The shell runs as root ("su"): where the device grants it the mode changes, otherwise the refusal is shown.
		String mode = java.nio.file.attribute.PosixFilePermissions.toString(Files.getPosixFilePermissions(file.toPath()));
		// Clearing read for others and adding execute for the owner turns rw-r--r-- into
		// rwxr-----, and either that mode or the refusal toast passes.
		assertTrue(mode.equals("rwxr-----") || "Cant change file attributes".equals(ShadowToast.getTextOfLatestToast()));
	}
}
