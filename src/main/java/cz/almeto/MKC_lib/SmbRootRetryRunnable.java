package cz.almeto.MKC_lib;

class SmbRootRetryRunnable implements Runnable {
	final SmbConnectRunnable task;
	SmbRootRetryRunnable(SmbConnectRunnable x) { task=x; }

	@Override
	public void run() {
		// Reopens the same panel at /, with true as the third argument.
		task.commander.openDirectory(task.index,"/",true);
	}
}
