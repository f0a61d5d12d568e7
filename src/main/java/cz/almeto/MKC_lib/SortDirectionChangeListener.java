/*
 * Records the active panel's sort direction from a radio group: 1 for the ascending button and -1
 * for any other checked id. It only stores the value; nothing is re-sorted here.
 */
package cz.almeto.MKC_lib;

import android.widget.RadioGroup;

	class SortDirectionChangeListener implements RadioGroup.OnCheckedChangeListener
	{

		final MKCommander commander;

		SortDirectionChangeListener(MKCommander commander)
		{
			this.commander = commander;
		}

		public void onCheckedChanged(RadioGroup group, int checkedId)
		{
			if (checkedId == ViewIds.sd_radiog_asc)
			{
				commander.sortDirections[MKCommander.activePanel] = 1;
			}
			else
			{
				commander.sortDirections[MKCommander.activePanel] = -1;
			}
		}

	}
