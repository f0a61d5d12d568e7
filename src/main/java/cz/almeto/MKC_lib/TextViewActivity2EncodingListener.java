/*
 * Reloads the file with the encoding picked from the dialog list. It clears the shared content,
 * stores codingNames[which] as codingName, shows dialog 5001 and reads the file again on a new
 * thread.
 */
package cz.almeto.MKC_lib;

import android.content.DialogInterface;

class TextViewActivity2EncodingListener implements DialogInterface.OnClickListener {

	final TextViewActivity2 activity;

	TextViewActivity2EncodingListener(TextViewActivity2 activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface arg0, int which) {
		TextViewActivity2.content = null;
		activity.codingName = activity.codingNames[which];
		// content was cleared just above, so the reload runs whenever filePath is not empty.
		// Dialog 5001 then stays up until a view handler removes it.
		if (activity.filePath != null && activity.filePath.length() > 0
				&& TextViewActivity2.content == null) {
			activity.showDialog(5001);
			new Thread(new TextViewActivity2EncodingReloadRunnable(this)).start();
		}
	}
}
