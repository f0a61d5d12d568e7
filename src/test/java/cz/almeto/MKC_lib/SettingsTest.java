/*
 * Tests SettingsActivity as opened from MKCommander's settings command, and what its changes do to
 * the commander once results come back. openSettings must run first, because it sets commander and
 * settings, which preferences, press and leaveRestartedSettings all use. press clicks a button on
 * the settings screen and returns the newest alert dialog; click answers a dialog button and then
 * settles. Backups live in MKCommander.backupDir and thumbnails in thumbCacheDir, both static, so
 * tests remove leftovers before they rely on what those folders hold.
 */
package cz.almeto.MKC_lib;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.preference.ListPreference;
import android.widget.Button;
import android.widget.EditText;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileWriter;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class SettingsTest
{
	@Rule
	public TemporaryFolder storage = new TemporaryFolder();

	MKCommander commander;
	SettingsActivity settings;

	void openSettings() throws Exception
	{
		commander = Host.start(storage.getRoot());
		// tbSettings starts SettingsActivity for a result; Host.startNext hands back the activity
		// the commander started.
		commander.handleButton(-1, ViewIds.tbSettings, false, 0);
		settings = Host.startNext(commander, SettingsActivity.class);
	}

	SharedPreferences preferences()
	{
		return commander.getSharedPreferences(MKCommander.PREFERENCES, Activity.MODE_PRIVATE);
	}

	AlertDialog press(int button)
	{
		settings.findViewById(button).performClick();
		// The dialog returned is just the newest one. It belongs to this button only if the button
		// opens a dialog.
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	/**
	 * Presses a dialog button; the dialog hands the press to its listener through the main looper.
	 */
	static void click(AlertDialog dialog, int which) throws Exception
	{
		dialog.getButton(which).performClick();
		Host.settle();
	}

	/**
	 * The settings screen restarts itself through MKCommander; leaving the new one hands the
	 * result to MKCommander.
	 */
	void leaveRestartedSettings() throws Exception
	{
		// Each action that restarts settings finishes the current screen. Its result goes to the
		// commander, which starts a new SettingsActivity, and backing out of that one delivers the
		// last result.
		assertTrue(settings.isFinishing());
		Host.returnResult(commander, settings);
		settings = Host.startNext(commander, SettingsActivity.class);
		settings.onBackPressed();
		Host.returnResult(commander, settings);
	}

	@Test
	public void aChangedPreferenceReachesTheMainScreenOnBack() throws Exception
	{
		openSettings();
		ListPreference fontSize = (ListPreference) settings.findPreference("fontSizeKey");
		// 10 is the screen's default font size.
		assertEquals("10", fontSize.getValue());

		fontSize.setValue("14");
		settings.onBackPressed();
		// MKCommander.fontSize becomes 14f only once this result has been returned.
		Host.returnResult(commander, settings);

		assertEquals(14f, MKCommander.fontSize, 0f);
	}

	@Test
	public void backupWritesTheSettingsAndAsksBeforeOverwriting() throws Exception
	{
		openSettings();
		preferences().edit().putString("fontSizeKey", "12").commit();
		// backupDir is static and may hold this file from an earlier run. It is deleted so that
		// the first save writes without asking.
		File backup = new File(MKCommander.backupDir, "settings_backup-mine");
		backup.delete();

		AlertDialog name = press(ViewIds.dlgSet_backup);
		((EditText) shadowOf(name).getView()).setText(backup.getName());
		click(name, DialogInterface.BUTTON_POSITIVE);

		// The backup is text with one key=value line per preference, each ending in a newline.
		assertTrue(Host.readText(backup).contains("fontSizeKey=12\n"));
		assertTrue(ShadowToast.getTextOfLatestToast().contains(backup.getPath()));

		// Saving under the same name now asks before overwriting instead of writing.
		AlertDialog again = press(ViewIds.dlgSet_backup);
		((EditText) shadowOf(again).getView()).setText(backup.getName());
		click(again, DialogInterface.BUTTON_POSITIVE);
		AlertDialog rewrite = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(settings.getString(MkcStringResourceIds.Choosen_backup_file_already_exists_rewrite_),
			shadowOf(rewrite).getMessage().toString());
	}

	@Test
	public void anAnsweredOverwriteKeepsTheTypedName() throws Exception
	{
		openSettings();
		preferences().edit().putString("fontSizeKey", "12").commit();
		File backup = new File(MKCommander.backupDir, "settings_backup-phone");
		// An empty file of that name already exists, so the first save asks to overwrite.
		new FileWriter(backup).close();

		AlertDialog name = press(ViewIds.dlgSet_backup);
		((EditText) shadowOf(name).getView()).setText(backup.getName());
		click(name, DialogInterface.BUTTON_POSITIVE);
		// Answering no reopens the name dialog with the typed name still in it. Yes there, then
		// yes to the overwrite question, writes the backup.
		click(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_NEGATIVE);
		AlertDialog again = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(backup.getName(), ((EditText) shadowOf(again).getView()).getText().toString());
		click(again, DialogInterface.BUTTON_POSITIVE);
		click(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);

		assertTrue(Host.readText(backup).contains("fontSizeKey=12\n"));
	}

	@Test
	public void importReadsABackupBackIntoThePreferences() throws Exception
	{
		openSettings();
		// With backupDir emptied, import shows a message instead of a list.
		for (File old : MKCommander.backupDir.listFiles())
			old.delete();
		AlertDialog none = press(ViewIds.dlgSet_import);
		assertEquals(settings.getString(MkcStringResourceIds.No_backup_file_found), shadowOf(none).getMessage().toString());

		FileWriter writer = new FileWriter(new File(MKCommander.backupDir, "settings_backup-old"));
		// The bookmark's value itself contains "=" and must come back whole, so each line is split
		// at its first "=" only.
		writer.write("fontSizeKey=17\nshowHiddenFilesKey=false\nbookmarksKey=/sdcard/a=b\n");
		writer.close();
		AlertDialog files = press(ViewIds.dlgSet_import);
		assertEquals("[settings_backup-old]", Arrays.toString(shadowOf(files).getItems()));
		// Picking a file imports it and restarts settings; leaveRestartedSettings walks through
		// that before the commander's state is checked.
		shadowOf(files).clickOnItem(0);
		leaveRestartedSettings();

		assertEquals(17f, MKCommander.fontSize, 0f);
		assertFalse(commander.showHiddenFiles);
		assertEquals("/sdcard/a=b", preferences().getString("bookmarksKey", ""));
	}

	@Test
	public void resetRestoresTheDefaultsOfThePreferenceScreen() throws Exception
	{
		openSettings();
		// Two keys get non-default values. The factory reset must put back 10, tbUp and
		// showHiddenFilesKey true, the defaults of the preference screen.
		preferences().edit().putString("fontSizeKey", "20").putString("tbButton1Key", "tbAbout").commit();

		click(press(ViewIds.dlgSet_Factory), DialogInterface.BUTTON_POSITIVE);

		assertEquals("10", preferences().getString("fontSizeKey", ""));
		assertEquals("tbUp", preferences().getString("tbButton1Key", ""));
		assertTrue(preferences().getBoolean("showHiddenFilesKey", false));
	}

	@Test
	public void aColourThemeReachesTheMainScreenAfterTheRestart() throws Exception
	{
		openSettings();

		// Theme item 1 gives a black background and white text, but only once the restarted
		// settings have returned.
		shadowOf(press(ViewIds.dlgSet_theme)).clickOnItem(1);
		leaveRestartedSettings();

		assertEquals(Color.BLACK, MKCommander.backgroundColor);
		assertEquals(Color.WHITE, MKCommander.defaultTextColor);
	}

	@Test
	public void toolbarButtonsAreRecreatedFromTheChosenLayout() throws Exception
	{
		openSettings();

		// Layout item 1 rewrites the button preferences and shows a toast. After the restart,
		// button3 shows the label paired with tbRoot: labels and values are parallel arrays, so
		// the index of tbRoot in values picks its label.
		shadowOf(press(ViewIds.dlgSet_tb)).clickOnItem(1);
		assertEquals(settings.getString(MkcStringResourceIds.Toolbar_buttons_recreated), ShadowToast.getTextOfLatestToast());
		leaveRestartedSettings();

		assertEquals("tbRoot", preferences().getString("tbButton2Key", ""));
		String[] labels = commander.getResources().getStringArray(StringResources.tbButton_labels);
		String[] values = commander.getResources().getStringArray(StringResources.tbButton_val);
		assertEquals(labels[Arrays.asList(values).indexOf("tbRoot")], ((Button) commander.findViewById(ViewIds.button3)).getText().toString());
	}

	@Test
	public void theToolbarOffersOnlyCommandsTheAppCarriesOut() throws Exception
	{
		openSettings();
		assertEquals("tbNotAssignded", preferences().getString("tbButton9LongKey", ""));

		shadowOf(press(ViewIds.dlgSet_tb)).clickOnItem(1);
		leaveRestartedSettings();

		assertEquals("tbNotAssignded", preferences().getString("tbButton4LongKey", ""));
		// Commands the app does not carry out must be missing from the entry values offered for a
		// button's long press.
		CharSequence[] offered = ((ListPreference) settings.findPreference("tbButton4LongKey")).getEntryValues();
		for (String command : new String[] { "tbSortDir", "tbPermaCalcSize", "tbTaskManager", "tbPowerManager", "tbAppManager" })
			assertFalse(command, Arrays.asList(offered).contains(command));
	}

	@Test
	public void clearingTheThumbnailCacheEmptiesItsFolders() throws Exception
	{
		openSettings();
		// A nested folder shows that clearing reaches into subfolders, not only the top level.
		File inner = new File(MKCommander.thumbCacheDir, "3");
		inner.mkdirs();
		new File(MKCommander.thumbCacheDir, "a.png").createNewFile();
		new File(inner, "b.png").createNewFile();

		// No dialog is answered and no settle call is made, so the files must be gone right after
		// the click.
		settings.findViewById(ViewIds.dlgSet_clrThumbs).performClick();

		assertFalse(new File(MKCommander.thumbCacheDir, "a.png").exists());
		assertFalse(new File(inner, "b.png").exists());
		assertEquals(settings.getString(MkcStringResourceIds.Thumbs_cache_cleaned_succesfully), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void theDonateButtonOpensTheStorePage() throws Exception
	{
		openSettings();

		settings.findViewById(ViewIds.dlgSet_donate).performClick();

		// The settings screen, not the commander, starts the view intent for the store page.
		Intent view = shadowOf(settings).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertTrue(view.getDataString().startsWith("https://play.google.com/"));
	}
}
