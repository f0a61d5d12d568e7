/*
 * Removes the error dialog 5002 when its button is pressed. The next showDialog(5002) therefore
 * builds it again.
 */
package cz.almeto.MKC_lib;

import android.content.DialogInterface;

class TextViewActivity2ErrorOkListener implements DialogInterface.OnClickListener {

	final TextViewActivity2 activity;

	TextViewActivity2ErrorOkListener(TextViewActivity2 activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface arg0, int arg1) {
		activity.removeDialog(5002);
	}
}
