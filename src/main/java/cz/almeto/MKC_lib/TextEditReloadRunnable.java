/*
 * Reads the file again with the activity's current filePath and textCoding, both taken when the
 * runnable runs.
 */
package cz.almeto.MKC_lib;

class TextEditReloadRunnable implements Runnable {

	final TextEditActivity activity;

	TextEditReloadRunnable(TextEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.readFile(activity.filePath, activity.textCoding);
	}
}
