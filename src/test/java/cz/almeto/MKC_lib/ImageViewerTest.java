/*
 * Drives the picture viewer through the file panel under Robolectric with native graphics. The
 * setup writes two solid-colour PNGs of known sizes and forty text files, and starts the commander
 * with taps set to open. It then clears the viewer's static state. Each test taps a.png, starts
 * the activity the panel sent, and checks the viewer through its static bitmap, its views and the
 * panel's adapter. Size and colour tell which picture is shown: a.png is 40 by 30 red, b.png is 20
 * by 10 green.
 */
package cz.almeto.MKC_lib;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The image viewer checks its expiry date on every open: its dialog stays over the viewer and is
 * never answered here (its buttons end the process).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageViewerTest
{
	@Rule
	public TemporaryFolder storage = new TemporaryFolder();

	MKCommander commander;

	/**
	 * Fills a width by height ARGB bitmap with one colour and writes it as a full-quality PNG, so
	 * a test can tell a picture by its width and by the colour of any pixel.
	 */
	static void writePicture(File file, int width, int height, int color) throws Exception
	{
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(color);
		FileOutputStream out = new FileOutputStream(file);
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
	}

	@Before
	public void startWithThreePictures() throws Exception
	{
		// In selection mode 1 a tap opens the file instead of marking it, and every test here
		// relies on that to reach the viewer.
		PanelListingTest.setPreference("selectModeKey", "1");
		writePicture(new File(storage.getRoot(), "a.png"), 40, 30, Color.RED);
		writePicture(new File(storage.getRoot(), "b.png"), 20, 10, Color.GREEN);
		// enough files after the pictures that the list scrolls
		for (int i = 0; i < 40; i++)
			new File(storage.getRoot(), "c" + i + ".txt").createNewFile();
		commander = Host.start(storage.getRoot());
		// the viewer keeps its state in statics, as in a fresh process
		ImageViewActivity.initialized = false;
		// The reset comes after the commander starts and before any viewer exists, so no bitmap or
		// flag left by an earlier test reaches this test's viewer.
		ImageViewActivity.bitmap = null;
	}

	@Test
	public void tappingAPictureShowsItBehindTheExpiryDialog() throws Exception
	{
		Host.tapItemNamed(commander, 0, "a.png");
		ImageViewActivity viewer = (ImageViewActivity) Host.startNextActivity(commander);

		// The expiry dialog is found among all shown dialogs by its message text, and progress
		// dialogs are left out of the match.
		String outdated = viewer.getString(MkcStringResourceIds.This_version_is_outdated_please_download_up_to_date_version_from_official_google_market);
		boolean expiryShowing = false;
		for (android.app.Dialog dialog : ShadowDialog.getShownDialogs())
			expiryShowing |= dialog.isShowing() && !(dialog instanceof android.app.ProgressDialog)
				&& outdated.equals(String.valueOf(shadowOf((AlertDialog) dialog).getMessage()));
		assertTrue(expiryShowing);
		// Width 40 and a red pixel show that a.png was decoded and put in the image view, even
		// with the dialog on top.
		assertEquals(40, ImageViewActivity.bitmap.getWidth());
		assertEquals(Color.RED, ImageViewActivity.bitmap.getPixel(5, 5));
		assertTrue(viewer.imageView.getDrawable() != null);
	}

	/**
	 * Returns the row of the named entry in panel 0's adapter, or -1 when no row has that name;
	 * the first match wins.
	 */
	int position(String name)
	{
		for (int i = 0; i < MKCommander.panelAdapters[0].getCount(); i++)
		{
			if (MKCommander.panelAdapters[0].getItem(i).getName().equals(name))
				return i;
		}
		return -1;
	}

	@Test
	public void nextPictureIsMarkedInThePanelAndBackSelectsIt() throws Exception
	{
		Host.tapItemNamed(commander, 0, "a.png");
		ImageViewActivity viewer = (ImageViewActivity) Host.startNextActivity(commander);

		// The right arrow moves to the next picture in panel order, and settling runs the queued
		// work before the bitmap is checked.
		viewer.findViewById(ViewIds.iw_arrowright).performClick();
		Host.settle();
		assertEquals(20, ImageViewActivity.bitmap.getWidth());
		assertEquals(Color.GREEN, ImageViewActivity.bitmap.getPixel(5, 5));
		// The check button marks the shown file in the panel, which shows up as attributes 1 on
		// b.png's row.
		viewer.findViewById(ViewIds.iw_check).performClick();
		assertEquals(1, MKCommander.panelAdapters[0].getItem(position("b.png")).attributes);

		// no picture follows b.png
		viewer.findViewById(ViewIds.iw_arrowright).performClick();
		// The bitmap stays at width 20: a step past the last picture keeps the current one and
		// only shows the toast.
		Host.settle();
		assertEquals(viewer.getString(MkcStringResourceIds.no_more_pic_s), ShadowToast.getTextOfLatestToast());
		assertEquals(20, ImageViewActivity.bitmap.getWidth());

		viewer.onBackPressed();
		assertEquals(Activity.RESULT_OK, shadowOf(viewer).getResultCode());
		// Back has returned RESULT_OK to the commander. The panel is drawn to a file before its
		// first visible row is read, and that row must be b.png, the last picture shown.
		Host.writeScreen(commander, storage.newFile("screen.png"));
		assertEquals(position("b.png"), commander.listViews[0].getFirstVisiblePosition());
	}

	@Test
	public void theSlideshowRunsAtTheChosenIntervalToTheLastPicture() throws Exception
	{
		Host.tapItemNamed(commander, 0, "a.png");
		ImageViewActivity viewer = (ImageViewActivity) Host.startNextActivity(commander);

		// a tap starts it at 5 s, another stops it
		viewer.findViewById(ViewIds.iw_slide).performClick();
		assertEquals(viewer.getString(MkcStringResourceIds.Slideshow_on_x_sec, 5), ShadowToast.getTextOfLatestToast());
		viewer.findViewById(ViewIds.iw_slide).performClick();
		assertTrue(!viewer.slideshowRunning);

		// a long press asks for the interval: 1 s
		viewer.findViewById(ViewIds.iw_slide).performLongClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
		// Row 0 of the interval list is 1 s, and choosing it starts the show at once.
		assertTrue(viewer.slideshowRunning);
		// Settling lets the 1 s steps run: the show moves from a.png to b.png, finds no later
		// picture, stops itself and says so in a toast.
		Host.settle();
		assertEquals(20, ImageViewActivity.bitmap.getWidth());
		assertTrue(!viewer.slideshowRunning);
		assertEquals(viewer.getString(MkcStringResourceIds.no_more_pic_s_slideshow), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void fitAndFullscreenSwitchBetweenTheFittedSizeAndOneToOne() throws Exception
	{
		Host.tapItemNamed(commander, 0, "a.png");
		ImageViewActivity viewer = (ImageViewActivity) Host.startNextActivity(commander);
		Host.writeScreen(viewer, storage.newFile("screen.png"));

		// The fitted scale is read after the screen has been written, so it is the scale the view
		// was drawn with.
		float fitted = viewer.imageView.getScale();
		viewer.findViewById(ViewIds.iw_fullscreen).performClick();
		// Fullscreen must change the scale, and fit must bring back the earlier value within
		// 0.001.
		assertTrue(viewer.imageView.getScale() != fitted);
		viewer.findViewById(ViewIds.iw_fit).performClick();
		assertEquals(fitted, viewer.imageView.getScale(), 0.001f);
	}

	@Test
	public void aPictureInAZipPanelIsShownFromTheArchiveAndItsTemporaryCopyRemovedLater() throws Exception
	{
		// pics.zip holds a.png's bytes under the name inner.png, so the picture shown from the
		// archive must have a.png's width of 40.
		File picture = new File(storage.getRoot(), "a.png");
		java.util.zip.ZipOutputStream zip = new java.util.zip.ZipOutputStream(new FileOutputStream(new File(storage.getRoot(), "pics.zip")));
		zip.putNextEntry(new java.util.zip.ZipEntry("inner.png"));
		zip.write(java.nio.file.Files.readAllBytes(picture.toPath()));
		zip.close();
		// Refresh lists pics.zip, which did not exist when the commander started.
		commander.handleButton(-1, ViewIds.tbRefresh, false, -1);
		Host.settle();
		Host.tapItemNamed(commander, 0, "pics.zip");
		Host.tapItemNamed(commander, 0, "inner.png");
		// Peeking leaves the intent queued, so startNextActivity can still start the viewer from
		// it. The intent names the archive and a copy already written to a file.
		Intent sent = shadowOf(commander).peekNextStartedActivity();
		assertEquals(new File(storage.getRoot(), "pics.zip").getPath(), sent.getStringExtra("zipFile"));
		File copy = new File(sent.getStringExtra("filename"));
		assertTrue(copy.exists());
		Host.startNextActivity(commander);

		assertEquals(40, ImageViewActivity.bitmap.getWidth());
		// Advancing the main looper's clock by 31 s runs the delayed removal of the extracted
		// copy.
		shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(31));
		assertTrue(!copy.exists());
	}

	@Test
	public void openingTheDrawerShowsTheExifFieldsOfAPhoto() throws Exception
	{
		// A JPEG gets a camera model and ISO through ExifInterface, and the viewer must read both
		// back from the file.
		File photo = new File(storage.getRoot(), "photo.jpg");
		Bitmap bitmap = Bitmap.createBitmap(32, 24, Bitmap.Config.ARGB_8888);
		FileOutputStream out = new FileOutputStream(photo);
		bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
		out.close();
		android.media.ExifInterface exif = new android.media.ExifInterface(photo.getPath());
		exif.setAttribute(android.media.ExifInterface.TAG_MODEL, "TestCam");
		exif.setAttribute(android.media.ExifInterface.TAG_ISO_SPEED_RATINGS, "200");
		exif.saveAttributes();
		// Refresh lists photo.jpg, which was created after start.
		commander.handleButton(-1, ViewIds.tbRefresh, false, -1);
		Host.settle();
		Host.tapItemNamed(commander, 0, "photo.jpg");
		ImageViewActivity viewer = (ImageViewActivity) Host.startNextActivity(commander);

		((android.widget.SlidingDrawer) viewer.findViewById(ViewIds.iw_slidingDrawer1)).open();
		// The EXIF text is read only after the sliding drawer has opened.
		String shown = ((android.widget.TextView) viewer.findViewById(ViewIds.iw_exif)).getText().toString();
		assertTrue(shown, shown.contains("Model: TestCam") && shown.contains("ISO: 200"));
	}
}
