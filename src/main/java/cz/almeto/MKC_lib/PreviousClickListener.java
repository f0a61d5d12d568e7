/*
 * Moves the properties dialog to the previous list item by removing the current dialog and posting
 * ShowPreviousItemTask to reopen it after 100 ms; a panel scan is flagged to abort first.
 */
package cz.almeto.MKC_lib;

import android.view.View;

class PreviousClickListener implements View.OnClickListener
{
	final FilePropertiesDialog dialog;
	final MKCommander          commander;
	
	PreviousClickListener(FilePropertiesDialog dialog, MKCommander commander)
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
		dialog.commander.handler.postDelayed(new ShowPreviousItemTask(this), 100);
	}
}
