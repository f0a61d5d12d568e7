/*
 * Rereads the owning activity's file with its current path and charset, started on a new thread by
 * the encoding listener.
 */
package cz.almeto.MKC_lib;

class EncodingLoadTask implements Runnable {

	final EncodingClickListener owner;

	EncodingLoadTask(EncodingClickListener owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.owner.readFile(owner.owner.filePath, owner.owner.charset);
	}
}
