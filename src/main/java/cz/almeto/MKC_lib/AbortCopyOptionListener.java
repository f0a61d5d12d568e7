/*
 * Negative answer of the copy error dialog. CopyThread.ask polls optionMode, so writing
 * abortOption there ends the thread's wait and makes its copy loops stop.
 */
package cz.almeto.MKC_lib;

import android.content.DialogInterface;

class AbortCopyOptionListener implements android.content.DialogInterface.OnClickListener{
	final cz.almeto.MKC_lib.MKCommander commander;
	AbortCopyOptionListener(MKCommander x) { commander=x; }

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Sets abortOption when a copy thread exists; dialog 50020 is removed either way.
		if(MKCommander.copyThread!=null) MKCommander.copyThread.optionMode=MKCommander.copyThread.abortOption;
		commander.removeDialog(50020);
	}
}
