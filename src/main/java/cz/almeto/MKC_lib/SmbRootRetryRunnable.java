/*
 * Reopens the failed panel at "/" one second after an SMB connect failure.
 */
package cz.almeto.MKC_lib;

class SmbRootRetryRunnable implements Runnable {
	final SmbConnectRunnable task;
	SmbRootRetryRunnable(SmbConnectRunnable task) { this.task=task; }

	@Override
	public void run() {
		task.commander.openDirectory(task.index,"/",true);
	}
}
