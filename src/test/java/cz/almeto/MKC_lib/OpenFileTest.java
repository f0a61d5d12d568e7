/*
 * Tests how files leave the panel for viewers: the hex viewer reached from the toolbar, the two
 * text viewers reached by VIEW and open-as-text intents, the send path for a file inside a zip,
 * and the message for a file nothing handles. The setup writes notes.cfg with 22 bytes of text and
 * resets both text viewers' statics. Hex tests read pixels of a screen capture: hexScreen stores
 * the hex view's window position in hexAt, which countOnFirstLine then scans, so hexScreen must
 * run first. The text viewer tests drive both viewer classes through the same menu item numbers
 * and compare the file's bytes after each save.
 */
package cz.almeto.MKC_lib;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The toolbar's "open as" commands on the marked file, the viewers that VIEW intents reach, and a
 * file no application takes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class OpenFileTest
{
	@Rule
	public TemporaryFolder storage = new TemporaryFolder();

	MKCommander commander;
	File notes;

	@Before
	public void startWithATextFile() throws Exception
	{
		notes = new File(storage.getRoot(), "notes.cfg");
		FileOutputStream out = new FileOutputStream(notes);
		out.write("first line\nsecond line".getBytes("UTF-8"));
		out.close();
		commander = Host.start(storage.getRoot());
		// the viewers keep their state in statics, as in a fresh process
		TextViewActivity.initialized = false;
		TextViewActivity.fileContent = null;
		TextViewActivityAAA.initialized = false;
		TextViewActivityAAA.fileContent = null;
	}

	/**
	 * Marks the file with a tap (selection mode 0) and runs a toolbar command on it.
	 */
	void markAndRun(String name, int command) throws Exception
	{
		Host.tapItemNamed(commander, 0, name);
		commander.handleButton(-1, command, false, -1);
		Host.settle();
	}

	@Test
	public void openAsHexShowsTheBytesOfTheMarkedFile() throws Exception
	{
		markAndRun("notes.cfg", ViewIds.tbOpenAsHex);
		HexViewActivity viewer = (HexViewActivity) Host.startNextActivity(commander);
		Host.writeScreen(viewer, storage.newFile("screen.png"));

		assertEquals(notes.getPath(), viewer.filePath);
		// The buffer holds the file's bytes as text followed by a NUL, while length counts only
		// the 22 file bytes.
		assertTrue(viewer.bufferText.startsWith("first line\nsecond line\0"));
		assertEquals(22, viewer.length);
	}

	@Test
	@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
	public void theHexViewerShowsTheTextOfASmallFileFromTheFirstLayout() throws Exception
	{
		markAndRun("notes.cfg", ViewIds.tbOpenAsHex);
		android.graphics.Bitmap screen = hexScreen((HexViewActivity) Host.startNextActivity(commander));
		// Some bright green-channel pixels in the first 20 rows show that text was drawn at the
		// first layout.
		assertTrue(countOnFirstLine(screen, false) > 0);
	}

	@Test
	@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
	public void theHexViewerShowsAnEmptyFileAsItsEndMarkAndAVanishedFileAsNoText() throws Exception
	{
		new File(storage.getRoot(), "empty.bin").createNewFile();
		// vanish.bin is listed by the refresh and deleted only later, so the viewer is asked for a
		// path that no longer exists.
		File vanish = new File(storage.getRoot(), "vanish.bin");
		vanish.createNewFile();
		commander.handleButton(-1, ViewIds.tbRefresh, false, -1);
		Host.settle();

		markAndRun("empty.bin", ViewIds.tbOpenAsHex);
		android.graphics.Bitmap screen = hexScreen((HexViewActivity) Host.startNextActivity(commander));
		// An empty file draws the red end mark and no text.
		assertTrue(countOnFirstLine(screen, true) > 0);
		assertEquals(0, countOnFirstLine(screen, false));

		Host.tapItemNamed(commander, 0, "empty.bin");
		vanish.delete();
		markAndRun("vanish.bin", ViewIds.tbOpenAsHex);
		screen = hexScreen((HexViewActivity) Host.startNextActivity(commander));
		// The vanished file leaves the hex view black, with neither text nor mark on its first
		// line.
		assertEquals(android.graphics.Color.BLACK, screen.getPixel(hexAt[0] + 5, hexAt[1] + 5));
		assertEquals(0, countOnFirstLine(screen, true) + countOnFirstLine(screen, false));
	}

	/**
	 * Window position of the hex view, set by hexScreen and read by countOnFirstLine.
	 */
	int[] hexAt = new int[2];

	android.graphics.Bitmap hexScreen(HexViewActivity viewer) throws Exception
	{
		// Each call gets a new temporary file, because one test captures twice and storage.newFile
		// refuses an existing name.
		File png = File.createTempFile("screen", ".png", storage.getRoot());
		Host.writeScreen(viewer, png);
		viewer.hexView.getLocationInWindow(hexAt);
		return android.graphics.BitmapFactory.decodeFile(png.getPath());
	}

	/**
	 * Counts the first line's pixels of the red end mark, or else those of the white text.
	 */
	int countOnFirstLine(android.graphics.Bitmap screen, boolean endMark)
	{
		int count = 0;
		// Scans a band 20 px high from the hex view's top, from its left edge to the screen's
		// right edge. A pure red pixel counts as mark and not as text, white counts as text but
		// not as mark because its red equals its green, and black counts as neither.
		for (int y = hexAt[1]; y < hexAt[1] + 20; y++)
			for (int x = hexAt[0]; x < screen.getWidth(); x++)
			{
				int pixel = screen.getPixel(x, y);
				count += (endMark ? android.graphics.Color.red(pixel) > android.graphics.Color.green(pixel)
					: android.graphics.Color.green(pixel) > 128) ? 1 : 0;
			}
		return count;
	}

	@Test
	@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
	public void theHexViewerShowsTheFileAgainWhenTheUserComesBack() throws Exception
	{
		markAndRun("notes.cfg", ViewIds.tbOpenAsHex);
		// The controller takes the intent the commander sent and runs the viewer through pause,
		// stop, restart and resume, as when the user leaves and comes back.
		HexViewActivity viewer = Robolectric.buildActivity(HexViewActivity.class, shadowOf(commander).getNextStartedActivity())
			.setup().pause().stop().restart().start().resume().get();
		assertTrue(countOnFirstLine(hexScreen(viewer), false) > 0);
	}

	@Test
	public void openAsTextInAnotherAppOffersBothTextViewersThroughTheirIntentFilters() throws Exception
	{
		markAndRun("notes.cfg", ViewIds.tbOpenAsTextExt);
		Intent sent = shadowOf(commander).getNextStartedActivity();
		assertEquals("text/*", sent.getType());
		java.util.List<String> handlers = new java.util.ArrayList<String>();
		for (android.content.pm.ResolveInfo handler : commander.getPackageManager().queryIntentActivities(sent, 0))
			handlers.add(handler.activityInfo.name);
		assertTrue(handlers.containsAll(java.util.Arrays.asList(TextViewActivity.class.getName(), TextViewActivityAAA.class.getName())));

		// the user picks one viewer, then the other
		TextViewActivity viewer = Robolectric.buildActivity(TextViewActivity.class, sent).setup().get();
		Host.settle();
		assertEquals("first line\nsecond line", ((EditText) viewer.findViewById(ViewIds.textViewViewer)).getText().toString());
		// The title carries the file path followed by (RO).
		assertEquals(notes.getPath() + "(RO)", ((android.widget.TextView) viewer.findViewById(ViewIds.tv_title)).getText().toString());
		TextViewActivityAAA other = Robolectric.buildActivity(TextViewActivityAAA.class, sent).setup().get();
		Host.settle();
		assertEquals("first line\nsecond line", ((EditText) other.findViewById(ViewIds.textViewViewer)).getText().toString());
	}

	@Test
	public void theTextViewersSaveKeepingABackupRefuseAnExistingNameAndAskBeforeLeavingUnsavedText() throws Exception
	{
		Intent view = new Intent(Intent.ACTION_VIEW).setDataAndType(android.net.Uri.fromFile(notes), "text/*");
		TextViewActivity viewer = Robolectric.buildActivity(TextViewActivity.class, view).setup().get();
		Host.settle();
		shadowOf(viewer).clickMenuItem(1006);
		((EditText) viewer.findViewById(ViewIds.textViewViewer)).append(" more");
		// After item 1006 the appended text is kept, and item 1004 then writes it to notes.cfg.
		shadowOf(viewer).clickMenuItem(1004);
		assertEquals("first line\nsecond line more", new String(java.nio.file.Files.readAllBytes(notes.toPath()), "UTF-8"));
		// The backup holds the 22 bytes from before the save.
		assertEquals(22, new File(notes.getPath() + ".bak").length());

		shadowOf(viewer).clickMenuItem(1005);
		AlertDialog saveAs = (AlertDialog) ShadowDialog.getLatestDialog();
		((EditText) shadowOf(saveAs).getView()).setText(notes.getPath() + ".bak");
		// Save as with the existing .bak name is refused with a toast, and the backup keeps its 22
		// bytes.
		saveAs.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// idle runs the queued main-thread work, so the toast has been shown before it is read.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertEquals(viewer.getString(MkcStringResourceIds.File_exists_choose_different, notes.getPath() + ".bak"),
			ShadowToast.getTextOfLatestToast());
		assertEquals(22, new File(notes.getPath() + ".bak").length());

		TextViewActivityAAA other = Robolectric.buildActivity(TextViewActivityAAA.class, view).setup().get();
		Host.settle();
		shadowOf(other).clickMenuItem(1006);
		((EditText) other.findViewById(ViewIds.textViewViewer)).append(" again");
		// Back with unsaved text opens a question whose negative button carries the ExitAnyway
		// string, and the viewer does not finish.
		other.onBackPressed();
		assertEquals(other.getString(MkcStringResourceIds.ExitAnyway),
			((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
		assertTrue(!other.isFinishing());
	}

	@Test
	public void theTextViewersFindTheTypedTextLiterallyAndKeepReadOnlyTextThatIsTypedOver() throws Exception
	{
		Intent view = new Intent(Intent.ACTION_VIEW).setDataAndType(android.net.Uri.fromFile(notes), "text/*");
		// Both viewer classes must pass the same steps.
		searchAndTypeOver(Robolectric.buildActivity(TextViewActivity.class, view).setup().get());
		searchAndTypeOver(Robolectric.buildActivity(TextViewActivityAAA.class, view).setup().get());
	}

	void searchAndTypeOver(android.app.Activity viewer) throws Exception
	{
		Host.settle();
		EditText text = (EditText) viewer.findViewById(ViewIds.textViewViewer);
		// Typing over the start before item 1006 leaves the text unchanged.
		text.getText().replace(0, 5, "F");
		assertEquals("first line\nsecond line", text.getText().toString());
		shadowOf(viewer).clickMenuItem(1006);
		text.append(" (more)");
		shadowOf(viewer).clickMenuItem(1003);
		((EditText) viewer.findViewById(ViewIds.tv_seek)).setText("(m");
		// Example: after " (more)" is appended the text is 29 characters, with the space at 22 and
		// ( at 23. A literal search for (m therefore selects 23 to 25, and the ( is not taken as a
		// pattern.
		viewer.findViewById(ViewIds.tv_btnSearch).performClick();
		assertEquals(23, text.getSelectionStart());
		assertEquals(25, text.getSelectionEnd());
		// the text is cut shorter than the last hit, then searched again
		text.getText().delete(5, text.length());
		// Cut to 5 characters, the text holds no hit, and searching again shows the Nothing_found
		// toast.
		viewer.findViewById(ViewIds.tv_btnSearch).performClick();
		assertEquals(viewer.getString(MkcStringResourceIds.Nothing_found), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void theTextViewersReadTheirFileWhenRecreatedOrOpenedAfterADestroy() throws Exception
	{
		Intent view = new Intent(Intent.ACTION_VIEW).setDataAndType(android.net.Uri.fromFile(notes), "text/*");
		org.robolectric.android.controller.ActivityController<TextViewActivity> viewer = Robolectric.buildActivity(TextViewActivity.class, view).setup();
		Host.settle();
		// recreate destroys and rebuilds the activity, and the rebuilt one must still show the
		// path and (RO).
		viewer.recreate();
		Host.settle();
		assertEquals(notes.getPath() + "(RO)", ((android.widget.TextView) viewer.get().findViewById(ViewIds.tv_title)).getText().toString());

		// A destroyed TextViewActivityAAA must not leave notes.cfg's text for the next one, which
		// opens other.txt.
		Robolectric.buildActivity(TextViewActivityAAA.class, view).setup().pause().stop().destroy();
		File other = storage.newFile("other.txt");
		java.nio.file.Files.write(other.toPath(), "other".getBytes("UTF-8"));
		TextViewActivityAAA next = Robolectric.buildActivity(TextViewActivityAAA.class, new Intent(view).setData(android.net.Uri.fromFile(other))).setup().get();
		Host.settle();
		assertEquals("other", ((EditText) next.findViewById(ViewIds.textViewViewer)).getText().toString());
	}

	@Test
	public void theTextViewersSaveInTheChosenCharsetAndReportASaveThatFailed() throws Exception
	{
		File latin = storage.newFile("latin.txt");
		// café in ISO-8859-1 is 4 bytes, and é is a single byte that is not valid UTF-8 on its
		// own.
		java.nio.file.Files.write(latin.toPath(), "caf\u00e9".getBytes("ISO-8859-1"));
		Intent view = new Intent(Intent.ACTION_VIEW).setDataAndType(android.net.Uri.fromFile(latin), "text/*");
		saveInLatin1(Robolectric.buildActivity(TextViewActivity.class, view).setup().get(), latin, "1");
		TextViewActivityAAA other = Robolectric.buildActivity(TextViewActivityAAA.class, view).setup().get();
		// The second viewer opens the file the first one saved, café1, which still starts with
		// café.
		saveInLatin1(other, latin, "2");

		// a process that another app started for the viewer alone has no temporary folder
		MKCommander.tempDirectory = null;
		// Without a temporary folder the save does not go through, and the toast names the
		// viewer's filePath.
		shadowOf(other).clickMenuItem(1004);
		assertEquals(other.getString(MkcStringResourceIds.Fie_was_not_saved, other.filePath), ShadowToast.getTextOfLatestToast());
	}

	/**
	 * Picks ISO-8859-1 (item 5 of the charset list), edits, saves (through the temporary file)
	 * and saves as a new name (written directly).
	 */
	void saveInLatin1(android.app.Activity viewer, File latin, String tag) throws Exception
	{
		Host.settle();
		shadowOf(viewer).clickMenuItem(1008);
		shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(5);
		Host.settle();
		shadowOf(viewer).clickMenuItem(1006);
		EditText text = (EditText) viewer.findViewById(ViewIds.textViewViewer);
		text.append(tag);
		// The é must come through from its single Latin-1 byte.
		assertTrue(text.getText().toString().startsWith("caf\u00e9"));
		shadowOf(viewer).clickMenuItem(1004);
		// The saved bytes, read back as ISO-8859-1, must equal the edited text.
		assertEquals(text.getText().toString(), new String(java.nio.file.Files.readAllBytes(latin.toPath()), "ISO-8859-1"));
		shadowOf(viewer).clickMenuItem(1005);
		AlertDialog saveAs = (AlertDialog) ShadowDialog.getLatestDialog();
		// The copy's name is the file path plus the tag, latin.txt1 or latin.txt2, so the two
		// viewers do not collide.
		File copy = new File(latin.getPath() + tag);
		((EditText) shadowOf(saveAs).getView()).setText(copy.getPath());
		saveAs.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Host.settle();
		assertEquals(text.getText().toString(), new String(java.nio.file.Files.readAllBytes(copy.toPath()), "ISO-8859-1"));
	}

	@Test
	public void aFileInAZipIsSentFromItsTemporaryCopy() throws Exception
	{
		java.util.zip.ZipOutputStream zip = new java.util.zip.ZipOutputStream(new FileOutputStream(new File(storage.getRoot(), "pack.zip")));
		zip.putNextEntry(new java.util.zip.ZipEntry("photo.jpg"));
		zip.write("picture".getBytes("UTF-8"));
		zip.close();
		// A path ending in :/ opens the archive's root as a folder in panel 0.
		commander.openDirectory(0, new File(storage.getRoot(), "pack.zip").getPath() + ":/", false);
		Host.settle();

		// the long-press menu's last entry
		FileOperationsTest.longPress(commander, "photo.jpg", 6);
		Host.settleLoading();

		// The send intent carries a file URI whose path is the extracted copy, holding the entry's
		// 7 bytes.
		Intent sent = shadowOf(commander).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, sent.getAction());
		File copy = new File(((android.net.Uri) sent.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
		assertEquals("picture", Host.readText(copy));
	}

	@Test
	public void aFileNoApplicationTakesIsReported() throws Exception
	{
		// With checkActivities on, Robolectric fails a start that no activity resolves, so the
		// commander's own message path runs.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		new File(storage.getRoot(), "data.qqq").createNewFile();
		// Refresh lists data.qqq, which was made after start.
		commander.handleButton(-1, ViewIds.tbRefresh, false, -1);
		Host.settle();
		// selection mode 1 (read from the settings at start): a tap opens
		MKCommander.itemClickMode = 1;
		Host.tapItemNamed(commander, 0, "data.qqq");

		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		// The dialog message is checked word for word.
		assertEquals("Did not find any associated application to this file type\nTry to use \"Open As\"",
			shadowOf(dialog).getMessage().toString());
	}
}
