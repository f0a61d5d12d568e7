/*
 * Handles messages on the handler's own thread. An arg1 of 0 writes the String carried in obj into
 * activity.positionView, but only while activity.isRunning is false; every other arg1 value is
 * ignored.
 */
package cz.almeto.MKC_lib;

import android.os.Handler;
import android.os.Message;

class AudioPlayerHandler extends Handler {

	final AudioPlayerActivity activity;

	AudioPlayerHandler(AudioPlayerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.arg1) {
		case 0:
			if (!activity.isRunning) {
				activity.positionView.setText((String) msg.obj);
			}
			break;
		default:
			break;
		}
	}
}
