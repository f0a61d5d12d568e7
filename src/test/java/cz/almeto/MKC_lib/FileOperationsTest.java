package cz.almeto.MKC_lib;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.widget.EditText;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class FileOperationsTest
{
	@Rule
	public TemporaryFolder storage = new TemporaryFolder();

	File write(String path, String text) throws Exception
	{
		File file = new File(storage.getRoot(), path);
		file.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(file);
		out.write(text.getBytes("UTF-8"));
		out.close();
		return file;
	}

	static String read(File file) throws Exception
	{
		return new String(Files.readAllBytes(file.toPath()), "UTF-8");
	}

	/**
	 * Starts the app with the left panel in folder "src" and the right one in "dst", and selects
	 * the named items of the left panel.
	 */
	MKCommander start(String... names) throws Exception
	{
		new File(storage.getRoot(), "src").mkdirs();
		new File(storage.getRoot(), "dst").mkdirs();
		MKCommander commander = Host.start(storage.getRoot());
		commander.openDirectory(1, new File(storage.getRoot(), "dst").getPath(), false);
		commander.openDirectory(0, new File(storage.getRoot(), "src").getPath(), false);
		Host.settle();
		select(commander, 0, names);
		return commander;
	}

	static void select(MKCommander commander, int panel, String... names)
	{
		MKCommander.activePanel = (byte) panel;
		for (String name : names)
		{
			for (int i = 0; i < MKCommander.panelAdapters[panel].getCount(); i++)
			{
				if (MKCommander.panelAdapters[panel].getItem(i).getName().equals(name))
					commander.toggleSelection(panel, MKCommander.panelAdapters[panel].getItem(i));
			}
		}
	}

	/**
	 * Presses a toolbar command and answers its dialog with OK, with the destination text when
	 * one is given.
	 */
	static void run(MKCommander commander, int command, String destination) throws Exception
	{
		commander.handleButton(-1, command, false, 0);
		Host.settle();
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		if (destination != null)
			((EditText) dialog.findViewById(ViewIds.askcp_kam)).setText(destination);
		press(dialog, DialogInterface.BUTTON_POSITIVE);
	}

	static void press(Dialog dialog, int button) throws Exception
	{
		((AlertDialog) dialog).getButton(button).performClick();
		Host.settle();
	}

	@Test
	public void copyTakesFilesAndFolderTreesToTheOtherPanel() throws Exception
	{
		write("src/a.txt", "A");
		write("src/tree/sub/b.txt", "B");
		MKCommander commander = start("a.txt", "tree");

		run(commander, ViewIds.tbCopy, null);

		assertEquals("A", read(new File(storage.getRoot(), "dst/a.txt")));
		assertEquals("B", read(new File(storage.getRoot(), "dst/tree/sub/b.txt")));
		assertTrue(new File(storage.getRoot(), "src/a.txt").exists());
		assertEquals(commander.getString(MkcStringResourceIds.copy_successful), ShadowToast.getTextOfLatestToast());
		assertTrue(Host.shownNames(commander, 1).contains("a.txt"));
		assertEquals(null, MKCommander.copyThread);
	}
}
