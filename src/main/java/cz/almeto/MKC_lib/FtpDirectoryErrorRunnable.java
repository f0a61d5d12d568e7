/*
 * Posted to the UI thread by MKCommander.updateFtpPanel when an FTP listing fails. It shows error
 * dialog 50024 before FtpReloadRootRunnable runs.
 */
package cz.almeto.MKC_lib;

import android.os.Bundle;

class FtpDirectoryErrorRunnable implements Runnable {
	final MKCommander commander;
	FtpDirectoryErrorRunnable(MKCommander commander) { this.commander=commander; }

	public void run() {
		// A fresh Bundle, so the dialog gets only this error message.
		commander.dialogArgs = new Bundle();
		commander.dialogArgs.putString("error", commander.getString(MkcStringResourceIds.cant_get_directory_content_));
		commander.showDialog(50024);
	}
}
