/*
 * Stores the picked sort mode for the active panel and re-sorts that panel's adapter with an
 * ItemComparator. It notifies the adapter so the list redraws, then removes the sort dialog.
 */
package cz.almeto.MKC_lib;

import android.content.DialogInterface;

	class SortChoiceClick implements DialogInterface.OnClickListener
	{

		final MKCommander commander;

		SortChoiceClick(MKCommander commander)
		{
			this.commander = commander;
		}

		public void onClick(DialogInterface dialog, int which)
		{
			commander.sortModes[MKCommander.activePanel] = (byte) which;
			MKCommander.panelAdapters[MKCommander.activePanel].sort(
					new ItemComparator(commander, MKCommander.activePanel));
			MKCommander.panelAdapters[MKCommander.activePanel].notifyDataSetChanged();
			commander.removeDialog(50000);
		}

	}
