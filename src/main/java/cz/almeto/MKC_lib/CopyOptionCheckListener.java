/*
 * Answers the copy overwrite question: a checked box stores overwriteAll in the copy thread's
 * optionMode, and an unchecked box stores overwriteNone. Then dialog 50015 is removed.
 */
package cz.almeto.MKC_lib;

import android.content.DialogInterface;
import android.widget.CheckBox;

class CopyOptionCheckListener implements android.content.DialogInterface.OnClickListener {
	final MKCommander commander;
	final CheckBox checkBox;
	CopyOptionCheckListener(MKCommander x, CheckBox c) { commander=x; checkBox=c; }

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// copyThread is used without a null check, so a copy thread must exist whenever this
		// dialog is answered.
		if(checkBox.isChecked()) MKCommander.copyThread.optionMode=MKCommander.copyThread.overwriteAll;
		else MKCommander.copyThread.optionMode=MKCommander.copyThread.overwriteNone;
		commander.removeDialog(50015);
	}
}
