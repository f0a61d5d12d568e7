/*
 * Handles a click on the copy/open progress dialog's abort button by storing the chosen worker
 * thread's own abortOption into its optionMode field. Nothing is stopped directly here; only that
 * mode field changes.
 */
package cz.almeto.MKC_lib;

import android.view.View;

class AbortCopyOpenThreadListener implements android.view.View.OnClickListener {
	final MKCommander commander;
	AbortCopyOpenThreadListener(MKCommander x) { commander=x; }

	@Override
	public void onClick(View v) {
		// The progress dialog's abortThread picks the thread: 10000 copy, 10001 open, anything else only
		// logs.
		switch(MKCommander.copyDialog.abortThread) {
		case 10000:
			// A null thread means no matching worker exists, so the click is only logged.
			if(MKCommander.copyThread!=null) MKCommander.copyThread.optionMode=MKCommander.copyThread.abortOption;
			else Logger.error("MKC", "Clicked copyThread==null");
			break;
		case 10001:
			if(MKCommander.openFileThread!=null) MKCommander.openFileThread.optionMode=MKCommander.openFileThread.abortOption;
			else Logger.error("MKC", "Clicked openThread==null");
			break;
		default:
			Logger.error("MKC", "ABORT: Don't know which thread to abort...ignoring");
		}
	}
}
