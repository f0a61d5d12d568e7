package cz.almeto.MKC_lib;

import android.view.View;

class LeftPanelClickListener2 implements android.view.View.OnClickListener {
	final MKCommander commander;
	LeftPanelClickListener2(MKCommander x) { commander=x; }

	@Override
	public void onClick(View v) {
		// The tag must be a String or null, or the cast throws.
		commander.openDirectory(0,(String)v.getTag(),false);
	}
}
