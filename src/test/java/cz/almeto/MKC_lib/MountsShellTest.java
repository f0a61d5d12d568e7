/*
 * Tests the mount list and shell-backed file access against the real system running the tests. The
 * mount table is read for real, one test mounts a tmpfs, and FileList works on the temporary
 * folder through shellEntries. The mount list is reached from the commander's toolbar, and rows
 * are found by mount point with rowOf.
 */
package cz.almeto.MKC_lib;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class MountsShellTest
{
	@Rule
	public TemporaryFolder storage = new TemporaryFolder();

	/**
	 * Linear search of the mount list's adapter by each entry's key, the mount point; returns -1
	 * when no row has it.
	 */
	static int rowOf(MountsActivity mounts, String mountPoint)
	{
		for (int i = 0; i < mounts.adapter.getCount(); i++)
		{
			if (((MountEntry) mounts.adapter.getItem(i)).key.equals(mountPoint))
				return i;
		}
		return -1;
	}

	@Test
	public void theMountListShowsTheMountTableAndGoToOpensTheMountPoint() throws Exception
	{
		MKCommander commander = Host.start(storage.getRoot());
		commander.handleButton(-1, ViewIds.tbShowMounts, false, 0);
		MountsActivity mounts = Host.startNext(commander, MountsActivity.class);

		// Clearing the list first proves that the refresh button alone fills it again.
		mounts.adapter.clear();
		mounts.findViewById(ViewIds.mounts_ref).performClick();
		int row = rowOf(mounts, "/proc");
		assertTrue(row >= 0);
		ListView list = mounts.getListView();
		// The row's view is built from the adapter to read what the list shows: the device and
		// filesystem type of /proc are both proc.
		View shown = list.getAdapter().getView(row, null, list);
		assertEquals("proc", ((TextView) shown.findViewById(ViewIds.mourow_dev)).getText().toString());
		assertEquals("proc", ((TextView) shown.findViewById(ViewIds.mourow_fs)).getText().toString());

		// Picking the row and handing the mount list's result back to the commander opens /proc in
		// the active panel. The name self in the listing shows that the folder was read.
		list.performItemClick(shown, row, row);
		Host.returnResult(commander, mounts);

		assertEquals("/proc", MKCommander.currentPaths[MKCommander.activePanel]);
		List<String> names = new ArrayList<String>();
		for (FileEntry2 item : MKCommander.panelItems[MKCommander.activePanel])
			names.add(item.getName());
		assertTrue(names.contains("self"));
	}

	@Test
	public void theDetailsDialogShowsTheMountAndRemountsItReadOnly() throws Exception
	{
		// a mount of the test's own, read-write
		File point = storage.newFolder("mnt");
		// The system mount command must exit with 0, which needs the right to mount; the tmpfs
		// starts read-write.
		assertEquals(0, Runtime.getRuntime().exec(new String[] { "mount", "-t", "tmpfs", "mkctest", point.getPath() }).waitFor());
		try
		{
			MKCommander commander = Host.start(storage.getRoot());
			commander.handleButton(-1, ViewIds.tbShowMounts, false, 0);
			MountsActivity mounts = Host.startNext(commander, MountsActivity.class);
			// Context item 5000 is sent with the mount's row as its group id, which opens the
			// details dialog for that mount.
			RoboMenuItem details = new RoboMenuItem(5000);
			details.setGroupId(rowOf(mounts, point.getPath()));
			mounts.onContextItemSelected(details);

			AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			assertEquals(point.getPath(), ((TextView) dialog.findViewById(ViewIds.mou_det_mpoint)).getText().toString());
			assertEquals("Mount RO", dialog.getButton(DialogInterface.BUTTON_NEUTRAL).getText().toString());
			dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
			Host.settle();
			// the shell is left running; the mount table shows when it is done
			String options = "";
			// Polls for up to 10 s, every 100 ms, rereading the mount table until the mount's
			// options begin with ro,.
			for (long deadline = System.currentTimeMillis() + 10000; !options.startsWith("ro,") && System.currentTimeMillis() < deadline; Thread.sleep(100))
			{
				MKCommander.refreshMounts();
				options = MKCommander.findMount(point.getPath()).unit;
			}
			assertTrue(options, options.startsWith("ro,"));
		}
		finally
		{
			// Unmounts even when a check fails, so the tmpfs does not stay over the temporary
			// folder.
			Runtime.getRuntime().exec(new String[] { "umount", point.getPath() }).waitFor();
		}
	}

	@Test
	public void unreadableFoldersAreListedRenamedAndDeletedThroughTheShell() throws Exception
	{
		// One name has a space and the other a quote, and a shell command line has to carry both
		// characters unchanged.
		new File(storage.getRoot(), "old name.txt").createNewFile();
		new File(storage.getRoot(), "it's.txt").createNewFile();
		MKCommander commander = Host.start(storage.getRoot());

		FileList list = new FileList(commander, storage.getRoot().getPath(), true);
		List<String> names = new ArrayList<String>();
		// shellEntries holds FileEntry2 objects, one per file in the folder.
		for (Object entry : list.shellEntries)
			names.add(((FileEntry2) entry).getName());
		assertTrue(names.toString(), names.contains("old name.txt") && names.contains("it's.txt"));

		// rename and delete take the entry's index in shellEntries and report success, and the
		// files on disk confirm it.
		assertTrue(list.rename(names.indexOf("old name.txt"), new File(storage.getRoot(), "new name.txt").getPath()));
		assertTrue(list.delete(names.indexOf("it's.txt")));
		assertTrue(new File(storage.getRoot(), "new name.txt").exists());
		assertFalse(new File(storage.getRoot(), "old name.txt").exists());
		assertFalse(new File(storage.getRoot(), "it's.txt").exists());
	}
}
