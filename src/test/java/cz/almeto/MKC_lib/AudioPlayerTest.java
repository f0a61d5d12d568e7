/*
 * Robolectric tests that run the commander over a temporary folder, on a landscape 800 by 480 dp
 * screen, and follow its audio player. Before each test an MP3 with an ID3v1 tag, an untagged OGG
 * and forty text files are written, the shadow player is told the songs last 65 seconds, and the
 * player's statics are reset. The tests cover playing, seeking, pausing, repeat and next up to the
 * panel the player returns to, regaining the controls through the notification, and a file that
 * cannot be opened.
 */
package cz.almeto.MKC_lib;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class AudioPlayerTest
{
	@Rule
	public TemporaryFolder storage = new TemporaryFolder();

	MKCommander commander;

	/**
	 * A file that the device's player takes as playable for 65 seconds.
	 */
	File playable(String name, byte[] data) throws Exception
	{
		File file = new File(storage.getRoot(), name);
		FileOutputStream out = new FileOutputStream(file);
		out.write(data);
		out.close();
		// Registers 65000 ms of duration and no preparation delay for this path, so the shadow
		// player accepts it as media.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.getPath()), new ShadowMediaPlayer.MediaInfo(65000, 0));
		return file;
	}

	static String text(Activity activity, int id)
	{
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Before
	public void startWithTwoSongs() throws Exception
	{
		// Set before the commander starts so the setting holds from the first listing.
		PanelListingTest.setPreference("selectModeKey", "1");
		// ID3v1: "TAG", title, artist, album (30 bytes each), year, comment, genre
		byte[] tag = new byte[128];
		// Each field is padded to 30 characters, so title, artist and album start at bytes 3, 33
		// and 63 and the year at 93; e.g. "Singer" gets 24 trailing spaces.
		String fields = String.format("TAG%-30s%-30s%-30s%s", "Café", "Singer", "Record", "2001");
		// ISO-8859-1 gives one byte per character, so fields.length() is also the byte count, é
		// included.
		System.arraycopy(fields.getBytes("ISO-8859-1"), 0, tag, 0, fields.length());
		// 500 zero bytes, then the 128-byte tag at offset 500, the last 128 bytes of the 628-byte
		// file.
		byte[] mp3 = Arrays.copyOf(new byte[500], 628);
		System.arraycopy(tag, 0, mp3, 500, 128);
		playable("a.mp3", mp3);
		playable("b.ogg", new byte[300]);
		// enough files after the songs that the list scrolls
		for (int i = 0; i < 40; i++)
			new File(storage.getRoot(), "c" + i + ".txt").createNewFile();
		commander = Host.start(storage.getRoot());
		// the player keeps its state in statics, as in a fresh process
		AudioPlayerActivity.initialized = false;
		AudioPlayerActivity.mediaPlayer = null;
	}

	@Test
	public void tappingASongPlaysItWithItsTagsAndNextPlaysTheNextSongOfThePanel() throws Exception
	{
		// the left panel shows another folder; the song is tapped in the right one
		commander.handleButton(-1, ViewIds.tbUp, false, -1);
		Host.settle();
		Host.tapItemNamed(commander, 1, "a.mp3");
		AudioPlayerActivity player = (AudioPlayerActivity) Host.startNextActivity(commander);

		assertTrue(AudioPlayerActivity.mediaPlayer.isPlaying());
		assertEquals(new File(storage.getRoot(), "a.mp3").getPath(), text(player, ViewIds.dlgAP_text));
		// The tag's padding does not show; the four fields appear one per line.
		assertEquals("Café\nSinger\nRecord\n2001", text(player, ViewIds.dlgAP_info));
		// 65000 ms is 65 s, shown as 1:05.
		assertEquals("1:05", text(player, ViewIds.dlgAP_textEnd));
		assertEquals(65000, ((SeekBar) player.findViewById(ViewIds.dlgAP_seekBar)).getMax());
		NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication()
			.getSystemService(Context.NOTIFICATION_SERVICE);
		assertTrue((shadowOf(notifications).getNotification(1000).flags & android.app.Notification.FLAG_ONGOING_EVENT) != 0);

		// the user drags the seek bar to 0:30
		SeekBar bar = (SeekBar) player.findViewById(ViewIds.dlgAP_seekBar);
		bar.setProgress(30000);
		// The end of the drag is signalled by hand, then the main looper is idled so posted work
		// runs before the position is checked.
		shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertTrue(AudioPlayerActivity.mediaPlayer.getCurrentPosition() >= 30000);

		player.findViewById(ViewIds.dlgAP_btnPlay).performClick();
		assertFalse(AudioPlayerActivity.mediaPlayer.isPlaying());
		player.findViewById(ViewIds.dlgAP_radioRepeat).performClick();
		player.findViewById(ViewIds.dlgAP_btnNext).performClick();
		assertEquals(new File(storage.getRoot(), "b.ogg").getPath(), text(player, ViewIds.dlgAP_text));
		assertEquals(View.GONE, player.findViewById(ViewIds.dlgAP_info).getVisibility());
		assertTrue(AudioPlayerActivity.mediaPlayer.isLooping());
		// b.ogg is the panel's last song, so a further Next only shows the no-more-songs toast.
		player.findViewById(ViewIds.dlgAP_btnNext).performClick();
		assertEquals(player.getString(MkcStringResourceIds.no_more_songs), ShadowToast.getTextOfLatestToast());

		player.onBackPressed();
		assertEquals(Activity.RESULT_OK, shadowOf(player).getResultCode());
		Host.writeScreen(commander, storage.newFile("screen.png"));
		// The forty text files make the right panel long enough to scroll, so a first visible
		// position of 2 can be checked.
		assertEquals(2, commander.listViews[1].getFirstVisiblePosition());
		assertEquals(0, shadowOf(notifications).size());
	}

	@Test
	public void theNotificationGivesBackTheControlsOfTheSongAfterThePlayerWasDropped() throws Exception
	{
		Host.tapItemNamed(commander, 0, "a.mp3");
		// the user leaves the player and the system drops it; the song plays on
		org.robolectric.Robolectric.buildActivity(AudioPlayerActivity.class, shadowOf(commander).getNextStartedActivity())
			.setup().pause().stop().destroy();
		// Kept to check that the player reopened from the notification takes over this MediaPlayer
		// instead of making another.
		android.media.MediaPlayer playing = AudioPlayerActivity.mediaPlayer;
		NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication()
			.getSystemService(Context.NOTIFICATION_SERVICE);
		// The notification's PendingIntent is unwrapped to the Intent a tap would send.
		android.content.Intent tap = shadowOf(shadowOf(notifications).getNotification(1000).contentIntent).getSavedIntent();
		AudioPlayerActivity player = org.robolectric.Robolectric.buildActivity(AudioPlayerActivity.class, tap).setup().get();

		assertFalse(player.isFinishing());
		assertSame(playing, AudioPlayerActivity.mediaPlayer);
		assertTrue(playing.isPlaying());
		assertEquals(new File(storage.getRoot(), "a.mp3").getPath(), text(player, ViewIds.dlgAP_text));
		assertEquals("1:05", text(player, ViewIds.dlgAP_textEnd));
		player.onBackPressed();
		assertEquals(0, shadowOf(notifications).size());
	}

	@Test
	public void aFileThePlayerCannotOpenIsReported() throws Exception
	{
		// Empty and never registered with the shadow player, unlike the songs written through
		// playable.
		new File(storage.getRoot(), "broken.mp3").createNewFile();
		// Refresh makes the panel list the file created after the commander started.
		commander.handleButton(-1, ViewIds.tbRefresh, false, -1);
		Host.settle();
		Host.tapItemNamed(commander, 0, "broken.mp3");
		AudioPlayerActivity player = (AudioPlayerActivity) Host.startNextActivity(commander);

		assertEquals(player.getString(MkcStringResourceIds.unable_to_open_play_file), ShadowToast.getTextOfLatestToast());
		assertFalse(player.findViewById(ViewIds.dlgAP_btnPlay).isEnabled());
	}
}
