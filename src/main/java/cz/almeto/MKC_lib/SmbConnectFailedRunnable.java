/*
 * Posted by SmbConnectRunnable after a failed connect. Except during a refresh, it removes dialog
 * 50001, then shows error dialog 50024 with the SMB connection message.
 */
package cz.almeto.MKC_lib;

import android.os.Bundle;

class SmbConnectFailedRunnable implements Runnable {
	final SmbConnectRunnable task;
	SmbConnectFailedRunnable(SmbConnectRunnable task) { this.task=task; }

	@Override
	public void run() {
		if(!task.refresh) task.commander.removeDialog(50001);
		task.commander.dialogArgs=new Bundle();
		task.commander.dialogArgs.putString("error", task.commander.getString(MkcStringResourceIds.Cant_establish_smb_connection));
		task.commander.showDialog(50024);
	}
}
