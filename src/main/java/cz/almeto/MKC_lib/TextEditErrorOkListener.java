/*
 * Closes the error dialog 5002 when its button is pressed. removeDialog drops the dialog instead
 * of just hiding it, so the next showDialog builds it again.
 */
package cz.almeto.MKC_lib;

import android.content.DialogInterface;

class TextEditErrorOkListener implements DialogInterface.OnClickListener {

	final TextEditActivity activity;

	TextEditErrorOkListener(TextEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface arg0, int arg1) {
		activity.removeDialog(5002);
	}
}
