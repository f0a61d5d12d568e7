/*
 * OK button handler that removes dialog 50064, as CancelDialogDismissListener2 does on cancel.
 */
package cz.almeto.MKC_lib;

import android.content.DialogInterface;

class OkDialogDismissListener implements DialogInterface.OnClickListener {
	final MKCommander commander;
	OkDialogDismissListener(MKCommander commander) { this.commander=commander; }

	public void onClick(DialogInterface dialog, int whichButton) {
		commander.removeDialog(50064);
     	}
}
