package cz.almeto.MKC_lib;

import android.os.Bundle;

class DirectoryContentErrorRunnable2 implements Runnable {
	final MKCommander commander;
	DirectoryContentErrorRunnable2(MKCommander x) { commander=x; }

	public void run() {
		commander.dialogArgs = new Bundle();
		commander.dialogArgs.putString("error", commander.getString(MkcStringResourceIds.cant_get_directory_content_));
		commander.showDialog(50024);
	}
}
