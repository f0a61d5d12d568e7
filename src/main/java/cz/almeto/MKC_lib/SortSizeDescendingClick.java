/*
 * Click handler that stores direction -1 and mode 2 for the active panel and re-sorts it; the
 * other sort handlers differ only in these two numbers.
 */
package cz.almeto.MKC_lib;

import android.view.View;

	class SortSizeDescendingClick implements View.OnClickListener
	{
		final MKCommander commander;

		SortSizeDescendingClick(MKCommander commander)
		{
			this.commander = commander;
		}

		/**
		 * Direction and mode are stored before sorting, since the comparator is given only the
		 * commander and the panel.
		 */
		public void onClick(View v)
		{
			commander.sortDirections[MKCommander.activePanel] = -1;
			commander.sortModes[MKCommander.activePanel] = 2;
			MKCommander.panelAdapters[MKCommander.activePanel].sort(
					new ItemComparator(commander, MKCommander.activePanel));
			// Without this call the sorted order would not be redrawn.
			MKCommander.panelAdapters[MKCommander.activePanel].notifyDataSetChanged();
			commander.removeDialog(50000);
		}
	}
