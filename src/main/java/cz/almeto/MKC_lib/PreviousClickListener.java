package cz.almeto.MKC_lib;

import android.view.View;

class PreviousClickListener implements View.OnClickListener
{
	final FilePropertiesDialog w;
	final MKCommander          mx;
	
	PreviousClickListener(FilePropertiesDialog w, MKCommander mx_)
	{
		super();
		this.w = w;
		this.mx = mx_;
	}
	
	@Override
	public void onClick(View v)
	{
		// Any running scan is stopped and this dialog is dropped before the previous item is
		// shown.
		if (MKCommander.scanThreads[w.panelIndex] != null)
			ScanThread.abortFlag = Integer.MAX_VALUE;
		w.commander.removeDialog(50016);
		// The previous item's dialog is reopened 100 ms later through the handler.
		w.commander.handler.postDelayed(new ShowPreviousItemTask(this), 100);
	}
}
