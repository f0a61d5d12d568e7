/*
 * Pauses the shared progress timer while the user drags the audio seek bar. On release it resumes
 * the timer, seeks the shared media player to the bar's position and restarts playback if it had
 * stopped.
 */
package cz.almeto.MKC_lib;

import android.widget.SeekBar;

	class AudioSeekBarListener implements SeekBar.OnSeekBarChangeListener
	{

		final AudioPlayerActivity activity;

		AudioSeekBarListener(AudioPlayerActivity activity)
		{
			this.activity = activity;
		}

		public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
		{

		}

		public void onStartTrackingTouch(SeekBar seekBar)
		{

			if (AudioPlayerActivity.progressTimer != null)
			{
				AudioPlayerActivity.progressTimer.paused = true;
			}
			activity.isRunning = true;

		}

		public void onStopTrackingTouch(SeekBar seekBar)
		{

			if (AudioPlayerActivity.progressTimer != null)
			{
				AudioPlayerActivity.progressTimer.paused = false;
			}
			activity.isRunning = false;

			// MediaPlayer.seekTo takes milliseconds, so the bar's range must be set in
			// milliseconds as well.
			AudioPlayerActivity.mediaPlayer.seekTo(seekBar.getProgress());

			if (!AudioPlayerActivity.mediaPlayer.isPlaying())
			{
				AudioPlayerActivity.mediaPlayer.start();
			}

		}

	}
