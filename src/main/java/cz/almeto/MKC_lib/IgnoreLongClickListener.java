package cz.almeto.MKC_lib;

import android.view.View;

class IgnoreLongClickListener implements android.view.View.OnLongClickListener {
	final cz.almeto.MKC_lib.MKCommander commander;
	IgnoreLongClickListener(MKCommander x) { commander=x; }

	/**
	 * Returning false leaves the long click unconsumed, so a click can still follow.
	 */
	public boolean onLongClick(View v) {return false; }
}
