package cz.almeto.MKC_lib;

/**
 * Rereads filePath with the coding chosen in the listener.
 */
class TextViewEncodingReloadRunnable implements Runnable {

	final TextViewEncodingListener listener;

	TextViewEncodingReloadRunnable(TextViewEncodingListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		listener.activity.readFile(listener.activity.filePath, listener.activity.coding);
	}
}
