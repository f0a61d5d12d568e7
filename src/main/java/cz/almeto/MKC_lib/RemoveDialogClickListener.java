/*
 * On any button press, removes dialog 1000 from the activity and does nothing else.
 */
package cz.almeto.MKC_lib;

import android.content.DialogInterface;

class RemoveDialogClickListener implements DialogInterface.OnClickListener {
	final MountsActivity activity;
	
	RemoveDialogClickListener(MountsActivity act) {
		activity=act;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.removeDialog(1000);
   }
}
