/*
 * Drives the commander's SMB features against a real server process: one class-level setup starts
 * it and one teardown stops it, so every test shares the server address and share folder held in
 * static fields. Before each test the share is emptied and refilled with a docs folder holding
 * plan.txt, plus a readme.txt, which is why so many assertions expect the listing [.., docs/,
 * readme.txt]. Each test starts the app on its own temporary storage folder, saves or adds the
 * server, and opens it from the LAN server list. It then checks both the panel's listing and the
 * real files in the share folder.
 */
package cz.almeto.MKC_lib;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileWriter;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Runs against Debian's smbd (installed by .ci/run), started here from a private smb.conf on a
 * free loopback port, with SMB1 allowed for jcifs and a guest share in a temporary folder.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class SmbTest
{
	/**
	 * Class rule: this folder lives for the whole class and holds the server's config, state
	 * folder and share; JUnit creates it before startServer and deletes it only after stopServer.
	 */
	@ClassRule
	public static TemporaryFolder samba = new TemporaryFolder();
	/**
	 * Per-test folder the app is started on as local storage, so downloads and uploads in one test
	 * never see another test's files.
	 */
	@Rule
	public TemporaryFolder storage = new TemporaryFolder();
	/**
	 * The running server, kept so stopServer can end it.
	 */
	static Process smbd;
	static String server;
	/**
	 * Folder exposed by the [share] section; tests write and check files here directly to see what
	 * the app did over SMB.
	 */
	static File share;

	@BeforeClass
	public static void startServer() throws Exception
	{
		// Port 0 asks the OS for any free port; the socket is closed at once so smbd can bind that
		// port itself.
		ServerSocket free = new ServerSocket(0);
		int port = free.getLocalPort();
		free.close();
		// smbd's private, lock, state, cache and pid paths and its log all point into this folder,
		// so the server writes nothing outside the temporary tree.
		File state = samba.newFolder("state");
		share = samba.newFolder("share");
		File conf = new File(samba.getRoot(), "smb.conf");
		FileWriter out = new FileWriter(conf);
		// NT1 is the lowest protocol allowed and NTLM auth is accepted. The server listens only on
		// lo at the chosen port, with NetBIOS off, and Bad User maps unknown names such as guest
		// or nobody to the guest account. The share is writable, and files are created as the user
		// running the tests, so the test code can read and delete them.
		out.write("[global]\nserver min protocol = NT1\nntlm auth = yes\ninterfaces = lo\nbind interfaces only = yes\n"
			+ "smb ports = " + port + "\ndisable netbios = yes\nmap to guest = Bad User\nlog file = " + state + "/log\n"
			+ "private dir = " + state + "\nlock directory = " + state + "\nstate directory = " + state + "\n"
			+ "cache directory = " + state + "\npid directory = " + state + "\n"
			+ "[share]\npath = " + share + "\nguest ok = yes\nread only = no\nforce user = " + System.getProperty("user.name") + "\n");
		out.close();
		// -s points smbd at the private config, and -F keeps it in the foreground so this Process
		// handle stays tied to the server; its output and errors go to a file in the state folder.
		smbd = new ProcessBuilder("/usr/sbin/smbd", "-s", conf.getPath(), "-F").redirectErrorStream(true)
			.redirectOutput(new File(state, "out")).start();
		server = "127.0.0.1:" + port;
		// smbd needs time before it listens, so the port is polled every 200 ms until a connection
		// succeeds; after 30 s the last connection error is rethrown and the whole class fails.
		long deadline = System.currentTimeMillis() + 30000;
		while (true)
		{
			try
			{
				new Socket("127.0.0.1", port).close();
				break;
			}
			catch (java.io.IOException e)
			{
				if (System.currentTimeMillis() > deadline)
					throw e;
				Thread.sleep(200);
			}
		}
	}

	@AfterClass
	public static void stopServer()
	{
		// Ends the server process; the class rule then removes its folders.
		smbd.destroy();
	}

	@Before
	public void fillShare() throws Exception
	{
		// Clears whatever the previous test left on the share, then builds the fixed tree of
		// docs/plan.txt and readme.txt, both empty.
		for (File file : share.listFiles())
			deleteTree(file);
		new File(share, "docs").mkdir();
		new File(share, "docs/plan.txt").createNewFile();
		new File(share, "readme.txt").createNewFile();
	}

	/**
	 * Deletes depth-first because File.delete removes only empty directories; listFiles gives null
	 * for a plain file, which the loop condition guards.
	 */
	static void deleteTree(File file)
	{
		File[] children = file.listFiles();
		for (int i = 0; children != null && i < children.length; i++)
			deleteTree(children[i]);
		file.delete();
	}

	@Test
	public void savedServersAreAddedChangedDeletedPickedAndKept() throws Exception
	{
		// Adds two servers through the menu, deletes the first, edits the other into a working
		// guest entry, and checks that the header row does nothing. It then opens the server and
		// restarts the app to see that the entry was stored.
		MKCommander commander = Host.start(storage.getRoot());
		ActivityController<SMBList> controller = Host.openServerList(commander, ViewIds.tbLAN, SMBList.class);
		SMBList list = controller.get();

		org.robolectric.Shadows.shadowOf(list).clickMenuItem(ViewIds.idMenuAdd);
		answerCredentials("office", "127.0.0.2", "guest", "", "/share/");
		org.robolectric.Shadows.shadowOf(list).clickMenuItem(ViewIds.idMenuAdd);
		answerCredentials("home", server, "nobody", "x", "/");
		// Row 1 is the first saved server, office. The later checks (one entry left, named home)
		// show that this menu choice removes it, so the next choice, again on row 1, opens home
		// for editing.
		Host.pickContextMenuItem(list, 1, 2);
		Host.pickContextMenuItem(list, 1, 1);
		answerCredentials("home", server, "guest", "", "/share/");
		assertEquals(1, MKCommander.smbServers.size());
		// the header row picks no server
		list.getListView().performItemClick(null, 0, 0);
		assertFalse(list.isFinishing());

		// Row 1 is now the edited home entry, so the active panel opens the share through guest.
		Host.pickServer(commander, controller, 1);

		assertEquals("smb://" + server + ":/share/", commander.pathEdits[MKCommander.activePanel].getText().toString());
		assertEquals("[.., docs/, readme.txt]", Host.shownNames(commander, MKCommander.activePanel).toString());
		// Starting the app again reloads the saved servers; the expected string has two spaces in
		// a row because the password is empty.
		Host.start(storage.getRoot());
		FtpEntry kept = MKCommander.smbServers.get(0);
		assertEquals("home " + server + " guest  /share/", kept.name + " " + kept.server + " " + kept.user + " " + kept.password + " " + kept.path);
	}

	/**
	 * Fills the fields of the list's credentials dialog and presses OK.
	 */
	static void answerCredentials(String... values) throws Exception
	{
		// Values fill the fields in order: label, server, user, password, path. Passing fewer
		// values leaves the later fields as they were.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		int[] fields = { ViewIds.dlgSMBCred_label, ViewIds.dlgSMBCred_server, ViewIds.dlgSMBCred_username, ViewIds.dlgSMBCred_passwd,
			ViewIds.dlgSMBCred_path };
		for (int i = 0; i < values.length; i++)
			((EditText) dialog.findViewById(fields[i])).setText(values[i]);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Lets the pending work after OK finish, so the list shows the change before the caller
		// goes on.
		Host.settle();
	}

	/**
	 * Starts MKCommander with the share saved as the only SMB server and opens it in the active panel.
	 */
	MKCommander openShare() throws Exception
	{
		// Stores the share before starting, so the list opened next holds it at row 1; row 0 is
		// the header, as the first test shows.
		Host.saveServer("smblistKey", server, "guest", "", "/share/", 21);
		MKCommander commander = Host.start(storage.getRoot());
		Host.pickServer(commander, Host.openServerList(commander, ViewIds.tbLAN, SMBList.class), 1);
		return commander;
	}

	/**
	 * Toggles every active-panel entry whose name equals a given name; folder names are given
	 * without the slash shown in listings. A name that matches nothing is skipped, and a name
	 * given twice is toggled back off.
	 */
	static void select(MKCommander commander, String... names)
	{
		int panel = MKCommander.activePanel;
		for (String name : names)
		{
			for (int i = 0; i < MKCommander.panelAdapters[panel].getCount(); i++)
			{
				if (MKCommander.panelAdapters[panel].getItem(i).getName().equals(name))
					commander.toggleSelection(panel, MKCommander.panelAdapters[panel].getItem(i));
			}
		}
	}

	static String read(File file) throws Exception
	{
		// Reads the whole file as UTF-8 for comparison with the text a test wrote.
		return new String(Files.readAllBytes(file.toPath()), "UTF-8");
	}

	@Test
	public void aShareIsBrowsedIntoFoldersAndBack() throws Exception
	{
		MKCommander commander = openShare();
		int panel = MKCommander.activePanel;

		// Entering a folder gives a path with no trailing slash, unlike the share root.
		Host.tapItemAndWait(commander, panel, "docs");
		assertEquals("smb://" + server + ":/share/docs", commander.pathEdits[panel].getText().toString());
		assertEquals("[.., plan.txt]", Host.shownNames(commander, panel).toString());
		Host.tapItemAndWait(commander, panel, "..");
		assertEquals("[.., docs/, readme.txt]", Host.shownNames(commander, panel).toString());
	}

	@Test
	public void filesFoundOnTheShareAreListedInThePanelAndDeletedThere() throws Exception
	{
		MKCommander commander = openShare();
		int panel = MKCommander.activePanel;

		// A find for *.txt replaces the listing with the matching files from every folder, docs
		// included, and shows no .. entry.
		commander.handleButton(-1, ViewIds.tbFind, false, -1);
		AlertDialog find = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) find.findViewById(ViewIds.ffd_edCrit)).setText("*.txt");
		find.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Host.settleLoading();

		assertEquals("[plan.txt, readme.txt]", Host.shownNames(commander, panel).toString());
		select(commander, "readme.txt");
		// Delete asks for confirmation; askd_ok confirms it, and settleLoading waits for the share
		// to be read again.
		commander.handleButton(-1, ViewIds.tbDelete, false, -1);
		Host.settle();
		ShadowDialog.getLatestDialog().findViewById(ViewIds.askd_ok).performClick();
		Host.settleLoading();
		// The file must be gone from the real share folder, not only from the panel.
		assertFalse(new File(share, "readme.txt").exists());
		assertEquals("[plan.txt]", Host.shownNames(commander, panel).toString());
	}

	@Test
	public void aSearchOnTheShareReadsTheFilesForContainsAndRefreshReadsTheShareAgain() throws Exception
	{
		// Only plan.txt holds "needle" and readme.txt stays empty, so a contains search must read
		// the file contents to tell them apart.
		Files.write(new File(share, "docs/plan.txt").toPath(), "a needle here".getBytes("UTF-8"));
		MKCommander commander = openShare();
		int panel = MKCommander.activePanel;

		commander.handleButton(-1, ViewIds.tbFind, false, -1);
		AlertDialog find = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) find.findViewById(ViewIds.ffd_edCrit)).setText("*.txt");
		((EditText) find.findViewById(ViewIds.ffd_edContains)).setText("needle");
		find.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Host.settleLoading();
		assertEquals("[plan.txt]", Host.shownNames(commander, panel).toString());

		// Refresh leaves the search results and reads the share folder again, bringing back the
		// plain listing with ...
		commander.handleButton(-1, ViewIds.tbRefresh, false, -1);
		Host.settleLoading();
		assertEquals(11, commander.sourceTypes[panel]);
		assertEquals("[.., docs/, readme.txt]", Host.shownNames(commander, panel).toString());
	}

	@Test
	public void aShareThatCannotBeReachedIsReported() throws Exception
	{
		// The share path /missing/ does not exist, so opening it fails, and the app shows the
		// fixed connection message in an alert dialog.
		Host.saveServer("smblistKey", server, "guest", "", "/missing/", 21);
		MKCommander commander = Host.start(storage.getRoot());
		Host.pickServer(commander, Host.openServerList(commander, ViewIds.tbLAN, SMBList.class), 1);

		assertEquals(commander.getString(MkcStringResourceIds.Cant_establish_smb_connection),
			org.robolectric.Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}

	@Test
	public void aFileIsDownloadedAndDeletedOnTheShare() throws Exception
	{
		Files.write(new File(share, "readme.txt").toPath(), "remote".getBytes());
		MKCommander commander = openShare();

		// With true, the file is fetched into the local storage folder and then removed from the
		// share and from the panel, as the assertions below show.
		Host.transferItemNamed(commander, "readme.txt", true);

		assertEquals("remote", read(new File(storage.getRoot(), "readme.txt")));
		assertFalse(new File(share, "readme.txt").exists());
		assertEquals("[.., docs/]", Host.shownNames(commander, MKCommander.activePanel).toString());
		assertEquals(commander.getString(MkcStringResourceIds.downloading_successful), ShadowToast.getTextOfLatestToast());
	}

	/**
	 * Starts the app with the share open in the right panel and the left panel active.
	 */
	MKCommander startBesideShare() throws Exception
	{
		// The first switch makes the right panel active so the server opens there; the second
		// switch returns to the left, local panel, leaving the share as the copy target.
		Host.saveServer("smblistKey", server, "guest", "", "/share/", 21);
		MKCommander commander = Host.start(storage.getRoot());
		commander.handleButton(-1, ViewIds.btnSwitchPanel, false, -1);
		Host.pickServer(commander, Host.openServerList(commander, ViewIds.tbLAN, SMBList.class), 1);
		commander.handleButton(-1, ViewIds.btnSwitchPanel, false, -1);
		return commander;
	}

	@Test
	public void aFolderIsUploadedToTheShareInTheOtherPanel() throws Exception
	{
		new File(storage.getRoot(), "up").mkdir();
		Files.write(new File(storage.getRoot(), "up/a.txt").toPath(), "A".getBytes());
		MKCommander commander = startBesideShare();

		// Without delete, the folder's file arrives inside up/ on the share and the local copy
		// stays.
		Host.transferItemNamed(commander, "up", false);

		assertEquals("A", read(new File(share, "up/a.txt")));
		assertTrue(new File(storage.getRoot(), "up/a.txt").exists());
		assertEquals(commander.getString(MkcStringResourceIds.uploading_successful), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void anUploadWithDeleteTakesTheFileOffThePanelAndTheNextUploadAsksAfresh() throws Exception
	{
		Files.write(new File(storage.getRoot(), "a.txt").toPath(), "A".getBytes());
		Files.write(new File(storage.getRoot(), "b.txt").toPath(), "B".getBytes());
		MKCommander commander = startBesideShare();

		// a.txt goes with delete; b.txt stays local for the later check of the copy dialog.
		Host.transferItemNamed(commander, "a.txt", true);
		assertEquals("A", read(new File(share, "a.txt")));
		assertFalse(new File(storage.getRoot(), "a.txt").exists());
		assertFalse(Host.shownNames(commander, MKCommander.activePanel).contains("a.txt"));

		// Panel 1, the share, moves into docs. The copy dialog must then offer that new path as
		// the target, and its delete-after box must be clear again even though the last upload
		// used it.
		Host.tapItemAndWait(commander, 1, "docs");
		commander.handleButton(-1, ViewIds.btnSwitchPanel, false, -1);
		select(commander, "b.txt");
		commander.handleButton(-1, ViewIds.tbCopy, false, -1);
		Host.settle();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(MKCommander.currentPaths[1], ((EditText) dialog.findViewById(ViewIds.askcp_kam)).getText().toString());
		assertFalse(((android.widget.CheckBox) dialog.findViewById(ViewIds.askcp_delAfter)).isChecked());
	}

	@Test
	public void selectedItemsAreDeletedOnTheShare() throws Exception
	{
		MKCommander commander = openShare();
		select(commander, "docs", "readme.txt");

		commander.handleButton(-1, ViewIds.tbDelete, false, -1);
		Host.settle();
		ShadowDialog.getLatestDialog().findViewById(ViewIds.askd_ok).performClick();
		// The delete is still running while MKCommander.deleteThread is set, so the loop keeps
		// settling until it is null; only then is the listing reloaded.
		while (MKCommander.deleteThread != null)
			Host.settle();
		Host.settleLoading();

		// Both the folder with its file and readme.txt are gone, so the share folder is empty.
		assertEquals(0, share.list().length);
		assertEquals("[..]", Host.shownNames(commander, MKCommander.activePanel).toString());
	}

	@Test
	public void anItemIsRenamedOnTheShare() throws Exception
	{
		MKCommander commander = openShare();
		select(commander, "readme.txt");

		commander.handleButton(-1, ViewIds.tbRename, false, -1);
		Host.settle();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) org.robolectric.Shadows.shadowOf(dialog).getView()).setText("notes.txt");
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Host.settleLoading();

		assertTrue(new File(share, "notes.txt").exists());
		assertEquals("[.., docs/, notes.txt]", Host.shownNames(commander, MKCommander.activePanel).toString());
	}

	@Test
	public void aFolderAndAnEmptyFileAreCreatedOnTheShare() throws Exception
	{
		MKCommander commander = openShare();

		// One call creates a folder and the next an empty file, both through the same dialog.
		create(commander, "new", ViewIds.cfd_dir);
		create(commander, "empty.txt", ViewIds.cfd_file);

		assertTrue(new File(share, "new").isDirectory());
		assertTrue(new File(share, "empty.txt").isFile());
		assertTrue(Host.shownNames(commander, MKCommander.activePanel).containsAll(java.util.Arrays.asList("new/", "empty.txt")));
	}

	/**
	 * kind is the id of the radio button that chooses between a folder and a file.
	 */
	static void create(MKCommander commander, String name, int kind) throws Exception
	{
		commander.handleButton(-1, ViewIds.tbMkDir, false, -1);
		Host.settle();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) dialog.findViewById(ViewIds.cfd_name)).setText(name);
		((android.widget.RadioButton) dialog.findViewById(kind)).setChecked(true);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Host.settleLoading();
	}

	@Test
	@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
	public void aPictureOnTheShareIsCopiedHereAndShown() throws Exception
	{
		// Writes a 24 by 16 blue PNG with the image viewer test's helper.
		ImageViewerTest.writePicture(new File(share, "photo.png"), 24, 16, android.graphics.Color.BLUE);
		// Select mode 1 makes a single tap open the file rather than select it.
		org.robolectric.RuntimeEnvironment.getApplication().getSharedPreferences(MKCommander.PREFERENCES, 0).edit()
			.putString("selectModeKey", "1").commit();
		MKCommander commander = openShare();

		Host.tapItemAndWait(commander, MKCommander.activePanel, "photo.png");
		android.content.Intent shown = null;
		// The copy runs in the background, so the loop settles up to 600 times until the commander
		// has started an activity; if none starts, shown stays null and the next line fails.
		for (int i = 0; i < 600 && shown == null; i++)
		{
			Host.settle();
			shown = org.robolectric.Shadows.shadowOf(commander).getNextStartedActivity();
		}

		assertEquals(ImageViewActivity.class.getName(), shown.getComponent().getClassName());
		// The viewer receives a local file path that must exist, which shows the picture was
		// copied before it was shown.
		assertTrue(new File(shown.getStringExtra("filename")).isFile());
		// the viewer keeps its state in statics, as in a fresh process; its expiry dialog is left alone
		ImageViewActivity.initialized = false;
		ImageViewActivity.bitmap = null;
		// Builds the viewer from the same intent and checks that the decoded bitmap keeps the
		// width and colour that were written.
		org.robolectric.Robolectric.buildActivity(ImageViewActivity.class, shown).setup();
		Host.settle();
		assertEquals(24, ImageViewActivity.bitmap.getWidth());
		assertEquals(android.graphics.Color.BLUE, ImageViewActivity.bitmap.getPixel(3, 3));
	}
}
