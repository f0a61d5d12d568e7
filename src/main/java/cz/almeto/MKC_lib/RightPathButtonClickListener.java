/*
 * Click handler that opens, in panel 1, the directory path kept as the clicked view's tag, with
 * false as the third argument.
 */
package cz.almeto.MKC_lib;

import android.view.View;

class RightPathButtonClickListener implements android.view.View.OnClickListener {
	final MKCommander commander;
	RightPathButtonClickListener(MKCommander commander) { this.commander=commander; }

	@Override
	public void onClick(View v) {
		// The tag must be a String or null, or the cast throws.
		commander.openDirectory(1,(String)v.getTag(),false);
	}
}
