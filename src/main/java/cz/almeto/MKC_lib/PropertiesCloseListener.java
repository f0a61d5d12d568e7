package cz.almeto.MKC_lib;

import android.view.View;

class PropertiesCloseListener implements View.OnClickListener
{
	final FilePropertiesDialog w;
	final MKCommander          mx;
	
	PropertiesCloseListener(FilePropertiesDialog w, MKCommander mx_)
	{
		super();
		this.w = w;
		this.mx = mx_;
	}

	@Override
	public void onClick(View v)
	{
		// An abort request goes to ScanThread only while this panel has a scan thread.
		if (MKCommander.scanThreads[w.panelIndex] != null)
			ScanThread.abortFlag = Integer.MAX_VALUE;
		// removeDialog discards the managed dialog, so the next showDialog(50016) builds a new
		// one.
		w.commander.removeDialog(50016);
	}
}
