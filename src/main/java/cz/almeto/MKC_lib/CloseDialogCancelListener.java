/*
 * Removes dialog 5006 from the activity when that dialog is cancelled, so the next showDialog
 * builds it again.
 */
package cz.almeto.MKC_lib;

import android.content.DialogInterface;

class CloseDialogCancelListener implements DialogInterface.OnCancelListener {
	
	final TextViewActivity2 activity;
	
	CloseDialogCancelListener(TextViewActivity2 activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		activity.removeDialog(5006);
	}
}
