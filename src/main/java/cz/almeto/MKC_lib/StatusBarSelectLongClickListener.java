/*
 * A long click on a panel's status bar applies a selection action over criteria that match every
 * entry.
 */
package cz.almeto.MKC_lib;

import android.view.View;

class StatusBarSelectLongClickListener implements android.view.View.OnLongClickListener {
	final MKCommander commander;
	StatusBarSelectLongClickListener(MKCommander commander) { this.commander=commander; }

	@Override
	public boolean onLongClick(View v) {
		int whichPanel;
		if(v.getId()==ViewIds.statusbarL_sel || v.getId()==ViewIds.statusbarLplain_sel) { whichPanel=0;} 
		else { whichPanel=1;}

		int action;
		// Action 2 is chosen when the panel has selected bytes, and action 1 when it has none.
		if (commander.selectedBytes[whichPanel]>0) { action=2;}
		else { action=1;}
		// The "*" pattern and the Long.MIN_VALUE to Long.MAX_VALUE size range exclude nothing by
		// name or size.
		SearchCriteria sc=commander.createSearchCriteria("","*",false,"",0,"",0,Long.MIN_VALUE,Long.MAX_VALUE,true,true);
		commander.applySelection(action,whichPanel,sc);
		// Returning true consumes the long click.
		return true;
	}
}
