/*
 * Click handler that stores direction 1 and mode 0 for the active panel, re-sorts and refreshes
 * that panel's adapter, and removes dialog 50000.
 */
package cz.almeto.MKC_lib;

import android.view.View;

	class SortNameAscendingClick implements View.OnClickListener
	{
		final MKCommander commander;

		SortNameAscendingClick(MKCommander commander)
		{
			this.commander = commander;
		}

		/**
		 * Direction and mode are stored before sorting, since the comparator is given only the
		 * commander and the panel.
		 */
		public void onClick(View v)
		{
			commander.sortDirections[MKCommander.activePanel] = 1;
			commander.sortModes[MKCommander.activePanel] = 0;
			MKCommander.panelAdapters[MKCommander.activePanel].sort(
					new ItemComparator(commander, MKCommander.activePanel));
			// Sorting alone does not redraw the list, so the adapter is notified.
			MKCommander.panelAdapters[MKCommander.activePanel].notifyDataSetChanged();
			// Removal comes last, after the list is redrawn, and makes the next showDialog build
			// dialog 50000 anew.
			commander.removeDialog(50000);
		}
	}
