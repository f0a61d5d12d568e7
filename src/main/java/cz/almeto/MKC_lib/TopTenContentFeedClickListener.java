/*
 * Loads the saved top-ten-by-content entries into the panel as a feed and closes the properties
 * dialog; the array stays null until populateTables receives one.
 */
package cz.almeto.MKC_lib;

import android.view.View;

class TopTenContentFeedClickListener implements View.OnClickListener
{
	final FilePropertiesDialog dialog;
	final MKCommander          commander;
	
	TopTenContentFeedClickListener(FilePropertiesDialog dialog, MKCommander commander)
	{
		super();
		this.dialog = dialog;
		this.commander = commander;
	}

	@Override
	public void onClick(View v)
	{
		dialog.populateFeed(dialog.panelIndex, dialog.topTenContentItems);
		dialog.commander.removeDialog(50016);
	}
}
