/*
 * Cancel listener of the text viewer's dialog 5005. Removing the dialog makes the next showing
 * build it from the state at that time.
 */
package cz.almeto.MKC_lib;

import android.content.DialogInterface;

class EncodingCancelListener implements DialogInterface.OnCancelListener {
	
	final TextViewActivityAAA owner;
	
	EncodingCancelListener(TextViewActivityAAA owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		// Cancelling removes dialog 5005, so it is rebuilt the next time it is shown.
		owner.removeDialog(5005);
	}
}
