/*
 * Tests the app's FTP features in Robolectric against an Apache FtpServer that each test starts on
 * the loopback address, with the `remote` folder as the user's home. Each test starts MKCommander
 * on the `storage` folder, which stands for the device's storage. It then opens the server list
 * from the toolbar and picks row 1. That result makes MKCommander connect and list the remote
 * folder. The checks read MKCommander's static state, such as the server list, the active panel,
 * its paths and the client, so each test starts the commander afresh.
 */
package cz.almeto.MKC_lib;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.ListView;

import org.apache.ftpserver.FtpServer;
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.ftplet.Authority;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.usermanager.PropertiesUserManagerFactory;
import org.apache.ftpserver.usermanager.impl.BaseUser;
import org.apache.ftpserver.usermanager.impl.WritePermission;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

/**
 * The qualifiers fix a landscape 800 by 480 dp screen for every activity these tests build.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class FtpTest
{
	/**
	 * Host.start makes this folder the external storage, so local files and saved state live here.
	 */
	@Rule
	public TemporaryFolder storage = new TemporaryFolder();
	/**
	 * This is the FTP user's home directory, so the server's root listing is this folder's
	 * contents.
	 */
	@Rule
	public TemporaryFolder remote = new TemporaryFolder();
	FtpServer server;
	/**
	 * This is the port the listener really bound, read after start, because the listener asks for
	 * port 0.
	 */
	int port;

	@Before
	public void startServer() throws Exception
	{
		// The WritePermission authority lets the upload test store local.txt on the server; the
		// other tests only read.
		BaseUser user = new BaseUser();
		user.setName("tester");
		user.setPassword("secret");
		user.setHomeDirectory(remote.getRoot().getPath());
		user.setAuthorities(Arrays.<Authority>asList(new WritePermission()));
		FtpServerFactory factory = new FtpServerFactory();
		factory.setUserManager(new PropertiesUserManagerFactory().createUserManager());
		factory.getUserManager().save(user);
		ListenerFactory listener = new ListenerFactory();
		listener.setServerAddress("127.0.0.1");
		// Port 0 lets the system choose a free port, so parallel or repeated runs do not collide.
		listener.setPort(0);
		factory.addListener("default", listener.createListener());
		server = factory.createServer();
		server.start();
		// The bound port is only known once the server has started, so this read must follow
		// start().
		port = factory.getListeners().get("default").getPort();
		// This fixture tree gives every root listing the rows "..", "docs/" and "readme.txt", and
		// "docs" the single row "plan.txt".
		new File(remote.getRoot(), "docs").mkdir();
		new File(remote.getRoot(), "docs/plan.txt").createNewFile();
		new File(remote.getRoot(), "readme.txt").createNewFile();
	}

	@After
	public void stopServer()
	{
		// Each test gets its own server, and stopping it frees the port and closes any connection
		// left open.
		server.stop();
	}

	/**
	 * Fills the fields of the list's credentials dialog and presses OK.
	 */
	static void answerCredentials(String... values) throws Exception
	{
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// The values fill these fields in order: server, user name, password and port. With fewer
		// values, the later fields keep their text.
		int[] fields = { ViewIds.dlgFtpCred_server, ViewIds.dlgFtpCred_username, ViewIds.dlgFtpCred_passwd, ViewIds.dlgFtpCred_port };
		for (int i = 0; i < values.length; i++)
			((EditText) dialog.findViewById(fields[i])).setText(values[i]);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Pressing OK only queues work on the main looper, so the list is not updated until settle
		// runs it.
		Host.settle();
	}

	@Test
	public void savedServersAreAddedChangedDeletedPickedAndKept() throws Exception
	{
		MKCommander commander = Host.start(storage.getRoot());
		ActivityController<FtpList> controller = Host.openServerList(commander, ViewIds.tbFtp, FtpList.class);
		FtpList list = controller.get();

		// Two servers are added: the first has wrong credentials, and the second has an emptied
		// port field.
		org.robolectric.Shadows.shadowOf(list).clickMenuItem(ViewIds.idMenuAdd);
		answerCredentials("127.0.0.1", "nobody", "wrong", "21");
		org.robolectric.Shadows.shadowOf(list).clickMenuItem(ViewIds.idMenuAdd);
		answerCredentials("127.0.0.2", "x", "x", "");
		// Row 0 is the header, so row 2 is the second server. Its menu item 2 removes it, which is
		// why only one server is left at the size check below.
		Host.pickContextMenuItem(list, 2, 2);
		// Menu item 1 edits the first server, and the answer gives it working credentials and the
		// real port.
		Host.pickContextMenuItem(list, 1, 1);
		answerCredentials("127.0.0.1", "tester", "secret", "" + port);
		// an emptied port keeps the saved one
		Host.pickContextMenuItem(list, 1, 1);
		answerCredentials("127.0.0.1", "tester", "secret", "");
		assertEquals(1, MKCommander.ftpServerList.size());
		// the header row picks no server
		list.getListView().performItemClick(null, 0, 0);
		assertFalse(list.isFinishing());

		// Picking the server closes the list and makes MKCommander connect with the saved port,
		// not 21.
		Host.pickServer(commander, controller, 1);

		assertEquals("ftp://127.0.0.1:/", commander.pathEdits[MKCommander.activePanel].getText().toString());
		assertEquals("[.., docs/, readme.txt]", Host.shownNames(commander, MKCommander.activePanel).toString());
		// Starting again reads the list back from the preferences. The kept port proves the edit
		// with an empty port field did not clear it.
		commander = Host.start(storage.getRoot());
		FtpEntry kept = MKCommander.ftpServerList.get(0);
		assertEquals("127.0.0.1 tester secret " + port, kept.server + " " + kept.user + " " + kept.password + " " + kept.port);
	}

	@Test
	public void aServerIsBrowsedIntoFoldersAndBack() throws Exception
	{
		// The server is written straight into the preferences with an empty path, so the list
		// shows it at row 1 without the dialog.
		Host.saveServer("ftplistKey", "127.0.0.1", "tester", "secret", "", port);
		MKCommander commander = Host.start(storage.getRoot());
		Host.pickServer(commander, Host.openServerList(commander, ViewIds.tbFtp, FtpList.class), 1);
		int panel = MKCommander.activePanel;

		Host.tapItemAndWait(commander, panel, "docs");
		assertEquals("ftp://127.0.0.1:/docs", commander.pathEdits[panel].getText().toString());
		assertEquals("[.., plan.txt]", Host.shownNames(commander, panel).toString());
		// ".." returns from /docs to the server's root and lists it again.
		Host.tapItemAndWait(commander, panel, "..");
		assertEquals("[.., docs/, readme.txt]", Host.shownNames(commander, panel).toString());
	}

	@Test
	public void aServerThatDoesNotAnswerIsReportedAndTheRootOpened() throws Exception
	{
		// The port is briefly bound and then closed, so it is free, and a connection attempt to it
		// should be refused.
		ServerSocket closed = new ServerSocket(0);
		closed.close();
		Host.saveServer("ftplistKey", "127.0.0.1", "tester", "secret", "", closed.getLocalPort());
		MKCommander commander = Host.start(storage.getRoot());
		Host.pickServer(commander, Host.openServerList(commander, ViewIds.tbFtp, FtpList.class), 1);

		assertEquals(commander.getString(MkcStringResourceIds.Cant_establish_ftp_connection),
			org.robolectric.Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		// Advancing the looper clock by one second runs work posted with a delay after the error
		// dialog. Then the panel's reload can finish.
		org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
		Host.settleLoading();
		// After the failed connection the panel shows "/" with source type 0, not the server.
		assertEquals("/", MKCommander.currentPaths[MKCommander.activePanel]);
		assertEquals(0, commander.sourceTypes[MKCommander.activePanel]);
	}

	@Test
	public void withoutNetworkAPickedServerIsReportedAndThePanelStays() throws Exception
	{
		Host.saveServer("ftplistKey", "127.0.0.1", "tester", "secret", "", port);
		// The saved bookmark is an FTP path, so the second way of reaching the server, from the
		// bookmarks, can be checked too.
		PanelListingTest.setPreference("bookmarksKey", "ftp://127.0.0.1:/docs");
		MKCommander commander = Host.start(storage.getRoot());
		// A null active network makes the app see no connection at all.
		org.robolectric.Shadows.shadowOf((android.net.ConnectivityManager) commander.getSystemService(android.content.Context.CONNECTIVITY_SERVICE))
			.setActiveNetworkInfo(null);
		String message = commander.getString(MkcStringResourceIds.internet_not_available);

		Host.pickServer(commander, Host.openServerList(commander, ViewIds.tbFtp, FtpList.class), 1);
		assertEquals(message, org.robolectric.Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Item 0 of the bookmarks dialog is the FTP bookmark saved above, and it must give the
		// same message.
		org.robolectric.Shadows.shadowOf(BookmarkHistoryTest.bookmarksDialog(commander)).clickOnItem(0);
		Host.settleLoading();

		assertEquals(message, org.robolectric.Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		// Neither attempt changed the panel: it still shows the storage root as source type 0.
		assertEquals(0, commander.sourceTypes[MKCommander.activePanel]);
		assertEquals(storage.getRoot().getPath(), MKCommander.currentPaths[MKCommander.activePanel]);
	}

	@Test
	public void aFileIsDownloadedToTheOtherPanel() throws Exception
	{
		// The file gets content, so the download copies real bytes rather than an empty file.
		Files.write(new File(remote.getRoot(), "readme.txt").toPath(), "remote".getBytes());
		Host.saveServer("ftplistKey", "127.0.0.1", "tester", "secret", "", port);
		MKCommander commander = Host.start(storage.getRoot());
		Host.pickServer(commander, Host.openServerList(commander, ViewIds.tbFtp, FtpList.class), 1);

		// The server panel is active, so Copy sends readme.txt to the other panel, which shows the
		// storage root.
		Host.transferItemNamed(commander, "readme.txt", false);

		assertEquals("remote", new String(Files.readAllBytes(new File(storage.getRoot(), "readme.txt").toPath())));
		assertEquals(commander.getString(MkcStringResourceIds.downloading_successful), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aFileIsUploadedToTheServerInTheOtherPanel() throws Exception
	{
		Files.write(new File(storage.getRoot(), "local.txt").toPath(), "local".getBytes());
		Host.saveServer("ftplistKey", "127.0.0.1", "tester", "secret", "", port);
		MKCommander commander = Host.start(storage.getRoot());
		// The switch makes the second panel active, so the server opens there. The second switch
		// makes the local panel active again, so Copy uploads.
		commander.handleButton(-1, ViewIds.btnSwitchPanel, false, -1);
		Host.pickServer(commander, Host.openServerList(commander, ViewIds.tbFtp, FtpList.class), 1);
		commander.handleButton(-1, ViewIds.btnSwitchPanel, false, -1);

		Host.transferItemNamed(commander, "local.txt", false);

		assertEquals("local", new String(Files.readAllBytes(new File(remote.getRoot(), "local.txt").toPath())));
		assertEquals(commander.getString(MkcStringResourceIds.uploading_successful), ShadowToast.getTextOfLatestToast());
		// After the upload, panel 1, which shows the server, is read again and lists the new file.
		assertEquals("[.., docs/, local.txt, readme.txt]", Host.shownNames(commander, 1).toString());
	}

	@Test
	public void aJumpToTheHistoryClosesTheConnectionFirst() throws Exception
	{
		Host.saveServer("ftplistKey", "127.0.0.1", "tester", "secret", "", port);
		MKCommander commander = Host.start(storage.getRoot());
		Host.pickServer(commander, Host.openServerList(commander, ViewIds.tbFtp, FtpList.class), 1);
		// Only the default server class exposes the live connection count, so the cast ties the
		// test to DefaultFtpServer.
		org.apache.ftpserver.ftplet.FtpStatistics statistics = ((org.apache.ftpserver.impl.DefaultFtpServer) server).getServerContext().getFtpStatistics();
		assertEquals(1, statistics.getCurrentConnectionNumber());

		commander.handleButton(-1, ViewIds.btnHistory, false, -1);
		Host.settle();
		// Item 0 of the history is the storage root where the commander started, as the path check
		// below shows.
		org.robolectric.Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		Host.settleLoading();

		assertEquals(storage.getRoot().getPath(), commander.pathEdits[MKCommander.activePanel].getText().toString());
		assertEquals(null, MKCommander.ftpClient);
		// The server sees the client's disconnect on its own threads, so the count is polled for
		// up to 100 × 100 ms = 10 s.
		for (int i = 0; i < 100 && statistics.getCurrentConnectionNumber() > 0; i++)
			Thread.sleep(100);
		assertEquals(0, statistics.getCurrentConnectionNumber());
	}
}
