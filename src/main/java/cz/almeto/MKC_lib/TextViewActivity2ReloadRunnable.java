/*
 * Reads the file again with the activity's current filePath and codingName, both taken when the
 * runnable runs.
 */
package cz.almeto.MKC_lib;

class TextViewActivity2ReloadRunnable implements Runnable {

	final TextViewActivity2 activity;

	TextViewActivity2ReloadRunnable(TextViewActivity2 activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.readFile(activity.filePath, activity.codingName);
	}
}
