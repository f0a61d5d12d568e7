/*
 * Removes the Save As dialog 5004 when it is cancelled, so the next showDialog(5004) creates it
 * afresh.
 */
package cz.almeto.MKC_lib;

import android.content.DialogInterface;

class TextViewSaveCancelListener implements DialogInterface.OnCancelListener {

	final TextViewActivity activity;

	TextViewSaveCancelListener(TextViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCancel(DialogInterface arg0) {
		activity.removeDialog(5004);
	}
}
