/*
 * Removes the font dialog 5000 when it is cancelled. The next showDialog(5000) therefore creates
 * the dialog afresh.
 */
package cz.almeto.MKC_lib;

import android.content.DialogInterface;

class TextEditFontCancelListener implements DialogInterface.OnCancelListener {

	final TextEditActivity activity;

	TextEditFontCancelListener(TextEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCancel(DialogInterface arg0) {
		activity.removeDialog(5000);
	}
}
