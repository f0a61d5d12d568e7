/*
 * Click handler that stores direction -1 and mode 3 for the active panel, re-sorts that panel's
 * adapter with a new ItemComparator, refreshes the list and removes dialog 50000.
 */
package cz.almeto.MKC_lib;

import android.view.View;

	class SortDateDescendingClick implements View.OnClickListener
	{
		final MKCommander commander;

		SortDateDescendingClick(MKCommander commander)
		{
			this.commander = commander;
		}

		/**
		 * Same as the other descending handler, but it uses mode 3 instead of 2.
		 */
		public void onClick(View v)
		{
			commander.sortDirections[MKCommander.activePanel] = -1;
			commander.sortModes[MKCommander.activePanel] = 3;
			MKCommander.panelAdapters[MKCommander.activePanel].sort(
					new ItemComparator(commander, MKCommander.activePanel));
			MKCommander.panelAdapters[MKCommander.activePanel].notifyDataSetChanged();
			commander.removeDialog(50000);
		}
	}
