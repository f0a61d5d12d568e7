/*
 * Scrolls the list to searchHitLine and puts that row fontSize pixels below the top. The cast
 * truncates the size, so 14.7 becomes 14.
 */
package cz.almeto.MKC_lib;

class TextViewActivity2ScrollToMatchRunnable implements Runnable {

	final TextViewActivity2SearchClickListener listener;

	TextViewActivity2ScrollToMatchRunnable(
			TextViewActivity2SearchClickListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		// The hit line is read when the runnable runs, after the click handler has stored it.
		listener.activity.getListView().setSelectionFromTop(
				TextViewActivity2.searchHitLine, (int) TextViewActivity2.fontSize);
	}
}
