/*
 * The two-panel main screen, whose listings are read on worker threads and shown through
 * MessageHandler. openDirectory picks the source (local folder, FTP, SMB or ZIP) and loadDirectory
 * starts an OperationThread. The update*Panel methods build FileEntry2 items through loadItems or
 * updateArchivePanel, and showItems sends 66666 with the result. Most state sits in static fields
 * or two-element arrays (0 left, 1 right) that the listener classes, CopyThread and ScanThread
 * share. Dialogs read their input from dialogArgs, so dialogArgs must be filled before showDialog.
 */
package cz.almeto.MKC_lib;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.os.StatFs;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ToggleButton;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * The main activity: two file panels (0 left, 1 right) with their path, filter, selection and
 * status bars, and the toolbars. Panel state lives in per-panel arrays; listings are read on worker
 * threads and handed to MessageHandler with message 66666.
 */
public class MKCommander extends Activity
{
	/**
	 * All settings, lists and toolbar layouts are read from and written to this one preferences
	 * file.
	 */
	static final String PREFERENCES = "cz.almeto.MKCommander_beta_preferences";
	/**
	 * Separates the entries of a list kept in one preference, and the fields of a server entry.
	 */
	static final String LIST_SEPARATOR = "\t";
	/**
	 * The tab between entries and this control character between fields are split on when reading.
	 * A tab or this character inside a name, user, password or path would break the entry apart.
	 */
	static final String FIELD_SEPARATOR = "\u001f";

	/**
	 * instance and context are set in onCreate and cleared in onDestroy only while they still
	 * point to that activity, so a newer instance created before the old one is destroyed keeps
	 * them.
	 */
	static MKCommander instance = null;
	static Context context = null;
	/**
	 * isReady is true from the end of onCreate until onDestroy starts.
	 */
	static boolean isReady = false;
	static boolean firstRun = false;

	// panels
	static byte activePanel = 0;
	/**
	 * fullscreenPanel is 1 while only one panel is shown; tbFullscreen toggles it and sets the
	 * panel mode of the current orientation to match.
	 */
	static int fullscreenPanel = 0;
	/**
	 * panelAdapters hold what the panels show, which may be filtered. panelItems hold the whole
	 * last listing that applyFilter and clearFilter rebuild from.
	 */
	static ItemList[] panelAdapters = new ItemList[2];
	@SuppressWarnings("unchecked")
	static ArrayList<FileEntry2>[] panelItems = new ArrayList[2];
	/**
	 * A path inside the panel's source, without the location prefix that getLocationPrefix adds.
	 */
	static String[] currentPaths = { "/", "/" };
	/**
	 * Source root of each panel: the FTP or SMB host, or the ZIP file shown; "" for local panels.
	 */
	static String[] panelHosts = { "", "" };
	/**
	 * dirResults hold a copy of the folder settings found for the panel's last listing, filled in
	 * showItems.
	 */
	static FieldFlags[] dirResults = new FieldFlags[2];
	/**
	 * Settings saved for single folders (FolderSettingsActivity), by location; flags tells which.
	 */
	static HashMap<String, FieldFlags> folderSettings = new HashMap<String, FieldFlags>();
	/**
	 * Server each panel is connected to, used to connect again when the panels are re-read.
	 */
	static FtpEntry[] panelStates = new FtpEntry[2];
	/**
	 * Newest first, at most 20 entries, saved under historyDir1Key and historyDir2Key. Each entry
	 * is a full location, prefix included.
	 */
	static ArrayList[] pathHistory = { new ArrayList(), new ArrayList() };
	/**
	 * Read by scrollToPosition. Position is the item index and offset the pixel distance from the
	 * top.
	 */
	static int pendingScrollOffset = 0;
	static int pendingScrollPosition = 0;
	static float touchStartX = 0;
	static float touchStartY = 0;

	// jobs
	static ScanThread[] scanThreads = new ScanThread[2];
	static ThumbnailThread[] thumbnailThreads = new ThumbnailThread[2];
	static byte[] thumbnailModes = new byte[2];
	/**
	 * copyThread and openFileThread are null while idle. openFile starts a new open copy only when
	 * openFileThread is null.
	 */
	static CopyThread copyThread = null;
	static CopyThread openFileThread = null;
	static DeleteThread deleteThread = null;
	static SearchThread searchThread = null;
	static FilePropertiesDialog propertiesDialog = null;
	/**
	 * copyDialog is set by onCreateDialog for the copy progress ids. CopyThread.showProgress fills
	 * it from the worker thread and does nothing while it is null.
	 */
	static CopyProgressDialog copyDialog = null;
	static ProgressDialog progressDialog = null;
	/**
	 * progressShown, together with a showing progressDialog, lets Back close the count or search
	 * progress window instead of asking to exit.
	 */
	static boolean progressShown = false;

	// connections
	static jcifs.smb.NtlmPasswordAuthentication smbAuthentication = null;
	/**
	 * A single FTP connection shared by both panels and by CopyThread. disconnectFtp keeps it open
	 * while the other panel still shows an FTP server.
	 */
	static org.apache.commons.net.ftp.FTPClient ftpClient = null;

	// lists
	static ArrayList filterPatternHistory = new ArrayList();
	static ArrayList findPatternHistory = new ArrayList();
	static ArrayList bookmarks = new ArrayList();
	static ArrayList<FtpEntry> ftpServerList = new ArrayList<FtpEntry>();
	static ArrayList<FtpEntry> smbServers = new ArrayList<FtpEntry>();
	static ArrayList<MediaEntry> mediaList = new ArrayList<MediaEntry>();
	static ArrayList mounts = new ArrayList();

	// folders
	static File tempDirectory = null;
	static File backupDir = null;
	static File logDir = null;
	static File thumbCacheDir = null;
	static Thread.UncaughtExceptionHandler defaultExceptionHandler = null;

	// settings
	static SimpleDateFormat dateFormat = new SimpleDateFormat("dd.MM.yy, HH:mm");
	static DecimalFormat sizeFormat = new DecimalFormat("#,##0.#");
	static String imageExtensions = "", videoExtensions = "", audioExtensions = "", archiveExtensions = "",
		documentExtensions = "", mediaExtensions = "", firstCustomExtensions = "", secondCustomExtensions = "",
		thirdCustomExtensions = "";
	/**
	 * The extension lists are ";"-separated strings searched with lastIndexOf, so an extension
	 * counts as listed when it occurs anywhere in the string. The callers leave out empty
	 * extensions.
	 */
	static String programExtensions = "apk;exe;sh;bat;jar;com";
	static String textExtensions = "txt;log;ini;conf;cfg;prop;properties;csv;java;c;h;cpp;py;json;xml";
	static String htmlExtensions = "html;htm;xhtml;shtml;php;css;js";
	/**
	 * Built-in defaults. loadSettings replaces each one from its colour preference and keeps the
	 * default when the stored value is missing or cannot be parsed.
	 */
	static int defaultTextColor = Color.BLACK, backgroundColor = Color.WHITE, selectedBackgroundColor = Color.LTGRAY,
		selectedTextColor = Color.BLACK, folderTextColor = Color.MAGENTA, audioTextColor = Color.GREEN,
		videoTextColor = Color.GREEN, documentTextColor = Color.RED, archiveTextColor = Color.rgb(0x80, 0x40, 0),
		imageTextColor = Color.BLUE, firstCustomColor = Color.BLACK, secondCustomColor = Color.BLACK,
		thirdCustomColor = Color.BLACK, programTextColor = Color.rgb(0, 0x80, 0x80), plainTextColor = Color.DKGRAY,
		htmlTextColor = Color.rgb(0x80, 0, 0x80);
	static float fontSize = 10, fontScaleX = 0.9f, secondaryFontOffset = 2, textFontSize = 13;
	static int detGridIconSize = 70, bigGridIconSize = 70;
	static boolean detGridIconWrap = true, bigGridIconWrap = true;
	static float detGridFontSize = -1, detGridFontScaleX = -1, detGridFontOffset = -1;
	static float bigGridFontSize = -1, bigGridFontScaleX = -1, bigGridFontOffset = -1;
	static int boldFont = 1;
	static int failedSizeMode = 1;
	static int previewSetting = 0;
	static int itemClickMode = 0;
	static int pathClickAction = 0;
	static int pathLongClickAction = 0;
	static int thumbnailCrop = 0;
	static int portraitPanelMode = 0;
	static int landscapePanelMode = 1;
	static float portraitScale = 0.5f;
	static float landscapeScale = 0.5f;
	/**
	 * Low memory mode: thumbnails are decoded smaller and the image viewer keeps smaller bitmaps.
	 */
	static int screenMode = 0;
	static int memoryDivisor = 2;
	static int tightDecode = 0;
	static float tightDecodeFactor = 2;
	/**
	 * Thumbnail size in pixels for each view mode (= thumbnail cache kind) 0-7.
	 */
	static int thumbHeight0 = 32, thumbWidth1 = 48, thumbWidth2 = 48, thumbWidth3 = 64, thumbHeight4 = 64,
		thumbHeight5 = 96, thumbHeight6 = 70, thumbHeight7 = 70;

	// instance state, per panel
	MessageHandler handler;
	/**
	 * Arguments for the next dialog. onCreateDialog runs only the first time an id is shown after
	 * a removeDialog, so the values in dialogArgs matter only when the dialog is built. This is
	 * why many listeners remove their dialog instead of dismissing it.
	 */
	Bundle dialogArgs = new Bundle();
	/**
	 * Source kind of each panel: 0 local, 10 FTP, 11 SMB, 20 ZIP, and 6 or 8 for a hit list, which
	 * loadDirectory and reloadPanel turn back into 0 or 11.
	 */
	byte[] sourceTypes = new byte[2];
	byte[] viewModes = new byte[2];
	byte[] sortModes = new byte[2];
	/**
	 * A negative direction means descending; the sort dialog checks its radio button from the
	 * sign.
	 */
	byte[] sortDirections = { 1, 1 };
	int[] fileCounts = new int[2];
	int[] dirCounts = new int[2];
	/**
	 * setSelected keeps selectedCounts and selectedBytes up to date, and showItems resets them to
	 * zero for each new listing.
	 */
	int[] selectedCounts = new int[2];
	long[] selectedBytes = new long[2];
	long[] totalSizes = new long[2];
	long totalSize = 0;
	byte[] sizeBars = new byte[2];
	boolean[] preselectEnabled = new boolean[2];
	SearchCriteria[] preselectSettings = new SearchCriteria[2];
	SearchCriteria[] searchCriteria = new SearchCriteria[2];
	boolean[] statusBarVisible = { false, false };
	/**
	 * -1 means no selection action waits for a tap. Otherwise the low bits hold the action to run
	 * on the next tap, and for action 9 the range start sits above bit 16.
	 */
	long[] pendingActions = { -1, -1 };
	int targetPanel = 0;
	/**
	 * rootAccess is set when a su binary exists in either system folder checked in onCreate.
	 */
	boolean rootAccess = false;
	boolean showHiddenFiles = true;
	MKCService service = null;
	ServiceConnectionHandler serviceConnection = null;

	// views, per panel
	ListView[] listViews = new ListView[2];
	GridView[] gridViews = new GridView[2];
	AbsListView[] panelViews = new AbsListView[2];
	EditText[] pathEdits = new EditText[2];
	HorizontalScrollView[] scrollViews = new HorizontalScrollView[2];
	LinearLayout[] pathBars = new LinearLayout[2];
	TextView[] infoTexts = new TextView[2];
	TextView[] freeTexts = new TextView[2];
	LinearLayout[] panelLayouts = new LinearLayout[2];
	EditText[] filterEdits = new EditText[2];
	GestureDetector[] touchHandlers = new GestureDetector[2];
	Button[] toolbarButtons;
	View.OnClickListener leftIconClickListener;
	View.OnClickListener rightIconClickListener;
	View.OnTouchListener iconTouchListener;
	/**
	 * Per-panel icon bitmaps, rescaled by loadIcons whenever the panel's view mode changes.
	 */
	Bitmap[] upIcons = new Bitmap[2], folderIcons = new Bitmap[2], apkIcons = new Bitmap[2], archiveIcons = new Bitmap[2],
		programIcons = new Bitmap[2], videoIcons = new Bitmap[2], imageIcons = new Bitmap[2], wordIcons = new Bitmap[2],
		sheetIcons = new Bitmap[2], pdfIcons = new Bitmap[2], documentIcons = new Bitmap[2], fileIcons = new Bitmap[2];

	/**
	 * Position i is the button stored under tbButton(i+1)Key, and position i of
	 * VERTICAL_BUTTON_IDS under tbVButton(i+1)Key. createToolbars and setToolbarButtons both
	 * depend on this order.
	 */
	static final int[] TOOLBAR_BUTTON_IDS = { ViewIds.button2, ViewIds.button3, ViewIds.button4, ViewIds.button5,
		ViewIds.button6, ViewIds.button7, ViewIds.button8, ViewIds.button9, ViewIds.button10, ViewIds.button11,
		ViewIds.button12, ViewIds.button13, ViewIds.button14, ViewIds.button15, ViewIds.button16, ViewIds.button17,
		ViewIds.button18, ViewIds.button19, ViewIds.button20, ViewIds.button21, ViewIds.button22, ViewIds.button23,
		ViewIds.button24, ViewIds.button25, ViewIds.button26, ViewIds.button27, ViewIds.button28, ViewIds.button29,
		ViewIds.button30, ViewIds.button31 };
	static final int[] VERTICAL_BUTTON_IDS = { ViewIds.btnVScrBarButton6, ViewIds.btnVScrBarButton7,
		ViewIds.btnVScrBarButton8, ViewIds.btnVScrBarButton9, ViewIds.btnVScrBarButton10, ViewIds.btnVScrBarButton11,
		ViewIds.btnVScrBarButton12, ViewIds.btnVScrBarButton13, ViewIds.btnVScrBarButton14, ViewIds.btnVScrBarButton15 };

	static MKCommander getInstance()
	{
		return instance;
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		instance = this;
		context = this;
		handler = new MessageHandler(this);
		// The crash logger is installed only once. On a recreated activity the handler already is
		// a CrashLogHandler, and wrapping it again would overwrite the saved system handler in
		// defaultExceptionHandler.
		if (!(Thread.getDefaultUncaughtExceptionHandler() instanceof CrashLogHandler))
		{
			defaultExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
			Thread.setDefaultUncaughtExceptionHandler(new CrashLogHandler(this));
		}
		// The folders are created before the settings and views, which may refer to them.
		createFolders();

		// A fresh install has no toolbar in its settings yet: it gets the first toolbar layout and
		// the setup wizard.
		SharedPreferences prefs = getSharedPreferences(PREFERENCES, MODE_PRIVATE);
		firstRun = !prefs.contains("tbButton1Key");
		if (firstRun)
			setToolbarButtons(1);
		// Settings are loaded after the first-run toolbar layout is written, so they see the fresh
		// preferences.
		loadSettings();
		rootAccess = new File("/system/bin/su").exists() || new File("/system/xbin/su").exists();
		for (int i = 0; i < 2; i++)
		{
			dirResults[i] = new FieldFlags(this);
			searchCriteria[i] = new SearchCriteria(this);
			preselectSettings[i] = new SearchCriteria(this);
			// Each panel starts with thumbnails on or off according to the preview setting.
			thumbnailModes[i] = (byte) previewSetting;
		}

		// requestWindowFeature must be called before setContentView; otherwise the platform
		// throws.
		if (!getBooleanPreference(prefs, "showTitleKey", false))
			requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(LayoutIds.main);
		// setupViews and createToolbars need the inflated layout, and changeViewMode below needs
		// the views that setupViews finds.
		setupViews();
		createToolbars();
		refreshMedia();
		IntentFilter mediaFilter = new IntentFilter(Intent.ACTION_MEDIA_MOUNTED);
		mediaFilter.addAction(Intent.ACTION_MEDIA_UNMOUNTED);
		mediaFilter.addAction(Intent.ACTION_MEDIA_EJECT);
		// Media broadcasts carry a file: URI, so the filter needs this scheme to match them.
		mediaFilter.addDataScheme("file");
		registerReceiver(mediaReceiver, mediaFilter);
		serviceConnection = new ServiceConnectionHandler(this);
		bindService(new Intent(this, MKCService.class), serviceConnection, BIND_AUTO_CREATE);

		// startWhere 0 opens the file system root, any other value the home folder.
		String startFolder = prefs.getString("rootFolderKey", Environment.getExternalStorageDirectory().getPath());
		if (getPreference(prefs, "startWhereKey", "2").equals("0"))
			startFolder = "/";
		// Each panel gets its adapter before its first listing is requested, and both panels open
		// the same start folder.
		for (byte i = 0; i < 2; i++)
		{
			panelAdapters[i] = changeViewMode(i, viewModes[i], null);
			openDirectory(i, startFolder, false);
		}
		isReady = true;
		if (firstRun)
			startActivityForResult(new Intent(this, WizardActivity.class), 0);
		// The welcome screen shows at each start (on the first, after the wizard) until About's
		// "don't show again" turns showWelcomeKey off.
		else if (savedInstanceState == null && getBooleanPreference(prefs, "showWelcomeKey", true))
			startActivity(new Intent(this, About.class).putExtra("FirstRun", true));
	}

	@Override
	protected void onDestroy()
	{
		isReady = false;
		// Either call throws when the receiver or service was not registered; that is logged and
		// destruction goes on.
		try
		{
			unregisterReceiver(mediaReceiver);
			unbindService(serviceConnection);
		}
		catch (Exception e)
		{
			Logger.error("MKC", "onDestroy::" + e.getMessage());
		}
		if (instance == this)
		{
			instance = null;
			context = null;
		}
		super.onDestroy();
	}

	/**
	 * Storage mounted, unmounted or ejected: the media list is read again and MessageHandler
	 * (66677) tells the user and moves the panels off the storage.
	 */
	BroadcastReceiver mediaReceiver = new BroadcastReceiver()
	{
		@Override
		public void onReceive(Context context, Intent intent)
		{
			refreshMedia();
			dialogArgs = new Bundle();
			// The message follows the action: mounted, eject, and any other action counts as
			// unmounted. The handler shows it in dialog 50040 from dialogArgs.
			dialogArgs.putInt("message", intent.getAction().equals(Intent.ACTION_MEDIA_MOUNTED) ? MkcStringResourceIds.sd_card_mounted
				: intent.getAction().equals(Intent.ACTION_MEDIA_EJECT) ? MkcStringResourceIds.sd_card_eject : MkcStringResourceIds.sd_card_unmounted);
			handler.sendMessage(handler.obtainMessage(0, 66677, 0));
		}
	};

	/**
	 * Back from another screen: both panels are read again (message 66704).
	 */
	@Override
	protected void onRestart()
	{
		super.onRestart();
		handler.post(new ReloadPanelsRunnable(this));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// Result 10030 comes from FolderSettingsActivity, with the chosen bit mask in "change".
		if (requestCode == 10030 && resultCode == RESULT_OK)
			saveFolderSettings(activePanel, data.getIntExtra("change", 0));
		if (requestCode == 10031 && resultCode == RESULT_OK)
			openDirectory(activePanel, (String) bookmarks.get(data.getIntExtra("bookpos", 0)), false);
		// The wizard and the settings screen (10007 once it has restarted itself) change
		// preferences; they are read again and the screen is rebuilt with them.
		if ((requestCode == 0 || requestCode == 10007) && resultCode == RESULT_OK)
		{
			loadSettings();
			createToolbars();
			for (byte i = 0; i < 2; i++)
				panelAdapters[i] = changeViewMode(i, viewModes[i], panelAdapters[i]);
			// The first run's wizard may ask for the quick guide, shown as the welcome screen.
			if (data != null && data.getBooleanExtra("showHelp", false))
				startActivity(new Intent(this, About.class).putExtra("open", "qguide.html").putExtra("FirstRun", true));
			else if (requestCode == 0 && getBooleanPreference(getSharedPreferences(PREFERENCES, MODE_PRIVATE), "showWelcomeKey", true))
				startActivity(new Intent(this, About.class).putExtra("FirstRun", true));
		}
		// A mount chosen in MountsActivity opens in the active panel.
		else if (requestCode == 10027 && resultCode == RESULT_OK)
			openDirectory(activePanel, data.getStringExtra("mount"), false);
		// A server picked in FtpList or SMBList opens in the active panel.
		if ((requestCode == 10028 || requestCode == 10029) && resultCode == RESULT_OK)
		{
			boolean ftp = requestCode == 10028;
			ArrayList<FtpEntry> servers = ftp ? ftpServerList : smbServers;
			int position = data.getIntExtra(ftp ? "ftplistpos" : "smblistpos", -1);
			// An invalid position stops here without a message; with no network, checkNetwork has
			// already posted the error dialog.
			if (position < 0 || position >= servers.size() || !checkNetwork())
				return;
			FtpEntry server = servers.get(position);
			// The panel's old source is closed before the new connection starts. Dialog 50001
			// stays up until the listing arrives.
			closeSource(activePanel);
			showDialog(50001);
			new Thread(ftp ? new FtpConnectRunnable(this, activePanel, server, server.path, false)
				: new SmbConnectRunnable(this, activePanel, server, server.path, false)).start();
		}
	}

	@Override
	protected Dialog onCreateDialog(int id)
	{
		// Every case reads dialogArgs and panel state as they are at build time; the dialog keeps
		// them until it is removed.
		switch (id)
		{
			case 50000:
			{
				View view = getLayoutInflater().inflate(LayoutIds.sort, null);
				RadioGroup direction = (RadioGroup) view.findViewById(ViewIds.sd_radiog);
				// The radio button reflects the sign of the active panel's sort direction.
				direction.check(sortDirections[activePanel] < 0 ? ViewIds.sd_radiog_desc : ViewIds.sd_radiog_asc);
				direction.setOnCheckedChangeListener(new SortDirectionChangeListener(this));
				view.findViewById(ViewIds.sd_nameasc).setOnClickListener(new SortNameAscendingClick(this));
				view.findViewById(ViewIds.sd_sizedesc).setOnClickListener(new SortSizeDescendingClick(this));
				view.findViewById(ViewIds.sd_datedesc).setOnClickListener(new SortDateDescendingClick(this));
				String[] modes = { getString(MkcStringResourceIds.name), getString(MkcStringResourceIds.ext),
					getString(MkcStringResourceIds.size), getString(MkcStringResourceIds.date) };
				return new AlertDialog.Builder(this).setTitle(MkcStringResourceIds.sort)
					.setSingleChoiceItems(modes, sortModes[activePanel], new SortChoiceClick(this))
					.setView(view).setOnCancelListener(new SortDialogCancelListener(this)).create();
			}
			case 50001:
			case 50026:
			{
				ProgressDialog dialog = new ProgressDialog(this);
				dialog.setMessage(getString(id == 50001 ? MkcStringResourceIds.Reading_content_please_wait : MkcStringResourceIds.reading_both_panels_));
				dialog.setIndeterminate(true);
				dialog.setCancelable(false);
				return dialog;
			}
			case 50014:
			{
				CheckBox both = new CheckBox(this);
				both.setText(MkcStringResourceIds.set_for_both_panels);
				return new AlertDialog.Builder(this).setTitle(MkcStringResourceIds.choose_layout)
					.setSingleChoiceItems(StringResources.rowLayout, viewModes[activePanel], new ApplyViewModeClick(this, both))
					.setView(both).setOnCancelListener(new ViewModeCancelListener(this)).create();
			}
			case 50019:
				// The history entries are copied when the dialog is built; later history changes
				// show only after the dialog is removed and built again.
				return new AlertDialog.Builder(this).setTitle(MkcStringResourceIds.history)
					.setItems((String[]) pathHistory[activePanel].toArray(new String[0]), new ItemPickerClickListener(this))
					.setOnCancelListener(new FolderPickerCancelListener(this)).create();
			case 50021:
			{
				// Add stores the active panel's folder; Change opens BookmarkActivity to order them.
				DialogInterface.OnClickListener buttons = new DialogInterface.OnClickListener()
				{
					public void onClick(DialogInterface dialog, int which)
					{
						removeDialog(50021);
						if (which == DialogInterface.BUTTON_NEUTRAL)
						{
							startActivityForResult(new Intent(MKCommander.this, BookmarkActivity.class), 10031);
							return;
						}
						// Removing the location first moves an existing bookmark to the end
						// instead of adding a duplicate.
						String location = getLocationPrefix(activePanel) + currentPaths[activePanel];
						bookmarks.remove(location);
						bookmarks.add(location);
						saveBookmarks();
					}
				};
				return new AlertDialog.Builder(this).setTitle(MkcStringResourceIds.bookmarks)
					.setItems((String[]) bookmarks.toArray(new String[0]), new BookmarkPickerClickListener(this))
					.setPositiveButton(MkcStringResourceIds.add_bookmark, buttons).setNeutralButton(MkcStringResourceIds.change, buttons)
					.setOnCancelListener(new BookmarkPickerCancelListener(this)).create();
			}
			case 50017:
			{
				// Select, deselect or filter the panel "Id" by pattern; "filter" 1 when opened as the filter.
				int panel = dialogArgs.getInt("Id");
				View view = getLayoutInflater().inflate(LayoutIds.select_dialog, null);
				EditText pattern = (EditText) view.findViewById(ViewIds.sd_edPattern);
				CheckBox regex = (CheckBox) view.findViewById(ViewIds.sd_chkRegEx);
				Spinner sign = (Spinner) view.findViewById(ViewIds.ffd_spSign);
				EditText size = (EditText) view.findViewById(ViewIds.ffd_edSize);
				Spinner unit = (Spinner) view.findViewById(ViewIds.ffd_spUnit);
				// The date range starts at the epoch and ends at the end of today, so by default
				// it excludes nothing older than now. The pickers narrow it through the buttons'
				// Date tags.
				Button from = initDateButton(view, ViewIds.sd_btnYounger, new Date(0));
				Button to = initDateButton(view, ViewIds.sd_btnOlder, endOfToday());
				CheckBox folders = (CheckBox) view.findViewById(ViewIds.sd_chkFolders);
				CheckBox files = (CheckBox) view.findViewById(ViewIds.sd_chkFiles);
				from.setOnClickListener(new StartDatePickerClick(this, from));
				to.setOnClickListener(new EndDatePickerClick(this, to));
				view.findViewById(ViewIds.sd_btnHist).setOnClickListener(new PatternPickerClickListener(this, pattern));
				view.findViewById(ViewIds.sd_btnSel).setOnClickListener(
					new SelectMatchingClick(this, pattern, regex, sign, size, unit, from, to, folders, files, panel));
				view.findViewById(ViewIds.sd_btnDeSel).setOnClickListener(
					new DeselectMatchingClick(this, pattern, regex, sign, size, unit, from, to, folders, files, panel));
				// The same dialog serves as a filter when "filter" is 1; otherwise its filter
				// button runs FilterSearchClickListener.
				view.findViewById(ViewIds.sd_btnFilter).setOnClickListener(dialogArgs.getInt("filter") == 1
					? new FilterApplyClickListener(this, view, panel, regex, unit, size, sign, from, to)
					: new FilterSearchClickListener(this, view, regex, unit, size, sign, from, to, panel));
				AlertDialog dialog = new AlertDialog.Builder(this).setView(view)
					.setTitle(dialogArgs.getInt("filter") == 1 ? MkcStringResourceIds.Filter_ : MkcStringResourceIds.select_deselect).create();
				dialog.setOnCancelListener(new RemoveDialogOnCancelListener(this));
				return dialog;
			}
			case 50018:
			{
				View view = getLayoutInflater().inflate(LayoutIds.find_files, null);
				EditText pattern = (EditText) view.findViewById(ViewIds.ffd_edCrit);
				Button from = initDateButton(view, ViewIds.sd_btnYounger, new Date(0));
				Button to = initDateButton(view, ViewIds.sd_btnOlder, endOfToday());
				from.setOnClickListener(new StartDateClickListener(this, from));
				to.setOnClickListener(new EndDateClickListener(this, to));
				view.findViewById(ViewIds.ffd_btnMenu).setOnClickListener(new FilterMenuClickListener(this, pattern));
				AlertDialog dialog = new AlertDialog.Builder(this).setTitle(MkcStringResourceIds.find).setView(view)
					.setPositiveButton(MkcStringResourceIds.OK, new FindFilesConfirmListener(this, view, pattern, from, to))
					.setNegativeButton(MkcStringResourceIds.cancel, null).create();
				dialog.setOnCancelListener(new FindFilesCancelListener(this));
				return dialog;
			}
			case 50002:
			case 50003:
			case 50056:
			{
				ProgressDialog dialog = new ProgressDialog(this);
				dialog.setMessage(getString(id == 50002 ? MkcStringResourceIds.deleting_ : id == 50003 ? MkcStringResourceIds.deleting_1_item_ : MkcStringResourceIds.working_));
				dialog.setCancelable(false);
				// The abort button stops the counting thread for 50056 and the delete thread for
				// both delete ids.
				dialog.setButton(ProgressDialog.BUTTON_NEGATIVE, getString(MkcStringResourceIds.abort),
					id == 50056 ? new AbortCountThreadListener(this) : new AbortDeleteThreadListener(this));
				if (id == 50056)
				{
					progressDialog = dialog;
					progressShown = true;
				}
				return dialog;
			}
			case 50004:
			case 50006:
			case 50037:
			case 50038:
			case 50042:
			case 50043:
			case 50047:
			case 50048:
			case 50049:
			case 50062:
			{
				// Titles for all selected items and for one item, in the order of the ids above.
				int[] ids = { 50004, 50006, 50037, 50038, 50042, 50043, 50047, 50048, 50049, 50062 };
				int[] titles = { MkcStringResourceIds.moving_, MkcStringResourceIds.moving_1_item_, MkcStringResourceIds.copying_, MkcStringResourceIds.copying_1_item_,
					MkcStringResourceIds.extracting_, MkcStringResourceIds.extracting_1_item_, MkcStringResourceIds.packing_, MkcStringResourceIds.packing_1_item_,
					MkcStringResourceIds.Downloading_, MkcStringResourceIds.Downloading_1_item_, MkcStringResourceIds.Uploading_, MkcStringResourceIds.Uploading_1_item_,
					MkcStringResourceIds.Downloading_, MkcStringResourceIds.Downloading_1_item_, MkcStringResourceIds.Uploading_, MkcStringResourceIds.Uploading_1_item_,
					MkcStringResourceIds.packing_w_del_, MkcStringResourceIds.packing_w_del_1_item_, MkcStringResourceIds.copying_, MkcStringResourceIds.copying_1_item_ };
				CopyProgressDialog dialog = new CopyProgressDialog(this, this);
				dialog.abortThread = dialogArgs.getInt("abortThread");
				dialog.title = getString(titles[java.util.Arrays.asList(toBoxed(ids)).indexOf(id) * 2 + (dialogArgs.getInt("item", -1) == -1 ? 0 : 1)]);
				dialog.destination = dialogArgs.getString("dest", "");
				dialog.updateViews();
				dialog.cancelButton.setOnClickListener(new AbortCopyOpenThreadListener(this));
				// copyDialog is published so that CopyThread.showProgress can fill it while the
				// job runs.
				copyDialog = dialog;
				return dialog;
			}
			case 50008:
			case 50009:
			{
				Dialog dialog = new Dialog(this);
				dialog.setTitle(id == 50008 ? MkcStringResourceIds.Delete_this_file : MkcStringResourceIds.Delete_selected_files);
				dialog.setContentView(LayoutIds.ask_delete_activity);
				((TextView) dialog.findViewById(ViewIds.askd_text)).setText(id == 50008 ? MkcStringResourceIds.delete_this_item : MkcStringResourceIds.delete_all_selected);
				// The single-item dialog passes the index from dialogArgs, and the one for all
				// selected items passes -1.
				dialog.findViewById(ViewIds.askd_ok).setOnClickListener(new DeleteConfirmClickListener(this, id == 50008 ? dialogArgs.getInt("item") : -1));
				dialog.findViewById(ViewIds.askd_canc).setOnClickListener(new DismissDialogsClickListener(this));
				dialog.setOnCancelListener(new DismissDialogsCancelListener(this));
				return dialog;
			}
			case 50010:
			case 50012:
			case 50028:
			case 50029:
			case 50044:
			case 50045:
			case 50046:
			case 50051:
			case 50052:
			case 50053:
			case 50063:
				return createTransferDialog(id);
			case 50015:
			{
				CheckBox all = new CheckBox(this);
				all.setText(MkcStringResourceIds.selBar_Selall);
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				// The file name comes from dialogArgs "filename". The check box decides whether
				// Yes or No applies to all remaining files.
				builder.setMessage(getString(MkcStringResourceIds.rewriteDlg_file_already_exists_existing) + "\n" + dialogArgs.getString("filename"));
				builder.setView(all);
				builder.setCancelable(false);
				builder.setPositiveButton(MkcStringResourceIds.YES, new CopyOptionCheckListener(this, all));
				builder.setNegativeButton(MkcStringResourceIds.NO, new SkipOptionCheckListener(this, all));
				return builder.create();
			}
			case 50016:
				return createPropertiesDialog(dialogArgs.getInt("item", -1), dialogArgs.getString("path"));
			case 50020:
			{
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setTitle(MkcStringResourceIds.ERROR);
				builder.setMessage(dialogArgs.getString("error"));
				// Not cancelable, so a copy thread waiting in ask always gets an answer from one
				// of the two buttons.
				builder.setCancelable(false);
				builder.setPositiveButton(MkcStringResourceIds.OK, new ResetCopyOptionListener(this));
				builder.setNegativeButton(MkcStringResourceIds.abort, new AbortCopyOptionListener(this));
				return builder.create();
			}
			case 50024:
			{
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setTitle(MkcStringResourceIds.ERROR);
				builder.setMessage(dialogArgs.getString("error"));
				builder.setPositiveButton(MkcStringResourceIds.OK, new ErrorDialogDismissListener(this));
				return builder.create();
			}
			case 50027:
				return new AlertDialog.Builder(this).setTitle(MkcStringResourceIds.choose_panels_width_ratio)
					.setItems(StringResources.landscapeRatio, new ScaleChoiceClick(this, getResources().getStringArray(StringResources.landscapeRatioVal)))
					.setOnCancelListener(new ScaleCancelListener(this)).create();
			case 50040:
				// The message resource comes from dialogArgs, falling back to "unmounted".
				return new AlertDialog.Builder(this).setMessage(dialogArgs.getInt("message", MkcStringResourceIds.sd_card_unmounted))
					.setPositiveButton(MkcStringResourceIds.OK, new MediaDialogDismissListener(this)).create();
			case 50060:
			{
				// "/" and then each ancestor of the panel's folder, down to the folder itself.
				byte panel = dialogArgs.getByte("win");
				// For "/sd/docs", split gives "", "sd", "docs", and the items become "/", "/sd",
				// "/sd/docs". For "/", split gives an empty array, so only "/" is offered.
				String[] parts = currentPaths[panel].split("/");
				String[] items = new String[Math.max(parts.length, 1)];
				items[0] = "/";
				for (int i = 1; i < parts.length; i++)
					items[i] = (i > 1 ? items[i - 1] + "/" : "/") + parts[i];
				return new AlertDialog.Builder(this).setItems(items, new PathSelectClickListener(this, parts, panel))
					.setOnCancelListener(new PathSelectCancelListener(this)).create();
			}
			case 50025:
			{
				// Message 66681 shows the folder searched and the hits so far here.
				progressDialog = new ProgressDialog(this);
				progressDialog.setMessage(getString(MkcStringResourceIds.searching_));
				progressDialog.setIndeterminate(true);
				progressDialog.setCancelable(false);
				progressDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(MkcStringResourceIds.abort),
					new AbortSearchThreadListener(this));
				// Setting progressShown lets Back close the search window through onKeyDown.
				progressShown = true;
				return progressDialog;
			}
			case 50059:
			{
				// Owner, group and others as read, write, exec, then set-uid, set-gid and sticky.
				FileEntry2 item = panelAdapters[activePanel].getItem(dialogArgs.getInt("item"));
				String path = CopyThread.join(currentPaths[activePanel], item.getName());
				View view = getLayoutInflater().inflate(LayoutIds.chg_perm, null);
				int[] ids = { ViewIds.chgp_readU, ViewIds.chgp_writeU, ViewIds.chgp_execU, ViewIds.chgp_readG, ViewIds.chgp_writeG, ViewIds.chgp_execG,
					ViewIds.chgp_readOt, ViewIds.chgp_writeOt, ViewIds.chgp_execOt, ViewIds.chgp_suidU, ViewIds.chgp_suidG, ViewIds.chgp_sticky };
				CheckBox[] boxes = new CheckBox[12];
				// Without readable attributes every box stays unchecked. The nine-character form
				// has no place for set-id and sticky, so those boxes always start unchecked.
				String mode = "---------";
				try
				{
					mode = java.nio.file.attribute.PosixFilePermissions.toString(java.nio.file.Files.getPosixFilePermissions(new File(path).toPath()));
					((EditText) view.findViewById(ViewIds.chgp_owner)).setText(java.nio.file.Files.getOwner(new File(path).toPath()).getName());
					((EditText) view.findViewById(ViewIds.chgp_group)).setText(((java.nio.file.attribute.PosixFileAttributes) java.nio.file.Files
						.readAttributes(new File(path).toPath(), java.nio.file.attribute.PosixFileAttributes.class)).group().getName());
				}
				catch (Exception e)
				{
					Logger.error("MKC", "permissions::" + e.getMessage());
				}
				for (int i = 0; i < 12; i++)
				{
					boxes[i] = (CheckBox) view.findViewById(ids[i]);
					// Character i of "rwxr-x---" ticks box i for the nine read, write and execute
					// boxes.
					boxes[i].setChecked(i < 9 && mode.charAt(i) != '-');
				}
				((TextView) view.findViewById(ViewIds.chgp_path)).setText(path);
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setTitle(MkcStringResourceIds.Change_permisions);
				builder.setView(view);
				builder.setPositiveButton(MkcStringResourceIds.OK, new AttributesDialogListener(this, boxes[0], boxes[1], boxes[2], boxes[3], boxes[4],
					boxes[5], boxes[6], boxes[7], boxes[8], boxes[9], boxes[10], boxes[11], path, (EditText) view.findViewById(ViewIds.chgp_owner),
					(EditText) view.findViewById(ViewIds.chgp_group)));
				builder.setOnCancelListener(new AttributesCancelListener(this));
				return builder.create();
			}
		}
		return super.onCreateDialog(id);
	}

	/**
	 * A date button of the find and select dialogs: the listeners read its bound from the Date tag.
	 */
	static Button initDateButton(View view, int id, Date date)
	{
		Button button = (Button) view.findViewById(id);
		button.setTag(date);
		return button;
	}

	static Date endOfToday()
	{
		// 23:59:59 of today, used as the inclusive upper date bound.
		Date now = new Date();
		return new Date(now.getYear(), now.getMonth(), now.getDate(), 23, 59, 59);
	}

	/**
	 * The input of a transfer: the destination (the other panel's folder, or an archive name in
	 * it) and a box that is "delete after" or, for extracting, "with full path".
	 */
	Dialog createTransferDialog(int id)
	{
		int[] ids = { 50010, 50012, 50028, 50029, 50044, 50045, 50046, 50051, 50052, 50053, 50063 };
		int[] titles = { MkcStringResourceIds.Move_selected_to, MkcStringResourceIds.Move_to, MkcStringResourceIds.Copy_selected_to, MkcStringResourceIds.Copy_to,
			MkcStringResourceIds.Extract_selected_to, MkcStringResourceIds.Extract_to, MkcStringResourceIds.Pack_selected_to, MkcStringResourceIds.Pack_to,
			MkcStringResourceIds.Download_selected_to, MkcStringResourceIds.Download_to, MkcStringResourceIds.Upload_selected_to, MkcStringResourceIds.Upload_to,
			MkcStringResourceIds.Download_selected_to, MkcStringResourceIds.Download_to, MkcStringResourceIds.Pack_w_del_selected_to, MkcStringResourceIds.Pack_w_del_to,
			MkcStringResourceIds.Upload_selected_to, MkcStringResourceIds.Upload_to, MkcStringResourceIds.Copy_selected_to, MkcStringResourceIds.Copy_to,
			MkcStringResourceIds.Move_selected_to, MkcStringResourceIds.Move_to };
		// item -1 means all selected items; any other value is one item's position in the active
		// adapter.
		int index = dialogArgs.getInt("item", -1);
		int other = activePanel == 0 ? 1 : 0;
		// "kam" can preset the destination; otherwise the other panel's folder is proposed.
		String dest = dialogArgs.getString("kam");
		if (dest == null)
		{
			dest = currentPaths[other];
			// An archive is named after the single item, or after the folder.
			if (id == 50029 || id == 50051)
			{
				String folder = currentPaths[activePanel];
				String name = index >= 0 ? panelAdapters[activePanel].getItem(index).getName() : new File(folder).getName();
				// Packing item "photos" into "/sd" proposes "/sd/photos.zip". A folder with no
				// name, such as the root, gives "archive.zip".
				dest = (dest.endsWith("/") ? dest : dest + "/") + (name.length() > 0 ? name : "archive") + ".zip";
			}
		}
		View view = getLayoutInflater().inflate(LayoutIds.ask_copy_activity, null);
		EditText edit = (EditText) view.findViewById(ViewIds.askcp_kam);
		edit.setText(dest);
		CheckBox box = (CheckBox) view.findViewById(ViewIds.askcp_delAfter);
		box.setText(id == 50028 ? MkcStringResourceIds.extract_with_fullpath : MkcStringResourceIds.DeleteAfter);
		// The box starts checked only for 50051. For 50028 it asks about full paths instead of
		// delete after.
		box.setChecked(id == 50051);
		// Move (50010), 50063, 50044 and 50045 show no box at all.
		if (id == 50010 || id == 50063 || id == 50044 || id == 50045)
			box.setVisibility(View.GONE);
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		// Same indexing as the progress titles: 50029 for all selected items is position 3, so
		// titles[6], Pack_selected_to.
		builder.setTitle(titles[java.util.Arrays.asList(toBoxed(ids)).indexOf(id) * 2 + (index == -1 ? 0 : 1)]);
		builder.setView(view);
		builder.setPositiveButton(MkcStringResourceIds.OK, new TransferDialogClick(this, edit, id, index, box));
		builder.setNegativeButton(MkcStringResourceIds.cancel, new DismissAllDialogsClick(this));
		// A cancel removes the dialog by its id, so the next transfer builds a fresh one with a
		// new destination.
		builder.setOnCancelListener(new RemoveDialogOnCancel(this, id));
		return builder.create();
	}

	/**
	 * Properties of the active panel's item at index, or (index -1) the storage analysis of path;
	 * a ScanThread fills in the sizes and tables of folders (message 66703).
	 */
	Dialog createPropertiesDialog(int index, String path)
	{
		FilePropertiesDialog dialog = new FilePropertiesDialog(this, this, activePanel, index);
		propertiesDialog = dialog;
		// Panels keep the time in size and the byte count in lastModified, so the date line below
		// reads size and the size line reads lastModified.
		FileEntry2 item = index >= 0 ? panelAdapters[activePanel].getItem(index) : null;
		if (item != null)
			path = CopyThread.join(currentPaths[activePanel], item.getName());
		File file = new File(path);
		dialog.title = getString(item == null ? MkcStringResourceIds.storage_analysis : MkcStringResourceIds.properties);
		dialog.name = file.getName();
		dialog.path = item == null ? path : currentPaths[activePanel];
		dialog.type = item == null || item.flagged ? getString(MkcStringResourceIds.Folder) : getString(MkcStringResourceIds.File) + " " + item.getExtension();
		// An item with time 0 or less gets no date line.
		if (item != null && item.size > 0)
			dialog.date = dateFormat.format(new Date(item.size));
		if (item != null && !item.flagged)
			dialog.size = formatSize(item.lastModified) + " (" + sizeFormat.format(item.lastModified) + ")";
		// Permissions, owner and MD5 are read only for local files that exist. Any failure is
		// logged and leaves those fields unset.
		if (sourceTypes[activePanel] == 0 && file.exists())
		{
			try
			{
				dialog.permissions = java.nio.file.attribute.PosixFilePermissions.toString(java.nio.file.Files.getPosixFilePermissions(file.toPath()));
				dialog.owner = java.nio.file.Files.getOwner(file.toPath()).getName();
				if (file.isFile())
				{
					java.security.MessageDigest digest = java.security.MessageDigest.getInstance("MD5");
					InputStream in = new java.io.FileInputStream(file);
					byte[] buffer = new byte[65536];
					for (int count; (count = in.read(buffer)) > 0;)
						digest.update(buffer, 0, count);
					in.close();
					// The whole file is read in 64 KiB blocks on this thread. %032x pads to 32 hex
					// digits, so a digest that starts with zero bytes keeps its leading zeros.
					dialog.md5 = String.format("%032x", new java.math.BigInteger(1, digest.digest()));
				}
			}
			catch (Exception e)
			{
				Logger.error("MKC", "properties::" + e.getMessage());
			}
		}
		if (item == null || item.flagged)
		{
			// Folders, and the storage analysis (-2), are measured by a ScanThread in mode 3,
			// whose results fill the dialog later.
			scanThreads[activePanel] = new ScanThread(activePanel, panelAdapters[activePanel], item == null ? -2 : index, path, currentPaths[activePanel],
				panelHosts[activePanel], sourceTypes[activePanel], ftpClient, smbAuthentication, handler, 3);
			scanThreads[activePanel].start();
		}
		dialog.populateViews();
		return dialog;
	}

	/**
	 * Back closes a shown progress window first; otherwise it asks to leave the app, and Back
	 * pressed again on that question closes it.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		if (keyCode == KeyEvent.KEYCODE_BACK && progressShown && progressDialog != null && progressDialog.isShowing())
		{
			// Dismissing is posted instead of done here, so the key event returns first.
			handler.post(new DismissProgressRunnable(this));
			return true;
		}
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			showExitDialog();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	void showExitDialog()
	{
		new AlertDialog.Builder(this).setTitle(MkcStringResourceIds.Exit)
			.setMessage(MkcStringResourceIds.press_back_again_to_close_this_app)
			.setPositiveButton(MkcStringResourceIds.Exit_sa, new ExitAppClick(this))
			.setNegativeButton(MkcStringResourceIds.cancel, null)
			.setOnCancelListener(new ExitOnCancel(this)).show();
	}

	/**
	 * Folders under the application's data folder (MKCApplication): logs, thumbnail cache,
	 * temporary files and settings backups.
	 */
	void createFolders()
	{
		MKCApplication app = (MKCApplication) getApplication();
		logDir = app.logsDir;
		thumbCacheDir = new File(MKCApplication.cacheDir, "thumbs");
		tempDirectory = new File(app.appDataDir, "temp");
		backupDir = new File(app.appDataDir, "backup");
		thumbCacheDir.mkdirs();
		tempDirectory.mkdirs();
		backupDir.mkdirs();
	}

	static String getPreference(SharedPreferences prefs, String key, String defaultValue)
	{
		try
		{
			// An empty string counts as missing. A value stored with another type makes getString
			// throw, and the default is returned.
			String value = prefs.getString(key, defaultValue);
			return (value == null || value.length() == 0) ? defaultValue : value;
		}
		catch (Exception e)
		{
			return defaultValue;
		}
	}

	static float getFloatPreference(SharedPreferences prefs, String key, String defaultValue)
	{
		try
		{
			// Numbers are stored as strings. A value that cannot be parsed falls back to the
			// default; the default "0.9f" parses because Float.valueOf accepts a trailing f.
			return Float.valueOf(getPreference(prefs, key, defaultValue));
		}
		catch (Exception e)
		{
			return Float.valueOf(defaultValue);
		}
	}

	static boolean getBooleanPreference(SharedPreferences prefs, String key, boolean defaultValue)
	{
		try
		{
			return prefs.getBoolean(key, defaultValue);
		}
		catch (Exception e)
		{
			// A key stored as a string, such as "true", makes getBoolean throw and is parsed
			// instead.
			return Boolean.valueOf(getPreference(prefs, key, Boolean.toString(defaultValue)));
		}
	}

	/**
	 * Colours are kept as "#aarrggbb" (SettingsActivity.setMyTheme).
	 */
	static int getColorPreference(SharedPreferences prefs, String key, int defaultValue)
	{
		try
		{
			// A missing key gives "", which parseColor rejects, so the default is used.
			return Color.parseColor(getPreference(prefs, key, ""));
		}
		catch (Exception e)
		{
			return defaultValue;
		}
	}

	static ArrayList getListPreference(SharedPreferences prefs, String key)
	{
		ArrayList list = new ArrayList();
		String value = getPreference(prefs, key, "");
		// An empty stored value gives an empty list rather than a list holding one empty string.
		if (value.length() > 0)
			Collections.addAll(list, value.split(LIST_SEPARATOR));
		return list;
	}

	static ArrayList<FtpEntry> getServerPreference(SharedPreferences prefs, String key)
	{
		ArrayList<FtpEntry> servers = new ArrayList<FtpEntry>();
		for (Object entry : getListPreference(prefs, key))
		{
			// Limit -1 keeps trailing empty fields, such as an empty path, so a full entry always
			// has six fields.
			String[] fields = ((String) entry).split(FIELD_SEPARATOR, -1);
			// Entries with fewer than six fields are dropped without notice.
			if (fields.length < 6)
				continue;
			FtpEntry server = new FtpEntry();
			server.name = fields[0];
			server.server = fields[1];
			server.user = fields[2];
			server.password = fields[3];
			server.path = fields[4];
			try
			{
				// A port that cannot be read keeps the default 21.
				server.port = Integer.valueOf(fields[5]);
			}
			catch (NumberFormatException e)
			{
			}
			servers.add(server);
		}
		return servers;
	}

	/**
	 * Reads the preferences into the settings fields; keys and defaults are those of
	 * SettingsActivity.backupSettings and its presets.
	 */
	void loadSettings()
	{
		SharedPreferences p = getSharedPreferences(PREFERENCES, MODE_PRIVATE);
		fontSize = getFloatPreference(p, "fontSizeKey", "10");
		fontScaleX = getFloatPreference(p, "fontWidthKey", "0.9f");
		secondaryFontOffset = getFloatPreference(p, "fontSizeMinusKey", "2");
		textFontSize = getFloatPreference(p, "textViewerKey", "13");
		detGridIconSize = (int) getFloatPreference(p, "detailGridHeightKey", "70");
		detGridIconWrap = getBooleanPreference(p, "detailGridAspectKey", true);
		detGridFontSize = getFloatPreference(p, "detailGridFontSizeKey", "-1");
		detGridFontScaleX = getFloatPreference(p, "detailGridFontWidthKey", "-1");
		detGridFontOffset = getFloatPreference(p, "detailGridFontSizeMinusKey", "-1");
		bigGridIconSize = (int) getFloatPreference(p, "detailGrid2HeightKey", "70");
		bigGridIconWrap = getBooleanPreference(p, "detailGrid2AspectKey", true);
		bigGridFontSize = getFloatPreference(p, "detailGrid2FontSizeKey", "-1");
		bigGridFontScaleX = getFloatPreference(p, "detailGrid2FontWidthKey", "-1");
		bigGridFontOffset = getFloatPreference(p, "detailGrid2FontSizeMinusKey", "-1");
		try
		{
			// A bad date pattern keeps both previous formats. A bad size pattern keeps the old
			// size format but the new date format, because the date format is assigned first.
			dateFormat = new SimpleDateFormat(getPreference(p, "dateFormatKey", "dd.MM.yy, HH:mm"));
			sizeFormat = new DecimalFormat(getPreference(p, "sizeFormatKey", "#,##0.#"));
		}
		catch (IllegalArgumentException e)
		{
			Logger.error("MKC", "loadSettings::" + e.getMessage());
		}

		audioExtensions = getPreference(p, "brsAudioExtKey", getString(MkcStringResourceIds.fileExtensionsAudio));
		archiveExtensions = getPreference(p, "brsArchivesExtKey", getString(MkcStringResourceIds.fileExtensionsArch));
		videoExtensions = getPreference(p, "brsVideoExtKey", getString(MkcStringResourceIds.fileExtensionsVideo));
		imageExtensions = getPreference(p, "brsPicturesExtKey", getString(MkcStringResourceIds.fileExtensionsPictures));
		documentExtensions = getPreference(p, "brsDocsExtKey", getString(MkcStringResourceIds.fileExtensionsDoc));
		firstCustomExtensions = getPreference(p, "brsCustom1ExtKey", "");
		secondCustomExtensions = getPreference(p, "brsCustom2ExtKey", "");
		thirdCustomExtensions = getPreference(p, "brsCustom3ExtKey", "");

		defaultTextColor = getColorPreference(p, "fontColorKey", Color.BLACK);
		backgroundColor = getColorPreference(p, "fontBgColorKey", Color.WHITE);
		selectedBackgroundColor = getColorPreference(p, "fontSelColorKey", Color.LTGRAY);
		selectedTextColor = getColorPreference(p, "fontSelFgColorKey", Color.BLACK);
		folderTextColor = getColorPreference(p, "brsDirColKey", Color.MAGENTA);
		audioTextColor = getColorPreference(p, "brsAudioColKey", Color.GREEN);
		videoTextColor = getColorPreference(p, "brsVideoColKey", Color.GREEN);
		documentTextColor = getColorPreference(p, "brsDocsColKey", getResources().getColor(ColorResources.red_dark));
		archiveTextColor = getColorPreference(p, "brsArchivesColKey", getResources().getColor(ColorResources.brown));
		imageTextColor = getColorPreference(p, "brsPicturesColKey", Color.BLUE);
		firstCustomColor = getColorPreference(p, "brsCustom1ColKey", Color.BLACK);
		secondCustomColor = getColorPreference(p, "brsCustom2ColKey", Color.BLACK);
		thirdCustomColor = getColorPreference(p, "brsCustom3ColKey", Color.BLACK);

		boldFont = getBooleanPreference(p, "fontNameBoldKey", true) ? 1 : 0;
		failedSizeMode = getBooleanPreference(p, "sizeShowErrorKey", true) ? 1 : 0;
		previewSetting = getBooleanPreference(p, "picturePreviewKey", false) ? 1 : 0;
		screenMode = getBooleanPreference(p, "lowMemoryModeKey", false) ? 1 : 0;
		// tightDecode follows the low-memory switch.
		tightDecode = screenMode;
		showHiddenFiles = getBooleanPreference(p, "showHiddenFilesKey", true);
		portraitPanelMode = getBooleanPreference(p, "portraitDblPanelKey", false) ? 1 : 0;
		landscapePanelMode = getBooleanPreference(p, "landscapeDblPanelKey", true) ? 1 : 0;
		landscapeScale = getFloatPreference(p, "landscapeDblPanelRatioKey", "0.5");
		portraitScale = getFloatPreference(p, "portraitDblPanelRatioKey", "0.5");
		// List values are stored as strings and truncated to int after parsing, so "2" gives 2.
		itemClickMode = (int) getFloatPreference(p, "selectModeKey", "0");
		pathClickAction = (int) getFloatPreference(p, "dirPathClickActionKey", "0");
		pathLongClickAction = (int) getFloatPreference(p, "dirPathLongClickActionKey", "0");
		// A single stored view mode applies to both panels.
		byte viewMode = (byte) getFloatPreference(p, "rowLayoutKey", "2");
		viewModes[0] = viewMode;
		viewModes[1] = viewMode;

		// These lists replace the ones in memory, so entries not saved yet are lost on a reload.
		bookmarks = getListPreference(p, "bookmarksKey");
		filterPatternHistory = getListPreference(p, "historySelectKey");
		findPatternHistory = getListPreference(p, "historyFindKey");
		pathHistory[0] = getListPreference(p, "historyDir1Key");
		pathHistory[1] = getListPreference(p, "historyDir2Key");
		ftpServerList = getServerPreference(p, "ftplistKey");
		smbServers = getServerPreference(p, "smblistKey");
	}

	/**
	 * Finds the views of layout main and wires their listeners; index 0 is the left panel.
	 */
	void setupViews()
	{
		int[] listIds = { ViewIds.listView1, ViewIds.listView2 };
		int[] gridIds = { ViewIds.gridView1, ViewIds.gridView2 };
		int[] pathIds = { ViewIds.dirPath1, ViewIds.dirPath2 };
		int[] mediaIds = { ViewIds.dirPathBtn1, ViewIds.dirPathBtn2 };
		int[] scrollIds = { ViewIds.dirPathHScr1, ViewIds.dirPathHScr2 };
		int[] barIds = { ViewIds.dirPathHScrLay1, ViewIds.dirPathHScrLay2 };
		int[] infoIds = { ViewIds.infoText1, ViewIds.infoText2 };
		int[] freeIds = { ViewIds.statusbarL_free, ViewIds.statusbarP_free };
		int[] selectIds = { ViewIds.statusbarL_sel, ViewIds.statusbarP_sel };
		int[] toggleIds = { ViewIds.statusbarL_obs, ViewIds.statusbarP_obs };
		int[] layoutIds = { ViewIds.linearLayoutL, ViewIds.LinearLayoutR };
		int[] filterEditIds = { ViewIds.toolbarL_filterEdit, ViewIds.toolbarR_filterEdit };
		int[] filterSimpleIds = { ViewIds.toolbarL_filterSimple, ViewIds.toolbarR_filterSimple };
		int[] filterClearIds = { ViewIds.toolbarL_filterClear, ViewIds.toolbarR_filterClear };
		int[] filterAdvancedIds = { ViewIds.toolbarL_filterAdvFilter, ViewIds.toolbarR_filterAdvFilter };
		int[] selectionIds = { ViewIds.selectionBarL_selAll, ViewIds.selectionBarL_UnselAll, ViewIds.selectionBarL_selExt,
			ViewIds.selectionBarL_SelType, ViewIds.selectionBarL_SelTwo, ViewIds.selectionBarP_selAll,
			ViewIds.selectionBarP_UnselAll, ViewIds.selectionBarP_selExt, ViewIds.selectionBarP_SelType,
			ViewIds.selectionBarP_SelTwo };

		ItemClickListener itemClickListener = new ItemClickListener(this);
		SwipeTouchListener swipeListener = new SwipeTouchListener(this);
		SelectionBarClickListener selectionListener = new SelectionBarClickListener(this);
		leftIconClickListener = new LeftPanelClickListener(this);
		rightIconClickListener = new RightPanelClickListener(this);
		iconTouchListener = swipeListener;
		// Each panel's path field and path bar scroller share the touch listener for that panel.
		View.OnTouchListener[] pathTouchListeners = { new PanelTouchDelegateListener(this), new RightPanelTouchListener(this) };

		for (int i = 0; i < 2; i++)
		{
			listViews[i] = (ListView) findViewById(listIds[i]);
			gridViews[i] = (GridView) findViewById(gridIds[i]);
			// List and grid both get the listeners, so switching view mode needs no rewiring.
			for (AbsListView view : new AbsListView[] { listViews[i], gridViews[i] })
			{
				view.setOnItemClickListener(itemClickListener);
				view.setOnTouchListener(swipeListener);
				registerForContextMenu(view);
			}
			// One gesture detector per panel, created with the panel's index.
			touchHandlers[i] = new GestureDetector(this, new SwipeGestureListener(this, i));

			pathEdits[i] = (EditText) findViewById(pathIds[i]);
			pathEdits[i].setOnClickListener(new PathClickListener(this));
			pathEdits[i].setOnLongClickListener(new PathLongClickListener(this));
			pathEdits[i].setOnEditorActionListener(new PathEditorActionListener(this));
			pathEdits[i].setOnTouchListener(pathTouchListeners[i]);
			scrollViews[i] = (HorizontalScrollView) findViewById(scrollIds[i]);
			scrollViews[i].setOnTouchListener(pathTouchListeners[i]);
			pathBars[i] = (LinearLayout) findViewById(barIds[i]);
			findViewById(mediaIds[i]).setOnClickListener(new MediaChooserClickListener(this));

			infoTexts[i] = (TextView) findViewById(infoIds[i]);
			freeTexts[i] = (TextView) findViewById(freeIds[i]);
			freeTexts[i].setOnClickListener(new ExternalStorageClickListener(this));
			findViewById(selectIds[i]).setOnClickListener(new StatusBarSelectClickListener(this));
			findViewById(selectIds[i]).setOnLongClickListener(new StatusBarSelectLongClickListener(this));
			findViewById(toggleIds[i]).setOnClickListener(new StatusBarToggleClickListener(this));
			panelLayouts[i] = (LinearLayout) findViewById(layoutIds[i]);

			filterEdits[i] = (EditText) findViewById(filterEditIds[i]);
			filterEdits[i].setOnEditorActionListener(new SearchEditorActionListener(this, filterEdits[i],
				(ToggleButton) findViewById(filterSimpleIds[i]), i));
			filterEdits[i].setOnLongClickListener(new SearchLongClickListener(this, i));
			findViewById(filterClearIds[i]).setOnClickListener(new ClearSearchListener(this, i, filterEdits[i]));
			findViewById(filterAdvancedIds[i]).setOnClickListener(new FilterClickListener(this, i));
			// Applies the stored visibility of the filter and selection bars; at start both panels
			// hide them.
			handleCommand(null, statusBarVisible[i] ? 10062 : 10063, i);
			// dirPathScrollableKey shows the path as a row of buttons, one per folder, instead of
			// the path field.
			boolean scrollable = getBooleanPreference(getSharedPreferences(PREFERENCES, MODE_PRIVATE), "dirPathScrollableKey", false);
			scrollViews[i].setVisibility(scrollable ? View.VISIBLE : View.GONE);
			pathEdits[i].setVisibility(scrollable ? View.GONE : View.VISIBLE);
		}
		// The selection bar buttons of both panels share one listener.
		for (int id : selectionIds)
			findViewById(id).setOnClickListener(selectionListener);
		showPanels();
	}

	/**
	 * Reads the toolbar commands from the preferences tbButtonNKey / tbButtonNLongKey (horizontal
	 * toolbar) and tbVButtonNKey (vertical toolbar). A command is the name of its id, one of the
	 * values of StringResources.tbButton_val; a button without a command is hidden.
	 */
	void createToolbars()
	{
		SharedPreferences prefs = getSharedPreferences(PREFERENCES, MODE_PRIVATE);
		String[] values = getResources().getStringArray(StringResources.tbButton_val);
		String[] labels = getResources().getStringArray(StringResources.tbButton_labels);
		ButtonClickListener clickListener = new ButtonClickListener(this);
		ButtonLongClickListener longClickListener = new ButtonLongClickListener(this);
		// Horizontal buttons come first, then the vertical ones, so indexOfButton positions match
		// the preference numbering.
		toolbarButtons = new Button[TOOLBAR_BUTTON_IDS.length + VERTICAL_BUTTON_IDS.length];
		for (int i = 0; i < toolbarButtons.length; i++)
		{
			boolean vertical = i >= TOOLBAR_BUTTON_IDS.length;
			Button button = (Button) findViewById(vertical ? VERTICAL_BUTTON_IDS[i - TOOLBAR_BUTTON_IDS.length] : TOOLBAR_BUTTON_IDS[i]);
			toolbarButtons[i] = button;
			String key = vertical ? "tbVButton" + (i - TOOLBAR_BUTTON_IDS.length + 1) : "tbButton" + (i + 1);
			// The stored command is looked up by name. A name not in tbButton_val, or
			// tbNotAssignded, hides the button.
			int position = java.util.Arrays.asList(values).indexOf(getPreference(prefs, key + "Key", ""));
			if (position < 0 || values[position].equals("tbNotAssignded"))
			{
				button.setVisibility(View.GONE);
				continue;
			}
			ItemIcons tag = new ItemIcons(this);
			// The tag's viewType holds the short-press command id and position the long-press id,
			// which stays -1 when none is set.
			tag.viewType = getCommandId(values[position]);
			tag.title = labels[position];
			// Vertical buttons have no long-press command; their tag keeps its initial position.
			if (!vertical)
				tag.position = getCommandId(getPreference(prefs, key + "LongKey", ""));
			button.setText(tag.title);
			button.setTag(tag);
			button.setOnClickListener(clickListener);
			button.setOnLongClickListener(longClickListener);
			button.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * The id of a toolbar command from its name, e.g. "tbCopy"; -1 for an unknown name.
	 */
	int getCommandId(String name)
	{
		// getIdentifier returns 0 for an unknown name, which becomes -1, as does an empty name.
		int id = name.length() > 0 ? getResources().getIdentifier(name, "id", getPackageName()) : 0;
		return id == 0 ? -1 : id;
	}

	int indexOfButton(Button button)
	{
		// -1 when the button is not one of the toolbar buttons.
		return java.util.Arrays.asList(toolbarButtons).indexOf(button);
	}

	/**
	 * Storage media offered by the media chooser: the file system root and the external storage
	 * (type 2).
	 */
	void refreshMedia()
	{
		// The list is rebuilt from scratch: the root is always present, and the external storage
		// only while it is mounted.
		mediaList.clear();
		MediaEntry root = new MediaEntry();
		root.name = "/";
		root.path = "/";
		mediaList.add(root);
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
		{
			MediaEntry storage = new MediaEntry();
			storage.type = 2;
			storage.path = Environment.getExternalStorageDirectory().getPath();
			storage.name = storage.path;
			mediaList.add(storage);
		}
	}

	/**
	 * Icon bitmaps of one panel, sized for its view mode.
	 */
	void loadIcons(int panel)
	{
		// Icon size by view mode: modes 0 to 5 use fixed sizes, for example mode 3 gives 48, and
		// modes 6 and 7 use the two grid icon settings.
		int[] sizes = { 24, 32, 32, 48, 48, 64, detGridIconSize, bigGridIconSize };
		int size = sizes[viewModes[panel]];
		upIcons[panel] = loadIcon(DrawableResources.up_arrow, size);
		folderIcons[panel] = loadIcon(DrawableResources.folder, size);
		apkIcons[panel] = loadIcon(DrawableResources.android, size);
		archiveIcons[panel] = loadIcon(DrawableResources.archive, size);
		programIcons[panel] = loadIcon(DrawableResources.software, size);
		videoIcons[panel] = loadIcon(DrawableResources.video, size);
		imageIcons[panel] = loadIcon(DrawableResources.jpeg, size);
		wordIcons[panel] = loadIcon(DrawableResources.file_doc, size);
		sheetIcons[panel] = loadIcon(DrawableResources.file_xls, size);
		pdfIcons[panel] = loadIcon(DrawableResources.file_pdf, size);
		documentIcons[panel] = loadIcon(DrawableResources.doc, size);
		fileIcons[panel] = loadIcon(DrawableResources.file, size);
	}

	Bitmap loadIcon(int drawableId, int size)
	{
		// Icons are scaled to a square; a resource that does not decode gives null.
		Bitmap bitmap = BitmapFactory.decodeResource(getResources(), drawableId);
		return bitmap == null ? null : Bitmap.createScaledBitmap(bitmap, size, size, true);
	}

	// ---- panel display

	/**
	 * Shows the panel in view mode mode (0-3 list rows, 4-7 grid cells) with a new adapter that
	 * takes over the items of old, if any.
	 */
	ItemList changeViewMode(int panel, byte mode, ItemList old)
	{
		viewModes[panel] = mode;
		loadIcons(panel);
		// The adapter is always new. Copying the old items keeps the listing without reading the
		// folder again.
		ItemList adapter = new ItemList(this, panel, this, LayoutIds.row);
		// null is passed on the first call, from onCreate, when no listing exists yet.
		if (old != null)
		{
			for (int i = 0; i < old.getCount(); i++)
				adapter.add(old.getItem(i));
		}
		boolean grid = mode >= 4;
		listViews[panel].setVisibility(grid ? View.GONE : View.VISIBLE);
		gridViews[panel].setVisibility(grid ? View.VISIBLE : View.GONE);
		panelViews[panel] = grid ? gridViews[panel] : listViews[panel];
		if (grid)
		{
			// Column width in dp times density. For example, mode 6 with detGridIconSize 70 on a
			// density-2 screen gives 420-pixel columns.
			int[] widths = { 0, 0, 0, 0, 80, 110, detGridIconSize * 3, bigGridIconSize * 3 };
			gridViews[panel].setColumnWidth((int) (widths[mode] * getResources().getDisplayMetrics().density));
		}
		panelViews[panel].setAdapter(adapter);
		return adapter;
	}

	/**
	 * Both panels show in portrait when portraitPanelMode is 1, and in landscape when
	 * landscapePanelMode is 1 on a screen at least 480 pixels wide; otherwise only the active one
	 * (the same rule as SwipeTouchListener).
	 */
	boolean isDualPanel()
	{
		int width = getResources().getDisplayMetrics().widthPixels;
		int height = getResources().getDisplayMetrics().heightPixels;
		if (height > width)
			return portraitPanelMode == 1;
		return width >= 480 && landscapePanelMode == 1;
	}

	void showPanels()
	{
		boolean dual = isDualPanel();
		boolean portrait = getResources().getDisplayMetrics().heightPixels > getResources().getDisplayMetrics().widthPixels;
		// Each orientation has its own width ratio.
		float scale = portrait ? portraitScale : landscapeScale;
		for (int i = 0; i < 2; i++)
		{
			panelLayouts[i].setVisibility(dual || i == activePanel ? View.VISIBLE : View.GONE);
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) panelLayouts[i].getLayoutParams();
			// In dual mode the left panel gets weight 1 - scale and the right one scale, so scale
			// 0.3 gives 0.7 and 0.3. A single visible panel gets weight 1.
			params.weight = dual ? (i == 0 ? 1 - scale : scale) : 1;
			panelLayouts[i].setLayoutParams(params);
			// The active panel's info line is drawn in the selection colours.
			infoTexts[i].setBackgroundColor(i == activePanel ? selectedBackgroundColor : Color.TRANSPARENT);
		}
	}

	/**
	 * Where a location in this panel starts, as PathSelectClickListener builds it.
	 */
	String getLocationPrefix(int panel)
	{
		switch (sourceTypes[panel])
		{
			case 10:
				return "ftp://" + panelHosts[panel] + ":";
			case 11:
				return "smb://" + panelHosts[panel] + ":";
			case 20:
				return panelHosts[panel] + ":";
		}
		return "";
	}

	/**
	 * Shows the panel's path, the counts of its listing and its selection, and the free space.
	 */
	void updatePanelInfo(int panel, String extra)
	{
		String path = currentPaths[panel];
		pathEdits[panel].setText(getLocationPrefix(panel) + path);
		updatePathBar(panel);
		infoTexts[panel].setText(getString(MkcStringResourceIds.text_dirs_files, dirCounts[panel], fileCounts[panel])
			+ getString(MkcStringResourceIds._sel_) + selectedCounts[panel] + " (" + formatSize(selectedBytes[panel]) + ")" + extra);
		String free = "";
		if (sourceTypes[panel] == 0 && new File(path).exists())
		{
			try
			{
				StatFs stat = new StatFs(path);
				// Free space is available blocks × block size, widened to long before multiplying
				// so large storage does not overflow int.
				free = formatSize((long) stat.getAvailableBlocks() * stat.getBlockSize());
			}
			catch (Exception e)
			{
				Logger.warn("MKC", "updatePanelInfo::" + e.getMessage());
			}
		}
		freeTexts[panel].setText(free);
		// Ends with showPanels, so the info line's highlight follows the active panel.
		showPanels();
	}

	/**
	 * One button per part of the path; its tag is the location it opens.
	 */
	void updatePathBar(int panel)
	{
		pathBars[panel].removeAllViews();
		String prefix = getLocationPrefix(panel);
		String location = "";
		// "/" is prepended, then runs of slashes are split on. "/sd/docs" gives "", "sd", "docs",
		// which become buttons "/", "sd", "docs" with locations "/", "/sd", "/sd/docs".
		for (String part : ("/" + currentPaths[panel]).split("/+", -1))
		{
			// Only the first empty part becomes the root button. A trailing slash, as in "/sd/",
			// makes no extra button.
			if (part.length() == 0 && location.length() > 0)
				continue;
			location = location.endsWith("/") ? location + part : location + "/" + part;
			Button button = new Button(this);
			button.setText(part.length() == 0 ? "/" : part);
			button.setTag(prefix + location);
			button.setOnClickListener(panel == 0 ? new LeftPathButtonClickListener(this) : new RightPathButtonClickListener(this));
			button.setOnLongClickListener(new PassiveLongClickListener(this));
			pathBars[panel].addView(button);
		}
		// The scroll is posted so it runs after the new buttons have been laid out.
		handler.post(panel == 0 ? new ScrollFirstPanelRunnable(this) : new ScrollSecondPanelRunnable(this));
	}

	/**
	 * Sizes as the panels show them: 1.5G, 2.3M, 12K or plain bytes.
	 */
	static String formatSize(long size)
	{
		// The thresholds are decimal but the divisors binary: 1,500,000 bytes passes 1,000,000 and
		// shows as about 1.4M. 999 shows as plain bytes and 1000 as 1K.
		if (size > 1000000000)
			return sizeFormat.format((float) size / 1073741824) + "G";
		if (size > 1000000)
			return sizeFormat.format((float) size / 1048576) + "M";
		if (size >= 1000)
			return sizeFormat.format((float) size / 1024) + "K";
		return sizeFormat.format(size);
	}

	/**
	 * Scrolls the panel to pendingScrollPosition, pendingScrollOffset pixels from the top.
	 */
	void scrollToPosition(int panel, int mode)
	{
		// A list keeps the pixel offset; a grid can only be moved to the position.
		if (panelViews[panel] instanceof ListView)
			((ListView) panelViews[panel]).setSelectionFromTop(pendingScrollPosition, pendingScrollOffset);
		else
			panelViews[panel].setSelection(pendingScrollPosition);
	}

	/**
	 * Lays the panels out again after their ratio or the panel mode changed.
	 */
	void refreshPanel(int panel, int mode)
	{
		showPanels();
	}

	/**
	 * Marks the toolbar buttons of command commandId as on (state 1) or off.
	 */
	void setToggleState(int bar, int commandId, int state)
	{
		// The bar argument is not used; every toolbar button bound to the command is updated.
		for (Button button : toolbarButtons)
		{
			if (button.getTag() instanceof ItemIcons && ((ItemIcons) button.getTag()).viewType == commandId)
				button.setSelected(state == 1);
		}
	}

	/**
	 * Panel events: 1 the panel was switched to by a swipe, 2 it was touched; the path bar actions
	 * (dirPathAction_val) 3 pick a part of the path, 4 path history, 5 bookmarks, 6 the settings
	 * of this folder.
	 */
	void handlePanelEvent(int panel, int action)
	{
		// Any panel event also makes that panel the active one.
		activePanel = (byte) panel;
		switch (action)
		{
			case 3:
				dialogArgs = new Bundle();
				dialogArgs.putByte("win", (byte) panel);
				showDialog(50060);
				break;
			case 4:
				showDialog(50019);
				break;
			case 5:
				showDialog(50021);
				break;
			case 6:
			{
				FieldFlags saved = folderSettings.get(getLocationPrefix(panel) + currentPaths[panel]);
				// FolderSettingsActivity gets the saved mask, or 0 when nothing is saved; its
				// result comes back as 10030 and is stored by saveFolderSettings.
				startActivityForResult(new Intent(this, FolderSettingsActivity.class).putExtra("change", saved == null ? 0 : saved.flags), 10030);
				break;
			}
		}
		showPanels();
	}

	/**
	 * Keeps the panel's view mode (mask bit 1), sort mode (2) and direction (4), fullscreen panel
	 * (8), scroll position (16) and thumbnail mode (32) for its folder; loading the folder applies
	 * the bits of the mask.
	 */
	void saveFolderSettings(int panel, int mask)
	{
		FieldFlags saved = new FieldFlags(this);
		saved.kind = viewModes[panel];
		saved.order = sortModes[panel];
		saved.direction = sortDirections[panel];
		saved.limit = (byte) fullscreenPanel;
		// The position is capped at 127 because it is stored as a byte.
		saved.setRange((byte) 0, (byte) Math.min(panelViews[panel].getFirstVisiblePosition(), 127));
		saved.extra = thumbnailModes[panel];
		saved.flags = mask;
		// The key is the full location, so the same path on different sources keeps separate
		// settings.
		folderSettings.put(getLocationPrefix(panel) + currentPaths[panel], saved);
	}

	// ---- loading the panels

	/**
	 * Opens location in the panel: "ftp://host:path" and "smb://host:path" connect to that saved
	 * server (or to the host as a guest), "archive.zip:path" browses a ZIP file, anything else is a
	 * local folder. reset (used after a failed connection) closes the panel's remote source.
	 */
	void openDirectory(int panel, String location, boolean reset)
	{
		if (location == null)
			return;
		if (reset)
			closeSource(panel);
		boolean ftp = location.startsWith("ftp://");
		if (ftp || location.startsWith("smb://"))
		{
			String rest = location.substring(6);
			int colon = rest.indexOf(":/");
			String host = colon < 0 ? rest : rest.substring(0, colon);
			String path = colon < 0 ? "/" : rest.substring(colon + 1);
			// A panel already connected to this host only lists the new path, without
			// reconnecting.
			if (sourceTypes[panel] == (ftp ? 10 : 11) && panelHosts[panel].equals(host))
			{
				loadDirectory(panel, path, "");
				return;
			}
			if (!checkNetwork())
				return;
			FtpEntry server = null;
			// When several saved servers have this host, the last one wins.
			for (FtpEntry entry : ftp ? ftpServerList : smbServers)
			{
				if (entry.server.equals(host))
					server = entry;
			}
			// An unknown host gets anonymous or guest with an empty password and port 21.
			if (server == null)
			{
				server = new FtpEntry();
				server.server = host;
				server.user = ftp ? "anonymous" : "guest";
			}
			// The progress dialog stays up until the connect thread's listing arrives.
			showDialog(50001);
			new Thread(ftp ? new FtpConnectRunnable(this, panel, server, path, false)
				: new SmbConnectRunnable(this, panel, server, path, false)).start();
			return;
		}
		// colon > 0 makes "x:/..." an archive location. For example, "/sd/a.zip:/docs" opens a.zip
		// at "/docs", and any earlier source of the panel is closed first.
		int colon = location.indexOf(":/");
		if (colon > 0)
		{
			closeSource(panel);
			sourceTypes[panel] = 20;
			panelHosts[panel] = location.substring(0, colon);
			location = location.substring(colon + 1);
		}
		else if (sourceTypes[panel] != 0)
		{
			// Moving from a remote or archive source to a plain path drops that source.
			closeSource(panel);
		}
		loadDirectory(panel, location, "");
	}

	/**
	 * Reads folder path of the panel's source on a worker thread; select names the item to select
	 * once it is shown. The folder goes first in the panel's history.
	 */
	void loadDirectory(int panel, String path, String select)
	{
		currentPaths[panel] = path;
		// a hit list (6 local, 8 SMB) is read as its ordinary folder
		sourceTypes[panel] = sourceTypes[panel] == 6 ? 0 : sourceTypes[panel] == 8 ? 11 : sourceTypes[panel];
		// The history entry carries the location prefix so it can reopen the same source.
		addToHistory(pathHistory[panel], getLocationPrefix(panel) + path);
		showDialog(50001);
		// The path and source type are set before the thread starts, and the thread reads them.
		new OperationThread(this, panel, select).start();
	}

	/**
	 * Goes to the parent folder and selects the folder it came from. Above the top of an archive
	 * is the archive's folder; above the top of a server is the home folder.
	 */
	void openParent(int panel)
	{
		String path = currentPaths[panel];
		// Trailing slashes are trimmed. "/sd/docs/" becomes "/sd/docs", whose parent "/sd" opens
		// with "docs" selected; "/sd" gives "/" with "sd" selected.
		while (path.length() > 1 && path.endsWith("/"))
			path = path.substring(0, path.length() - 1);
		// At the top of a source: an archive returns to its folder, a server returns home with
		// reset, which disconnects, and the local root stays where it is.
		if (path.length() <= 1)
		{
			if (sourceTypes[panel] == 20)
			{
				File archive = new File(panelHosts[panel]);
				closeSource(panel);
				// The archive file is selected in the folder that holds it.
				loadDirectory(panel, archive.getParent() == null ? "/" : archive.getParent(), archive.getName());
			}
			else if (sourceTypes[panel] != 0)
			{
				openDirectory(panel, getSharedPreferences(PREFERENCES, MODE_PRIVATE)
					.getString("rootFolderKey", Environment.getExternalStorageDirectory().getPath()), true);
			}
			return;
		}
		int slash = path.lastIndexOf('/');
		// slash 0 means the parent is the root.
		loadDirectory(panel, slash <= 0 ? "/" : path.substring(0, slash), path.substring(slash + 1));
	}

	void closeSource(int panel)
	{
		// Each disconnect clears the panel's state; the common lines below also cover local
		// panels.
		if (sourceTypes[panel] == 10)
			disconnectFtp(panel);
		else if (sourceTypes[panel] == 11)
			disconnectSmb(panel);
		else if (sourceTypes[panel] == 20)
			disconnectMounted(panel);
		sourceTypes[panel] = 0;
		panelHosts[panel] = "";
	}

	/**
	 * Lists a local folder, through "ls -la" in the root shell when the app cannot read it itself.
	 */
	void updateLocalPanel(int panel, String select)
	{
		String path = currentPaths[panel];
		// Folders this process cannot read are listed through the root shell.
		if (!loadItems(panel, new FileList(this, path, !isDirectlyReadable(path)), (byte) 0, select))
		{
			// Both runnables go to the UI thread in order: first the error, then the reload.
			handler.post(new DirectoryErrorRunnable(this));
			handler.post(new ReloadRootRunnable(this, panel));
		}
	}

	void updateFtpPanel(int panel, String select)
	{
		if (!loadItems(panel, new FileList(this, currentPaths[panel], ftpClient), (byte) 10, select))
		{
			handler.post(new FtpDirectoryErrorRunnable(this));
			handler.post(new FtpReloadRootRunnable(this, panel));
		}
	}

	void updateSmbPanel(int panel, String select)
	{
		if (!loadItems(panel, new FileList(this, currentPaths[panel], panelHosts[panel], smbAuthentication), (byte) 11, select))
		{
			handler.post(new SmbDirectoryErrorRunnable(this));
			handler.post(new SmbReloadRootRunnable(this, panel));
		}
	}

	/**
	 * Lists one folder of the ZIP file panelHosts[panel]; folders that have no entry of their own
	 * are made up from the paths of the files in them.
	 */
	void updateArchivePanel(int panel, String select)
	{
		// Entry names have no leading slash, so "/docs" becomes "docs/" and the root becomes "".
		String folder = currentPaths[panel].replaceAll("^/+", "");
		if (folder.length() > 0 && !folder.endsWith("/"))
			folder += "/";
		ArrayList<FileEntry2> items = new ArrayList<FileEntry2>();
		ArrayList<String> names = new ArrayList<String>();
		try
		{
			ZipFile zip = new ZipFile(panelHosts[panel]);
			for (Enumeration<? extends ZipEntry> entries = zip.entries(); entries.hasMoreElements();)
			{
				ZipEntry entry = entries.nextElement();
				// Entries outside the folder, and the folder's own entry, are skipped.
				if (!entry.getName().startsWith(folder) || entry.getName().length() == folder.length())
					continue;
				String name = entry.getName().substring(folder.length());
				// A name that still contains a slash lies deeper. In "docs/", the entry
				// "docs/a/b.txt" gives folder "a", and a later "docs/a/c.txt" is skipped as a
				// known name.
				boolean directory = name.indexOf('/') >= 0;
				if (directory)
					name = name.substring(0, name.indexOf('/'));
				if (names.contains(name))
					continue;
				names.add(name);
				FileEntry2 item = new FileEntry2();
				item.setName(name);
				item.flagged = directory;
				// Folders get -1 as their size. Files keep their ZipEntry so they can be read
				// later without a new lookup.
				item.lastModified = directory ? -1 : entry.getSize();
				item.setSize(entry.getTime());
				item.zipEntry = directory ? null : entry;
				item.setPermissions(FileEntry2.FLAG_BIT2);
				items.add(item);
			}
			zip.close();
		}
		catch (Exception e)
		{
			Logger.error("MKC", "updateArchivePanel::" + e.getMessage());
			// Any read error shows the archive error and reopens the root with reset, which closes
			// the archive source.
			handler.post(new ArchiveErrorRunnable(this));
			handler.post(new ArchiveReloadRootRunnable(this, panel));
			return;
		}
		showItems(panel, items, (byte) 20, select);
	}

	/**
	 * Turns one listing into the panel's items. Sizes go into lastModified and times into size,
	 * the pairing FileList.getItem and SearchThread use; a folder has size -1 and, when local,
	 * the number of its entries in index.
	 */
	boolean loadItems(int panel, FileList list, byte type, String select)
	{
		// A count of -1 means the folder could not be listed; the caller shows an error.
		if (list.count == -1)
			return false;
		ArrayList<FileEntry2> items = new ArrayList<FileEntry2>();
		for (int i = 0; i < list.count; i++)
		{
			// Shell listings already come as parsed items; the others are built from FileList's
			// fields.
			FileEntry2 item = list.viaShell ? list.getItem(i) : new FileEntry2();
			if (!list.viaShell)
			{
				String name = list.getName(i);
				// A trailing "/" is removed from the name.
				item.setName(name.endsWith("/") ? name.substring(0, name.length() - 1) : name);
				item.flagged = list.isDirectory(i);
				item.lastModified = item.flagged ? -1 : list.getSize(i);
				item.setSize(list.getModified(i));
				item.setPermissions((list.canRead(i) ? FileEntry2.FLAG_BIT2 : 0) | (list.canWrite(i) ? FileEntry2.FLAG_BIT1 : 0));
				// Only local folders get their entry count; an unreadable folder counts as 0.
				if (item.flagged && type == 0)
				{
					String[] children = list.getFile(i).list();
					item.index = children == null ? 0 : children.length;
				}
			}
			// "." and ".." from the source are dropped; showItems adds its own "..".
			if (item.getName().equals(".") || item.getName().equals(".."))
				continue;
			items.add(item);
		}
		showItems(panel, items, type, select);
		return true;
	}

	/**
	 * Hands a listing to MessageHandler (message 66666): hidden files are dropped when they are
	 * not to be shown, the items sorted, and ".." put first unless this is the local root.
	 */
	void showItems(int panel, ArrayList<FileEntry2> items, byte type, String select)
	{
		int dirs = 0;
		int files = 0;
		long total = 0;
		// The loop runs backwards so that remove(i) does not shift items not yet visited.
		for (int i = items.size() - 1; i >= 0; i--)
		{
			FileEntry2 item = items.get(i);
			if (!showHiddenFiles && item.getName().startsWith("."))
			{
				items.remove(i);
				continue;
			}
			item.setType(type);
			if (item.flagged)
				dirs++;
			else
			{
				files++;
				total += item.lastModified;
			}
		}
		// Saved folder settings apply their sort mode and direction, when mask bits 2 and 4 are
		// set, before the sort below.
		FieldFlags saved = folderSettings.get(getLocationPrefix(panel) + currentPaths[panel]);
		if (saved != null)
		{
			dirResults[panel].copyFrom(saved);
			if ((saved.flags & 2) != 0)
				sortModes[panel] = saved.order;
			if ((saved.flags & 4) != 0)
				sortDirections[panel] = saved.direction;
		}
		Collections.sort(items, new ItemComparator(this, panel));
		// ".." is added for every source except the local root. A ZIP at its root still gets it,
		// so openParent can leave the archive.
		if (type != 0 || !currentPaths[panel].equals("/"))
		{
			FileEntry2 up = new FileEntry2();
			up.setName("..");
			up.flagged = true;
			up.setSelected(true);
			up.lastModified = -1;
			up.setType(type);
			items.add(0, up);
		}
		// The counts and lists are published before the message, because MessageHandler reads them
		// when it handles 66666.
		panelItems[panel] = items;
		fileCounts[panel] = files;
		dirCounts[panel] = dirs;
		totalSizes[panel] = total;
		selectedCounts[panel] = 0;
		selectedBytes[panel] = 0;
		// select is passed only when it is not empty; MessageHandler gets null otherwise.
		handler.sendMessage(handler.obtainMessage(0, 66666, panel, select != null && select.length() > 0 ? select : null));
	}

	/**
	 * Reads the panel again from its source without the loading dialog; with refresh, message
	 * 66682 reports when it is done.
	 */
	void reloadPanel(int panel, FtpEntry state, boolean refresh)
	{
		Runnable reload;
		// Hit lists reload as their ordinary source, as in loadDirectory.
		sourceTypes[panel] = sourceTypes[panel] == 6 ? 0 : sourceTypes[panel] == 8 ? 11 : sourceTypes[panel];
		if (sourceTypes[panel] == 10)
			reload = new FtpConnectRunnable(this, panel, state, currentPaths[panel], refresh);
		else if (sourceTypes[panel] == 11)
			reload = new SmbConnectRunnable(this, panel, state, currentPaths[panel], refresh);
		else if (sourceTypes[panel] == 20)
			reload = new ArchiveListRefreshRunnable(this, panel, refresh);
		else
			reload = new ListRefreshRunnable(this, panel, refresh);
		// The reload runs on a new thread, without the loading dialog.
		new Thread(reload).start();
	}

	/**
	 * Whether the device has a connected network; without one, dialog 50024 tells the user so.
	 */
	boolean checkNetwork()
	{
		// getActiveNetworkInfo returns null when there is no network at all.
		android.net.NetworkInfo network = ((android.net.ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		if (network != null && network.isConnected())
			return true;
		handler.post(new NoInternetDialogRunnable(this));
		return false;
	}

	/**
	 * Connects to an FTP server for the panel (runs on a worker thread).
	 */
	boolean connectFtp(int panel, FtpEntry server, String path)
	{
		try
		{
			// The shared client is reused when it is still connected and the panel's stored server
			// is this entry. FtpEntry does not override equals, so this means the same object.
			if (ftpClient == null || !ftpClient.isConnected() || !server.equals(panelStates[panel]))
			{
				org.apache.commons.net.ftp.FTPClient client = new org.apache.commons.net.ftp.FTPClient();
				client.connect(server.server, server.port);
				// A refused login closes the new connection, and the existing client stays.
				if (!client.login(server.user, server.password))
				{
					client.disconnect();
					Logger.error("MKC", "connectFtp::login refused by " + server.server);
					return false;
				}
				// Passive mode is set on every new connection.
				client.enterLocalPassiveMode();
				ftpClient = client;
			}
			sourceTypes[panel] = 10;
			panelHosts[panel] = server.server;
			panelStates[panel] = server;
			// An empty path means the root.
			currentPaths[panel] = path.length() > 0 ? path : "/";
			return true;
		}
		catch (Exception e)
		{
			Logger.error("MKC", "connectFtp::" + e.getMessage());
			return false;
		}
	}

	/**
	 * Checks that an SMB share can be reached with the server's credentials (worker thread).
	 */
	boolean connectSmb(int panel, FtpEntry server, String path)
	{
		try
		{
			// The folder always ends in "/", as jcifs needs for directory URLs.
			String folder = path.length() > 0 ? path : "/";
			if (!folder.endsWith("/"))
				folder += "/";
			// Credentials with an empty domain.
			jcifs.smb.NtlmPasswordAuthentication authentication = new jcifs.smb.NtlmPasswordAuthentication("", server.user, server.password);
			// The share is reachable when the folder exists. Only then are the credentials and
			// panel state replaced.
			if (!new jcifs.smb.SmbFile("smb://" + server.server + folder, authentication).exists())
				return false;
			smbAuthentication = authentication;
			sourceTypes[panel] = 11;
			panelHosts[panel] = server.server;
			panelStates[panel] = server;
			currentPaths[panel] = folder;
			return true;
		}
		catch (Exception e)
		{
			Logger.error("MKC", "connectSmb::" + e.getMessage());
			return false;
		}
	}

	void disconnectFtp(int panel)
	{
		final org.apache.commons.net.ftp.FTPClient client = ftpClient;
		int other = panel == 0 ? 1 : 0;
		// The panel's state is cleared before the check, so a later listing sees a local panel.
		panelStates[panel] = null;
		sourceTypes[panel] = 0;
		panelHosts[panel] = "";
		// The other panel may still show the same server.
		if (client == null || sourceTypes[other] == 10)
			return;
		ftpClient = null;
		// logout and disconnect are network calls, so they run on a separate thread. The local
		// reference keeps the client after ftpClient is cleared.
		new Thread()
		{
			@Override
			public void run()
			{
				try
				{
					client.logout();
					client.disconnect();
				}
				catch (Exception e)
				{
					Logger.warn("MKC", "disconnectFtp::" + e.getMessage());
				}
			}
		}.start();
	}

	void disconnectSmb(int panel)
	{
		panelStates[panel] = null;
		sourceTypes[panel] = 0;
		panelHosts[panel] = "";
		// The credentials are dropped only when the other panel is not on SMB.
		if (sourceTypes[panel == 0 ? 1 : 0] != 11)
			smbAuthentication = null;
	}

	void disconnectMounted(int panel)
	{
		sourceTypes[panel] = 0;
		panelHosts[panel] = "";
	}

	/**
	 * One line of "ls -la" (GNU or toolbox form) as an item; null for lines that are no entry,
	 * such as "total 8". The owner and group go into user and group, a link's target
	 * into parentPath, the permission bits with FLAG_BIT12 into permissions and the file kind into mode.
	 */
	FileEntry2 parseListLine(int index, String line)
	{
		// Groups: 1 kind, 2 the nine permission characters, 3 owner, 4 group, 5 size, 6 time, 7
		// name. The link count is optional. For device files, group 5 matches the major number
		// before the comma.
		java.util.regex.Matcher m = java.util.regex.Pattern.compile(
			"^([-dlcbsp])([-rwxsStT]{9})\\S*\\s+(?:\\d+\\s+)?(\\S+)\\s+(\\S+)\\s+(?:(\\d+)(?:,\\s*\\d+)?\\s+)?"
			+ "(\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d|[A-Za-z]{3}\\s+\\d+\\s+(?:\\d\\d:\\d\\d|\\d{4}))\\s(.*)$").matcher(line.trim());
		if (!m.matches())
			return null;
		FileEntry2 item = new FileEntry2();
		char kind = m.group(1).charAt(0);
		String name = m.group(7);
		if (kind == 'l' && name.contains(" -> "))
		{
			// A link's name is the part before " -> "; the part after is its target.
			item.parentPath = name.substring(name.indexOf(" -> ") + 4);
			name = name.substring(0, name.indexOf(" -> "));
		}
		item.setName(name);
		item.flagged = kind == 'd';
		item.mode = (byte) (kind == 'l' ? FileEntry2.MODE_LINK : kind == 'c' ? FileEntry2.MODE_CHAR
			: kind == 'b' ? FileEntry2.MODE_BLOCK : kind == 's' ? FileEntry2.MODE_SOCKET : kind == 'p' ? FileEntry2.MODE_PIPE : 0);
		item.user = m.group(3);
		item.group = m.group(4);
		// Only regular files take group 5 as their size, because for device files it is the major
		// number.
		item.lastModified = (kind == '-' && m.group(5) != null) ? Long.parseLong(m.group(5)) : -1;
		String perms = m.group(2);
		int bits = 0;
		// Character i sets bit 8 - i. "rwxr-x---" gives 0750. "s" and "t" count as execute, while
		// "S" and "T" do not.
		for (int i = 0; i < 9; i++)
		{
			char c = perms.charAt(i);
			if (c != '-' && c != 'S' && c != 'T')
				bits |= 1 << (8 - i);
		}
		// Set-uid, set-gid and sticky are read from the execute columns, in either case.
		if (Character.toLowerCase(perms.charAt(2)) == 's')
			bits |= 04000;
		if (Character.toLowerCase(perms.charAt(5)) == 's')
			bits |= 02000;
		if (Character.toLowerCase(perms.charAt(8)) == 't')
			bits |= 01000;
		// FLAG_BIT12 marks a whole mode; its others' bits are the read (FLAG_BIT2) and write (FLAG_BIT1) flags.
		item.setPermissions(bits | FileEntry2.FLAG_BIT12);
		try
		{
			// Three time forms: "yyyy-MM-dd HH:mm", "MMM d HH:mm" and "MMM d yyyy", with US month
			// names. A time that cannot be read becomes 0.
			String date = m.group(6).replaceAll("\\s+", " ");
			item.setSize((date.contains("-") ? new SimpleDateFormat("yyyy-MM-dd HH:mm")
				: new SimpleDateFormat(date.contains(":") ? "MMM d HH:mm" : "MMM d yyyy", java.util.Locale.US)).parse(date).getTime());
		}
		catch (Exception e)
		{
			item.setSize(0);
		}
		return item;
	}

	// ---- selection and filters

	/**
	 * Criteria from the select, filter and find dialogs. pattern is a ";" list of globs ("*.jpg")
	 * or, with regex, of regular expressions; names are matched regardless of case. The size is
	 * sizeText in units of findUnit (0 B, 1 KB, 2 MB, 3 GB) compared by findSign (0 more than,
	 * 1 less than, 2 equal). Returns null when the pattern or the size cannot be read.
	 */
	SearchCriteria createSearchCriteria(String startDir, String pattern, boolean regex, String contains, int sizeSign,
		String sizeText, int sizeUnit, long dateFrom, long dateTo, boolean includeDirs, boolean includeFiles)
	{
		SearchCriteria criteria = new SearchCriteria(this);
		ArrayList<String> patterns = new ArrayList<String>();
		try
		{
			// Empty parts are skipped, so "*.jpg;;*.png" gives two patterns.
			for (String part : pattern.split(";"))
			{
				if (part.trim().length() == 0)
					continue;
				// Globs are lowercased and regex characters escaped, then * becomes .* and ?
				// becomes ., so "*.JPG" becomes ".*\.jpg". The backslash is escaped first, so
				// added escapes are not doubled, and "." before "*", so the "." of ".*" stays a
				// wildcard.
				String expression = regex ? "(?i)" + part.trim() : part.trim().toLowerCase().replace("\\", "\\\\").replace(".", "\\.")
					.replace("*", ".*").replace("?", ".").replace("(", "\\(").replace(")", "\\)").replace("[", "\\[")
					.replace("+", "\\+").replace("$", "\\$").replace("^", "\\^").replace("{", "\\{").replace("|", "\\|");
				// Compiling only checks the pattern. An invalid one throws, and the method returns
				// null.
				java.util.regex.Pattern.compile(expression);
				patterns.add(expression);
			}
			if (sizeText != null && sizeText.trim().length() > 0)
			{
				// Units shift by 10 bits each: "5" with unit 2 is 5 << 20 = 5,242,880 bytes. The
				// unit is clamped to 0..3.
				long size = Long.parseLong(sizeText.trim()) << (10 * Math.max(0, Math.min(sizeUnit, 3)));
				// "More than" (0) sets the minimum to size + 1, "less than" (1) sets the maximum
				// to size - 1, and "equal" (2) sets both to size. More than 100 bytes gives
				// sizeMin 101.
				if (sizeSign != 1)
					criteria.sizeMin = sizeSign == 0 ? size + 1 : size;
				if (sizeSign != 0)
					criteria.sizeMax = sizeSign == 1 ? size - 1 : size;
			}
		}
		catch (Exception e)
		{
			Logger.warn("MKC", "createSearchCriteria::" + e.getMessage());
			return null;
		}
		// An empty pattern matches every name.
		if (patterns.isEmpty())
			patterns.add(".*");
		criteria.patterns = patterns.toArray(new String[patterns.size()]);
		criteria.startDir = startDir;
		criteria.contains = contains;
		criteria.dateMin = dateFrom;
		criteria.dateMax = dateTo;
		criteria.includeDirs = includeDirs;
		criteria.includeFiles = includeFiles;
		criteria.active = true;
		return criteria;
	}

	static boolean matches(SearchCriteria criteria, FileEntry2 item)
	{
		// ".." never matches; folders and files are allowed only by their checkbox.
		if (item.getName().equals("..") || (item.flagged ? !criteria.includeDirs : !criteria.includeFiles))
			return false;
		// Folders skip the size test; a file's size is read from lastModified.
		if (!item.flagged && (item.lastModified < criteria.sizeMin || item.lastModified > criteria.sizeMax))
			return false;
		// The time is read from getSize, following the panels' size and time pairing.
		if (item.getSize() < criteria.dateMin || item.getSize() > criteria.dateMax)
			return false;
		if (criteria.patterns == null)
			return true;
		for (String pattern : criteria.patterns)
		{
			// String.matches needs the whole name to match, so "*.jpg" does not match "a.jpg.txt".
			// The name is lowercased for globs, and (?i) covers regular expressions.
			if (item.getName().toLowerCase().matches(pattern))
				return true;
		}
		return false;
	}

	/**
	 * Action 1 selects the items that match, 2 unselects them, 3 shows only them (a filter).
	 */
	void applySelection(int action, int panel, SearchCriteria criteria)
	{
		if (criteria == null)
			return;
		// Action 3 does not touch the selection; it replaces the panel's filter criteria.
		if (action == 3)
		{
			searchCriteria[panel] = criteria;
			applyFilter(panel);
			return;
		}
		ItemList adapter = panelAdapters[panel];
		for (int i = 0; i < adapter.getCount(); i++)
		{
			FileEntry2 item = adapter.getItem(i);
			// Only items whose state changes go through setSelected, which keeps the counters
			// right. Selecting skips items already selected, and unselecting skips items not
			// selected.
			if (matches(criteria, item) && (item.attributes == 1) != (action == 1))
				setSelected(panel, item, action == 1);
		}
		adapter.notifyDataSetChanged();
		updatePanelInfo(panel, "");
	}

	void setSelected(int panel, FileEntry2 item, boolean selected)
	{
		// Callers must pass only items whose state actually changes; otherwise the counters drift.
		item.attributes = (byte) (selected ? 1 : 0);
		selectedCounts[panel] += selected ? 1 : -1;
		// Folders, with size -1, and empty files add no bytes.
		if (item.lastModified > 0)
			selectedBytes[panel] += selected ? item.lastModified : -item.lastModified;
	}

	void toggleSelection(int panel, FileEntry2 item)
	{
		if (item.getName().equals(".."))
			return;
		setSelected(panel, item, item.attributes != 1);
		panelAdapters[panel].notifyDataSetChanged();
		updatePanelInfo(panel, "");
	}

	void clearSelection(int panel)
	{
		ItemList adapter = panelAdapters[panel];
		// All items are unselected directly, then the counters are zeroed, so no per-item
		// bookkeeping is needed.
		for (int i = 0; i < adapter.getCount(); i++)
			adapter.getItem(i).attributes = 0;
		selectedCounts[panel] = 0;
		selectedBytes[panel] = 0;
		adapter.notifyDataSetChanged();
		updatePanelInfo(panel, "");
	}

	/**
	 * Selects the items of a freshly loaded listing that match the panel's preselection; it runs
	 * before the adapter is shown.
	 */
	void applyPreselection(int panel)
	{
		ItemList adapter = panelAdapters[panel];
		for (int i = 0; i < adapter.getCount(); i++)
		{
			if (matches(preselectSettings[panel], adapter.getItem(i)) && adapter.getItem(i).attributes != 1)
				setSelected(panel, adapter.getItem(i), true);
		}
	}

	/**
	 * Shows only the items of the listing that match searchCriteria[panel] (and "..").
	 */
	void applyFilter(int panel)
	{
		if (searchCriteria[panel] == null || panelItems[panel] == null)
			return;
		ItemList adapter = panelAdapters[panel];
		adapter.clear();
		for (FileEntry2 item : panelItems[panel])
		{
			// Selected items that the filter hides are unselected, so the counts match what is
			// visible.
			if (item.getName().equals("..") || matches(searchCriteria[panel], item))
				adapter.add(item);
			else if (item.attributes == 1)
				setSelected(panel, item, false);
		}
		adapter.notifyDataSetChanged();
		updatePanelInfo(panel, "");
	}

	void clearFilter(int panel)
	{
		if (panelItems[panel] == null)
			return;
		ItemList adapter = panelAdapters[panel];
		adapter.clear();
		// The whole listing comes back; the selection of each item is kept.
		for (FileEntry2 item : panelItems[panel])
			adapter.add(item);
		adapter.notifyDataSetChanged();
		updatePanelInfo(panel, "");
	}

	/**
	 * The selection bar's actions. 3 (same extension), 4 (same kind) and 7 (a range) wait for a
	 * tap on an item, through pendingActions: 5 then selects the items with the tapped item's
	 * extension, 6 those of its kind (folders, or files of its category), 8 marks the start of the
	 * range at position and 9 selects from position to endPosition.
	 */
	void performSelection(int panel, int action, int position, int endPosition)
	{
		ItemList adapter = panelAdapters[panel];
		switch (action)
		{
			// Actions 3 and 4 wait for a tap, which then runs 5 or 6.
			case 3:
			case 4:
				pendingActions[panel] = action + 2;
				return;
			case 7:
				pendingActions[panel] = 8;
				return;
			case 8:
				// The start of the range sits above bit 16. Start 12 stores (12 << 16) | 9 =
				// 786441.
				pendingActions[panel] = ((long) position << 16) | 9;
				return;
			case 5:
			case 6:
			{
				FileEntry2 tapped = adapter.getItem(position);
				for (int i = 0; i < adapter.getCount(); i++)
				{
					FileEntry2 item = adapter.getItem(i);
					boolean same = action == 5 ? !item.flagged && !tapped.flagged && item.getExtension().equalsIgnoreCase(tapped.getExtension())
						: item.flagged == tapped.flagged && getCategory(item) == getCategory(tapped);
					if (same && item.attributes != 1 && !item.getName().equals(".."))
						setSelected(panel, item, true);
				}
				break;
			}
			case 9:
				// The range is inclusive and works in either direction; positions past the end are
				// ignored.
				for (int i = Math.min(position, endPosition); i <= Math.max(position, endPosition) && i < adapter.getCount(); i++)
				{
					if (adapter.getItem(i).attributes != 1 && !adapter.getItem(i).getName().equals(".."))
						setSelected(panel, adapter.getItem(i), true);
				}
				break;
		}
		adapter.notifyDataSetChanged();
		updatePanelInfo(panel, "");
	}

	/**
	 * 0 other, 1 audio, 2 video, 3 image, 4 document, 5 archive; by the extension lists.
	 */
	static int getCategory(FileEntry2 item)
	{
		String extension = item.getExtension();
		String[] lists = { audioExtensions, videoExtensions, imageExtensions, documentExtensions, archiveExtensions };
		// An empty extension is category 0. The first list that contains the extension wins, so
		// audio goes before video.
		for (int i = 0; i < lists.length && extension.length() > 0; i++)
		{
			if (lists[i].lastIndexOf(extension) >= 0)
				return i + 1;
		}
		return 0;
	}

	// ---- commands

	/**
	 * Tap on an item: a folder (or "..") is opened; a file is selected or unselected in
	 * selection mode 0, and in mode 2 while something is selected, otherwise opened.
	 */
	void handleItemClick(int panel, FileEntry2 item, int position)
	{
		activePanel = (byte) panel;
		// Folders and ".." always open. In selection mode 2 the first tap opens a file and, once
		// something is selected, taps select.
		if (item.flagged || item.getName().equals(".."))
			openItem(panel, item);
		else if (itemClickMode == 0 || selectedCounts[panel] > 0)
			toggleSelection(panel, item);
		else
			openItem(panel, item);
		showPanels();
	}

	/**
	 * Opens a folder, a ZIP file as a folder, or a file in the viewer its extension calls for
	 * (message 66697).
	 */
	void openItem(int panel, FileEntry2 item)
	{
		activePanel = (byte) panel;
		// Hit-list items (types 6 to 9) carry their own folder in path.
		String folder = item.type >= 6 && item.type <= 9 ? item.path : currentPaths[panel];
		String path = (folder.endsWith("/") ? folder : folder + "/") + item.getName();
		if (item.getName().equals(".."))
		{
			openParent(panel);
			return;
		}
		if (item.flagged)
		{
			// A folder from a hit list is opened through openDirectory; type 8 gets the SMB prefix
			// of the panel's host.
			if (item.type >= 6 && item.type <= 9)
				openDirectory(panel, (item.type == 8 ? "smb://" + panelHosts[panel] + ":" : "") + path, false);
			else
				loadDirectory(panel, path, "");
			return;
		}
		// A local ZIP opens as a folder through the "path:/" form that openDirectory understands.
		if (item.type == 0 && item.getExtension().equals("zip"))
		{
			openDirectory(panel, path + ":/", false);
			return;
		}
		int code = 0;
		// Audio goes before image before text; a file in none of these lists gets code 0 and is
		// opened by its type.
		if (audioExtensions.lastIndexOf(item.getExtension()) >= 0 && item.getExtension().length() > 0)
			code = 10023;
		else if (imageExtensions.lastIndexOf(item.getExtension()) >= 0 && item.getExtension().length() > 0)
			code = 10025;
		else if (textExtensions.lastIndexOf(item.getExtension()) >= 0 && item.getExtension().length() > 0)
			code = 10008;
		openFile(panel, item, path, code);
	}

	/**
	 * Hands a local file to MessageHandler, which starts the viewer for code (10008 text, 10025
	 * picture, 10023 audio, 10054 hex, 10061 editor, 10021 send, 10049-10053 open as text, image,
	 * audio, video, any; 0 by its type).
	 */
	void openFile(int panel, FileEntry2 item, String path, int code)
	{
		// A file in an archive or on a server is first copied to the temporary folder.
		if ((item.type == 10 || item.type == 11 || item.type == 20) && openFileThread == null)
		{
			dialogArgs = new Bundle();
			dialogArgs.putInt("item", panelAdapters[panel].getPosition(item));
			dialogArgs.putInt("abortThread", 10001);
			showDialog(item.type == 20 ? 50037 : item.type == 10 ? 50042 : 50047);
			// The item's position in the adapter identifies it for CopyThread, which looks it up
			// again for message 66697.
			openFileThread = new CopyThread(this, 10001, panel, panelAdapters[panel].getPosition(item), tempDirectory.getPath());
			openFileThread.openCode = code;
			// No count runs for a single file, so the thread must not wait for one.
			openFileThread.waitForScan = false;
			// The item's size becomes the progress total, at least 1.
			openFileThread.totalBytes = Math.max(1, item.lastModified);
			openFileThread.start();
			return;
		}
		// Local files, and further remote files while one open copy runs, go straight to
		// MessageHandler with ret true.
		Bundle data = new Bundle();
		data.putInt("id", panel);
		data.putInt("copotom", code);
		data.putInt("pos", panelAdapters[panel].getPosition(item));
		data.putString("name", path);
		data.putString("ext", item.getExtension());
		data.putBoolean("ret", true);
		Message message = handler.obtainMessage(0, 66697, panel, item);
		message.setData(data);
		handler.sendMessage(message);
	}

	/**
	 * The open code of a toolbar "open as" command, 0 for other commands.
	 */
	static int openAsCode(int command)
	{
		int[] commands = { ViewIds.tbOpenAsText, ViewIds.tbOpenAsTextExt, ViewIds.tbOpenAsHex, ViewIds.tbOpenAsPic,
			ViewIds.tbOpenAsPicExt, ViewIds.tbOpenAsAudio, ViewIds.tbOpenAsAudioExt, ViewIds.tbOpenAsVideoExt,
			ViewIds.tbOpenAsUnknownExt };
		int[] codes = { 10008, 10049, 10054, 10025, 10050, 10023, 10051, 10052, 10053 };
		// Position in commands picks the code: tbOpenAsHex is position 2, so code 10054.
		int position = java.util.Arrays.asList(toBoxed(commands)).indexOf(command);
		return position < 0 ? 0 : codes[position];
	}

	/**
	 * Tap on an item's icon: selects or unselects it. The icon's tag is the row's ItemViewHolder.
	 */
	void handlePanelButton(int panel, View view, int extra)
	{
		activePanel = (byte) panel;
		ItemViewHolder holder = (ItemViewHolder) view.getTag();
		// holder.lastIndex must still be in range; a stale holder past the end of the listing is
		// ignored.
		if (holder != null && holder.lastIndex < panelAdapters[panel].getCount())
			toggleSelection(panel, panelAdapters[panel].getItem(holder.lastIndex));
		showPanels();
	}

	/**
	 * Panel commands: 10062 shows the panel's filter and selection bars, 10063 hides them.
	 */
	void handleCommand(MenuItem item, int command, int panel)
	{
		if (command != 10062 && command != 10063)
			return;
		statusBarVisible[panel] = command == 10062;
		// The panel's filter toolbar and selection bar are shown or hidden together.
		int[][] barIds = { { ViewIds.toolbarL, ViewIds.selectionBarScrL }, { ViewIds.toolbarR, ViewIds.selectionBarScrP } };
		for (int id : barIds[panel])
			findViewById(id).setVisibility(statusBarVisible[panel] ? View.VISIBLE : View.GONE);
	}

	/**
	 * A toolbar command, by its id (a short or a long press of button index, or -1 from code).
	 */
	void handleButton(int index, int command, boolean longPress, int extra)
	{
		int panel = activePanel;
		int other = panel == 0 ? 1 : 0;
		if (command == ViewIds.tbUp)
			openParent(panel);
		else if (command == ViewIds.tbRefresh)
			loadDirectory(panel, currentPaths[panel], "");
		else if (command == ViewIds.tbRoot)
			openDirectory(panel, "/", false);
		else if (command == ViewIds.btnSwitchPanel && !longPress)
		{
			activePanel = (byte) other;
			showPanels();
		}
		else if (command == ViewIds.btnEqualPanel)
			openDirectory(other, getLocationPrefix(panel) + currentPaths[panel], false);
		else if (command == ViewIds.btnSelDesel)
			applySelection(selectedCounts[panel] > 0 ? 2 : 1, panel,
				createSearchCriteria("", "*", false, "", 0, "", 0, Long.MIN_VALUE, Long.MAX_VALUE, true, true));
		else if (command == ViewIds.tbSelMode)
		{
			// A tap selects (0), selects while something is selected (2) or opens (1), in turn.
			itemClickMode = itemClickMode == 0 ? 2 : itemClickMode == 2 ? 1 : 0;
			// The toast names the mode just set.
			android.widget.Toast.makeText(this, itemClickMode == 0 ? MkcStringResourceIds.selection_mode_set_to_on : itemClickMode == 2
				? MkcStringResourceIds.selection_mode_set_to_auto : MkcStringResourceIds.selection_mode_set_to_off, android.widget.Toast.LENGTH_SHORT).show();
		}
		else if (command == ViewIds.btnListGrid)
			panelAdapters[panel] = changeViewMode(panel, (byte) (viewModes[panel] < 4 ? 4 : 0), panelAdapters[panel]);
		else if (command == ViewIds.tbFullscreen || command == ViewIds.btnSwitchPanel)
		{
			// A long press of Switch (a folder's FullScreen setting, MessageHandler) toggles it too.
			fullscreenPanel = fullscreenPanel == 1 ? 0 : 1;
			// Only the panel mode of the current orientation follows the toggle, so isDualPanel
			// shows one panel while fullscreenPanel is 1.
			if (getResources().getDisplayMetrics().heightPixels > getResources().getDisplayMetrics().widthPixels)
				portraitPanelMode = 1 - fullscreenPanel;
			else
				landscapePanelMode = 1 - fullscreenPanel;
			// The tbFullscreen buttons show the new state.
			setToggleState(0, ViewIds.tbFullscreen, fullscreenPanel);
			showPanels();
		}
		else if (command == ViewIds.tbSettings)
			startActivityForResult(new Intent(this, SettingsActivity.class), 0);
		else if (command == ViewIds.tbAbout)
			startActivity(new Intent(this, About.class));
		else if (command == ViewIds.tbLogViewer)
			startActivity(new Intent(this, LogViewer.class));
		else if (command == ViewIds.tbSystemInfo)
			startActivity(new Intent(this, SystemInfoActivity.class));
		else if (command == ViewIds.tbShowMounts)
			startActivityForResult(new Intent(this, MountsActivity.class), 10027);
		else if (command == ViewIds.tbFtp)
			startActivityForResult(new Intent(this, FtpList.class), 10028);
		else if (command == ViewIds.tbLAN)
			startActivityForResult(new Intent(this, SMBList.class), 10029);
		else if (command == ViewIds.tbExit)
			showExitDialog();
		else if (command == ViewIds.tbThumb)
		{
			// previews on or off for the active panel; the reload starts the thumbnail thread
			thumbnailModes[panel] = (byte) (1 - thumbnailModes[panel]);
			// Reloading the folder applies the new thumbnail mode.
			loadDirectory(panel, currentPaths[panel], "");
		}
		else if (openAsCode(command) != 0)
		{
			// "Open as": the first selected file of the active panel
			for (int i = 0; i < panelAdapters[panel].getCount(); i++)
			{
				// Only files count; selected folders are passed over.
				FileEntry2 item = panelAdapters[panel].getItem(i);
				// The first selected file in listing order is opened, and the loop stops.
				if (item.attributes == 1 && !item.flagged)
				{
					openFile(panel, item, new File(currentPaths[panel], item.getName()).getPath(), openAsCode(command));
					break;
				}
			}
		}
		else if (command == ViewIds.tbCalcSize)
		{
			// Every folder of the panel is measured; message 66696 sorts the panel again.
			showDialog(50056);
			// -1 measures every folder of the panel; dialog 50056 offers an abort.
			scanThreads[panel] = new ScanThread(panel, panelAdapters[panel], -1, null, currentPaths[panel], panelHosts[panel], sourceTypes[panel],
				ftpClient, smbAuthentication, handler, 1);
			scanThreads[panel].start();
		}
		else if (command == ViewIds.tbStorage)
			new ExternalStorageClickListener(this).onClick(null);
		else if (command == ViewIds.tbMkDir)
			showCreateDialog();
		else if (command == ViewIds.tbRename && selectedCounts[panel] > 0)
		{
			// The first selected item is renamed.
			for (int i = panelAdapters[panel].getCount() - 1; i >= 0; i--)
			{
				// Walking down, the last match is the lowest selected position. The result is
				// written over the index parameter.
				if (panelAdapters[panel].getItem(i).attributes == 1)
					index = i;
			}
			// The guard above ensures that some item is selected, so index points to a selected
			// one.
			showRenameDialog(panelAdapters[panel].getItem(index));
		}
		else if (command == ViewIds.tbCopy && (sourceTypes[panel] >= 10 || sourceTypes[other] == 10 || sourceTypes[other] == 11))
		{
			// From an archive is extracting, from or to a server downloading or uploading.
			dialogArgs = new Bundle();
			// -1 means the dialog acts on all selected items.
			dialogArgs.putInt("item", -1);
			byte from = sourceTypes[panel];
			// From ZIP extract (50028), from FTP 50044, from SMB 50046; a local panel uploads to
			// FTP (50045) or SMB (50052).
			showDialog(from == 20 ? 50028 : from == 10 ? 50044 : from == 11 ? 50046 : sourceTypes[other] == 10 ? 50045 : 50052);
		}
		else
		{
			// The rest ask in a dialog first: its id is the command's place in this table.
			int[] commands = { ViewIds.tbSort, ViewIds.tbCopy, ViewIds.tbMove, ViewIds.tbDelete, ViewIds.tbFind,
				ViewIds.tbZip, ViewIds.btnBookmark, ViewIds.btnHistory, ViewIds.tbLayoutMode, ViewIds.btnPanelLayout };
			// The dialogs line up with commands by position: tbMove is position 2, so 50010.
			int[] dialogs = { 50000, 50012, 50010, 50009, 50018, 50029, 50021, 50019, 50014, 50027 };
			int position = java.util.Arrays.asList(toBoxed(commands)).indexOf(command);
			if (position >= 0)
			{
				// Commands not in the table, or excluded by the guards above, do nothing.
				dialogArgs = new Bundle();
				dialogArgs.putInt("item", -1);
				showDialog(dialogs[position]);
			}
		}
	}

	/**
	 * Asks for the name of a new folder or empty file in the active panel.
	 */
	void showCreateDialog()
	{
		// MkDirListener reads the name and the folder-or-file radio choice when OK is pressed.
		View view = getLayoutInflater().inflate(LayoutIds.create_dir_file, null);
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(MkcStringResourceIds.create_directory_or_file);
		builder.setView(view);
		builder.setPositiveButton(MkcStringResourceIds.OK,
			new MkDirListener(this, (EditText) view.findViewById(ViewIds.cfd_name), (android.widget.RadioGroup) view.findViewById(ViewIds.cfd_radiog)));
		builder.setNegativeButton(MkcStringResourceIds.cancel, new DismissDialogListener(this));
		builder.show();
	}

	/**
	 * Asks for the new name of an item.
	 */
	void showRenameDialog(FileEntry2 item)
	{
		// The field starts with the current name.
		EditText name = new EditText(this);
		name.setText(item.getName());
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(item.flagged ? MkcStringResourceIds.rename_directory : MkcStringResourceIds.rename_this_item);
		builder.setMessage(MkcStringResourceIds.enter_new_name);
		builder.setView(name);
		builder.setPositiveButton(MkcStringResourceIds.OK, new RenameListener(this, name, item));
		builder.setNegativeButton(MkcStringResourceIds.cancel, new DismissDialogListener(this));
		builder.show();
	}

	/**
	 * A long press on an item offers the jobs for that one item.
	 */
	@Override
	public void onCreateContextMenu(android.view.ContextMenu menu, View view, android.view.ContextMenu.ContextMenuInfo info)
	{
		// The long-pressed view decides the active panel; anything but panel 1's list or grid
		// counts as panel 0.
		activePanel = (byte) (view == listViews[1] || view == gridViews[1] ? 1 : 0);
		int[] titles = { MkcStringResourceIds.copy_this_item, MkcStringResourceIds.move_this_item, MkcStringResourceIds.rename_this_item,
			MkcStringResourceIds.delete_this_item, MkcStringResourceIds.properties, MkcStringResourceIds.Change_permisions };
		// Menu ids are the positions 0 to 5, which onContextItemSelected maps to its dialogs.
		for (int i = 0; i < titles.length; i++)
			menu.add(0, i, i, titles[i]);
		// A file can be sent too (open code 10021).
		if (!panelAdapters[activePanel].getItem(((android.widget.AdapterView.AdapterContextMenuInfo) info).position).flagged)
			menu.add(0, titles.length, titles.length, MkcStringResourceIds.send_file_via_bt);
	}

	@Override
	public boolean onContextItemSelected(MenuItem menuItem)
	{
		int position = ((android.widget.AdapterView.AdapterContextMenuInfo) menuItem.getMenuInfo()).position;
		// Ids match this table: 0 copy (50012), 1 move (50010), 3 delete one (50008), 4 properties
		// (50016), 5 permissions (50059). Id 2, rename, and id 6, send, do not use it.
		int[] dialogs = { 50012, 50010, 0, 50008, 50016, 50059 };
		dialogArgs = new Bundle();
		dialogArgs.putInt("item", position);
		FileEntry2 item = panelAdapters[activePanel].getItem(position);
		// The item position is put into dialogArgs before any of the dialogs is shown.
		if (menuItem.getItemId() == 2)
			showRenameDialog(item);
		else if (menuItem.getItemId() == dialogs.length)
			openFile(activePanel, item, new File(item.type >= 6 && item.type <= 9 ? item.path : currentPaths[activePanel], item.getName()).getPath(), 10021);
		else
			showDialog(dialogs[menuItem.getItemId()]);
		return true;
	}

	static Integer[] toBoxed(int[] values)
	{
		// Arrays.asList on an int[] gives a one-element list holding the array itself, so indexOf
		// would never find a value; boxing makes the lookups in this class work.
		Integer[] boxed = new Integer[values.length];
		for (int i = 0; i < values.length; i++)
			boxed[i] = values[i];
		return boxed;
	}

	/**
	 * A shell listing's Unix mode (marked by FLAG_BIT12) as "rwxr-x---", with s/t for the set-id and
	 * sticky bits; what other listings know, read (FLAG_BIT2) and write (FLAG_BIT1), as "rw".
	 */
	String formatPermissions(int mode)
	{
		if ((mode & FileEntry2.FLAG_BIT12) == 0)
			return ((mode & FileEntry2.FLAG_BIT2) != 0 ? "r" : "-") + ((mode & FileEntry2.FLAG_BIT1) != 0 ? "w" : "-");
		// A cleared bit puts "-" in its place, so 0750 gives "rwxr-x---".
		char[] text = "rwxrwxrwx".toCharArray();
		for (int i = 0; i < 9; i++)
		{
			if ((mode & (1 << (8 - i))) == 0)
				text[i] = '-';
		}
		int[] special = { 04000, 02000, 01000 };
		// Set-id and sticky replace the execute character: "s" or "t" when execute is set, "S" or
		// "T" when it is not. With 04000, 0750 shows "rwsr-x---".
		for (int i = 0; i < 3; i++)
		{
			if ((mode & special[i]) != 0)
				text[i * 3 + 2] = text[i * 3 + 2] == 'x' ? (i == 2 ? 't' : 's') : (i == 2 ? 'T' : 'S');
		}
		return new String(text);
	}

	// ---- lists kept in the preferences

	/**
	 * Puts entry first in a history list (at most 20 entries) and saves the histories.
	 */
	void addToHistory(List history, String entry)
	{
		if (entry == null || entry.length() == 0)
			return;
		// Adding an entry again moves it to the front instead of keeping a duplicate.
		history.remove(entry);
		history.add(0, entry);
		while (history.size() > 20)
			history.remove(history.size() - 1);
		// Only the four saved histories trigger a save; any other list is only trimmed.
		if (history == filterPatternHistory || history == findPatternHistory || history == pathHistory[0] || history == pathHistory[1])
			saveSettings();
	}

	static ArrayList getBookmarks()
	{
		return bookmarks;
	}

	static String joinList(List list)
	{
		StringBuilder text = new StringBuilder();
		// Entries are separated by tabs, with none before the first; getListPreference splits on
		// the same character.
		for (Object entry : list)
			text.append(text.length() > 0 ? LIST_SEPARATOR : "").append(entry);
		return text.toString();
	}

	static String joinServers(List<FtpEntry> servers)
	{
		ArrayList<String> entries = new ArrayList<String>();
		// Field order matches getServerPreference: name, server, user, password, path, port.
		for (FtpEntry server : servers)
			entries.add(server.name + FIELD_SEPARATOR + server.server + FIELD_SEPARATOR + server.user + FIELD_SEPARATOR
				+ server.password + FIELD_SEPARATOR + server.path + FIELD_SEPARATOR + server.port);
		return joinList(entries);
	}

	void saveBookmarks()
	{
		getSharedPreferences(PREFERENCES, MODE_PRIVATE).edit().putString("bookmarksKey", joinList(bookmarks)).commit();
	}

	void saveFtpList()
	{
		getSharedPreferences(PREFERENCES, MODE_PRIVATE).edit().putString("ftplistKey", joinServers(ftpServerList)).commit();
	}

	/**
	 * Saves the lists the main screen keeps: bookmarks, servers, pattern and folder histories.
	 */
	void saveSettings()
	{
		// One commit writes every list, so the stored lists change together.
		getSharedPreferences(PREFERENCES, MODE_PRIVATE).edit()
			.putString("bookmarksKey", joinList(bookmarks))
			.putString("ftplistKey", joinServers(ftpServerList))
			.putString("smblistKey", joinServers(smbServers))
			.putString("historySelectKey", joinList(filterPatternHistory))
			.putString("historyFindKey", joinList(findPatternHistory))
			.putString("historyDir1Key", joinList(pathHistory[0]))
			.putString("historyDir2Key", joinList(pathHistory[1]))
			.commit();
	}

	/**
	 * Toolbar layouts (StringResources.TBlayouts): per layout the short-press commands, the
	 * long-press commands and the vertical toolbar. Missing places are not assigned.
	 */
	static final String[][][] TOOLBAR_LAYOUTS = {
		{
			{ "tbUp", "tbRefresh", "tbCopy", "tbMove", "tbDelete", "tbMkDir", "tbRename", "btnSelDesel", "tbSort", "tbFind",
				"btnBookmark", "btnSwitchPanel", "tbSettings", "tbExit" },
			{ "tbRoot", "tbCalcSize", "tbZip", "tbNotAssignded", "tbNotAssignded", "tbNotAssignded", "tbNotAssignded",
				"tbSelMode", "tbNotAssignded", "tbNotAssignded", "btnHistory", "btnEqualPanel", "tbAbout", "tbNotAssignded" },
			{ "btnSwitchPanel", "btnEqualPanel", "tbCopy", "tbMove", "tbDelete" }
		},
		{
			{ "tbUp", "tbRoot", "tbRefresh", "tbCalcSize", "tbSort", "tbCopy", "tbMove", "tbDelete", "tbMkDir", "tbRename",
				"tbZip", "tbFind", "btnSelDesel", "btnBookmark", "btnHistory", "tbFtp", "tbLAN", "tbStorage", "tbThumb",
				"btnListGrid", "tbLayoutMode", "btnSwitchPanel", "tbFullscreen", "tbShowMounts", "tbSettings", "tbExit" },
			{ "tbNotAssignded", "tbNotAssignded", "tbNotAssignded", "tbNotAssignded", "tbNotAssignded", "tbNotAssignded",
				"tbNotAssignded", "tbNotAssignded", "tbNotAssignded", "tbNotAssignded", "tbNotAssignded", "tbNotAssignded",
				"tbSelMode", "tbNotAssignded", "tbNotAssignded", "tbNotAssignded", "tbNotAssignded", "tbNotAssignded",
				"tbNotAssignded", "tbNotAssignded", "btnPanelLayout", "btnEqualPanel", "tbNotAssignded", "tbNotAssignded",
				"tbAbout", "tbNotAssignded" },
			{ "btnSwitchPanel", "btnEqualPanel", "tbCopy", "tbMove", "tbDelete", "btnSelDesel", "btnHistory", "btnBookmark",
				"tbRefresh", "tbUp" }
		}
	};

	/**
	 * Writes toolbar layout (1 or 2) into the preferences; the toolbars are built from them.
	 */
	void setToolbarButtons(int layout)
	{
		// Layout 1 is index 0 and layout 2 index 1. Other values are clamped, so 0 or less gives
		// the first layout.
		String[][] commands = TOOLBAR_LAYOUTS[Math.max(0, Math.min(layout, TOOLBAR_LAYOUTS.length) - 1)];
		SharedPreferences.Editor editor = getSharedPreferences(PREFERENCES, MODE_PRIVATE).edit();
		for (int i = 0; i < TOOLBAR_BUTTON_IDS.length; i++)
		{
			// Places past a layout's lists are written as tbNotAssignded, so commands from an
			// earlier layout do not remain.
			editor.putString("tbButton" + (i + 1) + "Key", i < commands[0].length ? commands[0][i] : "tbNotAssignded");
			editor.putString("tbButton" + (i + 1) + "LongKey", i < commands[1].length ? commands[1][i] : "tbNotAssignded");
		}
		// The vertical toolbar takes the third list of the layout.
		for (int i = 0; i < VERTICAL_BUTTON_IDS.length; i++)
			editor.putString("tbVButton" + (i + 1) + "Key", i < commands[2].length ? commands[2][i] : "tbNotAssignded");
		editor.commit();
	}

	/**
	 * The wizard's interface mode: 1 simplified, 2 for power users; it picks the toolbar layout
	 * and the selection mode.
	 */
	void setUserMode(int mode)
	{
		setToolbarButtons(mode);
		// Mode 1 stores selectModeKey "1"; any other mode stores "0".
		getSharedPreferences(PREFERENCES, MODE_PRIVATE).edit().putString("selectModeKey", mode == 1 ? "1" : "0").commit();
	}

	// ---- files, shell and mounts

	/**
	 * Runs command in a shell, as root with asRoot. With wait the caller gets the exit code in
	 * result.count (-1 when the shell cannot start) and the output lines joined by "\r\n" in
	 * result.label; without it the command is left running.
	 */
	static void runShellCommand(String command, LabelCount result, boolean asRoot, boolean wait)
	{
		try
		{
			// su runs the command as root, sh as this app.
			Process process = Runtime.getRuntime().exec(asRoot ? "su" : "sh");
			OutputStreamWriter input = new OutputStreamWriter(process.getOutputStream());
			// The trailing exit ends the shell after the command, so readLine reaches the end of
			// output and waitFor returns.
			input.write(command + "\nexit\n");
			input.flush();
			input.close();
			// Without wait the output is never read and result is left unchanged.
			if (!wait)
				return;
			BufferedReader output = new BufferedReader(new InputStreamReader(process.getInputStream()));
			StringBuilder text = new StringBuilder();
			for (String line; (line = output.readLine()) != null;)
				text.append(text.length() > 0 ? "\r\n" : "").append(line);
			// The exit code is read only after all output has been read.
			result.count = process.waitFor();
			result.label = text.toString();
		}
		catch (Exception e)
		{
			Logger.error("MKC", "runShellCommand::" + e.getMessage());
			result.count = -1;
		}
	}

	/**
	 * Runs command in the root shell as runShellCommand does and returns its output bytes
	 * unchanged, so that a file's text keeps its coding and line ends; the exit code goes to
	 * result.count, -1 when the shell does not run.
	 */
	static byte[] readAsRoot(String command, LabelCount result)
	{
		ByteArrayOutputStream data = new ByteArrayOutputStream();
		try
		{
			Process process = Runtime.getRuntime().exec("su");
			OutputStream input = process.getOutputStream();
			// Bytes are written as they are; the command's output is collected until the stream
			// ends.
			input.write((command + "\nexit\n").getBytes());
			input.close();
			InputStream output = process.getInputStream();
			byte[] block = new byte[8192];
			// Reads in 8 KiB blocks until read returns 0 or less.
			for (int n; (n = output.read(block)) > 0;)
				data.write(block, 0, n);
			result.count = process.waitFor();
		}
		catch (Exception e)
		{
			Logger.error("MKC", "readAsRoot::" + e.getMessage());
			result.count = -1;
		}
		return data.toByteArray();
	}

	static boolean isDirectlyReadable(String path)
	{
		return new File(path).canRead();
	}

	static boolean isDirectlyWritable(String path)
	{
		return new File(path).canWrite();
	}

	/**
	 * Reads the mount table: device in label, mount point in key, file system in value, options
	 * in unit, and index 0 for read-only mounts, 1 otherwise.
	 */
	static void refreshMounts()
	{
		ArrayList table = new ArrayList();
		try
		{
			BufferedReader reader = new BufferedReader(new FileReader("/proc/mounts"));
			for (String line; (line = reader.readLine()) != null;)
			{
				// /proc/mounts fields are space separated; lines with fewer than four fields are
				// skipped.
				String[] fields = line.split(" ");
				if (fields.length < 4)
					continue;
				MountEntry mount = new MountEntry();
				mount.label = fields[0];
				mount.key = fields[1];
				mount.value = fields[2];
				mount.unit = fields[3];
				// Appending "," lets a single startsWith test match "ro" alone and "ro,..." but
				// not "rw,..." or "root".
				mount.index = (fields[3] + ",").startsWith("ro,") ? 0 : 1;
				table.add(mount);
			}
			reader.close();
		}
		catch (Exception e)
		{
			Logger.error("MKC", "refreshMounts::" + e.getMessage());
		}
		// The list is replaced as a whole; after a read error it holds the lines read so far.
		mounts = table;
	}

	/**
	 * The mount whose mount point is the longest one that contains path, or null.
	 */
	static MountEntry findMount(String path)
	{
		MountEntry found = null;
		for (Object entry : mounts)
		{
			MountEntry mount = (MountEntry) entry;
			// A mount point always ends in "/" before it is compared.
			String point = mount.key.endsWith("/") ? mount.key : mount.key + "/";
			// Adding "/" to the path makes a mount point match itself and keeps "/mnt/sd" from
			// matching "/mnt/sdcard". Of "/" and "/mnt/sdcard", the longer one wins for
			// "/mnt/sdcard/a".
			if ((path + "/").startsWith(point) && (found == null || mount.key.length() > found.key.length()))
				found = mount;
		}
		return found;
	}

	/**
	 * Seconds as "m:ss", or "h:mm:ss" from an hour on.
	 */
	static String formatDuration(int seconds)
	{
		// 3725 seconds give "1:02:05"; 125 give "2:05".
		if (seconds >= 3600)
			return String.format("%d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
		return String.format("%d:%02d", seconds / 60, seconds % 60);
	}
}
