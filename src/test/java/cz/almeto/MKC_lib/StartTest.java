/*
 * Checks the first start. With one folder and two files in the storage folder, both panels open on
 * that folder and list .. first, then the folder with a trailing slash, then the files by name.
 * Each panel's info line starts by counting one folder and two files.
 */
package cz.almeto.MKC_lib;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class StartTest
{
	@Rule
	public TemporaryFolder storage = new TemporaryFolder();

	@Test
	public void bothPanelsListTheStorageFolder() throws Exception
	{
		new File(storage.getRoot(), "notes.txt").createNewFile();
		new File(storage.getRoot(), "photo.jpg").createNewFile();
		new File(storage.getRoot(), "music").mkdir();

		MKCommander commander = Host.start(storage.getRoot());

		for (int panel = 0; panel < 2; panel++)
		{
			assertEquals(storage.getRoot().getPath(), MKCommander.currentPaths[panel]);
			// Folders come before files, and files are sorted by name.
			assertEquals("[.., music/, notes.txt, photo.jpg]", Host.shownNames(commander, panel).toString());
			assertTrue(commander.infoTexts[panel].getText().toString().startsWith("1 dirs, 2 files"));
		}
	}
}
