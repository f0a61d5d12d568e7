/*
 * Posted after a failed archive listing. With reset true, openDirectory closes the ZIP source
 * first, so "/" is then listed as a local folder.
 */
package cz.almeto.MKC_lib;

class ArchiveReloadRootRunnable implements Runnable {
	final MKCommander commander;
	final int index;

	ArchiveReloadRootRunnable(MKCommander commander, int panel) {
		this.commander=commander;
		index=panel;
	}

	@Override
	public void run() {
		// Opens / in panel index, with true as the third argument.
		commander.openDirectory(index,"/",true);
	}
}
