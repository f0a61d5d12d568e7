package cz.almeto.MKC_lib;

class SmbConnectRunnable implements Runnable {
	final MKCommander commander;
	final int index;
	final FtpEntry session;
	final String path;
	final boolean refresh;

	SmbConnectRunnable(MKCommander x, int i, FtpEntry f, String s, boolean r) {
		commander=x;
		index=i;
		session=f;
		path=s;
		refresh=r;
	}

	@Override
	public void run() {
		// On success the panel updates; with refresh set, arg1 66682 is also sent for this panel.
		boolean succ=commander.connectSmb(index,session,path);
		if(succ) {
			commander.updateSmbPanel(index, "");
			if(refresh) commander.handler.sendMessage(commander.handler.obtainMessage(-1,66682,index));
		} else {
			//post to show dialog
			commander.handler.post(new SmbConnectFailedRunnable(this));
			commander.handler.postDelayed(new SmbRootRetryRunnable(this), 1000);
		}
	}
}
