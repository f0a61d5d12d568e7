/*
 * Dialog button handler that asks the running search thread to stop by copying its stopValue into
 * stopRequest.
 */
package cz.almeto.MKC_lib;

import android.content.DialogInterface;

class AbortSearchThreadListener implements DialogInterface.OnClickListener {
	final MKCommander commander;
	AbortSearchThreadListener(MKCommander x) { commander=x; }

	public void onClick(DialogInterface dialog, int whichButton) {
		// A null searchThread means no search is running, so only a log entry results.
		if(MKCommander.searchThread!=null) MKCommander.searchThread.stopRequest=MKCommander.searchThread.stopValue;
		else Logger.error("MKC", "Clicked searchThread==null");
	}
}
