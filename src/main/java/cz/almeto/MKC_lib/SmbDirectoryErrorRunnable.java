/*
 * Runnable that puts a fresh Bundle holding only the directory error text, under "error", into
 * dialogArgs and then shows dialog 50024.
 */
package cz.almeto.MKC_lib;

import android.os.Bundle;

class SmbDirectoryErrorRunnable implements Runnable {
	final MKCommander commander;
	SmbDirectoryErrorRunnable(MKCommander commander) { this.commander=commander; }

	public void run() {
		commander.dialogArgs = new Bundle();
		commander.dialogArgs.putString("error", commander.getString(MkcStringResourceIds.cant_get_directory_content_));
		commander.showDialog(50024);
	}
}
