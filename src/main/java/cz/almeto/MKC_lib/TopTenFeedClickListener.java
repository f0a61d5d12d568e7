package cz.almeto.MKC_lib;

import android.view.View;

class TopTenFeedClickListener implements View.OnClickListener
{
	final FilePropertiesDialog w;
	final MKCommander          mx;
	
	TopTenFeedClickListener(FilePropertiesDialog w, MKCommander mx_)
	{
		super();
		this.w = w;
		this.mx = mx_;
	}

	@Override
	public void onClick(View v)
	{
		// Nothing happens until the top-ten items have been set by populateTables.
		if (w.topTenItems != null)
		{
			// The panel listing is replaced with the top-ten items, then the dialog closes.
			w.populateFeed(w.panelIndex, w.topTenItems);
			w.commander.removeDialog(50016);
		}
	}
}
