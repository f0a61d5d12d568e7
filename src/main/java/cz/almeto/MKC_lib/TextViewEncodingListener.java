/*
 * Reloads the file with the encoding picked from the dialog list. It clears the shared
 * fileContent, stores codings[which] as coding, shows dialog 5001 and calls readFile on a new
 * thread.
 */
package cz.almeto.MKC_lib;

import android.content.DialogInterface;

class TextViewEncodingListener implements DialogInterface.OnClickListener {

	final TextViewActivity activity;

	TextViewEncodingListener(TextViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface arg0, int which) {
		TextViewActivity.fileContent = null;
		activity.coding = activity.codings[which];
		// fileContent was cleared just above, so the reload runs whenever filePath is not empty.
		// Dialog 5001 then stays up until a view handler removes it.
		if (activity.filePath != null && activity.filePath.length() > 0
				&& TextViewActivity.fileContent == null) {
			activity.showDialog(5001);
			new Thread(new TextViewEncodingReloadRunnable(this)).start();
		}
	}
}
