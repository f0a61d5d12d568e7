/*
 * Removes error dialog 5002 when its button is pressed, so the next error builds the dialog
 * afresh.
 */
package cz.almeto.MKC_lib;

import android.content.DialogInterface;

class ErrorDialogClickListener implements DialogInterface.OnClickListener {

	final TextViewActivityAAA owner;

	ErrorDialogClickListener(TextViewActivityAAA owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		owner.removeDialog(5002);
	}
}
