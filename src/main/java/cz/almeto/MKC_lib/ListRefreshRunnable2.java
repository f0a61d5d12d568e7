package cz.almeto.MKC_lib;

class ListRefreshRunnable2 implements Runnable {
	final MKCommander commander;
	final int index;
	final boolean refresh;

	ListRefreshRunnable2(MKCommander x, int i, boolean r) {
		commander=x;
		index=i;
		refresh=r;
	}

	@Override
	public void run() {
		// Updates the archive panel with "", then sends arg1 66682 only if refresh is set.
		commander.updateArchivePanel(index,"");
		if(refresh) commander.handler.sendMessage(commander.handler.obtainMessage(-1,66682,index));
	}
}
