/*
 * When a track finishes, this moves on to the next one, but only if the next-track radio button is
 * checked and playback started from a list. Any other setting leaves the player stopped.
 */
package cz.almeto.MKC_lib;

import android.media.MediaPlayer;

class AudioCompletionListener
  implements MediaPlayer.OnCompletionListener
{
  final AudioPlayerActivity activity;

  AudioCompletionListener(AudioPlayerActivity activity)
  {
    this.activity = activity;
  }

  public void onCompletion(MediaPlayer mp)
  {
    if ((AudioPlayerActivity.repeatGroup.getCheckedRadioButtonId() == ViewIds.dlgAP_radioNext) && (AudioPlayerActivity.fromList))
      this.activity.skipTrack(1);
  }
}
