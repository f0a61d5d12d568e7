/*
 * Button handler that removes both dialogs 50008 and 50009; it is the click counterpart of
 * DismissDialogsCancelListener.
 */
package cz.almeto.MKC_lib;

import android.view.View;

class DismissDialogsClickListener implements android.view.View.OnClickListener {
	final MKCommander commander;
	DismissDialogsClickListener(MKCommander commander) { this.commander=commander; }

	@Override
	public void onClick(View v) {
		commander.removeDialog(50008);
		commander.removeDialog(50009);
	}
}
