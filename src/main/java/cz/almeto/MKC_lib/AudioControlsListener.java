/*
 * Sends clicks on the audio player's next, previous and play buttons to the static player state
 * that AudioPlayerActivity holds.
 */
package cz.almeto.MKC_lib;

import android.view.View;

class AudioControlsListener
  implements View.OnClickListener
{
  final AudioPlayerActivity activity;

  AudioControlsListener(AudioPlayerActivity activity)
  {
    this.activity = activity;
  }

  public void onClick(View view)
  {
    // Next and previous act only when playback came from a list. Otherwise the click does nothing.
    if (view.getId() == ViewIds.dlgAP_btnNext)
    {
      if (AudioPlayerActivity.fromList)
        this.activity.skipTrack(1);
      return;
    }
    if (view.getId() == ViewIds.dlgAP_btnPrev)
    {
      if (AudioPlayerActivity.fromList)
        this.activity.skipTrack(-1);
      return;
    }
    if (view.getId() == ViewIds.dlgAP_btnPlay)
      try
      {
        // Play works as a toggle: a playing player is paused and any other is started. An
        // exception from the player is logged and not rethrown.
        if (AudioPlayerActivity.mediaPlayer.isPlaying())
        {
          AudioPlayerActivity.mediaPlayer.pause();
          return;
        }
        AudioPlayerActivity.mediaPlayer.start();
        return;
      }
      catch (Exception e)
      {
        Logger.error("MKC", "Error: " + e.getMessage());
      }
  }
}
