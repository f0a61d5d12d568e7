/*
 * Loads the saved top-ten entries into the dialog's panel as a feed and closes the dialog, doing
 * nothing at all while populateTables has not stored any.
 */
package cz.almeto.MKC_lib;

import android.view.View;

class TopTenFeedClickListener implements View.OnClickListener
{
	final FilePropertiesDialog dialog;
	final MKCommander          commander;
	
	TopTenFeedClickListener(FilePropertiesDialog dialog, MKCommander commander)
	{
		super();
		this.dialog = dialog;
		this.commander = commander;
	}

	@Override
	public void onClick(View v)
	{
		if (dialog.topTenItems != null)
		{
			dialog.populateFeed(dialog.panelIndex, dialog.topTenItems);
			dialog.commander.removeDialog(50016);
		}
	}
}
