/*
 * Closes the properties dialog from its close button, first setting ScanThread.abortFlag to
 * Integer.MAX_VALUE when the panel has a scan thread, then removing dialog 50016.
 */
package cz.almeto.MKC_lib;

import android.view.View;

class PropertiesCloseListener implements View.OnClickListener
{
	final FilePropertiesDialog dialog;
	final MKCommander          commander;
	
	PropertiesCloseListener(FilePropertiesDialog dialog, MKCommander commander)
	{
		super();
		this.dialog = dialog;
		this.commander = commander;
	}

	@Override
	public void onClick(View v)
	{
		if (MKCommander.scanThreads[dialog.panelIndex] != null)
			ScanThread.abortFlag = Integer.MAX_VALUE;
		dialog.commander.removeDialog(50016);
	}
}
