/*
 * Worker-thread job that MKCommander.reloadPanel starts for a panel browsing a ZIP file.
 * updateArchivePanel re-reads the archive and hands the listing on, and the optional refresh
 * message that follows carries the panel index.
 */
package cz.almeto.MKC_lib;

class ArchiveListRefreshRunnable implements Runnable {
	final MKCommander commander;
	final int index;
	final boolean refresh;

	ArchiveListRefreshRunnable(MKCommander commander, int panel, boolean refresh) {
		this.commander=commander;
		index=panel;
		this.refresh=refresh;
	}

	@Override
	public void run() {
		// Updates the archive panel with "", then sends arg1 66682 only if refresh is set.
		commander.updateArchivePanel(index,"");
		if(refresh) commander.handler.sendMessage(commander.handler.obtainMessage(-1,66682,index));
	}
}
