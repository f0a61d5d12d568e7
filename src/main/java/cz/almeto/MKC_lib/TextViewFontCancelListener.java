/*
 * Removes the font dialog 5000 when it is cancelled, so the next showDialog(5000) creates it
 * afresh.
 */
package cz.almeto.MKC_lib;

import android.content.DialogInterface;

class TextViewFontCancelListener implements DialogInterface.OnCancelListener {

	final TextViewActivity activity;

	TextViewFontCancelListener(TextViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCancel(DialogInterface arg0) {
		activity.removeDialog(5000);
	}
}
