/*
 * Removes font size dialog 5000 when it is cancelled, so it is created again on the next
 * showDialog call.
 */
package cz.almeto.MKC_lib;

import android.content.DialogInterface;

class FontSizeCancelListener implements DialogInterface.OnCancelListener {

	final TextViewActivity2 activity;
	
	FontSizeCancelListener(TextViewActivity2 activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		activity.removeDialog(5000);
	}
}
