package cz.almeto.MKC_lib;

import android.media.MediaPlayer;
import android.widget.Toast;

class AudioPlayerErrorListener implements MediaPlayer.OnErrorListener
{
	final AudioPlayerActivity activity;

	AudioPlayerErrorListener(AudioPlayerActivity asp)
	{
		activity = asp;
	}

	/**
	 * Disables the seek bar and play button and stops the progress timer with stopRequest MIN_VALUE.
	 * Returning false means MediaPlayer also calls its completion listener.
	 */
	@Override
	public boolean onError(MediaPlayer mp, int what, int extra)
	{
		Logger.error("MKC", "OnErrorListener()::Error "+what+" "+extra);
		Toast.makeText(activity.context, MkcStringResourceIds.unable_to_open_play_file, Toast.LENGTH_LONG).show();
		activity.seekBar.setEnabled(false);
		AudioPlayerActivity.playButton.setEnabled(false);

		if(AudioPlayerActivity.progressTimer != null)
		{
			AudioPlayerActivity.progressTimer.stopRequest = Integer.MIN_VALUE;
			AudioPlayerActivity.progressTimer = null;
		}
		return false;
	}
}
