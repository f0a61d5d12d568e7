/*
 * Moves the list selection to the last entry of lines; when lines is empty the position passed is
 * -1.
 */
package cz.almeto.MKC_lib;

class TextViewActivity2ScrollToBottomRunnable implements Runnable {

	final TextViewActivity2 activity;

	TextViewActivity2ScrollToBottomRunnable(TextViewActivity2 activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.getListView().setSelection(TextViewActivity2.lines.size() - 1);
	}
}
