/*
 * Runnable that reads the owning activity's file with its current path and charset.
 */
package cz.almeto.MKC_lib;

class LoadDocumentTask implements Runnable {

	final TextViewActivityAAA owner;

	LoadDocumentTask(TextViewActivityAAA owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.readFile(owner.filePath, owner.charset);
	}
}
