/*
 * Dialog button handler that asks the running delete thread to abort by copying its abortCode into
 * its abortState field.
 */
package cz.almeto.MKC_lib;

import android.content.DialogInterface;

class AbortDeleteThreadListener implements android.content.DialogInterface.OnClickListener {
	final MKCommander commander;
	AbortDeleteThreadListener(MKCommander x) { commander=x; }

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// With no delete thread running, the click is only logged.
		if(MKCommander.deleteThread!=null)
			MKCommander.deleteThread.abortState = MKCommander.deleteThread.abortCode;
		else Logger.error("MKC", "Clicked Abort:deleteThread==null");
	}
}
