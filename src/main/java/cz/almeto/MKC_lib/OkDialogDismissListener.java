package cz.almeto.MKC_lib;

import android.content.DialogInterface;

class OkDialogDismissListener implements DialogInterface.OnClickListener {
	final MKCommander commander;
	OkDialogDismissListener(MKCommander x) { commander=x; }

	public void onClick(DialogInterface dialog, int whichButton) {
		// removeDialog drops the managed dialog, so the next show builds it again.
		commander.removeDialog(50064);
     	}
}
