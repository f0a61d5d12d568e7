/*
 * Moves the list selection to the first row, position 0.
 */
package cz.almeto.MKC_lib;

class TextViewActivity2ScrollToTopRunnable implements Runnable {

	final TextViewActivity2 activity;

	TextViewActivity2ScrollToTopRunnable(TextViewActivity2 activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.getListView().setSelection(0);
	}
}
