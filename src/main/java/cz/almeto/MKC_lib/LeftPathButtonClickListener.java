/*
 * Click handler of the left panel's path-bar buttons. Each button's tag holds the location that
 * updatePathBar built, and it is opened in panel 0 without reset.
 */
package cz.almeto.MKC_lib;

import android.view.View;

class LeftPathButtonClickListener implements android.view.View.OnClickListener {
	final MKCommander commander;
	LeftPathButtonClickListener(MKCommander commander) { this.commander=commander; }

	@Override
	public void onClick(View v) {
		// The tag must be a String or null, or the cast throws.
		commander.openDirectory(0,(String)v.getTag(),false);
	}
}
