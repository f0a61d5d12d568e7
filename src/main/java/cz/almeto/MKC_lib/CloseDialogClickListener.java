/*
 * Removes dialog 5006 when one of its buttons is pressed, so a later showDialog creates it afresh.
 */
package cz.almeto.MKC_lib;

import android.content.DialogInterface;

class CloseDialogClickListener implements DialogInterface.OnClickListener {

	final TextViewActivity2 activity;

	CloseDialogClickListener(TextViewActivity2 activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.removeDialog(5006);
	}
}
