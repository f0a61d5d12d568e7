/*
 * Dialog button handler that copies the captured checkbox's state into the static copyThread's
 * optionMode, using that thread's own skipAll and skipNone values, then removes dialog 50015 so it
 * is rebuilt next time.
 */
package cz.almeto.MKC_lib;

import android.content.DialogInterface;
import android.widget.CheckBox;

class SkipOptionCheckListener implements android.content.DialogInterface.OnClickListener {
	final MKCommander commander;
	final CheckBox checkBox;
	SkipOptionCheckListener(MKCommander x, CheckBox c) { commander=x; checkBox=c; }

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Checked means skip all, unchecked skip none; copyThread must not be null here.
		if(checkBox.isChecked()) MKCommander.copyThread.optionMode=MKCommander.copyThread.skipAll;
		else MKCommander.copyThread.optionMode=MKCommander.copyThread.skipNone;
		commander.removeDialog(50015);
	}
}
