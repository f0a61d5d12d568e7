/*
 * Opens selection dialog 50017 for the panel whose status bar was clicked, with the panel number
 * stored under "Id" in a fresh dialogArgs.
 */
package cz.almeto.MKC_lib;

import android.os.Bundle;
import android.view.View;

class StatusBarSelectClickListener implements android.view.View.OnClickListener {
	final MKCommander commander;
	StatusBarSelectClickListener(MKCommander commander) { this.commander=commander; }

	@Override
	public void onClick(View v) {
		int whichPanel;
		// Either of the two left status-bar ids means panel 0, and any other id means panel 1.
		if(v.getId()==ViewIds.statusbarL_sel || v.getId()==ViewIds.statusbarLplain_sel) { whichPanel=0;}
		else { whichPanel=1;}
		commander.dialogArgs = new Bundle();
		commander.dialogArgs.putInt("Id", whichPanel);
		commander.showDialog(50017);
	}
}
