/*
 * Removes text size dialog 5000 when it is cancelled, so the next showDialog creates it anew.
 */
package cz.almeto.MKC_lib;

import android.content.DialogInterface;

class TextSizeCancelListener implements DialogInterface.OnCancelListener {

	final TextViewActivityAAA owner;

	TextSizeCancelListener(TextViewActivityAAA owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		owner.removeDialog(5000);
	}
}
