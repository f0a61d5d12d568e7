/*
 * Confirms a delete. It first removes both confirm dialogs, 50008 and 50009. If no delete is
 * already running, it shows a progress dialog and starts a DeleteThread for the active panel.
 */
package cz.almeto.MKC_lib;

import android.view.View;

class DeleteConfirmClickListener implements android.view.View.OnClickListener {
	final MKCommander commander;
	final int index;
	DeleteConfirmClickListener(MKCommander x, int i) { commander=x; index=i; }

	@Override
	public void onClick(View v) {
		int type=0;
		commander.removeDialog(50008);
		commander.removeDialog(50009);
		if (MKCommander.deleteThread!=null) {
			Logger.error("MKC", "deleteThread!=null");
		} else {
			// An index of -1 picks dialog 50002; any other index picks 50003.
			if(index!=-1) commander.showDialog(50003);
			else commander.showDialog(50002);
			// Maps the panel's source type to a thread type: 0 gives 1, 11 gives 2, 6 to 9 gives 3
			// (for example, 7 gives 3). Any other source is logged, and the thread still starts
			// with type 0.
			if(commander.sourceTypes[MKCommander.activePanel]==0) type=1;
			else if(commander.sourceTypes[MKCommander.activePanel]==11) type=2;
			else if(commander.sourceTypes[MKCommander.activePanel]>=6 && commander.sourceTypes[MKCommander.activePanel]<=9) type=3;
			else Logger.error("MKC", "DIALOG_ASK_DELETE::Unknown source");
			MKCommander.deleteThread=new DeleteThread(commander,type,MKCommander.activePanel,index);
			MKCommander.deleteThread.start();
		}
	}
}
