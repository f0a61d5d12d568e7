/*
 * Background thread that polls every 250 ms until stopRequest becomes nonzero. While the shared
 * player plays and the timer is not paused, it does three things about once a second. It moves the
 * seek bar to the playback position, sends that position as hh:mm:ss text to the activity's
 * handler, and refreshes the playback notification.
 */
package cz.almeto.MKC_lib;

class ProgressTimer extends Thread {

	final AudioPlayerActivity activity;

	long lastUpdate = 0L;

	public int stopRequest = 0;

	public boolean paused = false;

	int totalSeconds;

	int hours;

	int minutes;

	int secondsPart;

	String timeText;

	ProgressTimer(AudioPlayerActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void run() {
		while (stopRequest == 0) {
			try {
				if (AudioPlayerActivity.mediaPlayer != null && AudioPlayerActivity.mediaPlayer.isPlaying() && !paused) {
					if (System.currentTimeMillis() - lastUpdate > 1000L) {
						int position = AudioPlayerActivity.mediaPlayer.getCurrentPosition();
						activity.seekBar.setProgress(position);
						// The position is in milliseconds. For 3725000 ms this gives 3725 s, so
						// hours 1, minutes 2, seconds 5, and the text 01:02:05.
						totalSeconds = position / 1000;
						hours = totalSeconds / 3600;
						minutes = ((totalSeconds % 3600) / 60);
						secondsPart = ((totalSeconds % 3600) % 60);
						timeText = String.format("%02d:%02d:%02d", hours, minutes, secondsPart);
						activity.handler.sendMessage(activity.handler.obtainMessage(-1, 0, -1, timeText));
						if (AudioPlayerActivity.notificationManager != null && AudioPlayerActivity.notification != null) {
							AudioPlayerActivity.notification.setLatestEventInfo(activity.getApplicationContext(),
									AudioPlayerActivity.notificationTitle, AudioPlayerActivity.currentPath + "\n" + timeText, AudioPlayerActivity.pendingIntent);
							AudioPlayerActivity.notificationManager.notify(1000, AudioPlayerActivity.notification);
						}
						lastUpdate = System.currentTimeMillis();
					}
				}
			} catch (Exception err) {
				Logger.error("MKC", "Error: " + err.getMessage());
				// Any error logs, clears the shared timer reference and ends the loop, so the
				// thread stops.
				AudioPlayerActivity.progressTimer = null;
				break;
			}
			try {
				Thread.sleep(250L);
			} catch (Exception ex) {
				Logger.error("MKC", "playThread::run:: " + ex.getMessage());
			}
		}
	}
}
