/*
 * When the properties dialog is cancelled, this removes it from MKCommander under id 50016, the
 * same id its close and navigation buttons remove.
 */
package cz.almeto.MKC_lib;

import android.content.DialogInterface;

class DialogCancelListener implements DialogInterface.OnCancelListener
{
	final FilePropertiesDialog dialog;
	final MKCommander          commander;

	DialogCancelListener(FilePropertiesDialog dialog, MKCommander commander)
	{
		super();
		this.dialog = dialog;
		this.commander = commander;
	}
	
	@Override
	public void onCancel(DialogInterface di)
	{
		dialog.commander.removeDialog(50016);
	}
}
