/*
 * Toggles selection of the item a properties dialog shows, from a tap on its check icon.
 */
package cz.almeto.MKC_lib;

import android.view.View;

class CheckClickListener implements View.OnClickListener
{
	final FilePropertiesDialog dialog;
	final MKCommander          commander;
	
	CheckClickListener(FilePropertiesDialog dialog, MKCommander commander)
	{
		super();
		this.dialog = dialog;
		this.commander = commander;
	}

	@Override
	public void onClick(View v)
	{
		try
		{
			FileEntry2 fi;
			if (dialog.itemIndex == -1)
				return;
			fi = MKCommander.panelAdapters[dialog.panelIndex].getItem(dialog.itemIndex);
			// The icon is set to the opposite of the image the dialog constructor picks for this
			// attributes value, before toggleSelection runs; any exception is only logged.
			if (fi.attributes == 1)
				dialog.checkIcon.setBackgroundResource(DrawableResources.iconcheck_gray_trans);
			else
				dialog.checkIcon.setBackgroundResource(DrawableResources.iconcheck);
			MKCommander.getInstance().toggleSelection(dialog.panelIndex, fi);
		}
		catch (Exception e2)
		{
			Logger.error("MKC", "FilePropertiesDialog::check::onClick::Error: " + e2.getMessage());
		}
	}
}
