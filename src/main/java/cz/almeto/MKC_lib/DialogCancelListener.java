package cz.almeto.MKC_lib;

import android.content.DialogInterface;

class DialogCancelListener implements DialogInterface.OnCancelListener
{
	final FilePropertiesDialog w;
	final MKCommander          mx;

	DialogCancelListener(FilePropertiesDialog w, MKCommander mx_)
	{
		super();
		this.w = w;
		this.mx = mx_;
	}
	
	@Override
	public void onCancel(DialogInterface di)
	{
		// The cancelled dialog is removed so a later showDialog(50016) rebuilds it instead of
		// reusing it.
		w.commander.removeDialog(50016);
	}
}
