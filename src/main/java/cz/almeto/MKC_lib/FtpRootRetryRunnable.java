/*
 * Reopens the failed panel at the root "/", with true as the third argument, one second after an
 * FTP connect failure.
 */
package cz.almeto.MKC_lib;

class FtpRootRetryRunnable implements Runnable {
	final FtpConnectRunnable task;
	FtpRootRetryRunnable(FtpConnectRunnable task) { this.task=task; }

	@Override
	public void run() {
		task.commander.openDirectory(task.index,"/",true);
	}
}
