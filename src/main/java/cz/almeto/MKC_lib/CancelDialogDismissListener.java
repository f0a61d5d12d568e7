/*
 * When dialog 50058 is cancelled, removes it so that the next showDialog call builds a new dialog
 * instead of reusing the cached one.
 */
package cz.almeto.MKC_lib;

import android.content.DialogInterface;

class CancelDialogDismissListener implements android.content.DialogInterface.OnCancelListener {
	final MKCommander commander;
	CancelDialogDismissListener(MKCommander commander) { this.commander=commander; }

	@Override
	public void onCancel(DialogInterface dialog) {
		commander.removeDialog(50058);
	}
}
