/*
 * Shows the settings screen, bound to the preferences file named by MKCommander.PREFERENCES, and
 * wires extra buttons to listeners that lead to the import, backup, theme, toolbar and reset
 * dialogs built in onCreateDialog. While the screen is resumed it listens for preference changes
 * and refreshes the summary text of matching list and text preferences. The static helpers
 * setUiForDpi and setMyTheme overwrite groups of keys from fixed tables. backupSettings and
 * importSettings move preferences to and from a text file of key=value lines. restart closes this
 * instance and has MKCommander open a fresh one, so newly written values appear.
 */
package cz.almeto.MKC_lib;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.preference.EditTextPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceCategory;
import android.preference.PreferenceScreen;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * The activity is its own change listener; onResume registers it and onPause removes it, so
 * callbacks arrive only while the screen is in front.
 */
public class SettingsActivity extends PreferenceActivity implements
		SharedPreferences.OnSharedPreferenceChangeListener {

	/**
	 * Same object as this, set in onCreate; the dialog builders in onCreateDialog use it as their
	 * context.
	 */
	Context context;
	/**
	 * When non-null, its "name" string becomes the suggested file name in the backup dialog
	 * instead of the generated one.
	 */
	protected Bundle savedState;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		// Window features must be requested before any content is set, so this call comes before
		// super.onCreate and setContentView; requesting later throws.
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		
		super.onCreate(savedInstanceState);
		this.context = this;
		try {
			// The name is set before the XML is inflated so every preference here reads and writes
			// the MKCommander.PREFERENCES file rather than the default one; the static helpers,
			// backup and import use that same file.
			getPreferenceManager().setSharedPreferencesName(
					MKCommander.PREFERENCES);
			addPreferencesFromResource(PreferenceIds.mypreferences);
		} catch (Exception ex) {
			Logger.error("MKC",
					"SettingsActivity::onCreate::Serious error when showing Settings");
			ex.printStackTrace();
			Toast.makeText(
					context,
					"Serious error when showing Settings. If this repeats more time, try to reinstall MKC and/or contact developer",
					Toast.LENGTH_LONG).show();
			finish();
		}

		// The layout holds the preference list together with the extra buttons looked up below;
		// findViewById only finds them after this call.
		setContentView(LayoutIds.settings);

		Button btnClearThumbs = (Button) this.findViewById(ViewIds.dlgSet_clrThumbs);
		btnClearThumbs
				.setOnClickListener(new ThumbsCacheCleaner(this));

		Button btnImport = (Button) this.findViewById(ViewIds.dlgSet_import);
		btnImport
				.setOnClickListener(new OpenImportDialogListener(this));

		Button btnBackup = (Button) this.findViewById(ViewIds.dlgSet_backup);
		btnBackup.setOnClickListener(new OpenBackupDialogListener(this));

		Button btnTheme = (Button) this.findViewById(ViewIds.dlgSet_theme);
		btnTheme.setOnClickListener(new OpenThemeDialogListener(this));
		Button btnToolbar = (Button) this.findViewById(ViewIds.dlgSet_tb);
		btnToolbar.setOnClickListener(new OpenToolbarDialogListener(this));

		Button btnReset = (Button) this.findViewById(ViewIds.dlgSet_Factory);
		btnReset.setOnClickListener(new OpenResetDialogListener(this));

		Button btnDonate = (Button) this.findViewById(ViewIds.dlgSet_donate);
		btnDonate.setOnClickListener(new DonateClickListener(this));

		Button btnWizard = (Button) this.findViewById(ViewIds.dlgSet_wizard);
		btnWizard.setOnClickListener(new OpenWizardListener(this));

		// Set summary to be the current value
		for (int pCat = 0; pCat < getPreferenceScreen().getPreferenceCount(); pCat++) {
			// Only the top-level children are passed in here; visitPreference decides how far to
			// descend below each of them.
			visitPreference(getPreferenceScreen().getPreference(pCat));
		}
	}

	// Descends into the known categories and screens and updates the summary
	// of every other preference
	private void visitPreference(Preference pref) {

		if (pref instanceof PreferenceCategory) {
			PreferenceCategory pCat = (PreferenceCategory) pref;
			if (pCat.getTitle() != null) {
				// Categories are descended only when their title equals one of these resource
				// strings; any other category returns here, and its children get no summary
				// update. A category with a null title is skipped as well, since the loop sits
				// inside the null check.
				if (pCat.getTitle() != null
						&& !(pCat.getTitle()
								.equals(getString(MkcStringResourceIds.appearance_scr_fonts_colors))
								|| pCat.getTitle()
										.equals(getString(MkcStringResourceIds.Appearance_scr_layouts)) || pCat
								.getTitle().equals(
										getString(MkcStringResourceIds.appearance_scr_tb))
								|| pCat.getTitle()
										.equals(getString(MkcStringResourceIds.Appearance_scr_directory_status_bars))
								|| pCat.getTitle()
										.equals(getString(MkcStringResourceIds.Basic_settings_scr))
								|| pCat.getTitle()
										.equals(getString(MkcStringResourceIds.Custom_detail_grid_1))
								|| pCat.getTitle()
										.equals(getString(MkcStringResourceIds.Custom_detail_grid_2)) || pCat
								.getTitle().equals(getString(MkcStringResourceIds.Editor)))) {
					return;
				}

				for (int i = 0; i < pCat.getPreferenceCount(); i++) {
					visitPreference(pCat.getPreference(i));
				}
			}
		} else if (pref instanceof PreferenceScreen) {
			PreferenceScreen pScr = (PreferenceScreen) pref;

			// Nested screens are descended only for these four titles; every other screen and all
			// its contents are left untouched.
			if (pScr.getTitle().equals(
					getString(MkcStringResourceIds.brsKey_scr))
					|| pScr.getTitle().equals(
							getString(MkcStringResourceIds.Htoolbar_but_scr))
					|| pScr.getTitle().equals(
							getString(MkcStringResourceIds.Vtoolbar_but_scr)) || pScr
							.getTitle().equals(
									getString(MkcStringResourceIds.Detailed_grid_customization))) {
				for (int i = 0; i < pScr.getPreferenceCount(); i++) {
					visitPreference(pScr.getPreference(i));
				}
			}
		} else {
			// Anything that is neither a category nor a screen is a leaf and gets its summary from
			// updateSummary.
			updateSummary(pref);
		}
	} // visitPreference()

	/**
	 * Writes a preset of layout values for one density class: dpiClassCode picks a row of the
	 * table below, and the value at each position belongs to the key at the same position. Valid
	 * codes are 0 to 3; any other code throws inside the try and is logged, and nothing is
	 * committed because commit is only reached after the loop.
	 */
	static void setUiForDpi(int dpiClassCode) {

		try {
			Resources res = MKCommander.getInstance().getResources();

			// keys and every row of the table must keep the same length and order; adding a key
			// means adding a value at the same place in all four rows.
			String[] keys = 
				{
				"fontSizeKey", "fontWidthKey",
				"fontSizeMinusKey",
				"rowLayoutKey",
				"tbButtonFontSizeKey", "tbButtonFontWidthFactorKey",
				"tbButtonWidthKey", "tbButtonHeightKey", "tbVButtonWidthKey",
				"textViewerKey",
				"dirPathScrollableKey",
				"dirPathFontSizeKey",
				"detailGridHeightKey", "detailGridWidthFactorKey",
				"detailGrid2HeightKey", "detailGrid2WidthFactorKey",
				"landscapeDblPanelRatioKey"
				};

			String one[][] = 
			{
					{

					"13", "0.8f",
					"1",
					"2",
					"12", "0.8f",
					"48", "40", "36",
					"13",
					"false",
					"12",
					"40", "3.0f",
					"40", "3.0f",
					"0.6f"
					},
					{

					"11", "0.8f",
					"2",
					"2",
					"12", "0.8f",
					"48", "40", "36",
					"13",
					"true",
					"12",
					"40", "3.0f",
					"40", "3.0f",
					"0.6f"
					},
					{

					"11", "0.8f",
					"2",
					"2",
					"12", "0.8f",
					"48", "40", "40",
					"14",
					"true",
					"13",
					"40", "3.0f",
					"50", "3.0f",
					"0.5f"
					},
					{

					"13", "0.9f",
					"2",
					"6",
					"12", "0.9f",
					"54", "50", "46",
					"15",
					"true",
					"15",
					"50", "3.0f",
					"70", "2.5f",
					"0.5f"
					}

			};

			SharedPreferences.Editor editor = MKCommander.getInstance().getSharedPreferences(
					MKCommander.PREFERENCES, Context.MODE_PRIVATE).edit();

			for (int key = 0; key < keys.length; key++) {
				// Values containing true or false are stored as booleans, all others as strings.
				// Example: with code 1, dirPathScrollableKey gets the boolean true while
				// fontSizeKey gets the string "11"; numbers such as "0.8f" stay strings, not ints
				// or floats.
				if (one[dpiClassCode][key].contains("true"))
					editor.putBoolean(keys[key], true);
				else if (one[dpiClassCode][key].contains("false"))
					editor.putBoolean(keys[key], false);
				else
					editor.putString(keys[key], one[dpiClassCode][key]);
			}
			// commit writes synchronously, so the preset is stored before the method returns.
			editor.commit();

		} catch (Exception ex) {
			Logger.error("MKC", "SettingsActivity::setUIforDPI()::Error: "
					+ ex.getMessage());
		}
	}

	/**
	 * Writes one of three color themes, numbered 0 to 2, into the color keys; as in setUiForDpi,
	 * any other number throws inside the try, is logged, and nothing is committed.
	 */
	static void setMyTheme(int themeNumber) {
		try {
			Resources res = MKCommander.getInstance().getResources();

			String[] keys = { "fontColorKey",
					"fontBgColorKey",
					"fontSelColorKey",
					"fontSelFgColorKey",
					"tbButtonTextColorKey",

					"brsDirColKey",
					"brsAudioColKey",
					"brsVideoColKey",
					"brsDocsColKey",
					"brsArchivesColKey",
					"brsPicturesColKey",
					"brsCustom1ColKey",
					"brsCustom2ColKey",
					"brsCustom3ColKey" };

			// Each row holds one ARGB int per key, in the order of keys; some entries are app
			// color resources, read through MKCommander's resources each time this runs.
			int one[][] = { {
					Color.BLACK, Color.WHITE, Color.LTGRAY, Color.BLACK,
							Color.WHITE,
							Color.MAGENTA, Color.GREEN, Color.GREEN,
							res.getColor(ColorResources.red_dark), res.getColor(ColorResources.brown), Color.BLUE,
							Color.BLACK, Color.BLACK, Color.BLACK },
					{
					Color.WHITE, Color.BLACK,
							res.getColor(ColorResources.orange), Color.WHITE,
							Color.WHITE,
							Color.MAGENTA, Color.GREEN, Color.GREEN,
							res.getColor(ColorResources.red_dark), res.getColor(ColorResources.brown), Color.BLUE,
							Color.WHITE, Color.WHITE, Color.WHITE },
					{
					Color.BLACK, Color.LTGRAY,
							Color.GRAY, Color.WHITE, Color.WHITE,
							Color.MAGENTA,
							res.getColor(ColorResources.green_dark),
							res.getColor(ColorResources.green_dark),
							res.getColor(ColorResources.red_dark), Color.YELLOW,
							Color.BLUE, Color.BLACK, Color.BLACK, Color.BLACK }, };

			SharedPreferences.Editor editor = MKCommander
					.getInstance()
					.getSharedPreferences(MKCommander.PREFERENCES,
							MODE_PRIVATE).edit();
			for (int key = 0; key < keys.length; key++) {
				// Colors are stored as text, "#" followed by hex. Color.BLACK is 0xFF000000, a
				// negative int that toHexString prints as ff000000, giving "#ff000000"; an opaque
				// color thus has eight hex digits, alpha first.
				String value = "#" + Integer.toHexString(one[themeNumber][key]);
				editor.putString(keys[key], value);
			}
			editor.commit();

		} catch (Exception ex) {
			Logger.error("MKC", "SettingsActivity::setMyTheme()::Error: "
					+ ex.getMessage());
		}
	}

	// Shows the current value as summary of list and text preferences
	// whose key starts with one of the prefixes
	private void updateSummary(Preference pref) {
		// A key matches when it starts with any of these prefixes, so "brs" covers every brs…Key
		// and "tbButton" covers both tbButton1Key and tbButton1LongKey. A key matching several
		// prefixes just gets the same summary set again.
		String keys[] = { "brs",
				"tbButton",
				"tbVButton",
				"fontColor",
				"fontBgColor",
				"fontSel",
				"dirPath",
				"tbLabelsLayout",
				"detailGridHeightKey", "dirPathFontSizeKey", "detailGridHeight",
				"detailGrid2Height", "textViewer", "editor" };

		// List preferences show the label of the chosen entry rather than the stored value; text
		// preferences show their text. A null pref fails both instanceof tests and is ignored.
		if (pref instanceof ListPreference) {
			ListPreference listPref = (ListPreference) pref;
			for (int key = 0; key < keys.length; key++) {
				if (listPref.getKey().startsWith(keys[key])) {
					pref.setSummary(listPref.getEntry());
				}
			}
		}
		if (pref instanceof EditTextPreference) {
			EditTextPreference clt = (EditTextPreference) pref;

			for (int key = 0; key < keys.length; key++) {
				if (clt.getKey().startsWith(keys[key])) {
					pref.setSummary(clt.getText());
				}
			}
		}
	}

	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences,
			String key) {

		// findPreference returns null for a key that has no preference on this screen, and
		// updateSummary ignores null.
		updateSummary(findPreference(key));
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Paired with the unregister in onPause, so summary updates run only while the screen is
		// visible and the listener does not outlive the pause.
		getPreferenceScreen().getSharedPreferences()
				.registerOnSharedPreferenceChangeListener(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		getPreferenceScreen().getSharedPreferences()
				.unregisterOnSharedPreferenceChangeListener(this);
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		// Unknown ids fall to default and return null.
		Dialog stDialog = null;
		switch (id) {
		case 1001: // import
				// Backup files are listed from MKCommander.backupDir through BackupFileFilter;
				// File.list returns null when the directory cannot be read, which is handled like
				// an empty directory.
				File fr = new File(MKCommander.backupDir.getAbsolutePath());
	
				String[] dr = fr.list(new BackupFileFilter(this));
				if (dr != null && dr.length > 0) {
					try {
						AlertDialog.Builder builder1 = new AlertDialog.Builder(
								context);
						builder1.setTitle(MkcStringResourceIds.Choose_file_to_import_);
	
						// The chooser listener receives the same array that backs the list items.
						builder1.setItems(dr,
								new BackupFileChooserListener(this, dr));
	
						builder1.setNegativeButton(MkcStringResourceIds.cancel,
								new ImportDialogClose(this));
						builder1.setOnCancelListener(new ImportDialogCloseOnCancel(
								this));
	
						AlertDialog alert1 = builder1.create();
						stDialog = alert1;
					} catch (Exception ex) {
						if (ex != null && ex.getMessage() != null)
							Logger.error("MKC", "SettingsActivity::"
									+ "DIALOG_IMPORT" + ":Error: " + ex.getMessage());
						else
							Logger.error("MKC", "SettingsActivity::"
									+ "DIALOG_IMPORT" + ":Unknown error");
					}
				} else {
					// With no files, a message dialog is shown directly and stDialog stays null,
					// so null is returned for id 1001 in this case.
					AlertDialog.Builder builder1 = new AlertDialog.Builder(
							context);
					builder1.setCancelable(true);
					builder1.setMessage(MkcStringResourceIds.No_backup_file_found);
	
					builder1.setPositiveButton("OK", new NoOpDialogListener(
							this));
	
					AlertDialog alert1 = builder1.create();
					alert1.show();
				}
				break;
			case 1002: // reset
				AlertDialog.Builder reset = new AlertDialog.Builder(this);
				reset.setMessage(MkcStringResourceIds.Reset_settings_to_default_values_);
				reset.setPositiveButton(MkcStringResourceIds.YES,
						new ResetPreferencesListener(this));
				reset.setNegativeButton(MkcStringResourceIds.cancel, new ResetDialogDone(
						this));
				reset.setOnCancelListener(new Dialog1001CancelDone(this));
				AlertDialog resetAlert = reset.create();
	
				stDialog = resetAlert;
	
				break;
			case 1003: // backup
				{
					// The suggested name comes from savedState when present; otherwise it is built
					// from the toolbar label layout and today's date.
					String possibleName = null;
					if (savedState != null)
						possibleName = (savedState.getString("name"));
					else {
						SharedPreferences settings = getSharedPreferences(
								MKCommander.PREFERENCES,
								MODE_PRIVATE);
						// Example: a stored layout of "1" or "3" gives settings_backup-1row-, any
						// other number settings_backup-2row-; the date in yyyy-MM-dd form is
						// appended to either.
						byte tbLabelsLayout = Byte.valueOf(settings.getString(
								"tbLabelsLayoutKey", "1"));
	
						if (tbLabelsLayout == 1
								|| tbLabelsLayout == 3) {
							possibleName = ("settings_backup"
									+ "-1row-");
						} else {
							possibleName = ("settings_backup"
									+ "-2row-");
						}
						Date now = new Date();
						SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
						possibleName = possibleName + df.format(now);
					}
	
					AlertDialog.Builder backup = new AlertDialog.Builder(context);
					backup.setMessage(MkcStringResourceIds.Choose_backup_filename);
					final EditText input = new EditText(this);
					backup.setView(input);
					input.setText(possibleName);
	
					// The confirm listener receives both the input field, to read the name as
					// edited, and the suggested name.
					backup.setPositiveButton(MkcStringResourceIds.YES,
							new BackupNameConfirmListener(this, input, possibleName));
	
					backup.setNegativeButton(MkcStringResourceIds.cancel,
							new BackupDialogDismiss(this));
					backup.setOnCancelListener(new BackupDialogCancelDismiss(this));
					// Unlike import, this dialog is always built and returned, whether or not
					// savedState is set.
					stDialog = backup.create();
				}
				break;
			case 1004: // color theme
				Resources res = getResources();
				AlertDialog.Builder color = new AlertDialog.Builder(context);
				color.setTitle(MkcStringResourceIds.Choose_color_theme);
				color.setItems(res.getStringArray(StringResources.themes), new ApplyThemeListener(
						this));
	
				color.setNegativeButton(MkcStringResourceIds.cancel, new ThemeDialogDismiss(this));
				color.setOnCancelListener(new ThemeDialogCancelDismiss(this));
				stDialog = color.create();
				break;
	
			case 1005: // toolbar layout
				Resources res2 = getResources();
				AlertDialog.Builder toolbar = new AlertDialog.Builder(context);
				toolbar.setTitle(MkcStringResourceIds.Which_toolbar_layout_recreate_);
				toolbar.setItems(res2.getStringArray(StringResources.TBlayouts),
						new RecreateToolbarButtonsListener(this));
	
				toolbar.setNegativeButton(MkcStringResourceIds.cancel,
						new ToolbarDialogDismiss(this));
				toolbar.setOnCancelListener(new ToolbarDialogCancelDismiss(this));
				stDialog = toolbar.create();
				break;
			default:
				break;
		}
		return stDialog;
	}

	@Override
	public void onBackPressed() {
		// RESULT_OK marks a normal exit; restart sets RESULT_CANCELED instead.
		setResult(RESULT_OK);
		finish();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		super.onActivityResult(requestCode, resultCode, data);		
		// For request code 0, the showHelp extra is read before restart finishes this instance;
		// when it is true, About is opened on the quick guide page with FirstRun set.
		if (requestCode == 0) {
			boolean showQuickGuide = data.getBooleanExtra("showHelp", false);
			restart(); 
			if (showQuickGuide) {
				Intent explorerIntent = new Intent(this, About.class);
				explorerIntent.putExtra("open", "qguide.html");
				explorerIntent.putExtra("FirstRun", true);
				startActivity(explorerIntent);				
			}
		}
	}

	protected void restart() {

		// The result is set before finish so it is in place when this instance closes.
		setResult(RESULT_CANCELED);
		finish();

		// A new instance inflates the preferences again, so values written while this screen was
		// open show up there. MKCommander starts it, so that its result reaches MKCommander.
		Intent mainIntent = new Intent(MKCommander.context, SettingsActivity.class);
		MKCommander.getInstance().startActivityForResult(mainIntent, 10007);
	}
	
	/**
	 * Writes selected preferences to the file backupFileName in MKCommander.backupDir, one
	 * key=value line each in the order below, replacing any file of that name. If the file cannot
	 * be opened, the error is shown and logged and nothing is written.
	 */
	void backupSettings(String backupFileName) {

		File expFile = new File(MKCommander.backupDir, backupFileName);
		FileWriter fr;
		try {
			fr = new FileWriter(expFile);
		} catch (Exception ex) {
			String message = "SettingsActivity::Backup::Error: " + ex.getMessage();
			Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG)
					.show();
			Logger.error("MKC", message);
			return;
		}
		try {
			String value = "";

			SharedPreferences sPrefs = getSharedPreferences(
					MKCommander.PREFERENCES, MODE_PRIVATE);

			// Each line uses getString or getBoolean to match the stored type. Booleans print as
			// true or false, which importSettings turns back into booleans. A missing key gets the
			// default given; an empty default yields a line such as "fontColorKey=", which import
			// skips.
			value = "fontSizeKey="
					+ sPrefs.getString("fontSizeKey", "10")
					+ "\n";
			fr.write(value);

			value = "fontWidthKey="
					+ sPrefs.getString("fontWidthKey", "0.9f")
					+ "\n";
			fr.write(value);

			value = "fontSizeMinusKey="
					+ sPrefs.getString("fontSizeMinusKey", "2")
					+ "\n";
			fr.write(value);

			value = "textViewerKey="
					+ sPrefs.getString("textViewerKey", "13")
					+ "\n";
			fr.write(value);
			value = "textViewerCodingKey="
					+ sPrefs.getString("textViewerCodingKey", "UTF-8")
					+ "\n";
			fr.write(value);
			// rootFolderKey falls back to the external storage path when unset.
			value = "rootFolderKey="
					+ sPrefs.getString("rootFolderKey", Environment
							.getExternalStorageDirectory().getPath())
					+ "\n";
			fr.write(value);
			value = "startWhereKey="
					+ sPrefs.getString("startWhereKey", "2")
					+ "\n";
			fr.write(value);

			value = "dateFormatKey="
					+ sPrefs.getString("dateFormatKey", "dd.MM.yy, HH:mm")
					+ "\n";
			fr.write(value);
			value = "sizeFormatKey="
					+ sPrefs.getString("sizeFormatKey", "#,##0.#")
					+ "\n";
			fr.write(value);

			value = "fontColorKey="
					+ sPrefs.getString("fontColorKey", "")
					+ "\n";
			fr.write(value);
			value = "brsDirColKey="
					+ sPrefs.getString("brsDirColKey", "")
					+ "\n";
			fr.write(value);
			value = "brsAudioExtKey="
					+ sPrefs.getString("brsAudioExtKey", "")
					+ "\n";
			fr.write(value);
			value = "brsAudioColKey="
					+ sPrefs.getString("brsAudioColKey", "")
					+ "\n";
			fr.write(value);
			value = "brsArchivesExtKey="
					+ sPrefs.getString("brsArchivesExtKey", "")
					+ "\n";
			fr.write(value);
			value = "brsArchivesColKey="
					+ sPrefs.getString("brsArchivesColKey", "")
					+ "\n";
			fr.write(value);
			value = "brsVideoExtKey="
					+ sPrefs.getString("brsVideoExtKey", "")
					+ "\n";
			fr.write(value);
			value = "brsVideoColKey="
					+ sPrefs.getString("brsVideoColKey", "")
					+ "\n";
			fr.write(value);
			value = "brsPicturesExtKey="
					+ sPrefs.getString("brsPicturesExtKey", "")
					+ "\n";
			fr.write(value);
			value = "brsPicturesColKey="
					+ sPrefs.getString("brsPicturesColKey", "")
					+ "\n";
			fr.write(value);
			value = "brsDocsExtKey="
					+ sPrefs.getString("brsDocsExtKey", "")
					+ "\n";
			fr.write(value);
			value = "brsDocsColKey="
					+ sPrefs.getString("brsDocsColKey", "")
					+ "\n";
			fr.write(value);
			value = "brsCustom1ExtKey="
					+ sPrefs.getString("brsCustom1ExtKey", "")
					+ "\n";
			fr.write(value);
			value = "brsCustom1ColKey="
					+ sPrefs.getString("brsCustom1ColKey", "")
					+ "\n";
			fr.write(value);
			value = "brsCustom2ExtKey="
					+ sPrefs.getString("brsCustom2ExtKey", "")
					+ "\n";
			fr.write(value);
			value = "brsCustom2ColKey="
					+ sPrefs.getString("brsCustom2ColKey", "")
					+ "\n";
			fr.write(value);
			value = "brsCustom3ExtKey="
					+ sPrefs.getString("brsCustom3ExtKey", "")
					+ "\n";
			fr.write(value);
			value = "brsCustom3ColKey="
					+ sPrefs.getString("brsCustom3ColKey", "")
					+ "\n";
			fr.write(value);

			value = "fontBgColorKey="
					+ sPrefs.getString("fontBgColorKey", "")
					+ "\n";
			fr.write(value);
			value = "fontSelColorKey="
					+ sPrefs.getString("fontSelColorKey", "")
					+ "\n";
			fr.write(value);
			value = "fontSelFgColorKey="
					+ sPrefs.getString("fontSelFgColorKey", "")
					+ "\n";
			fr.write(value);

			value = "fontNameBoldKey="
					+ sPrefs.getBoolean("fontNameBoldKey", true)
					+ "\n";
			fr.write(value);
			value = "sizeShowErrorKey="
					+ sPrefs.getBoolean("sizeShowErrorKey", true)
					+ "\n";
			fr.write(value);
			value = "picturePreviewKey="
					+ sPrefs.getBoolean("picturePreviewKey", false)
					+ "\n";
			fr.write(value);
			value = "rowLayoutKey="
					+ sPrefs.getString("rowLayoutKey", "")
					+ "\n";
			fr.write(value);

			value = "bookmarksKey="
					+ sPrefs.getString("bookmarksKey", "")
					+ "\n";
			fr.write(value);
			value = "ftplistKey="
					+ sPrefs.getString("ftplistKey", "")
					+ "\n";
			fr.write(value);
			value = "smblistKey="
					+ sPrefs.getString("smblistKey", "")
					+ "\n";
			fr.write(value);
			value = "historyFindKey="
					+ sPrefs.getString("historyFindKey", "")
					+ "\n";
			fr.write(value);
			value = "historySelectKey="
					+ sPrefs.getString("historySelectKey", "")
					+ "\n";
			fr.write(value);
			value = "selectModeKey="
					+ sPrefs.getString("selectModeKey", "")
					+ "\n";
			fr.write(value);
			value = "showInfoDlgOnMenuKey="
					+ sPrefs.getBoolean("showInfoDlgOnMenuKey", true)
					+ "\n";
			fr.write(value);
			
			value = "portraitDblPanelKey="
					+ sPrefs.getBoolean("portraitDblPanelKey", false)
					+ "\n";
			fr.write(value);
			value = "landscapeDblPanelKey="
					+ sPrefs.getBoolean("landscapeDblPanelKey", true)
					+ "\n";
			fr.write(value);
			value = "landscapeDblPanelRatioKey="
					+ sPrefs.getString("landscapeDblPanelRatioKey", "")
					+ "\n";
			fr.write(value);
			value = "lowMemoryModeKey="
					+ sPrefs.getBoolean("lowMemoryModeKey", false)
					+ "\n";
			fr.write(value);
			value = "showHiddenFilesKey="
					+ sPrefs.getBoolean("showHiddenFilesKey", true)
					+ "\n";
			fr.write(value);
			value = "showHelpKey="
					+ sPrefs.getBoolean("showHelpKey", true)
					+ "\n";
			fr.write(value);

			value = "tbButtonFontSizeKey="
					+ sPrefs.getString("tbButtonFontSizeKey", "") + "\n";
			fr.write(value);
			value = "tbButtonFontWidthFactorKey="
					+ sPrefs.getString("tbButtonFontWidthFactorKey", "") + "\n";
			fr.write(value);
			value = "tbButtonWidthKey=" + sPrefs.getString("tbButtonWidthKey", "")
					+ "\n";
			fr.write(value);
			value = "tbButtonHeightKey="
					+ sPrefs.getString("tbButtonHeightKey", "") + "\n";
			fr.write(value);
			value = "tbVButtonWidthKey="
					+ sPrefs.getString("tbVButtonWidthKey", "") + "\n";
			fr.write(value);
			value = "tbLabelsLayoutKey="
					+ sPrefs.getString("tbLabelsLayoutKey", "") + "\n";
			fr.write(value);
			value = "tbButtonTextColorKey="
					+ sPrefs.getString("tbButtonTextColorKey", "") + "\n";
			fr.write(value);
			value = "dirPathScrollableKey="
					+ sPrefs.getBoolean("dirPathScrollableKey", true) + "\n";
			fr.write(value);				
			value = "dirPathFontSizeKey="
					+ sPrefs.getString("dirPathFontSizeKey", "") + "\n";
			fr.write(value);
			value = "dirPathClickActionKey="
					+ sPrefs.getString("dirPathClickActionKey", "") + "\n";
			fr.write(value);
			value = "dirPathLongClickActionKey="
					+ sPrefs.getString("dirPathLongClickActionKey", "") + "\n";
			fr.write(value);
			value = "dirPathSwipeActionKey="
					+ sPrefs.getString("dirPathSwipeActionKey", "") + "\n";				
			fr.write(value);
			value = "detailGridHeightKey="
					+ sPrefs.getString("detailGridHeightKey", "70") + "\n";				
			fr.write(value);				
			value = "detailGridAspectKey="
					+ sPrefs.getBoolean("detailGridAspectKey", true) + "\n";				
			fr.write(value);												
			value = "detailGridWidthFactorKey="
					+ sPrefs.getString("detailGridWidthFactorKey", "3") + "\n";				
			fr.write(value);				
			value = "detailGridFontSizeKey="
					+ sPrefs.getString("detailGridFontSizeKey", "10") + "\n";				
			fr.write(value);
			value = "detailGridFontWidthKey="
					+ sPrefs.getString("detailGridFontWidthKey", "0.9f") + "\n";				
			fr.write(value);
			value = "detailGridFontSizeMinusKey="
					+ sPrefs.getString("detailGridFontSizeMinusKey", "2") + "\n";				
			fr.write(value);				
			value = "detailGrid2HeightKey="
					+ sPrefs.getString("detailGrid2HeightKey", "70") + "\n";				
			fr.write(value);				
			value = "detailGrid2AspectKey="
					+ sPrefs.getBoolean("detailGrid2AspectKey", true) + "\n";				
			fr.write(value);				
			value = "detailGrid2WidthFactorKey="
					+ sPrefs.getString("detailGrid2WidthFactorKey", "3") + "\n";				
			fr.write(value);				
			value = "detailGrid2FontSizeKey="
					+ sPrefs.getString("detailGrid2FontSizeKey", "10") + "\n";				
			fr.write(value);				
			value = "detailGrid2FontWidthKey="
					+ sPrefs.getString("detailGrid2FontWidthKey", "0.9f") + "\n";				
			fr.write(value);				
			value = "detailGrid2FontSizeMinusKey="
					+ sPrefs.getString("detailGrid2FontSizeMinusKey", "2") + "\n";				
			fr.write(value);				
			value = "showTitleKey="
					+ sPrefs.getBoolean("showTitleKey", true) + "\n";				
			fr.write(value);
			// showHelpKey is written a second time here; both lines carry the same value, and on
			// import the later line is applied last.
			value = "showHelpKey="
					+ sPrefs.getBoolean("showHelpKey", true) + "\n";			
			fr.write(value);
			value = "toolbarInFullscreenKey="
					+ sPrefs.getBoolean("toolbarInFullscreenKey", true) + "\n";			
			fr.write(value);

			// Writes tbButton1Key through tbButton20Key, each followed by its LongKey, 40 lines in
			// all.
			for (int pbNum = 1; pbNum < 21; pbNum++) {

				value = "tbButton" + pbNum + "Key="
						+ sPrefs.getString("tbButton" + pbNum + "Key", "") + "\n";
				fr.write(value);

				value = "tbButton" + pbNum + "LongKey="
						+ sPrefs.getString("tbButton" + pbNum + "LongKey", "") + "\n";
				fr.write(value);
			}
			// Writes tbVButton1Key through tbVButton10Key, 10 lines.
			for (int pbNum = 1; pbNum < 11; pbNum++) {

				value = "tbVButton" + pbNum + "Key="
						+ sPrefs.getString("tbVButton" + pbNum + "Key", "") + "\n";
				fr.write(value);

			}
			value = "toolBarPlacementKey="
					+ sPrefs.getString("toolBarPlacementKey", "") + "\n";
			fr.write(value);
			value = "showWelcomeKey="
					+ sPrefs.getBoolean("showWelcomeKey", true) + "\n";				
			fr.write(value);				
			value = "editorFontColorKey="
					+ sPrefs.getString("editorFontColorKey", "") + "\n";				
			fr.write(value);				
			value = "editorAutoSaveKey="
					+ sPrefs.getBoolean("editorAutoSaveKey", true) + "\n";				
			fr.write(value);				
			value = "editorAutoSaveIntervalKey="
					+ sPrefs.getString("editorAutoSaveIntervalKey", "") + "\n";				
			fr.write(value);				
			// textViewerCodingKey was written earlier with default UTF-8; this line has an empty
			// default. Import applies lines in order: when the key is unset the empty line is
			// skipped and UTF-8 stands, and when it is set both lines hold the same value.
			value = "textViewerCodingKey="
					+ sPrefs.getString("textViewerCodingKey", "") + "\n";				
			fr.write(value);				

			// Flush and close run only after every write succeeded; a failure jumps to the catch,
			// which closes the writer there.
			fr.flush();
			fr.close();
			String message = getString(MkcStringResourceIds.Backup_successfull,
					expFile.getAbsolutePath());
			Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG)
					.show();
			Logger.info("MKC", message);

		} catch (Exception ex) {
			// The file is closed on a failed write too.
			try {
				fr.close();
			} catch (Exception e) {
			}
			String message = "Error: " + ex.getMessage();
			Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG)
					.show();
			Logger.error("MKC", "SettingsActivity::Backup:: " + message);
		}
	}

	/**
	 * Reads a key=value file and stores each pair in the preferences. Unlike backupSettings, the
	 * argument is used as a full path, not joined with backupDir. Keys are not checked against any
	 * list, so every key in the file is stored.
	 */
	void importSettings(String backupFileName) {
		File expFile = new File(backupFileName);
		FileReader fr;
		try {
			fr = new FileReader(expFile);
		} catch (Exception ex) {
			String importNotOk = getString(
					MkcStringResourceIds.Import_failed_file_not_found,
					expFile.getAbsolutePath());
			Toast.makeText(getApplicationContext(), importNotOk,
					Toast.LENGTH_LONG).show();
			Logger.error("MKC", "SettingsActivity::Import:: " + importNotOk);
			return;
		}
		try {
			BufferedReader br = new BufferedReader(fr);

			String s;
			SharedPreferences.Editor editor = this.getSharedPreferences(
					MKCommander.PREFERENCES, MODE_PRIVATE).edit();
			while ((s = br.readLine()) != null) {
				// Only the first "=" splits, so for "a=b=c" the value "b=c" is stored. A line with
				// an empty value such as "editorAutoSaveIntervalKey=" is skipped, which leaves the
				// stored value unchanged.
				String[] values = s.split("=", 2);
				if (values.length > 1 && values[1].length() > 0) {
					// Case is ignored, so "TRUE" also becomes boolean true; any string value that
					// is literally true or false comes back as a boolean.
					if (values[1].equalsIgnoreCase("true")) {
						editor.putBoolean(values[0], true);
					} else if (values[1].equalsIgnoreCase("false")) {
						editor.putBoolean(values[0], false);
					} else
						editor.putString(values[0], values[1]);
				}
			}
			// One commit after the loop: a read error midway jumps to the catch before this line,
			// so none of the lines read so far is applied.
			editor.commit();

			br.close();
			fr.close();

			String importOk = getString(MkcStringResourceIds.Import_successfull,
					expFile.getAbsolutePath());
			Toast.makeText(getApplicationContext(), importOk,
					Toast.LENGTH_LONG).show();
			Logger.info("MKC", importOk);

		} catch (Exception ex) {
			// The message shown and logged carries the exception text.
			String errMesg = "SettingsActivity::Import::Error: "
					+ ex.getMessage();
			Toast.makeText(getApplicationContext(), errMesg, Toast.LENGTH_LONG)
					.show();
			Logger.error("MKC", errMesg);
		}
	}

}
