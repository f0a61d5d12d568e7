/*
 * Shows the shared error dialog 50024 with the "can't get archive content" message. The message is
 * put in a fresh commander.dialogArgs Bundle under "error", the same key the other error runnables
 * use.
 */
package cz.almeto.MKC_lib;

import android.os.Bundle;

class ArchiveErrorRunnable implements Runnable {
	final MKCommander commander;
	ArchiveErrorRunnable(MKCommander x) { commander=x; }

	@Override
	public void run() {
		commander.dialogArgs = new Bundle();
		commander.dialogArgs.putString("error", commander.getString(MkcStringResourceIds.cant_get_archiv_content_));
		commander.showDialog(50024);
	}
}
