/*
 * On cancel, removes dialog 1000, the same id the remount click handler removes.
 */
package cz.almeto.MKC_lib;

import android.content.DialogInterface;

class RemoveDialogCancelListener implements DialogInterface.OnCancelListener {
	final MountsActivity activity;
	
	RemoveDialogCancelListener(MountsActivity act) {
		activity=act;
	}
	
	@Override
	public void onCancel(DialogInterface dialog) {
		activity.removeDialog(1000);
	}				   
}
