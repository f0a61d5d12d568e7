/*
 * Robolectric tests for finding files, for the quick and advanced filters, and for the ways of
 * selecting items in panel 0. Find runs in a background searchThread and puts its hits into the
 * panel as a list of source type 6, in place of a folder listing. The tests drive the dialogs
 * through their view ids and idle the main looper so that posted steps run. They read the result
 * with listed, where a leading "+" marks a selected item and "+" comes from the item's attributes
 * being 1. Pattern histories are stored between runs, so one test starts the app twice.
 */
package cz.almeto.MKC_lib;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class FindFilterSelectTest
{
	@Rule
	public TemporaryFolder storage = new TemporaryFolder();

	File write(String path, int size) throws Exception
	{
		File file = new File(storage.getRoot(), path);
		file.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(file);
		// Files are filled with zero bytes; only their size and name matter to these tests.
		out.write(new byte[size]);
		out.close();
		return file;
	}

	/**
	 * The names panel 0 lists, selected ones marked with "+".
	 */
	static String listed(MKCommander commander)
	{
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < MKCommander.panelAdapters[0].getCount(); i++)
		{
			FileEntry2 item = MKCommander.panelAdapters[0].getItem(i);
			// attributes equal to 1 is how a selected item shows in the listing.
			names.add((item.attributes == 1 ? "+" : "") + item.getName());
		}
		return names.toString();
	}

	static void idle()
	{
		// Runs only what is already queued on the main looper, without advancing its clock.
		shadowOf(Looper.getMainLooper()).idle();
	}

	static MKCommander start(File storage) throws Exception
	{
		MKCommander commander = Host.start(storage);
		// The active panel is static and decides where commands act, so it is set to the left
		// panel after each start.
		MKCommander.activePanel = 0;
		return commander;
	}

	static AlertDialog shown()
	{
		return (AlertDialog) ShadowDialog.getLatestDialog();
	}

	static void type(Dialog dialog, int id, String text)
	{
		((EditText) dialog.findViewById(id)).setText(text);
	}

	static void tap(MKCommander commander, int position) throws Exception
	{
		// The item click goes through the list view, so the same code runs as for a user's tap and
		// the current selection mode applies.
		commander.listViews[0].performItemClick(null, position, 0);
		Host.settle();
	}

	static List<String> menuItems()
	{
		List<String> items = new ArrayList<String>();
		// The items of the latest dialog, used for the pattern history menus.
		for (CharSequence item : shadowOf(shown()).getItems())
			items.add(item.toString());
		return items;
	}

	@Test
	public void findFilesListsTheHitsByPatternSizeAndDateAndOpensThem() throws Exception
	{
		write("a/x.txt", 10);
		write("a/b/y.log", 20);
		write("a/b/big.txt", 4000);
		// old.txt matches the name pattern and the size bound, so only the date bound can keep it
		// out of the hits.
		write("old.txt", 5).setLastModified(946684800000L);
		write("z.jpg", 5);
		PanelListingTest.setPreference("selectModeKey", "1");
		MKCommander commander = start(storage.getRoot());

		commander.handleButton(-1, ViewIds.tbFind, false, -1);
		AlertDialog find = shown();
		// Several patterns are separated by ";", and "*.LOG" still matches y.log, so name matching
		// ignores case.
		type(find, ViewIds.ffd_edCrit, "*.txt;*.LOG");
		((Spinner) find.findViewById(ViewIds.ffd_spSign)).setSelection(1);
		// Sign 1 and unit 1 set a size bound of 1 unit, which lets the 10- and 20-byte files
		// through but not big.txt with 4000 bytes.
		type(find, ViewIds.ffd_edSize, "1");
		((Spinner) find.findViewById(ViewIds.ffd_spUnit)).setSelection(1);
		find.findViewById(ViewIds.sd_btnYounger).performClick();
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// Only files modified after the date picked for "younger" are found.
		picker.updateDate(2010, 0, 1);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		find.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		Host.settle();

		// The hit list has no ".." entry, and z.jpg fails the pattern.
		assertEquals("[x.txt, y.log]", listed(commander));
		assertEquals(6, commander.sourceTypes[0]);
		assertNull(MKCommander.searchThread);
		// The quick filter also narrows a hit list, and clearing it brings both hits back before
		// the tap.
		commander.filterEdits[0].setText("x");
		commander.filterEdits[0].onEditorAction(EditorInfo.IME_ACTION_NEXT);
		assertEquals("[x.txt]", listed(commander));
		commander.findViewById(ViewIds.toolbarL_filterClear).performClick();
		tap(commander, 1);
		// Tapping a hit opens its file from its own folder, so the viewer gets the full path
		// a/b/y.log.
		assertEquals(new File(storage.getRoot(), "a/b/y.log").getPath(),
			shadowOf(commander).getNextStartedActivity().getStringExtra("filename"));
	}

	/**
	 * Runs Find from the panel's folder with the pattern (a regular expression when regex) and the
	 * text the files must contain.
	 */
	static void find(MKCommander commander, String pattern, boolean regex, String contains) throws Exception
	{
		commander.handleButton(-1, ViewIds.tbFind, false, -1);
		type(shown(), ViewIds.ffd_edCrit, pattern);
		((CheckBox) shown().findViewById(ViewIds.ffd_chkRegEx)).setChecked(regex);
		type(shown(), ViewIds.ffd_edContains, contains);
		shown().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The looper is idled before settling so the posted start of the search runs first.
		idle();
		Host.settle();
	}

	@Test
	public void findWithContainsListsOnlyTheFilesHoldingTheTextAndAHitIsDeletedInItsFolder() throws Exception
	{
		java.nio.file.Files.write(write("a.txt", 0).toPath(), "the needle is here".getBytes("UTF-8"));
		java.nio.file.Files.write(write("b.txt", 0).toPath(), "only hay".getBytes("UTF-8"));
		java.nio.file.Files.write(write("sub/c.txt", 0).toPath(), "a needle again".getBytes("UTF-8"));
		MKCommander commander = start(storage.getRoot());

		find(commander, "*.txt", false, "needle");

		assertEquals("[a.txt, c.txt]", listed(commander));
		// Item 1 of the hit list is c.txt, which lies in a subfolder and is deleted there.
		commander.toggleSelection(0, MKCommander.panelAdapters[0].getItem(1));
		commander.handleButton(-1, ViewIds.tbDelete, false, -1);
		Host.settle();
		ShadowDialog.getLatestDialog().findViewById(ViewIds.askd_ok).performClick();
		Host.settleLoading();
		// After the delete, the hit list is loaded again without the deleted file.
		assertEquals("[a.txt]", listed(commander));
		assertTrue(new File(storage.getRoot(), "a.txt").exists() && !new File(storage.getRoot(), "sub/c.txt").exists());
	}

	@Test
	public void aRegularExpressionWithCapitalsFindsAndSelectsRegardlessOfCase() throws Exception
	{
		write("README.md", 1);
		write("other.md", 1);
		MKCommander commander = start(storage.getRoot());

		commander.findViewById(ViewIds.statusbarL_sel).performClick();
		// The regular expression escapes the dot, so it matches the name README.md only.
		type(shown(), ViewIds.sd_edPattern, "README\\.md");
		((CheckBox) shown().findViewById(ViewIds.sd_chkRegEx)).setChecked(true);
		shown().findViewById(ViewIds.sd_btnSel).performClick();
		assertEquals("[.., other.md, +README.md]", listed(commander));

		find(commander, "README\\.md", true, "");
		assertEquals("[README.md]", listed(commander));
	}

	@Test
	public void upAndComingBackFromAViewerLeaveAHitListForOrdinaryFolders() throws Exception
	{
		write("a/x.txt", 1);
		write("b.txt", 1);
		MKCommander commander = start(storage.getRoot());
		Host.tapItemNamed(commander, 0, "a");
		find(commander, "*.txt", false, "");

		// back from a viewer both panels are read again
		commander.onRestart();
		Host.settle();
		assertEquals(0, commander.sourceTypes[0]);
		assertEquals("[.., x.txt]", listed(commander));

		find(commander, "*.txt", false, "");
		// Up from a hit list goes to the parent of the folder the search started from, here the
		// root.
		commander.handleButton(-1, ViewIds.tbUp, false, -1);
		Host.settle();
		assertEquals("[.., a, b.txt]", listed(commander));
		assertNull(shadowOf(commander).getDialogById(50001));
	}

	@Test
	public void anAbortedSearchEndsWithTheHitsFoundSoFar() throws Exception
	{
		// Two links back to their own folder make a tree the search never finishes by itself.
		write("loop/f.txt", 1);
		// Both links point at the folder holding them, so the search keeps descending and ends
		// only when aborted.
		java.nio.file.Files.createSymbolicLink(new File(storage.getRoot(), "loop/a").toPath(), new File(".").toPath());
		java.nio.file.Files.createSymbolicLink(new File(storage.getRoot(), "loop/b").toPath(), new File(".").toPath());
		MKCommander commander = start(storage.getRoot());

		commander.handleButton(-1, ViewIds.tbFind, false, -1);
		shown().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		// aborted once the search has found something
		while (MKCommander.searchThread.results.isEmpty())
			Thread.sleep(10);
		// The negative button of the progress dialog aborts the search, and the hits found so far
		// become the panel's listing.
		shown().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		Host.settle();

		assertNull(MKCommander.searchThread);
		assertEquals(6, commander.sourceTypes[0]);
		assertTrue(listed(commander).contains("f.txt"));
	}

	@Test
	public void findRefusesAMissingStartFolderAndBadCriteria() throws Exception
	{
		MKCommander commander = start(storage.getRoot());

		commander.handleButton(-1, ViewIds.tbFind, false, -1);
		// A start folder that does not exist is refused with a message naming that path.
		type(shown(), ViewIds.ffd_edFrom, storage.getRoot() + "/gone");
		shown().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals(commander.getString(MkcStringResourceIds.path_does_not_exists, storage.getRoot() + "/gone"),
			shadowOf(shown()).getMessage().toString());

		commander.handleButton(-1, ViewIds.tbFind, false, -1);
		// "[a" is not a valid regular expression, so the criteria are refused and no search is
		// started.
		type(shown(), ViewIds.ffd_edCrit, "[a");
		((CheckBox) shown().findViewById(ViewIds.ffd_chkRegEx)).setChecked(true);
		shown().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals(commander.getString(MkcStringResourceIds.invalid_criteria), shadowOf(shown()).getMessage().toString());
		assertNull(MKCommander.searchThread);
	}

	@Test
	public void theQuickFilterShowsOnlyMatchingNamesUntilCleared() throws Exception
	{
		write("report.txt", 1);
		write("photo.jpg", 1);
		MKCommander commander = start(storage.getRoot());

		commander.filterEdits[0].setText("port");
		// The filter is applied when the editor action is sent, not while the text is typed; it
		// matches a part of the name.
		commander.filterEdits[0].onEditorAction(EditorInfo.IME_ACTION_NEXT);
		assertEquals("[.., report.txt]", listed(commander));

		commander.findViewById(ViewIds.toolbarL_filterClear).performClick();
		assertEquals("[.., photo.jpg, report.txt]", listed(commander));
	}

	@Test
	public void theAdvancedFilterAppliesPatternAndSizeBound() throws Exception
	{
		write("small.txt", 10);
		write("large.txt", 3000);
		write("large.jpg", 3000);
		MKCommander commander = start(storage.getRoot());

		commander.findViewById(ViewIds.toolbarL_filterAdvFilter).performClick();
		type(shown(), ViewIds.sd_edPattern, "*.txt");
		// The size bound of 2 in unit 1 falls between 10 and 3000 bytes, so small.txt drops out
		// and large.txt stays; large.jpg fails the pattern.
		type(shown(), ViewIds.ffd_edSize, "2");
		((Spinner) shown().findViewById(ViewIds.ffd_spUnit)).setSelection(1);
		shown().findViewById(ViewIds.sd_btnFilter).performClick();

		assertEquals("[.., large.txt]", listed(commander));
		// An advanced filter has no single text to show, so the quick filter field shows the N_A
		// string.
		assertEquals(commander.getString(MkcStringResourceIds.N_A), commander.filterEdits[0].getText().toString());

		// From the status bar's dialog the filter button filters too.
		commander.findViewById(ViewIds.toolbarL_filterClear).performClick();
		commander.findViewById(ViewIds.statusbarL_sel).performClick();
		type(shown(), ViewIds.sd_edPattern, "*.jpg");
		shown().findViewById(ViewIds.sd_btnFilter).performClick();
		assertEquals("[.., large.jpg]", listed(commander));
	}

	@Test
	public void patternsFromTheStatusBarSelectAndDeselect() throws Exception
	{
		write("a.jpg", 1);
		write("b.png", 1);
		write("c.txt", 1);
		MKCommander commander = start(storage.getRoot());

		commander.findViewById(ViewIds.statusbarL_sel).performClick();
		Dialog select = shown();
		select.findViewById(ViewIds.sd_btnHist).performClick();
		// History entry 3 is one that selects both picture files but not c.txt.
		shadowOf(shown()).clickOnItem(3);
		select.findViewById(ViewIds.sd_btnSel).performClick();
		assertEquals("[.., +a.jpg, +b.png, c.txt]", listed(commander));

		commander.findViewById(ViewIds.statusbarL_sel).performClick();
		type(shown(), ViewIds.sd_edPattern, "b*");
		// Deselect takes off only the items matching "b*", leaving a.jpg selected.
		shown().findViewById(ViewIds.sd_btnDeSel).performClick();
		assertEquals("[.., +a.jpg, b.png, c.txt]", listed(commander));
	}

	@Test
	public void theSelectionBarSelectsAllNoneByExtensionByTypeAndARange() throws Exception
	{
		write("a.txt", 1);
		write("b.jpg", 1);
		write("c.txt", 1);
		write("d.png", 1);
		write("e.log", 1);
		new File(storage.getRoot(), "sub").mkdir();
		MKCommander commander = start(storage.getRoot());

		commander.findViewById(ViewIds.selectionBarL_selAll).performClick();
		// Select all takes in folders as well as files, but never "..".
		assertEquals("[.., +sub, +a.txt, +b.jpg, +c.txt, +d.png, +e.log]", listed(commander));
		commander.findViewById(ViewIds.selectionBarL_UnselAll).performClick();
		assertEquals("[.., sub, a.txt, b.jpg, c.txt, d.png, e.log]", listed(commander));

		commander.findViewById(ViewIds.selectionBarL_selExt).performClick();
		// After "select by extension", the tapped item (position 2, a.txt) chooses the extension,
		// so both .txt files are selected.
		tap(commander, 2);
		assertEquals("[.., sub, +a.txt, b.jpg, +c.txt, d.png, e.log]", listed(commander));
		commander.findViewById(ViewIds.selectionBarL_SelType).performClick();
		// After "select by type", the tapped b.jpg chooses the type, which also covers d.png.
		tap(commander, 3);
		assertEquals("[.., sub, +a.txt, +b.jpg, +c.txt, +d.png, e.log]", listed(commander));
		commander.findViewById(ViewIds.selectionBarL_UnselAll).performClick();
		commander.findViewById(ViewIds.selectionBarL_SelTwo).performClick();
		// After "select two", the taps at positions 4 and 2 mark the two ends of a range, and
		// everything from a.txt to c.txt is selected whatever the order of the taps.
		tap(commander, 4);
		tap(commander, 2);
		assertEquals("[.., sub, +a.txt, +b.jpg, +c.txt, d.png, e.log]", listed(commander));
	}

	@Test
	public void aLongPressOnTheStatusBarTogglesAll() throws Exception
	{
		write("a.txt", 5);
		write("b.txt", 5);
		MKCommander commander = start(storage.getRoot());

		// A long press flips all items: the first selects every file, the second clears them
		// again.
		commander.findViewById(ViewIds.statusbarL_sel).performLongClick();
		assertEquals("[.., +a.txt, +b.txt]", listed(commander));
		commander.findViewById(ViewIds.statusbarL_sel).performLongClick();
		assertEquals("[.., a.txt, b.txt]", listed(commander));
	}

	@Test
	public void tapsAndIconsSelectSingleItemsAndTheModeDecidesWhatATapDoes() throws Exception
	{
		write("a.txt", 1000);
		write("b.txt", 24);
		MKCommander commander = start(storage.getRoot());

		tap(commander, 1);
		// Tapping the icon of row 2 selects b.txt in any mode; the tap at position 1 selected
		// a.txt because the default mode selects on tap.
		commander.listViews[0].getChildAt(2).findViewById(ViewIds.icon).performClick();
		assertEquals("[.., +a.txt, +b.txt]", listed(commander));
		assertTrue(commander.infoTexts[0].getText().toString().contains(commander.getString(MkcStringResourceIds._sel_) + "2 ("));
		// The status line shows the count and the summed size, 1000 + 24 = 1024 bytes.
		assertTrue(commander.infoTexts[0].getText().toString().contains(MKCommander.formatSize(1024)));

		// Auto: a tap selects while something is selected, otherwise it opens.
		commander.handleButton(-1, ViewIds.tbSelMode, false, -1);
		// In auto mode this tap deselects a.txt because b.txt is still selected.
		tap(commander, 1);
		assertEquals("[.., a.txt, +b.txt]", listed(commander));
		tap(commander, 2);
		// Once the tap at 2 has deselected b.txt, nothing is selected, so the next tap opens a.txt
		// instead of selecting it.
		tap(commander, 1);
		assertEquals("[.., a.txt, b.txt]", listed(commander));
		assertEquals(new File(storage.getRoot(), "a.txt").getPath(),
			shadowOf(commander).getNextStartedActivity().getStringExtra("filename"));
	}

	@Test
	public void aFolderLoadedWithAPreselectionComesUpWithTheMatchesSelected() throws Exception
	{
		write("a.jpg", 1);
		write("b.txt", 1);
		MKCommander commander = start(storage.getRoot());
		commander.preselectEnabled[0] = true;
		// The criteria hold only the name pattern "*.jpg", with an open date range, so only the
		// pattern can decide the preselection.
		commander.preselectSettings[0] = commander.createSearchCriteria("", "*.jpg", false, "", 0, "", 0,
			Long.MIN_VALUE, Long.MAX_VALUE, false, true);

		commander.handleButton(-1, ViewIds.tbRefresh, false, -1);
		Host.settle();

		assertEquals("[.., +a.jpg, b.txt]", listed(commander));
		// selectedCounts matches what the preselection marked when the folder was loaded.
		assertEquals(1, commander.selectedCounts[0]);
	}

	@Test
	public void patternHistoriesAreOfferedAndLastAcrossARestart() throws Exception
	{
		write("a.log", 1);
		MKCommander commander = start(storage.getRoot());
		commander.handleButton(-1, ViewIds.tbFind, false, -1);
		type(shown(), ViewIds.ffd_edCrit, "*.log");
		shown().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		Host.settle();
		commander.findViewById(ViewIds.statusbarL_sel).performClick();
		type(shown(), ViewIds.sd_edPattern, "a*");
		shown().findViewById(ViewIds.sd_btnSel).performClick();
		commander.findViewById(ViewIds.toolbarL_filterAdvFilter).performClick();
		type(shown(), ViewIds.sd_edPattern, "*.log");
		shown().findViewById(ViewIds.sd_btnFilter).performClick();

		commander = start(storage.getRoot());
		commander.findViewById(ViewIds.statusbarL_sel).performClick();
		shown().findViewById(ViewIds.sd_btnHist).performClick();
		// Entries from index 6 on hold only the patterns that were used: the select and filter
		// patterns share one history, and the repeated *.log is kept once, ahead of a*.
		assertEquals("[*.log, a*]", menuItems().subList(6, menuItems().size()).toString());
		commander.handleButton(-1, ViewIds.tbFind, false, -1);
		shown().findViewById(ViewIds.ffd_btnMenu).performClick();
		// The find dialog keeps a history of its own, holding only the pattern given to find.
		assertEquals("[*.log]", menuItems().subList(6, menuItems().size()).toString());
	}
}
