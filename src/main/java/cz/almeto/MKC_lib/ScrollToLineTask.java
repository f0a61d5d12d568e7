/*
 * Selects a one-based line in the list by converting it to the zero-based position; it runs when
 * posted to the list view.
 */
package cz.almeto.MKC_lib;

class ScrollToLineTask implements Runnable {

	final GoToLineListener owner;

	final int iNumber;

	ScrollToLineTask(GoToLineListener owner, int iNumber) {
		super();
		this.owner = owner;
		this.iNumber = iNumber;
	}

	@Override
	public void run() {
		owner.activity.getListView().setSelection(iNumber-1);
	}
}
