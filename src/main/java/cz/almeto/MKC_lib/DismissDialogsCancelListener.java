/*
 * On cancel, removes both dialogs 50008 and 50009, the same pair that DismissDialogsClickListener
 * and DeleteConfirmClickListener remove.
 */
package cz.almeto.MKC_lib;

import android.content.DialogInterface;

class DismissDialogsCancelListener implements android.content.DialogInterface.OnCancelListener {
	final MKCommander commander;
	DismissDialogsCancelListener(MKCommander commander) { this.commander=commander; }

	@Override
	public void onCancel(DialogInterface dialog) {
		commander.removeDialog(50008);
		commander.removeDialog(50009);
	}
}
