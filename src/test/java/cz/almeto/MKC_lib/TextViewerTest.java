/*
 * Exercises the line viewer and the text editor opened from a panel. Each test writes notes.txt
 * with four lines: alpha, Beta gamma, beta and a non-ASCII character encoded as two UTF-8 bytes.
 * It then starts the commander with tap-to-open. Tests reach the viewer by tapping the file and
 * the editor through the viewer's Edit menu. The helpers press dialog buttons or choose list
 * entries and then run the main looper, so the result is applied before the next assertion.
 */
package cz.almeto.MKC_lib;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class TextViewerTest
{
	@Rule
	public TemporaryFolder storage = new TemporaryFolder();

	/**
	 * Started fresh for each test by startWithTapToOpen.
	 */
	MKCommander commander;

	@Before
	public void startWithTapToOpen() throws Exception
	{
		// selection mode 1: a tap opens the file
		PanelListingTest.setPreference("selectModeKey", "1");
		FileOutputStream out = new FileOutputStream(new File(storage.getRoot(), "notes.txt"));
		out.write("alpha\nBeta gamma\nbeta\n\u010d".getBytes("UTF-8"));
		out.close();
		commander = Host.start(storage.getRoot());
		// the editor keeps its state in statics, as in a fresh process
		TextEditActivity.initialized = false;
		TextEditActivity.fileContent = null;
	}

	/**
	 * Taps notes.txt in the left panel, opens the viewer, then picks Edit and returns the editor
	 * the viewer started.
	 */
	TextEditActivity openEditor() throws Exception
	{
		Host.tapItemNamed(commander, 0, "notes.txt");
		TextViewActivity2 viewer = (TextViewActivity2) Host.startNextActivity(commander);
		shadowOf(viewer).clickMenuItem(ViewIds.idMenuEdit);
		return (TextEditActivity) Host.startNextActivity(viewer);
	}

	static String read(File file) throws Exception
	{
		return new String(java.nio.file.Files.readAllBytes(file.toPath()), "UTF-8");
	}

	static String row(TextViewActivity2 viewer, int position, int column)
	{
		// Builds one row's view without attaching it and reads the given column: col1 holds the
		// line number counted from 1, and col2 holds the text.
		View row = viewer.getListAdapter().getView(position, null, viewer.getListView());
		return ((TextView) row.findViewById(column)).getText().toString();
	}

	static void clickDialogButton(int which)
	{
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(which).performClick();
		// Runs the pending main-looper tasks so that the button's handler has taken effect.
		shadowOf(android.os.Looper.getMainLooper()).idle();
	}

	@Test
	public void tappingATextFileShowsItsNumberedLinesAndSearchFindsTheNextHit() throws Exception
	{
		Host.tapItemNamed(commander, 0, "notes.txt");
		TextViewActivity2 viewer = (TextViewActivity2) Host.startNextActivity(commander);

		// Four rows: the text's three newlines split it into four lines.
		assertEquals(4, viewer.getListAdapter().getCount());
		assertEquals("2", row(viewer, 1, ViewIds.textview_col1));
		assertEquals("Beta gamma", row(viewer, 1, ViewIds.textview_col2));

		shadowOf(viewer).clickMenuItem(ViewIds.idMenuSearch);
		assertEquals(View.VISIBLE, viewer.findViewById(ViewIds.tv_seek_lay).getVisibility());
		((EditText) viewer.findViewById(ViewIds.tv_seek)).setText("beta");
		viewer.findViewById(ViewIds.tv_btnSearch).performClick();
		// The first search ignores case. searchHitLine counts from 0, so 1 is "Beta gamma", and
		// that row's number is drawn red; pressing again moves on to index 2.
		assertEquals(1, TextViewActivity2.searchHitLine);
		assertEquals(Color.RED, ((TextView) viewer.getListAdapter().getView(1, null, viewer.getListView())
			.findViewById(ViewIds.textview_col1)).getCurrentTextColor());
		viewer.findViewById(ViewIds.tv_btnSearch).performClick();
		assertEquals(2, TextViewActivity2.searchHitLine);

		// with the case box only "beta" on line 3 matches, and after it nothing
		viewer.findViewById(ViewIds.tv_case).performClick();
		viewer.findViewById(ViewIds.tv_btnSearch).performClick();
		assertEquals(2, TextViewActivity2.searchHitLine);
		viewer.findViewById(ViewIds.tv_btnSearch).performClick();
		assertEquals(viewer.getString(MkcStringResourceIds.Nothing_found), ShadowToast.getTextOfLatestToast());
		// the search text is plain text: "a." is in no line
		((EditText) viewer.findViewById(ViewIds.tv_seek)).setText("a.");
		viewer.findViewById(ViewIds.tv_btnSearch).performClick();
		// -1 means no line holds the text.
		assertEquals(-1, TextViewActivity2.searchHitLine);
	}

	@Test
	public void goToLineRefusesANumberOutOfRange() throws Exception
	{
		Host.tapItemNamed(commander, 0, "notes.txt");
		TextViewActivity2 viewer = (TextViewActivity2) Host.startNextActivity(commander);

		shadowOf(viewer).clickMenuItem(ViewIds.idMenuGoToLine);
		// The same input field is typed into again after the dialog is reopened below, so the
		// dialog reuses this view.
		EditText input = (EditText) shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getView();
		input.setText("5");
		clickDialogButton(DialogInterface.BUTTON_POSITIVE);
		assertEquals(viewer.getString(MkcStringResourceIds.GoToLine_invalidLine), ShadowToast.getTextOfLatestToast());

		shadowOf(viewer).clickMenuItem(ViewIds.idMenuGoToLine);
		input.setText("3");
		clickDialogButton(DialogInterface.BUTTON_POSITIVE);
		Host.settle();
		assertEquals(2, viewer.getListView().getSelectedItemPosition());
	}

	static void chooseInDialog(int position)
	{
		((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, position, position);
		// Runs the looper so the chosen entry is applied before the caller checks it.
		shadowOf(android.os.Looper.getMainLooper()).idle();
	}

	@Test
	public void theLineViewerGoesToTheEndAndBackAndChangesFontSizeAndEncoding() throws Exception
	{
		Host.tapItemNamed(commander, 0, "notes.txt");
		TextViewActivity2 viewer = (TextViewActivity2) Host.startNextActivity(commander);

		shadowOf(viewer).clickMenuItem(ViewIds.idMenuBottom);
		Host.settle();
		// Bottom selects the last row, index 3, and Top selects index 0.
		assertEquals(3, viewer.getListView().getSelectedItemPosition());
		shadowOf(viewer).clickMenuItem(ViewIds.idMenuTop);
		Host.settle();
		assertEquals(0, viewer.getListView().getSelectedItemPosition());

		// sizes 6, 7, 8 ...: the third is 8
		shadowOf(viewer).clickMenuItem(ViewIds.idMenuFontSize);
		chooseInDialog(2);
		View row = viewer.getListAdapter().getView(0, null, viewer.getListView());
		// getTextSize is in pixels; dividing by scaledDensity gives back the size in sp.
		assertEquals(8f, ((TextView) row.findViewById(ViewIds.textview_col2)).getTextSize()
			/ viewer.getResources().getDisplayMetrics().scaledDensity, 0.01f);

		// the last line, read as ISO-8859-1
		shadowOf(viewer).clickMenuItem(ViewIds.idMenuCoding);
		chooseInDialog(5);
		Host.settle();
		// The two UTF-8 bytes of the last character, read one byte per character, become two
		// separate characters.
		assertEquals("\u00c4\u008d", row(viewer, 3, ViewIds.textview_col2));
	}

	@Test
	public void aFileThatCannotBeReadIsReportedByTheLineViewer() throws Exception
	{
		// The file is deleted after the panel listed it, so tapping still opens the viewer. The
		// viewer then reports the path in an error dialog and shows no rows.
		File file = new File(storage.getRoot(), "notes.txt");
		file.delete();
		Host.tapItemNamed(commander, 0, "notes.txt");
		TextViewActivity2 viewer = (TextViewActivity2) Host.startNextActivity(commander);

		AlertDialog error = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals(viewer.getString(MkcStringResourceIds.Cant_read_file_, file.getPath()), shadowOf(error).getMessage().toString());
		assertEquals(0, viewer.getListAdapter() == null ? 0 : viewer.getListAdapter().getCount());
	}

	@Test
	public void theEditorOpensReadOnlyAndSavesAfterEnablingWritingKeepingABackup() throws Exception
	{
		File file = new File(storage.getRoot(), "notes.txt");
		String original = read(file);
		TextEditActivity editor = openEditor();
		EditText text = (EditText) editor.findViewById(ViewIds.textViewViewer);
		assertEquals(original, text.getText().toString());
		// The editor starts read-only with (RO) in the title, and typing or replacing text leaves
		// the content unchanged.
		assertEquals(file.getPath() + "(RO)", ((TextView) editor.findViewById(ViewIds.tv_title)).getText().toString());
		text.getText().append("typed");
		text.getText().replace(0, 5, "x");
		assertEquals(original, text.getText().toString());

		shadowOf(editor).clickMenuItem(ViewIds.idMenuEnableRW);
		// the first autosave runs at once
		Host.settle();
		assertEquals(file.getPath() + "(RW)", ((TextView) editor.findViewById(ViewIds.tv_title)).getText().toString());
		text.getText().append(" edited");
		// Saving writes the new text, keeps the previous content in notes.txt.bak, and shows the
		// path in a toast.
		shadowOf(editor).clickMenuItem(ViewIds.idMenuSave);

		assertEquals(original + " edited", read(file));
		assertEquals(original, read(new File(storage.getRoot(), "notes.txt.bak")));
		assertEquals(editor.getString(MkcStringResourceIds.File_saved, file.getPath()), ShadowToast.getTextOfLatestToast());
		// Called by hand since the test never finishes the activity.
		editor.onStop();
	}

	@Test
	public void theEditorSearchesChangesFontSizeRereadsInAnotherEncodingAutosavesAndStartsANewFile() throws Exception
	{
		TextEditActivity editor = openEditor();
		EditText text = (EditText) editor.findViewById(ViewIds.textViewViewer);

		shadowOf(editor).clickMenuItem(ViewIds.idMenuSearch);
		((EditText) editor.findViewById(ViewIds.tv_seek)).setText("GAMMA");
		editor.findViewById(ViewIds.tv_btnSearch).performClick();
		// Search ignores case here. "GAMMA" is found at 11 to 16: "alpha" plus a newline is 6
		// characters and "Beta " is 5, so the hit starts at 11 and spans 5 characters.
		assertEquals(11, text.getSelectionStart());
		assertEquals(16, text.getSelectionEnd());

		shadowOf(editor).clickMenuItem(ViewIds.idMenuFontSize);
		chooseInDialog(2);
		assertEquals(8f, text.getTextSize() / editor.getResources().getDisplayMetrics().scaledDensity, 0.01f);

		shadowOf(editor).clickMenuItem(ViewIds.idMenuCoding);
		chooseInDialog(5);
		Host.settle();
		// After rereading in the other coding, the last character has become the same two
		// characters the viewer showed.
		assertTrue(text.getText().toString().endsWith("\u00c4\u008d"));

		// writing on: autosave keeps the text in the cache folder
		shadowOf(editor).clickMenuItem(ViewIds.idMenuEnableRW);
		// the first autosave runs at once
		Host.settle();
		// in the coding the text was read with: the same bytes as the file
		assertEquals(read(new File(storage.getRoot(), "notes.txt")), read(new File(MKCApplication.cacheDir, "autosave.new.bak")));

		// Create New clears the text and names it NewFile.txt in the storage folder, writable at
		// once.
		shadowOf(editor).clickMenuItem(ViewIds.idMenuCreateNew);
		assertEquals("", text.getText().toString());
		assertEquals(new File(storage.getRoot(), "NewFile.txt").getPath() + "(RW)",
			((TextView) editor.findViewById(ViewIds.tv_title)).getText().toString());
		// the last hit lies beyond the new text; a bracket is plain text
		editor.findViewById(ViewIds.tv_btnSearch).performClick();
		((EditText) editor.findViewById(ViewIds.tv_seek)).setText("gamma(");
		editor.findViewById(ViewIds.tv_btnSearch).performClick();
		assertEquals(editor.getString(MkcStringResourceIds.Nothing_found), ShadowToast.getTextOfLatestToast());
		// leaving the screen stops the autosave timer
		editor.onStop();
	}

	@Test
	public void saveAsRefusesAnExistingNameAndBackAsksAboutUnsavedChanges() throws Exception
	{
		new File(storage.getRoot(), "other.txt").createNewFile();
		TextEditActivity editor = openEditor();
		shadowOf(editor).clickMenuItem(ViewIds.idMenuEnableRW);
		// the first autosave runs at once
		Host.settle();
		((EditText) editor.findViewById(ViewIds.textViewViewer)).setText("new text");

		shadowOf(editor).clickMenuItem(ViewIds.idMenuSaveAs);
		String other = new File(storage.getRoot(), "other.txt").getPath();
		((EditText) shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getView()).setText(other);
		clickDialogButton(DialogInterface.BUTTON_POSITIVE);
		// Save As to an existing name is refused with a toast and writes nothing, so other.txt
		// stays at length 0.
		assertEquals(0, new File(other).length());
		assertEquals(editor.getString(MkcStringResourceIds.File_exists_choose_different, other), ShadowToast.getTextOfLatestToast());
		ShadowDialog.getLatestDialog().cancel();
		shadowOf(android.os.Looper.getMainLooper()).idle();

		editor.onBackPressed();
		// Back with unsaved text asks first: the negative button reads ExitAnyway, and the editor
		// stays open until the question is answered.
		assertEquals(editor.getString(MkcStringResourceIds.ExitAnyway),
			((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
		assertTrue(!editor.isFinishing());
		// cancelled, Save As from the menu still refuses an existing name and stays
		ShadowDialog.getLatestDialog().cancel();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		shadowOf(editor).clickMenuItem(ViewIds.idMenuSaveAs);
		((EditText) shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getView()).setText(other);
		clickDialogButton(DialogInterface.BUTTON_POSITIVE);
		assertEquals(0, new File(other).length());
		assertTrue(!editor.isFinishing());
		editor.onStop();
	}

	@Test
	public void anEditorLeftWithoutBackLetsTheNextOneOpenItsFile() throws Exception
	{
		File second = new File(storage.getRoot(), "second.txt");
		java.nio.file.Files.write(second.toPath(), "second".getBytes("UTF-8"));
		// The first editor is stopped without Back. The second one, built straight from an intent
		// with a filename extra, must still load second.txt read-only and not the first file.
		openEditor().onStop();
		// the intent the line viewer sends
		TextEditActivity editor = Robolectric.buildActivity(TextEditActivity.class,
			new Intent(commander, TextEditActivity.class).putExtra("filename", second.getPath())).setup().get();
		Host.settle();
		assertEquals(second.getPath() + "(RO)", ((TextView) editor.findViewById(ViewIds.tv_title)).getText().toString());
		assertEquals("second", ((EditText) editor.findViewById(ViewIds.textViewViewer)).getText().toString());
	}

	@Test
	public void theEditorTakesItsFontColourFromTheSettings() throws Exception
	{
		// The colour string from the settings becomes the editor's text colour; #ff0000 is the
		// same value as Color.RED.
		PanelListingTest.setPreference("editorFontColorKey", "#ff0000");
		TextEditActivity editor = openEditor();
		assertEquals(Color.RED, ((EditText) editor.findViewById(ViewIds.textViewViewer)).getCurrentTextColor());
	}
}
