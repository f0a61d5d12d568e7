package cz.almeto.MKC_lib;

import android.view.View;

class RightPanelClickListener2 implements android.view.View.OnClickListener {
	final MKCommander commander;
	RightPanelClickListener2(MKCommander x) { commander=x; }

	@Override
	public void onClick(View v) {
		// The tag must be a String or null, or the cast throws.
		commander.openDirectory(1,(String)v.getTag(),false);
	}
}
