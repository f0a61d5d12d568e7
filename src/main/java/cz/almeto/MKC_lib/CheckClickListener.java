package cz.almeto.MKC_lib;

import android.view.View;

class CheckClickListener implements View.OnClickListener
{
	final FilePropertiesDialog w;
	final MKCommander          mx;
	
	CheckClickListener(FilePropertiesDialog w, MKCommander mx_)
	{
		super();
		this.w = w;
		this.mx = mx_;
	}

	@Override
	public void onClick(View v)
	{
		try
		{
			FileEntry2 fi;
			// There is nothing to toggle when the dialog has no list position.
			if (w.itemIndex == -1)
				return;
			fi = MKCommander.panelAdapters[w.panelIndex].getItem(w.itemIndex);
			// The icon is switched to the opposite of the current state before toggleSelection
			// runs. Any failure is only logged.
			if (fi.attributes == 1)
				w.checkIcon.setBackgroundResource(DrawableResources.iconcheck_gray_trans);
			else
				w.checkIcon.setBackgroundResource(DrawableResources.iconcheck);
			MKCommander.getInstance().toggleSelection(w.panelIndex, fi);
		}
		catch (Exception e2)
		{
			Logger.error("MKC", "FilePropertiesDialog::check::onClick::Error: " + e2.getMessage());
		}
	}
}
