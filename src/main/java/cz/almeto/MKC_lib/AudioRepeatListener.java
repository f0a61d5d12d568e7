/*
 * Keeps the shared media player's looping flag in step with the repeat radio group. The repeat
 * button turns looping on, and the stop or next button turns it off.
 */
package cz.almeto.MKC_lib;

import android.widget.RadioGroup;

class AudioRepeatListener implements RadioGroup.OnCheckedChangeListener {
    final AudioPlayerActivity audioPlayer;

    AudioRepeatListener(AudioPlayerActivity audioPlayer) {
        this.audioPlayer = audioPlayer;
    }

    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (group.getId() == ViewIds.dlgAP_radioGroup1) {
            if (checkedId == ViewIds.dlgAP_radioRepeat) {
                // The player is a static field that is null when nothing is loaded, and in that
                // case the choice is ignored.
                if (AudioPlayerActivity.mediaPlayer != null) {
                    AudioPlayerActivity.mediaPlayer.setLooping(true);
                }
            } else if ((checkedId == ViewIds.dlgAP_radioStop) || (checkedId == ViewIds.dlgAP_radioNext)) {
                if (AudioPlayerActivity.mediaPlayer != null) {
                    AudioPlayerActivity.mediaPlayer.setLooping(false);
                }
            }
        }
    }
}
