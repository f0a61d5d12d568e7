package cz.almeto.MKC_lib;

/**
 * Rereads filePath with coding as they stand when run.
 */
class TextViewReloadRunnable implements Runnable {

	final TextViewActivity activity;

	TextViewReloadRunnable(TextViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.readFile(activity.filePath, activity.coding);
	}
}
