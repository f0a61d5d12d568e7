/*
 * Dialog button handler that requests an abort of the counting scan for the active panel.
 */
package cz.almeto.MKC_lib;

import android.content.DialogInterface;

class AbortCountThreadListener implements DialogInterface.OnClickListener {
	final MKCommander commander;
	AbortCountThreadListener(MKCommander x) { commander=x; }

	public void onClick(DialogInterface dialog, int whichButton) {
		// The null check is per panel, but abortFlag is static, so Integer.MAX_VALUE is seen by
		// every ScanThread instance.
		if(MKCommander.scanThreads[MKCommander.activePanel]!=null)
			ScanThread.abortFlag=Integer.MAX_VALUE;
		else Logger.error("MKC", "Clicked Abort:countThread==null");
	}
}
