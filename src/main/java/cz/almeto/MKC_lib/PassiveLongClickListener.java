/*
 * Behaves like IgnoreLongClickListener: returning false leaves the long click unconsumed.
 */
package cz.almeto.MKC_lib;

import android.view.View;

class PassiveLongClickListener implements android.view.View.OnLongClickListener {
	final MKCommander commander;
	PassiveLongClickListener(MKCommander commander) { this.commander=commander; }

	public boolean onLongClick(View v) {
		return false; //ignore long clicks
	}

}
