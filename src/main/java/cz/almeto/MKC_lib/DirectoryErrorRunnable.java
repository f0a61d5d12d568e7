/*
 * Shows the shared error dialog 50024 with the "can't get directory content" message, passed in a
 * fresh dialogArgs Bundle under "error".
 */
package cz.almeto.MKC_lib;

import android.os.Bundle;

class DirectoryErrorRunnable implements Runnable {
	final MKCommander commander;
	DirectoryErrorRunnable(MKCommander commander) { this.commander=commander; }

	public void run() {
		commander.dialogArgs = new Bundle();
		commander.dialogArgs.putString("error", commander.getString(MkcStringResourceIds.cant_get_directory_content_));
		commander.showDialog(50024);
	}
}
