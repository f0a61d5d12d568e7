/*
 * Removes save dialog 5004 when it is cancelled, so the next showDialog builds it again.
 */
package cz.almeto.MKC_lib;

import android.content.DialogInterface;

class SaveFileCancelListener implements DialogInterface.OnCancelListener {

	final TextViewActivityAAA owner;

	SaveFileCancelListener(TextViewActivityAAA owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		owner.removeDialog(5004);
	}
}
