/*
 * Toggles a panel's status bar by issuing command 10062 or 10063 through handleCommand, with a
 * null first argument.
 */
package cz.almeto.MKC_lib;

import android.view.View;

class StatusBarToggleClickListener implements android.view.View.OnClickListener {
	final MKCommander commander;
	StatusBarToggleClickListener(MKCommander commander) { this.commander=commander; }

	@Override
	public void onClick(View v) {
		int whichPanel;
		if(v.getId()==ViewIds.statusbarL_obs || v.getId()==ViewIds.statusbarLplain_obs) { whichPanel=0;}
		else { whichPanel=1;}
		// A hidden bar sends 10062, and a visible one sends 10063.
		if(!commander.statusBarVisible[whichPanel]) {
			commander.handleCommand(null, 10062,whichPanel);
		} else {
			commander.handleCommand(null, 10063,whichPanel);
		}
	}
}
