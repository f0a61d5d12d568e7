/*
 * Checks the app's logging and diagnostics under Robolectric: the folders it creates under the
 * given storage root, the log file's line format, the log viewer's level filter and order, the
 * crash file written by the uncaught exception handler, the system information text and the bound
 * service. Log entries are written through Logger, then read back from files or from the viewer's
 * entries.
 */
package cz.almeto.MKC_lib;

import android.os.Build;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenu;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class LogsSystemTest
{
	@Rule
	public TemporaryFolder storage = new TemporaryFolder();

	@Test
	public void theAppCreatesItsFoldersAndLogsIntoThem() throws Exception
	{
		MKCommander commander = Host.startInNewProcess(storage.getRoot());
		MKCApplication app = (MKCApplication) commander.getApplication();

		Logger.warn("MKC", "disk almost full");

		// The app's data folder lies under the temporary storage root, and its cache folder holds
		// a .nomedia file.
		assertEquals(new File(storage.getRoot(), "Android/data/cz.almeto/MKC_lib"), app.appDataDir);
		assertTrue(new File(app.appDataDir, "cache/.nomedia").exists());
		String log = Host.readText(new File(app.logsDir, "log.txt"));
		// Shape of the last line: >>, six digits, a space, hours and minutes, then |W| and the
		// message, ending the file with a newline.
		assertTrue(log, log.matches("(?s).*>>\\d{6} \\d\\d:\\d\\d\\|W\\|disk almost full\n"));
	}

	@Test
	public void theLogViewerShowsEntriesFromTheChosenLevelNewestFirst() throws Exception
	{
		MKCommander commander = Host.startInNewProcess(storage.getRoot());
		Logger.debug("MKC", "scan started");
		Logger.info("MKC", "copied 3 files");
		Logger.error("MKC", "cannot delete a.txt\nread-only file system");
		Logger.error("MKC", "cannot delete b.txt");
		// Handles on the log file are counted before the viewer reads it, so the count at the end
		// shows whether any reading left one open.
		int handles = openHandles(Logger.logFile);

		commander.handleButton(-1, ViewIds.tbLogViewer, false, 0);
		// As on a device, a spinner reports a new selection after its next layout.
		System.setProperty("robolectric.useRealSpinnerSelection", "true");
		LogViewer viewer;
		try
		{
			viewer = Host.startNext(commander, LogViewer.class);
			// Level position 2 keeps entries of level 2 and up. The debug line drops out, the rest
			// come newest first, and the two-line error stays whole.
			viewer.levelSpinner.setSelection(2);
			Host.settle();
		}
		finally
		{
			System.clearProperty("robolectric.useRealSpinnerSelection");
		}
		assertEquals("cannot delete b.txt", viewer.entries.get(0).text);
		assertEquals("cannot delete a.txt\nread-only file system", viewer.entries.get(1).text);
		assertEquals("copied 3 files", viewer.entries.get(2).text);
		for (LogEntry entry : viewer.entries)
			assertTrue(entry.text, entry.level >= 2);

		ListView list = (ListView) viewer.findViewById(ViewIds.listLogView);
		// Row 1 is the two-line error, and its details show both lines.
		list.performItemClick(null, 1, 1);
		assertEquals("cannot delete a.txt\nread-only file system", viewer.detailsView.getText().toString());

		RoboMenu menu = new RoboMenu(viewer);
		viewer.onCreateOptionsMenu(menu);
		// The error menu item leaves only level 4 entries, still newest first.
		viewer.onOptionsItemSelected(menu.findItem(ViewIds.idMenuLOGShowError));
		assertEquals("cannot delete b.txt", viewer.entries.get(0).text);
		for (LogEntry entry : viewer.entries)
			assertEquals(4, entry.level);
		// each reading of the log closed it again
		assertEquals(handles, openHandles(Logger.logFile));
	}

	/**
	 * Counts the entries of /proc/self/fd that resolve to the given file, that is, the descriptors
	 * this JVM holds on it; it needs a Linux /proc.
	 */
	static int openHandles(File file) throws Exception
	{
		int count = 0;
		for (File handle : new File("/proc/self/fd").listFiles())
			count += handle.getCanonicalPath().equals(file.getCanonicalPath()) ? 1 : 0;
		return count;
	}

	@Test
	public void aCrashIsWrittenToTheLogFolderBeforeTheSystemHandlesIt() throws Exception
	{
		// The handler is installed before the app starts. After start, the default handler writes
		// the crash file and then reaches this one, which counts exactly one call.
		final List<Throwable> handled = new ArrayList<Throwable>();
		// The system's own handler, which ends the process on a device.
		Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler()
		{
			public void uncaughtException(Thread thread, Throwable ex)
			{
				handled.add(ex);
			}
		});
		Host.startInNewProcess(storage.getRoot());
		RuntimeException crash = new IllegalStateException("panel lost");

		// Calling the current default handler directly stands in for a thread dying of the crash.
		Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), crash);

		File[] crashes = MKCommander.logDir.listFiles();
		String names = "";
		String text = "";
		for (File file : crashes)
		{
			if (file.getName().endsWith(",crash.txt"))
			{
				names += file.getName();
				text = Host.readText(file);
			}
		}
		// The crash file names are joined into one string, so the pattern matches only when
		// exactly one file was written, named four, two and two digits, six digits, then
		// crash.txt.
		assertTrue(names, names.matches("\\d{4}-\\d\\d-\\d\\d,\\d{6},crash.txt"));
		assertTrue(text.startsWith("java.lang.IllegalStateException: panel lost"));
		assertEquals(1, handled.size());
	}

	@Test
	public void systemInformationShowsTheDevice() throws Exception
	{
		MKCommander commander = Host.start(storage.getRoot());
		commander.handleButton(-1, ViewIds.tbSystemInfo, false, 0);
		SystemInfoActivity info = Host.startNext(commander, SystemInfoActivity.class);

		String text = ((TextView) info.findViewById(ViewIds.si_text)).getText().toString();
		// The text opens with the device line, and it also holds the model line and a CPU section.
		assertTrue(text, text.startsWith("HW Info:\n\tDevice: " + Build.DEVICE));
		assertTrue(text, text.contains("\n\tModel: " + Build.MODEL + "\n"));
		assertTrue(text, text.contains("\nCPU Details\n"));
	}

	@Test
	public void theBackgroundServiceIsBoundAtStart() throws Exception
	{
		MKCommander commander = Host.start(storage.getRoot());

		assertNotNull(commander.service);
	}
}
