/*
 * Connects a panel to an FTP session at a path and, on success, fills the panel. On failure, it
 * posts the error dialog and, one second later, reopens the panel at "/".
 */
package cz.almeto.MKC_lib;

class FtpConnectRunnable implements Runnable {
	final MKCommander commander;
	final int index;
	final FtpEntry session;
	final String path;
	final boolean refresh;

	FtpConnectRunnable(MKCommander commander, int index, FtpEntry session, String path, boolean refresh) {
		this.commander=commander;
		this.index=index;
		this.session=session;
		this.path=path;
		this.refresh=refresh;
	}

	@Override
	public void run() {
		if(commander.connectFtp(index,session, path)) {
			commander.updateFtpPanel(index, "");
			// A refresh also sends the handler a message with what -1, arg1 66682 and arg2 the
			// panel index.
			if(refresh) commander.handler.sendMessage(commander.handler.obtainMessage(-1,66682,index));
		} else {
			//post to show dialog
			commander.handler.post(new FtpConnectFailedRunnable(this));
			// Both runnables go to the same handler, so the error dialog is queued first and the
			// root reopen follows 1000 ms later.
			commander.handler.postDelayed(new FtpRootRetryRunnable(this), 1000);
		}
	}
}
