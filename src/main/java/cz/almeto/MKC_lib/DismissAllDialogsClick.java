/*
 * Dialog button handler that removes a fixed set of the commander's dialogs by id.
 * Activity.removeDialog drops the stored instance, so each of them is built anew the next time it
 * is shown.
 */
package cz.almeto.MKC_lib;

import android.content.DialogInterface;

	class DismissAllDialogsClick implements DialogInterface.OnClickListener
	{

		final MKCommander commander;

		DismissAllDialogsClick(MKCommander commander)
		{
			this.commander = commander;
		}

		public void onClick(DialogInterface dialog, int which)
		{
			commander.removeDialog(50010);
			commander.removeDialog(50012);
			commander.removeDialog(50028);
			commander.removeDialog(50029);
			commander.removeDialog(50044);
			commander.removeDialog(50045);
			commander.removeDialog(50051);
			commander.removeDialog(50052);
			commander.removeDialog(50046);
			commander.removeDialog(50046);
		}

	}
