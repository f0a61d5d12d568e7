/*
 * Item listener of the view-mode dialog 50014, which MKCommander.onCreateDialog builds. The tapped
 * row becomes the active panel's view mode, and the "both panels" box extends that mode to the
 * other panel.
 */
package cz.almeto.MKC_lib;

import android.content.DialogInterface;
import android.widget.CheckBox;

	class ApplyViewModeClick implements DialogInterface.OnClickListener
	{
		final MKCommander commander;
		final CheckBox checkBox;

		ApplyViewModeClick(MKCommander commander, CheckBox checkBox)
		{
			this.commander = commander;
			this.checkBox = checkBox;
		}

		public void onClick(DialogInterface dialog, int which)
		{
			// which is the chosen list position, used as the view mode. changeViewMode returns the
			// adapter the panel must use from now on.
			MKCommander.panelAdapters[MKCommander.activePanel] = commander.changeViewMode(MKCommander.activePanel, (byte) which,
					MKCommander.panelAdapters[MKCommander.activePanel]);
			if (checkBox.isChecked())
			{
				// apply the same mode to the other panel too
				int j = MKCommander.activePanel == 0 ? 1 : 0;
				// j is the other panel's index, so this code assumes exactly two panels.
				MKCommander.panelAdapters[j] = commander.changeViewMode(j, (byte) which, MKCommander.panelAdapters[j]);
			}
			// Removing rather than dismissing makes the next showing rebuild the list with the
			// panel's current mode checked, since onCreateDialog reads viewModes only when it
			// builds the dialog.
			commander.removeDialog(50014);

		}

	}
