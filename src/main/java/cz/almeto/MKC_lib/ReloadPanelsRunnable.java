/*
 * Runnable that queues code 66704 on the commander's handler, so the code is handled on that
 * handler's thread whichever thread runs this.
 */
package cz.almeto.MKC_lib;

class ReloadPanelsRunnable implements Runnable {
	final MKCommander commander;
	ReloadPanelsRunnable(MKCommander commander) { this.commander=commander; }

	@Override
	public void run() {
		// Sends what -1, arg1 66704, arg2 -1 through the commander's handler.
		commander.handler.sendMessage(commander.handler.obtainMessage(-1,66704,-1));
	}
}
