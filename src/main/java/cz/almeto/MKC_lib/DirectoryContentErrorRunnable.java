package cz.almeto.MKC_lib;

import android.os.Bundle;

class DirectoryContentErrorRunnable implements Runnable {
	final MKCommander commander;
	DirectoryContentErrorRunnable(MKCommander x) { commander=x; }

	public void run() {
		// A fresh Bundle, so the dialog gets only this error message.
		commander.dialogArgs = new Bundle();
		commander.dialogArgs.putString("error", commander.getString(MkcStringResourceIds.cant_get_directory_content_));
		commander.showDialog(50024);
	}
}
