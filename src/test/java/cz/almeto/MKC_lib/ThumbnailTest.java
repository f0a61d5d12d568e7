/*
 * Checks thumbnails in the panel. Two noisy PNGs, 200 and 20 pixels square, are written to the
 * storage folder, and the thumbnail button fills preview bitmaps into the listed entries; drawing
 * the screen makes the rows show them. Only the larger file lands in the SQLite cache, so its
 * table holds one row while both entries have thumbnails. Switching to the grid view must show the
 * same bitmap.
 */
package cz.almeto.MKC_lib;

import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Random;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ThumbnailTest
{
	@Rule
	public TemporaryFolder storage = new TemporaryFolder();

	/**
	 * A picture of noise, so that its file is large enough (over 100 KiB) to be cached.
	 */
	static void writeNoise(File file, int size) throws Exception
	{
		Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
		// A fixed seed makes the noise, and so the file size, the same on every run. Random
		// colours barely compress, so 200 by 200 pixels at three bytes each come to about 117 KiB,
		// while 20 by 20 stays near 1 KiB.
		Random random = new Random(1);
		for (int x = 0; x < size; x++)
			for (int y = 0; y < size; y++)
				bitmap.setPixel(x, y, random.nextInt() | 0xff000000);
		FileOutputStream out = new FileOutputStream(file);
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
	}

	@Test
	public void theThumbnailButtonShowsPreviewsInThePanelAndCachesTheLargeOnesOnDisk() throws Exception
	{
		writeNoise(new File(storage.getRoot(), "big.png"), 200);
		writeNoise(new File(storage.getRoot(), "small.png"), 20);
		MKCommander commander = Host.start(storage.getRoot());
		// Row 0 is .., so row 1 is big.png, sorted before small.png; it has no thumbnail before
		// the button is pressed.
		assertEquals(null, MKCommander.panelAdapters[0].getItem(1).getThumbnail());

		commander.handleButton(-1, ViewIds.tbThumb, false, -1);
		Host.settle();
		// The screen is drawn, the app settles, and the screen is drawn again, so the rows are
		// laid out first and redrawn once the thumbnails are ready.
		Host.writeScreen(commander, storage.newFile("screen.png"));
		Host.settle();

		FileEntry2 item = MKCommander.panelAdapters[0].getItem(1);
		assertEquals("big.png", item.getName());
		assertNotNull(item.getThumbnail());
		assertEquals(MKCommander.thumbWidth2, item.getThumbnail().getWidth());
		Host.writeScreen(commander, storage.newFile("screen2.png"));
		ImageView icon = (ImageView) commander.panelViews[0].getChildAt(1).findViewById(ViewIds.icon);
		// The row's icon must hold the very bitmap stored on the entry, not a copy.
		assertEquals(item.getThumbnail(), ((BitmapDrawable) icon.getDrawable()).getBitmap());

		// Only files named thumbs-* in the subfolder 2 of thumbCacheDir are counted; exactly one
		// must exist.
		File[] caches = new File(MKCommander.thumbCacheDir, "2").listFiles((folder, name) -> name.startsWith("thumbs-"));
		assertEquals(1, caches.length);
		SQLiteDatabase db = SQLiteDatabase.openDatabase(caches[0].getPath(), null, SQLiteDatabase.OPEN_READONLY);
		// One cached row: only big.png's file is large enough to be kept on disk.
		assertEquals(1, DatabaseUtils.queryNumEntries(db, "ThumbsDB"));
		db.close();
		// small.png, at row 2, still gets a thumbnail, just not a cached one.
		assertNotNull(MKCommander.panelAdapters[0].getItem(2).getThumbnail());

		// the grid shows them too
		commander.handleButton(-1, ViewIds.btnListGrid, false, -1);
		Host.settle();
		Host.writeScreen(commander, storage.newFile("grid.png"));
		Host.settle();
		Host.writeScreen(commander, storage.newFile("grid2.png"));
		item = MKCommander.panelAdapters[0].getItem(1);
		icon = (ImageView) commander.panelViews[0].getChildAt(1).findViewById(ViewIds.icon);
		// After the switch the panel's view is a GridView, and row 1's icon again shows big.png's
		// thumbnail.
		assertTrue(commander.panelViews[0] instanceof android.widget.GridView);
		assertEquals(item.getThumbnail(), ((BitmapDrawable) icon.getDrawable()).getBitmap());
	}
}
