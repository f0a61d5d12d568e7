/*
 * Calls fullScroll with View.FOCUS_RIGHT on the scroll view of the stored panel index, moving it
 * toward its right end.
 */
package cz.almeto.MKC_lib;

import android.view.View;

class ScrollToBottomRunnable implements Runnable {
	final MKCommander commander;
	final int index;
	ScrollToBottomRunnable(MKCommander commander, int panel) { this.commander=commander; index=panel; }

	@Override
	public void run() {
		commander.scrollViews[index].fullScroll(View.FOCUS_RIGHT);
	}
}
