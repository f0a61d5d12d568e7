/*
 * Calls readFile on a worker thread with the listener activity's filePath and codingName. Both
 * values are read when the runnable runs.
 */
package cz.almeto.MKC_lib;

class TextViewActivity2EncodingReloadRunnable implements Runnable {

	final TextViewActivity2EncodingListener listener;

	TextViewActivity2EncodingReloadRunnable(TextViewActivity2EncodingListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		listener.activity.readFile(listener.activity.filePath, listener.activity.codingName);
	}
}
