/*
 * Returns false, so the long click is not consumed and the view's other long-click handling may
 * still run.
 */
package cz.almeto.MKC_lib;

import android.view.View;

class IgnoreLongClickListener implements android.view.View.OnLongClickListener {
	final MKCommander commander;
	IgnoreLongClickListener(MKCommander commander) { this.commander=commander; }

	public boolean onLongClick(View v) {return false; }
}
