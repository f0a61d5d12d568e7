package cz.almeto.MKC_lib;

import android.view.View;

class NextClickListener implements View.OnClickListener
{
	final FilePropertiesDialog w;
	final MKCommander          mx;
	
	NextClickListener(FilePropertiesDialog w, MKCommander mx_)
	{
		super();
		this.w = w;
		this.mx = mx_;
	}
	
	@Override
	public void onClick(View v)
	{
		// Stops any scan and drops this dialog before the next item is shown.
		if (MKCommander.scanThreads[w.panelIndex] != null)
			ScanThread.abortFlag = Integer.MAX_VALUE;
		w.commander.removeDialog(50016);
		// The next item's dialog is reopened 100 ms later through the handler.
		w.commander.handler.postDelayed(new ShowNextItemTask(this), 100);
	}
}
