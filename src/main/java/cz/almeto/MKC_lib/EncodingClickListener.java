/*
 * Handles a pick in the encoding list. It clears the shared file content and sets the chosen
 * charset. If a file path is set, it shows dialog 5001 and rereads the file on a new thread.
 */
package cz.almeto.MKC_lib;

import android.content.DialogInterface;

class EncodingClickListener implements DialogInterface.OnClickListener {

	final TextViewActivityAAA owner;

	EncodingClickListener(TextViewActivityAAA owner) {
		super();
		this.owner = owner;
	}

	public void onClick(DialogInterface dialog, int item) {
		TextViewActivityAAA.fileContent = null;
		owner.charset = owner.codings[item];
		if (owner.filePath != null && owner.filePath.length() > 0) {
			if (TextViewActivityAAA.fileContent == null) {
				owner.showDialog(5001);
				Thread thread = new Thread(new EncodingLoadTask(this));
				thread.start();
			}
		}
	}
}
