/*
 * Moves the properties dialog to the next list item: it flags any panel scan to abort, removes the
 * dialog, and posts ShowNextItemTask to reopen it 100 ms later on the handler.
 */
package cz.almeto.MKC_lib;

import android.view.View;

class NextClickListener implements View.OnClickListener
{
	final FilePropertiesDialog dialog;
	final MKCommander          commander;
	
	NextClickListener(FilePropertiesDialog dialog, MKCommander commander)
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
		dialog.commander.handler.postDelayed(new ShowNextItemTask(this), 100);
	}
}
