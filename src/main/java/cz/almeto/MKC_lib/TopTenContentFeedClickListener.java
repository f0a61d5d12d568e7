package cz.almeto.MKC_lib;

import android.view.View;

class TopTenContentFeedClickListener implements View.OnClickListener
{
	final FilePropertiesDialog w;
	final MKCommander          mx;
	
	TopTenContentFeedClickListener(FilePropertiesDialog w, MKCommander mx_)
	{
		super();
		this.w = w;
		this.mx = mx_;
	}

	@Override
	public void onClick(View v)
	{
		// The panel listing is replaced with the top-ten content items, then the dialog closes.
		w.populateFeed(w.panelIndex, w.topTenContentItems);
		w.commander.removeDialog(50016);
	}
}
